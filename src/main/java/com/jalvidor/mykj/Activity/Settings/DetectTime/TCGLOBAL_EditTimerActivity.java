package com.jalvidor.mykj.Activity.Settings.DetectTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.Dialog.Gran_TimePickerPopupView;
import com.jalvidor.mykj.View.Dialog.Gran_WeekSelectPopupDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds or edits one time range: start and end ("HH:mm", half-hour steps, end up to 24:00) and, with
 * supportWeek, the days as a 7-character mask, Sunday first ("1000001" = Sunday and Saturday). Save
 * hands the range to the static mInterface; in edit mode a delete button clears it. With needSave
 * the caller writes it to the device and the screen closes on g_didSaveDetectTimerNotification.
 */
public class TCGLOBAL_EditTimerActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {

    public interface Gran_EditTimerActivityInterface {
        void willSaveTime(String startTime, String endTime, String week);

        void willClearTime(String startTime, String endTime, String week);
    }

    /** Set by the opening screen right after starting this one; the latest opener gets the result. */
    public static Gran_EditTimerActivityInterface mInterface = null;

    final static String g_start_cell = "g_start_cell";
    final static String g_end_cell = "g_end_cell";
    final static String g_week_cell = "g_week_cell";
    final static String g_save_cell = "g_save_cell";
    final static String g_delete_cell = "g_delete_cell";
    final static String g_general_split_cell = "g_general_split_cell";

    private ActivityLuRootSettingBinding binding;
    private LuSettingAdapter mListAdapter = null;
    private final List<LuSettingItem> mDataList = new ArrayList<>();
    private final Map<String, String> mTitleMap = new HashMap<>();

    boolean isAddMode = true;
    boolean supportWeek = false;
    boolean needSave = false;
    String startTime = "";
    String endTime = "";
    String week = "1111111";
    private BroadcastReceiver mSaveReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.gran_custom_timer_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        Intent intent = getIntent();
        isAddMode = intent.getBooleanExtra("isAddMode", true);
        supportWeek = intent.getBooleanExtra("supportWeek", false);
        needSave = intent.getBooleanExtra("needSave", false);
        startTime = valueOrEmpty(intent.getStringExtra("startTime"));
        endTime = valueOrEmpty(intent.getStringExtra("endTime"));
        String weekExtra = intent.getStringExtra("week");
        // Without day selection every day applies.
        week = (!supportWeek || weekExtra == null || weekExtra.length() != 7) ? "1111111" : weekExtra;
        setupSubviews();
    }

    private static String valueOrEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onDestroy() {
        if (mSaveReceiver != null) {
            try {
                unregisterReceiver(mSaveReceiver);
            } catch (Exception e) {
            }
            mSaveReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void setupSubviews() {
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener((parent, view, position, id) -> itemClickedAction(position));
        mTitleMap.put(g_start_cell, getString(R.string.device_setting_ircut_start_time));
        mTitleMap.put(g_end_cell, getString(R.string.device_setting_ircut_end_time));
        mTitleMap.put(g_week_cell, getString(R.string.gran_custom_timer_repeat));
        mTitleMap.put(g_save_cell, getString(R.string.gran_custom_timer_save));
        mTitleMap.put(g_delete_cell, getString(R.string.gran_custom_timer_delete));

        mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
        mDataList.add(new LuSettingItem(0, g_start_cell, true));
        mDataList.add(new LuSettingItem(0, g_end_cell, supportWeek));
        if (supportWeek) {
            mDataList.add(new LuSettingItem(0, g_week_cell, false));
        }
        mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
        mDataList.add(new LuSettingItem(7, g_save_cell, false));
        if (!isAddMode) {
            mDataList.add(new LuSettingItem(7, g_delete_cell, false));
        }
        mListAdapter.setDataList(mDataList);
    }

    /** Minutes since midnight of "HH:mm", -1 when it is not a time. */
    static int minutesOf(String time) {
        if (time == null || !time.contains(":")) {
            return -1;
        }
        try {
            String[] parts = time.split(":");
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 24 || minute < 0 || minute > 59 || (hour == 24 && minute != 0)) {
                return -1;
            }
            return hour * 60 + minute;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 0 when the range can be saved, else the message to show: both times set and the end after the
     * start, and with day selection at least one day.
     */
    static int checkRange(String start, String end, boolean supportWeek, String week) {
        int s = minutesOf(start);
        int e = minutesOf(end);
        if (s < 0 || e < 0 || e <= s) {
            return R.string.gran_custom_timer_invalid_range;
        }
        if (supportWeek && (week == null || !week.contains("1"))) {
            return R.string.gran_custom_timer_need_set_week;
        }
        return 0;
    }

    static List<String> weekTitles(Context context) {
        return Arrays.asList(context.getString(R.string.global_week_sunday), context.getString(R.string.global_week_monday),
                context.getString(R.string.global_week_tuesday), context.getString(R.string.global_week_wednesday),
                context.getString(R.string.global_week_thursday), context.getString(R.string.global_week_friday),
                context.getString(R.string.global_week_saturday));
    }

    void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        switch (item.cellid) {
            case g_start_cell:
            case g_end_cell: {
                final boolean isStart = item.cellid.equals(g_start_cell);
                String cur = isStart ? startTime : endTime;
                new Gran_TimePickerPopupView(m_context, cur.isEmpty() ? null : cur, (hour, minute) -> {
                    String t = String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
                    if (isStart) {
                        startTime = t;
                    } else {
                        endTime = t;
                    }
                    mListAdapter.notifyDataSetChanged();
                }).show();
                break;
            }
            case g_week_cell: {
                final List<String> titles = weekTitles(m_context);
                List<String> selected = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    if (week.charAt(i) == '1') {
                        selected.add(titles.get(i));
                    }
                }
                new Gran_WeekSelectPopupDialog(m_context, titles, selected, list -> {
                    StringBuilder mask = new StringBuilder();
                    for (int i = 0; i < 7; i++) {
                        mask.append(list.contains(titles.get(i)) ? '1' : '0');
                    }
                    week = mask.toString();
                    mListAdapter.notifyDataSetChanged();
                }).show();
                break;
            }
        }
    }

    void saveBtnAction() {
        int error = checkRange(startTime, endTime, supportWeek, week);
        if (error != 0) {
            showMessage(m_context, error);
            return;
        }
        if (needSave) {
            waitForSave();
        }
        if (mInterface != null) {
            mInterface.willSaveTime(startTime, endTime, week);
        }
        if (!needSave) {
            willReturnBack();
        }
    }

    void deleteBtnAction() {
        if (needSave) {
            waitForSave();
        }
        if (mInterface != null) {
            mInterface.willClearTime(startTime, endTime, week);
        }
        if (!needSave) {
            willReturnBack();
        }
    }

    /** The caller sends the ranges to the device and broadcasts the outcome; the screen then closes. */
    private void waitForSave() {
        if (mSaveReceiver == null) {
            mSaveReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    mDialog.close();
                    willReturnBack();
                }
            };
            IntentFilter filter = new IntentFilter("g_didSaveDetectTimerNotification");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(mSaveReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mSaveReceiver, filter);
            }
        }
        mDialog.showLoad(m_context, null, 0, -1L, null);
    }

    @Override
    public Object createHolder(int position, View view) {
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, view);
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(view);
            if (item.cellid.equals(g_delete_cell)) {
                holder.confirmButton.setOnClickListener(v -> deleteBtnAction());
            } else {
                holder.confirmButton.setOnClickListener(v -> saveBtnAction());
            }
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 7) {
            ((LuCornerButtonItemViewHolde) holder).confirmButton.setText(mTitleMap.get(item.cellid));
            return;
        }
        LuGeneralItemViewHolde cell = (LuGeneralItemViewHolde) holder;
        cell.titleTextView.setText(mTitleMap.get(item.cellid));
        cell.showBottomLine(item.bHasBottomLine);
        switch (item.cellid) {
            case g_start_cell:
                cell.detailTextView.setText(startTime);
                break;
            case g_end_cell:
                cell.detailTextView.setText(endTime);
                break;
            case g_week_cell: {
                StringBuilder days = new StringBuilder();
                List<String> titles = weekTitles(m_context);
                for (int i = 0; i < 7; i++) {
                    if (week.charAt(i) == '1') {
                        days.append(titles.get(i)).append(' ');
                    }
                }
                cell.detailTextView.setText(days.toString().trim());
                break;
            }
        }
    }
}
