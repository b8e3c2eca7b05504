/*
 * Shows the detection time slots held in the static list timeArr as switch rows, and lets the user
 * add, edit, delete and enable or disable them. onCreate reads the intent extras and makes sure
 * timeArr exists, then setupSubviews wires the list adapter and reloadData turns timeArr into rows
 * whose cellid is the slot index. Adding or clicking a row opens TCGLOBAL_EditTimerActivity and
 * sets a static callback on it, which changes timeArr and calls notifyTimesChanged. That method
 * passes the whole list to the static mInterface observer and rebuilds the rows. A broadcast
 * receiver is registered in onStart and removed in onStop or on return, and a popup broadcast
 * closes the page.
 */
package com.jalvidor.mykj.Activity.Settings.DetectTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityGranCustomDetectTimeBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Detect time custom setting page.
 */
public class TCGLOBAL_CustomDetectTimeActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback {

    static private final String g_timer_slot_prefix = "g_timer_slot_";

    /**
     * Update notification.
     */
    public interface Gran_CustomDetectTimeActivityInterface {
        /**
         * Receives the same shared list that this page edits; isClick is true after an add, edit
         * or delete and false after a switch toggle.
         */
        void willSaveDetectTimes(List<Map<String, String>> mTimes, boolean isClick);
    }

    // Observers for data storage changes.
    public static Gran_CustomDetectTimeActivityInterface mInterface;

    /**
     * Created in getViewBinding and used by the insets listener and by setupSubviews to reach the
     * list and add button.
     */
    private ActivityGranCustomDetectTimeBinding binding;

    /**
     * Non-null only while registered, so registerReceiver and unregisterReceiver can be called
     * repeatedly without registering twice or unregistering twice.
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * Forwarded unchanged to the edit screen in both add and edit mode.
     */
    private boolean supportWeek = true;

    private boolean needSave = false;
    /**
     * Shared static list of slot maps with string values under "ID", "StartTime", "EndTime",
     * "Weekday", "week" and "Enable". Row cellids are positions in this list, so its order decides
     * which slot each row shows.
     */
    public static List<Map<String, String>> timeArr;

    /**
     * Position in timeArr of the slot open in the edit screen, or -1 in add mode and after a
     * delete; the edit callbacks check it against the list bounds before using it.
     */
    private int mEditSlotIndex = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // custom action bar
        applayCustomActionBar(getString(R.string.gran_custom_timer_custom_title));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        Intent intent = getIntent();
        // The defaults are supportWeek true and needSave false when the caller passes neither
        // extra.
        this.supportWeek = intent.getBooleanExtra("supportWeek", true);
        this.needSave = intent.getBooleanExtra("needSave", false);

        if (timeArr == null) timeArr = new ArrayList<Map<String, String>>();  // 数据为空的时候实例化一个List 防止崩溃。

        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gran_custom_detect_time;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityGranCustomDetectTimeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so the receiver is live only while the page is visible.
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds rows on every return to the page, so slots changed while the edit screen was on
        // top are shown.
        reloadData();
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        super.onStop();
    }

    /**
     * Handle return.
     */
    @Override
    public void willReturnBack() {
        // Unregisters before the base class handles the return; a later onStop finds the field
        // null and does nothing.
        unregisterReceiver();
        super.willReturnBack();
    }

    /**
     * Initialize subviews.
     */
    @Override
    public void setupSubviews() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int bottom = insets.getSystemWindowInsetBottom();
                // 根布局底部留出系统窗口的内边距
                binding.llRoot.setPadding(0, 0, 0, bottom);
                return insets;
            }
        });

        // The adapter calls back createHolder and updateHolder on this page through setInterface.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the list position, not the slot index; itemClickedAction maps it through
                // the row's cellid.
                itemClickedAction(i);
            }
        });

        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBtnAction();
            }
        });

        reloadData();
    }

    /**
     * Register receiver.
     */
    private void registerReceiver() {
        // Already registered, so a second onStart adds nothing.
        if (mGlobalReceiver != null) return;
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("g_didSaveDetectTimerNotification");
        intentfilter.addAction("g_autoPopupNotification");


        // From API 26 the overload with flags is used and marks the receiver exported; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, intentfilter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, intentfilter);
        }
    }

    /**
     * Unregister receiver.
     */
    private void unregisterReceiver() {
        if (mGlobalReceiver == null) return;
        // Unregistering a receiver the system does not hold throws, so the error is only logged
        // and the field is still cleared.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
            LuLog.d(TAG, "unregisterReceiver: " + e.getMessage());
        }
        mGlobalReceiver = null;
    }

    // -----------------------------------------------
    // region Data loading and statutes changes
    // -----------------------------------------------

    /**
     * Render timer settings.
     */
    public void reloadData() {
        // Lock on mDataList while it is cleared, refilled and handed to the adapter.
        synchronized (mDataList) {
            mDataList.clear();

            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            // Each timer adds two rows: the timer row, whose cellid is its index, and then a split
            // cell. On the jalvidor OEM a leading split cell shifts every list position by one, so
            // code must use the cellid rather than the list position.
            for (int i = 0; i < timeArr.size(); i++) {
                // Example: with two slots and no OEM split cell the rows are timer "0", split,
                // timer "1", split; with the jalvidor OEM a split row comes first, giving five
                // rows.
                mDataList.add(new LuSettingItem(1, i + "", false));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Add a schedule.
     */
    private void addBtnAction() {
        // Clears any index left from an earlier edit, so it cannot point at a slot while adding.
        mEditSlotIndex = -1;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAddMode", true);
        bundle.putBoolean("supportWeek", this.supportWeek);
        bundle.putBoolean("needSave", this.needSave);
        bundle.putString("startTime", "");
        bundle.putString("endTime", "");
        // Seven-digit mask, Sunday first as read by getWeekDescrib; all zeros means no day is
        // selected.
        bundle.putString("week", "0000000");
        LuUtils.gotoActivity(m_context, TCGLOBAL_EditTimerActivity.class, bundle);
        // A static field, so each new assignment replaces the earlier callback and only the last
        // opened edit screen reports to this page.
        TCGLOBAL_EditTimerActivity.mInterface = new TCGLOBAL_EditTimerActivity.Gran_EditTimerActivityInterface() {
            @Override
            public void willSaveTime(String mStartTime, String mEndTime, String mWeek) {
                // New ID is one more than the largest parseable ID, but never below 4. Example:
                // IDs "1", "5", "7" give 8; IDs "1", "2" or an empty list give 4. A missing ID
                // counts as 0 and a non-numeric one is skipped by the catch.
                int autoIncrementId = 4;
                if (timeArr != null) {
                    for (Map<String, String> map : timeArr) {
                        try {
                            int id = Integer.parseInt(map.get("ID") != null ? map.get("ID") : "0");
                            if (id >= autoIncrementId) {
                                autoIncrementId = id + 1;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                Map<String, String> item = new HashMap<>();
                item.put("ID", String.valueOf(autoIncrementId));
                item.put("StartTime", mStartTime);
                item.put("EndTime", mEndTime);
                item.put("Weekday", mWeek);
                // The mask is written under both keys, so code reading either key sees it;
                // weekdayStringFromMap checks "Weekday" first.
                item.put("week", mWeek);
                // New slots start enabled.
                item.put("Enable", "true");

                if (timeArr != null) {
                    timeArr.add(item);
                }
                notifyTimesChanged(true);
            }

            @Override
            public void willClearTime(String nouse1, String nouse2, String nouse3) {
            }
        };
    }

    /**
     * Cell item click action.
     *
     * @param index The item index
     */
    public void itemClickedAction(int index) {
        // Split rows return early; a timer row's cellid is parsed below into its index in timeArr.
        LuSettingItem item = mDataList.get(index);
        if (item == null) return;
        String cellid = item.cellid;
        if (cellid.equals("g_general_split_cell")) {
            return;
        }

        mEditSlotIndex = Integer.parseInt(item.cellid);
        Map<String, String> currentElement = timeArr.get(mEditSlotIndex);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isAddMode", false);
        bundle.putBoolean("supportWeek", this.supportWeek);
        bundle.putString("startTime", currentElement.get("StartTime"));
        bundle.putString("endTime", currentElement.get("EndTime"));
        // Uses "Weekday", then "week", then all zeros if neither key is set.
        bundle.putString("week", weekdayStringFromMap(currentElement));
        bundle.putBoolean("needSave", this.needSave);
        LuUtils.gotoActivity(m_context, TCGLOBAL_EditTimerActivity.class, bundle);
        TCGLOBAL_EditTimerActivity.mInterface = new TCGLOBAL_EditTimerActivity.Gran_EditTimerActivityInterface() {
            @Override
            public void willSaveTime(String mStartTime, String mEndTime, String mWeek) {
                // timeArr is static and can change while the edit screen is open, so the index is
                // checked again before writing.
                if (mEditSlotIndex >= 0 && timeArr != null && mEditSlotIndex < timeArr.size()) {
                    Map<String, String> editable = timeArr.get(mEditSlotIndex);
                    editable.put("StartTime", mStartTime);
                    editable.put("EndTime", mEndTime);
                    editable.put("Weekday", mWeek);
                    editable.put("week", mWeek);
                    notifyTimesChanged(true);
                }
            }

            @Override
            public void willClearTime(String nouse1, String nouse2, String nouse3) {
                if (mEditSlotIndex >= 0 && timeArr != null && mEditSlotIndex < timeArr.size()) {
                    // Removing shifts later slots down by one; notifyTimesChanged rebuilds the
                    // rows, so the cellids match the positions again. Resetting the index makes a
                    // repeated clear do nothing.
                    timeArr.remove(mEditSlotIndex);
                    mEditSlotIndex = -1;
                    notifyTimesChanged(true);
                }
            }
        };
    }

    /**
     * Notify the observer that the time list has changed.
     *
     * @param isClick whether save
     */
    private void notifyTimesChanged(boolean isClick) {
        // The observer gets the live list, not a copy; the rows are rebuilt whether or not an
        // observer is set.
        if (mInterface != null) {
            mInterface.willSaveDetectTimes(timeArr, isClick);
        }
        reloadData();
    }

    // ====== Compatibility Helpers ======
    private static String weekdayStringFromMap(Map<String, String> map) {
        // Example: a map with only "week"="0100000" returns that mask; a map with neither key
        // returns "0000000".
        if (map == null) return "0000000";
        if (map.get("Weekday") != null) return map.get("Weekday");
        if (map.get("week") != null) return map.get("week");
        return "0000000";
    }

    private static boolean isEnableInMap(Map<String, String> map) {
        if (map == null) return false;
        String enableValue = map.get("Enable");
        if (enableValue == null) return false;
        // Only "true" in any letter case or "1" counts as on; a missing key, "false", "0" or any
        // other value is off.
        return "true".equalsIgnoreCase(enableValue) || "1".equals(enableValue);
    }



    // endregion


    /**
     * Generate the weekday description.
     *
     * @param string Weekday mask (7 digits)
     * @return Description string
     */
    private String getWeekDescrib(String string) {
        // Returns "" for null or all zeros and the daily string for all ones. Otherwise it lists
        // day names Sunday to Saturday, each followed by a space; "0100010" gives Monday and
        // Friday. At most seven digits are read, and a shorter mask reads only the digits it has.
        String str = "";
        if (string == null) {
            return str;
        }
        if ("1111111".equals(string)) {
            return getString(R.string.device_setting_system_autoreboot_mode_daily);
        }
        if ("0000000".equals(string)) {
            return str;
        }

        List<String> wdays = Arrays.asList(getString(R.string.global_week_sunday), getString(R.string.global_week_monday), getString(R.string.global_week_tuesday), getString(R.string.global_week_wednesday), getString(R.string.global_week_thursday), getString(R.string.global_week_friday), getString(R.string.global_week_saturday));
        for (int i = 0; i < 7 && i < string.length(); i++) {
            if ("1".equals(string.substring(i, i + 1))) {
                str += wdays.get(i) + " ";
            }
        }
        return str;
    }

    /**
     * Switch enable state.
     *
     * @param cellId Cell id
     */
    private void switchBtnAction(String cellId) {
        // cellId comes from the switch tag set in updateHolder, so it is the slot's index in
        // timeArr.
        int index = Integer.parseInt(cellId);
        Map<String, String> dataItem = timeArr.get(index);
        boolean isOn = isEnableInMap(dataItem);
        // Flips the stored value; a missing or unrecognised value counts as off, so it becomes
        // "true".
        dataItem.put("Enable", isOn ? "false" : "true");
        // The row count does not change, so a redraw is enough; the observer is told with isClick
        // false.
        mListAdapter.notifyDataSetChanged();
        if (mInterface != null) {
            mInterface.willSaveDetectTimes(timeArr, false);
        }
    }

    // -----------------------------------------------
    // region LuSettingAdapterCallback
    // -----------------------------------------------

    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem item = mDataList.get(position);
        // Only timer rows (celltype 1) get a holder; split rows get null, and updateHolder returns
        // early for them.
        if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            // A focusable child inside a ListView row stops the row click, so the switch is kept
            // unfocusable and onItemClick still fires.
            holder.switcherButton.setFocusable(false);
            holder.switcherButton.setFocusableInTouchMode(false);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is attached once per holder, but the tag is reset on every
                    // bind, so a recycled view toggles the slot it shows now.
                    String tagStr = (String) view.getTag();
                    switchBtnAction(tagStr);
                }
            });
            return holder;
        }

        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) return;
        LuSettingItem lineItem = mDataList.get(position);
        if (lineItem == null) return;


        if (lineItem.celltype == 1) {
            LuSwitcherItemViewHolde switcherHolder = (LuSwitcherItemViewHolde) holder;
            switcherHolder.titleTextView.setText(mTitleMap.get(lineItem.cellid));
            switcherHolder.showBottomLine(lineItem.bHasBottomLine);
            switcherHolder.switcherButton.setTag(lineItem.cellid);

            // The cellid of a timer row is its slot index in timeArr.
            int timerSlotIndex = Integer.parseInt(lineItem.cellid);
            Map<String, String> timerItem = timeArr.get(timerSlotIndex);
            String format = "%s~%s";
            // Example: StartTime "08:00" and EndTime "18:00" show as "08:00~18:00".
            switcherHolder.titleTextView.setText(String.format(Locale.ENGLISH, format, timerItem.get("StartTime"), timerItem.get("EndTime")));
            switcherHolder.tv_detail.setVisibility(View.VISIBLE);
            switcherHolder.tv_detail.setText(getWeekDescrib(weekdayStringFromMap(timerItem)));
            switcherHolder.switcherButton.setTag(lineItem.cellid);
            // The switch state follows the stored Enable value, read by the same rule that
            // switchBtnAction flips.
            switcherHolder.setOn(isEnableInMap(timerItem));
            switcherHolder.showBottomLine(lineItem.bHasBottomLine);
        }
    }
    // endregion

    /**
     * Receiver for global notifications.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // A popup broadcast closes this page through the normal return path, which also
            // unregisters this receiver.
            if ("g_autoPopupNotification".equals(action)) {
                willReturnBack();
            } else if ("g_didSaveDetectTimerNotification".equals(action)) {
            }
        }
    }
}
