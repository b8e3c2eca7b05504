/*
 * Edits a camera's people-detection alarm settings as a list of rows. On first resume it shows a
 * loading dialog and sends a GET through cmd902. Replies come back through the LuDataCenter
 * callback: a "PeopleDetect" reply rebuilds the rows, and a "ResponseStatus" reply reports whether
 * a save worked. Switch taps and picker dialogs change humanInfoModel only in memory, and
 * willEnterEditMode PUTs the whole model to the device. The adapter calls back into createHolder
 * and updateHolder, which read the shared mDataList, mTitleMap and humanInfoModel. While the
 * schedule editor is open, willEnterEditMode closes the editor instead of saving.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuHumanRegionDialog;
import com.jalvidor.mykj.databinding.ActivityLuAlarmSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuHumanDetecActivity extends TCGLOBAL_BasicSettingActivity
            implements LuSettingAdapter.LuSettingAdapterCallback,
            LuDataCenter.LuDataCenterInterface
{
    /**
     * Assigned in getViewBinding and used later for the list, the root padding and the schedule
     * editor.
     */
    private ActivityLuAlarmSettingBinding binding;
    /**
     * The cell ids are the keys for mTitleMap, LuSettingItem.cellid and the switch button tag.
     * They are final Strings set from literals, so they are constants that the switch statements
     * can use as case labels.
     */
    private final String g_human_enable_cell = "g_human_enable_cell";
    private final String g_human_follow_cell = "g_human_follow_cell";
    private final String g_human_sensitivity_cell = "g_human_sensitivity_cell";
    private final String g_send_email_cell = "g_send_email_cell";
    private final String g_send_ftp_cell = "g_send_ftp_cell";
    private final String g_sdcard_capture_cell = "g_sdcard_capture_cell";
    private final String g_sdcard_record_cell = "g_sdcard_record_cell";
    private final String g_audio_alarm_cell = "g_audio_alarm_cell";
    private final String g_enable_push_cell = "g_enable_push_cell";
    private final String g_motion_area_cell = "g_motion_area_cell";
    private final String g_motion_schedule_cell = "g_motion_schedule_cell";

    /**
     * Refers to the same object as mCamModel.peopleDetectModel, so edits made here change the
     * camera model directly.
     */
    hivideo_PeopleDetectInfoModel humanInfoModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // showScheduleEditView(false) puts this save icon back after the schedule editor has
        // replaced it with a Done label.
        applayCustomActionBar(getString(R.string.device_setting_human));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Must be set before setupSubviews, because that method calls reloadData, which reads
        // humanInfoModel.enable().
        humanInfoModel = mCamModel.peopleDetectModel;
        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_alarm_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuAlarmSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this screen so didReceiveNotificationForName receives device replies;
        // willReturnBack clears the registration again.
        LuDataCenter.getInstance().setInterface(this);

        // mIsFirstAppear limits the fetch to the first resume, so coming back from another screen
        // does not reload the device config.
        if(mIsFirstAppear){
            mIsFirstAppear = false;

            // This activity is passed as the dialog's listener, so cancelling this load reaches
            // onLuDialogManuleCancel and leaves the screen. The dialog is closed when the
            // "PeopleDetect" reply arrives.
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);

        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // Pads the root layout by the bottom system inset so the last rows are not drawn under the
        // navigation bar. The left and right insets are read but not used.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int paddingBottom = insets.getSystemWindowInsetBottom();
                int paddingTop = insets.getSystemWindowInsetTop();
                insets.getSystemWindowInsetLeft();
                insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - " + 1 + "底部偏移: " + paddingBottom + ", 顶部偏移: " + paddingTop);
                binding.llRoot.setPadding(0, 0, 0, paddingBottom);

                return insets;
            }
        });

        // 初始化适配器
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        // 设置适配器
        binding.listview.setAdapter(mListAdapter);
        // Plain row taps go to itemClickedAction. Switch rows handle their taps through the button
        // listener set in createHolder.
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds all rows from the enable flag. Cell type 17 is a split, 1 is a switch and 0 is a
     * row with detail text. With detection off there are 2 rows (3 on the jalvidor build). With it
     * on there are 13 rows (14), counted as 4 + 5 + 1 + 2 + 1 including the splits.
     */
    public void reloadData(){
        // Locks on mDataList because the list is cleared and refilled while the adapter reads the
        // same list in createHolder and updateHolder.
        synchronized (mDataList){
            mDataList.clear();
            // On the jalvidor build the list starts with an extra split row.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor){
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            if(humanInfoModel.enable()){
                mDataList.add(new LuSettingItem(1, g_human_enable_cell, true));
                mDataList.add(new LuSettingItem(1, g_human_follow_cell, true));
                mDataList.add(new LuSettingItem(0, g_human_sensitivity_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

                mDataList.add(new LuSettingItem(1, g_send_email_cell, true));
                mDataList.add(new LuSettingItem(1, g_sdcard_capture_cell, true));
                mDataList.add(new LuSettingItem(1, g_sdcard_record_cell, true));
                mDataList.add(new LuSettingItem(1, g_audio_alarm_cell, true));
                mDataList.add(new LuSettingItem(1, g_enable_push_cell, true));

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

                mDataList.add(new LuSettingItem(0, g_motion_area_cell, true));
                // The schedule row has no bottom line because a split row follows it directly.
                mDataList.add(new LuSettingItem(0, g_motion_schedule_cell, false));

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            else{
                mDataList.add(new LuSettingItem(1, g_human_enable_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            // Hands the rebuilt list to the adapter so it redraws every row.
            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Maps each cell id to its localized title. updateHolder reads titles through
     * mTitleMap.get(cell.cellid), so these entries must be in place before rows are drawn.
     */
    public void initTitleMap(){
        mTitleMap.put(g_human_enable_cell, getString(R.string.device_setting_human_enable));
        mTitleMap.put(g_human_follow_cell, getString(R.string.device_setting_human_follow));
        mTitleMap.put(g_human_sensitivity_cell, getString(R.string.device_setting_alarm_sensitivity));
        mTitleMap.put(g_send_email_cell, getString(R.string.device_setting_alarm_send_email));
        mTitleMap.put(g_send_ftp_cell, getString(R.string.device_setting_alarm_send_ftp));
        mTitleMap.put(g_sdcard_capture_cell, getString(R.string.device_setting_alarm_sdcard_capture));
        mTitleMap.put(g_sdcard_record_cell, getString(R.string.device_setting_alarm_sdcard_record));
        mTitleMap.put(g_audio_alarm_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_enable_push_cell, getString(R.string.device_setting_alarm_enable_push));
        mTitleMap.put(g_motion_area_cell, getString(R.string.device_setting_alarm_motion_area));
        mTitleMap.put(g_motion_schedule_cell, getString(R.string.device_setting_alarm_motion_schedule));
    }


    /**
     * The command string looks like an HTTP request line. The answer comes back later through
     * didReceiveNotificationForName as a "PeopleDetect" notification.
     */
    public void loadDeviceInfo(){
        String url = "GET /Pictures/1/PeopleDetect";
        DevicesManage.getInstance().cmd902(mCamModel.devId, url, "");
    }

    @Override
    public void didReceiveNotificationForName(String method, String devId, JSONObject capacity) {
            // The data center is shared, so replies for other devices are ignored.
            if (!devId.equals(mCamModel.devId)) return;

            LuLog.d(TAG, "name: " + method + " capacity: " + capacity);

            // Closes the loading dialog and rebuilds the rows from the current humanInfoModel,
            // which adds or removes rows if the enable flag has changed.
            if (method.equals("PeopleDetect")) {
                mDialog.close();
                reloadData();
            } else if (method.equals("ResponseStatus")) {
                try {
                    // The status sits in a nested "capacity" object. Only requests whose URL
                    // starts with /Pictures/ are handled here, and statusCode "0" counts as a
                    // successful save. If a key is missing, the exception is only printed and the
                    // loading dialog stays open.
                    JSONObject state = capacity.getJSONObject("capacity");
                    String requestURL = state.getString("requestURL");
                    String statusCode = state.getString("statusCode");
                    if (requestURL.startsWith("/Pictures/")) {
                        mDialog.close();
                        if (statusCode.equals("0")) {
                            showMessage(m_context, R.string.global_save_succeed);
                        } else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    @Override
    public Object createHolder(int position, View convertView) {
        // Type 0 rows get a general holder and type 1 rows get a switch holder. Split rows (type
        // 17) fall through and get null.
        LuSettingItem cell = mDataList.get(position);
        if(cell.celltype == 0)
            return new LuGeneralItemViewHolde(m_context, convertView);
        else if(cell.celltype == 1){
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            // Uses the tag set in updateHolder to tell which setting was tapped, and the new value
            // is the opposite of the holder's current state. reloadData then redraws the list. For
            // example, turning enable on from off calls setEnable(true), and the list grows from 2
            // rows to 13.
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    boolean isTurnOn = !holder.getOn();
                    switch (tag) {
                        case g_human_enable_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnable(isTurnOn);
                            break;
                        case g_human_follow_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setHumanFollow(isTurnOn);
                            break;
                        case g_send_email_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnableMail(isTurnOn);
                            break;
                        case g_send_ftp_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnableFTP(isTurnOn);
                            break;
                        case g_sdcard_capture_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnableSDCapture(isTurnOn);
                            break;
                        case g_sdcard_record_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnableSDRecord(isTurnOn);
                            break;
                        case g_audio_alarm_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnableAudio(isTurnOn);
                            break;
                        case g_enable_push_cell:
                            LuHumanDetecActivity.this.humanInfoModel.setEnablePush(isTurnOn);
                            break;

                    }
                    reloadData();
                }
            });
            return holder;
        }

        // updateHolder returns early on this null, so split rows are never filled.
        return null;
    }

    @Override
    public void updateHolder(int position, Object fromHolder) {
        if(fromHolder == null) return;

        LuSettingItem cell = mDataList.get(position);
        if(cell == null) return;

        if(cell.celltype == 0){
            LuGeneralItemViewHolde generalHolder = (LuGeneralItemViewHolde)fromHolder;
            // The detail text is cleared first because holders are reused through convertView.
            // Without this, a row could show detail text left over from another row.
            generalHolder.detailTextView.setText("");
            generalHolder.showBottomLine(cell.bHasBottomLine);
            generalHolder.titleTextView.setText(mTitleMap.get(cell.cellid));

            // Until the device config has arrived (configInfo is null), only titles and bottom
            // lines are shown.
            if(humanInfoModel.configInfo ==null){
                return;
            }

            switch (cell.cellid) {
                case g_human_sensitivity_cell:
                    // sensitive() is used as an index into sensitiveArr, so it must lie between 0
                    // and sensitiveArr.size() - 1.
                    generalHolder.detailTextView.setText(humanInfoModel.sensitiveArr.get(humanInfoModel.sensitive()));
                    break;
                case g_motion_schedule_cell:
                    if (humanInfoModel.scheduleAllDay()) {
                        generalHolder.detailTextView.setText(R.string.device_setting_alarm_motion_schedule_allday);
                    } else {
                        generalHolder.detailTextView.setText(R.string.device_setting_alarm_motion_schedule_custom);
                    }
                    break;
            }





        }
        else if(cell.celltype == 1){
            LuSwitcherItemViewHolde switcherHolder = (LuSwitcherItemViewHolde) fromHolder;
            switcherHolder.titleTextView.setText(mTitleMap.get(cell.cellid));
            switcherHolder.showBottomLine(cell.bHasBottomLine);
            // The tag is set before the configInfo check, so the switch listener can identify its
            // row even before the config has loaded.
            switcherHolder.switcherButton.setTag(cell.cellid);
            if(humanInfoModel.configInfo ==null){
                return;
            }
            switch (cell.cellid) {
                case g_human_enable_cell:
                    switcherHolder.setOn(humanInfoModel.enable());
                    break;
                case g_human_follow_cell:
                    switcherHolder.setOn(humanInfoModel.humanFollow());
                    break;
                case g_send_email_cell:
                    switcherHolder.setOn(humanInfoModel.enableMail());
                    break;
                case g_send_ftp_cell:
                    switcherHolder.setOn(humanInfoModel.enableFTP());
                    break;
                case g_sdcard_capture_cell:
                    switcherHolder.setOn(humanInfoModel.enableSDCapture());
                    break;
                case g_sdcard_record_cell:
                    switcherHolder.setOn(humanInfoModel.enableSDRecord());
                    break;
                case g_audio_alarm_cell:
                    switcherHolder.setOn(humanInfoModel.enableAudio());
                    break;
                case g_enable_push_cell:
                    switcherHolder.setOn(humanInfoModel.enablePush());
                    break;

            }

        }
    }

    /**
     * Handles taps on the sensitivity, area and schedule rows. Any other cell id, such as a switch
     * or split row, matches no case and does nothing.
     */
    public void itemClickedAction(int position)
    {
        LuSettingItem cell = mDataList.get(position);
        if (cell == null) return;

        switch (cell.cellid) {
            case g_human_sensitivity_cell: {
                List<String> items = humanInfoModel.sensitiveArr;
                String curItem = humanInfoModel.sensitiveArr.get(humanInfoModel.sensitive());
                // The dialog opens with the current level marked. In the callback, item_id is the
                // chosen index, and notifyDataSetChanged only repaints the rows because the row
                // list does not change.
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(cell.cellid), items, curItem).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialog_id, int item_id) {
                        LuHumanDetecActivity.this.humanInfoModel.setSensitive(item_id);
                        LuHumanDetecActivity.this.mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            }
            case g_motion_area_cell: {
                // The region dialog receives the shared humanInfoModel and camera model.
                // builder.reloadData() runs after create() and before show().
                LuHumanRegionDialog.Builder builder = new LuHumanRegionDialog.Builder(m_context, humanInfoModel, mCamModel, 0);
                LuHumanRegionDialog dialog = builder.create();
                builder.reloadData();
                dialog.show();
                break;
            }
            case g_motion_schedule_cell: {
                // Index 0 means all day and index 1 means custom, which matches the item_id == 0
                // test in the callback.
                List<String> items = Arrays.asList(
                        getString(R.string.device_setting_alarm_motion_schedule_allday),
                        getString(R.string.device_setting_alarm_motion_schedule_custom));
                String curItem = humanInfoModel.scheduleAllDay() ? items.get(0) : items.get(1);
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(cell.cellid), items, curItem).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialog_id, int item_id) {
                        LuHumanDetecActivity.this.humanInfoModel.setScheduleAllDay((item_id == 0));
                        LuHumanDetecActivity.this.mListAdapter.notifyDataSetChanged();

                        // Choosing custom opens the schedule editor straight away so the time
                        // ranges can be set.
                        if (!LuHumanDetecActivity.this.humanInfoModel.scheduleAllDay()) {
                            LuHumanDetecActivity.this.showScheduleEditView(true);
                        }
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    /**
     * Opening the editor calls init with humanInfoModel and 2. It also turns the right button into
     * Done and hides the left button, so the editor can only be left through Done. Closing
     * restores the save icon and the back button.
     */
    public void showScheduleEditView(boolean isShow){
        if(isShow){
            binding.scheduleView.init(humanInfoModel, 2);
            binding.scheduleView.setVisibility(View.VISIBLE);
            ((LuActionBar)mActionBar).setNormalRightBtnText(getString(R.string.global_done));
            ((LuActionBar)mActionBar).showNormalLeftBtn(false);
        }
        else{
            binding.scheduleView.setVisibility(View.GONE);
            ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
            ((LuActionBar)mActionBar).showNormalLeftBtn(true);
        }
    }

    @Override
    public void willEnterEditMode(boolean isInEditMode) {
        // While the schedule editor is visible, the right button only closes it. Saving to the
        // device takes a second press.
        if(binding.scheduleView.getVisibility() == View.VISIBLE){
            showScheduleEditView(false);
            return;
        }

        hideKeyboard();

        mDialog.showLoad(m_context, null, 0, -1L, null);

        // The request line, a blank line (CRLF CRLF) and then the body from saveParam() form an
        // HTTP-style request. The result comes back as a "ResponseStatus" whose requestURL starts
        // with /Pictures/.
        String url = "PUT /Pictures/1/PeopleDetect";
        url += "\r\n\r\n";
        url += humanInfoModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, url, "");
    }

    @Override
    public void onLuDialogManuleCancel(int dialog_id)
    {
        // Reached when the initial loading dialog is cancelled. The dialog opened for a save is
        // given no listener.
        willReturnBack();
    }


}
