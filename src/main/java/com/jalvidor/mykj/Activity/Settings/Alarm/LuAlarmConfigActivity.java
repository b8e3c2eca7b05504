/*
 * Shows and edits the motion-alarm settings of one camera channel as a settings list. On first
 * appearance it shows a loading dialog and sends GET requests through cmd902. Replies come back
 * through didReceiveNotificationForName: "Motion" closes the dialog and rebuilds the list, and
 * "P2PList" decides whether the push switch row is offered. reloadData builds rows from the shared
 * alarmInfoModel, and the adapter calls createHolder and updateHolder to draw them. Switch taps
 * and choice dialogs write straight into that model. The save button sends two PUT commands built
 * from the model, and matching "ResponseStatus" replies close the dialog and report the outcome.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuMotionRegionDialog;
import com.jalvidor.mykj.databinding.ActivityLuAlarmSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list adapter's callback for building and filling rows, and as the data center's
 * listener for device replies.
 */
public class LuAlarmConfigActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private ActivityLuAlarmSettingBinding binding;

    /**
     * Holds the same object as mCamModel.alarmModel, so every edit made on this screen changes the
     * camera model's alarm data directly.
     */
    hivideo_AlarmInfoModel alarmInfoModel;

    /**
     * Cell ids serve both as keys into mTitleMap and as the tags on switch buttons. Because they
     * are final Strings set from literals, they are compile-time constants and can be used as case
     * labels in the switch statements below.
     */
    private final String g_motion_enable_cell = "g_motion_enable_cell";
    private final String g_motion_sensitivity_cell = "g_motion_sensitivity_cell";
    private final String g_send_email_cell = "g_send_email_cell";
    private final String g_send_ftp_cell = "g_send_ftp_cell";
    private final String g_sdcard_capture_cell = "g_sdcard_capture_cell";
    private final String g_sdcard_record_cell = "g_sdcard_record_cell";
    private final String g_audio_alarm_cell = "g_audio_alarm_cell";
    private final String g_enable_push_cell = "g_enable_push_cell";
    private final String g_fullscreen_cell = "g_fullscreen_cell";
    private final String g_ptz_cell = "g_ptz_cell";
    private final String g_motion_area_cell = "g_motion_area_cell";
    private final String g_motion_schedule_cell = "g_motion_schedule_cell";

    /**
     * Set to true when a P2P entry's UUID contains '#', and never set back to false here. It is
     * only read by reloadData, and the P2PList handler does not rebuild the list, so the push row
     * shows up on the next rebuild.
     */
    boolean bSupportNotification = false;


    /**
     * alarmInfoModel must be assigned before setupSubviews, because setupSubviews calls
     * reloadData, and reloadData reads alarmInfoModel.enable().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_alarm));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        alarmInfoModel = mCamModel.alarmModel;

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
        // The listener is registered again on every resume because willReturnBack clears it.
        LuDataCenter.getInstance().setInterface(this);
        // Device data is fetched only on the first appearance, so later resumes do not fetch it
        // again. The loading dialog gets this activity as its callback, so cancelling it by hand
        // ends in onLuDialogManuleCancel.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Clears the data-center listener before leaving, so device replies no longer reach this
        // screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // Only the bottom system inset is applied, as bottom padding on the root layout, which
        // keeps the list above the navigation bar. The top value is only logged.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取底部偏移量
                int bottom = insets.getSystemWindowInsetBottom();
                int top = insets.getSystemWindowInsetTop();
                int left = insets.getSystemWindowInsetLeft();
                int right = insets.getSystemWindowInsetRight();
                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottom + ", 顶部偏移: " + top);
                // 设置根视图的内边距
                LinearLayout mainLayout = findViewById(R.id.ll_root);
                mainLayout.setPadding(0, 0, 0, bottom);

                return insets;
            }
        });


        // The adapter calls back into createHolder and updateHolder for each visible row.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                itemClickedAction(position);
            }
        });
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the row list from the model. Cell type 0 is a plain row with detail text, 1 is a
     * switch row and 17 is a separator. The third argument sets bHasBottomLine. For example, with
     * alarms enabled on a camera that is not a DVR, NVR or HVR and without push support, the list
     * has 11 rows: enable, sensitivity, split, email, capture, record, audio, split, area,
     * schedule, split. With alarms disabled it has 2 rows.
     */
    public void reloadData() {
        // The list is cleared and refilled while holding the lock on mDataList, then handed to the
        // adapter inside the same lock.
        synchronized (mDataList) {
            mDataList.clear();

            // The jalvidor OEM build gets an extra leading separator.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            if (alarmInfoModel.enable() == true) {
                mDataList.add(new LuSettingItem(1, g_motion_enable_cell, true));
                mDataList.add(new LuSettingItem(0, g_motion_sensitivity_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

                // Only DVR, NVR and HVR devices get the fullscreen and PTZ switches.
                if (mCamModel.isDVRDevice() || mCamModel.isNVRDevice() || mCamModel.isHVRDevice()) {
                    mDataList.add(new LuSettingItem(1, g_fullscreen_cell, true));
                    mDataList.add(new LuSettingItem(1, g_ptz_cell, true));
                }

                mDataList.add(new LuSettingItem(1, g_send_email_cell, true));
                mDataList.add(new LuSettingItem(1, g_sdcard_capture_cell, true));
                mDataList.add(new LuSettingItem(1, g_sdcard_record_cell, true));
                mDataList.add(new LuSettingItem(1, g_audio_alarm_cell, true));
                if (bSupportNotification) {
                    mDataList.add(new LuSettingItem(1, g_enable_push_cell, true));
                }
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

                mDataList.add(new LuSettingItem(0, g_motion_area_cell, true));
                mDataList.add(new LuSettingItem(0, g_motion_schedule_cell, false));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            } else {
                // With alarms disabled, only the enable switch stays, so turning it on through its
                // switch expands the list on the next rebuild.
                mDataList.add(new LuSettingItem(1, g_motion_enable_cell, true));
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Fills the row titles that updateHolder looks up by cell id. A row whose id has no entry here
     * gets a null title.
     */
    public void initTitleMap() {
        mTitleMap.put(g_motion_enable_cell, getString(R.string.device_setting_alarm_enable));
        mTitleMap.put(g_motion_sensitivity_cell, getString(R.string.device_setting_alarm_sensitivity));
        mTitleMap.put(g_send_email_cell, getString(R.string.device_setting_alarm_send_email));
        mTitleMap.put(g_send_ftp_cell, getString(R.string.device_setting_alarm_send_ftp));
        mTitleMap.put(g_sdcard_capture_cell, getString(R.string.device_setting_alarm_sdcard_capture));
        mTitleMap.put(g_sdcard_record_cell, getString(R.string.device_setting_alarm_sdcard_record));
        mTitleMap.put(g_audio_alarm_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_enable_push_cell, getString(R.string.device_setting_alarm_enable_push));
        mTitleMap.put(g_motion_area_cell, getString(R.string.device_setting_alarm_motion_area));
        mTitleMap.put(g_motion_schedule_cell, getString(R.string.device_setting_alarm_motion_schedule));
        mTitleMap.put(g_fullscreen_cell,getString(R.string.device_setting_alarm_fullscreen));
        mTitleMap.put(g_ptz_cell,getString(R.string.device_setting_alarm_ptz));

    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    /////获取设备的p2p信息和报警参数
    public void loadDeviceInfo() {
        //获取设备的p2p信息
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/P2PV2", "");

        //获取设备的报警参数
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/Motion/RegionsV2", channelID),"");
        // The reply to this request arrives as "Motion", and that reply is what closes the loading
        // dialog opened in onResume.
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/Motion", channelID),"");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devID, JSONObject capacity) {
        // Replies for other devices are ignored. For matching ones, the payload sits under the
        // "capacity" key.
        if (!devID.equals(mCamModel.devId)) {
            return;
        }
        LuLog.d(TAG, "name: " + name  + " capacity: " + capacity);

        if (name.equals("Motion")) {
            mDialog.close();
            reloadData();
        } else if (name.equals("P2PList")) {
            try {
                // Checks every entry of capacity.P2P. Any UUID containing '#' turns push support
                // on. A JSONException is only printed, and entries checked before the failure
                // still count.
                JSONObject jobj = capacity.getJSONObject("capacity");
                JSONArray jarr = jobj.getJSONArray("P2P");
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject jobj2 = jarr.getJSONObject(i);
                    if (jobj2.has("UUID")) {
                        String strUUID = jobj2.getString("UUID");
                        if (strUUID.contains("#")) {
                            bSupportNotification = true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (name.equals("ResponseStatus")) {
            // Only replies whose requestURL starts with "/Pictures/" are handled. Both PUT
            // requests sent by willEnterEditMode match, so each such reply closes the dialog and
            // shows its own message. A statusCode of "0" counts as success, and any other value as
            // failure.
            try {
                JSONObject jobj = capacity.getJSONObject("capacity");
                String strRequestURL = jobj.getString("requestURL");
                String strStatusCode = jobj.getString("statusCode");
                if (strRequestURL.startsWith("/Pictures/")) {
                    mDialog.close();
                    if (strStatusCode.equals("0")) {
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

    /**
     * Type 0 rows get a general holder and type 1 rows get a switch holder. Separators (type 17)
     * and any other type get null, which updateHolder skips.
     */
    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem lItem = mDataList.get(position);
        if (lItem.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, convertView);
        } else if (lItem.celltype == 1) {
            final LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is identified by the button's tag rather than by position, because
                    // holders are reused across rows and updateHolder resets the tag to the
                    // current row's cell id. The model receives the opposite of the state read
                    // from the holder.
                    String strTag = (String) view.getTag();
                    boolean bon = holder.getOn();
                    switch (strTag) {
                        case g_motion_enable_cell:
                            alarmInfoModel.setEnable(!bon);
                            break;
                        case g_send_email_cell:
                            alarmInfoModel.setEnableMail(!bon);
                            break;
                        case g_send_ftp_cell:
                            alarmInfoModel.setEnableFTP(!bon);
                            break;
                        case g_sdcard_capture_cell:
                            alarmInfoModel.setEnableSDCapture(!bon);
                            break;
                        case g_sdcard_record_cell:
                            alarmInfoModel.setEnableSDRecord(!bon);
                            break;
                        case g_audio_alarm_cell:
                            alarmInfoModel.setEnableAudio(!bon);
                            break;
                        case g_enable_push_cell:
                            alarmInfoModel.setEnablePush(!bon);
                            break;
                        case g_fullscreen_cell:
                            alarmInfoModel.setEnableFullscreen(!bon);
                            break;
                        case g_ptz_cell:
                            alarmInfoModel.setEnablePTZ(!bon);
                            break;
                    }

                    // Rebuilds the list so that toggling the enable switch immediately adds or
                    // removes the dependent rows.
                    reloadData();
                }
            });

            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        // Null holders come from separator rows in createHolder.
        if (holder == null) {
            return;
        }
        LuSettingItem lItem = mDataList.get(position);
        if (lItem == null) {
            return;
        }
        if (lItem.celltype == 0) {
            LuGeneralItemViewHolde generalHolder = (LuGeneralItemViewHolde) holder;
            // Detail text is cleared first because a reused holder may still show a previous row's
            // value.
            generalHolder.detailTextView.setText("");
            generalHolder.showBottomLine(lItem.bHasBottomLine);
            generalHolder.titleTextView.setText(mTitleMap.get(lItem.cellid));
            // Titles and lines are set before this check, so until device data has arrived rows
            // show their titles with no details and no switch states.
            if (alarmInfoModel.configInfo == null) {
                return;
            }
            switch (lItem.cellid) {
                case g_motion_sensitivity_cell:
                    // sensitive() is used directly as an index into sensitiveArr. For example, a
                    // value of 2 shows the third label.
                    generalHolder.detailTextView.setText(alarmInfoModel.sensitiveArr.get(alarmInfoModel.sensitive()));
                    break;
                case g_motion_schedule_cell:
                    if (alarmInfoModel.scheduleAllDay()) {
                        generalHolder.detailTextView.setText(R.string.device_setting_alarm_motion_schedule_allday);
                    } else {
                        generalHolder.detailTextView.setText(R.string.device_setting_alarm_motion_schedule_custom);
                    }

                    break;

            }
        } else if (lItem.celltype == 1) {
            LuSwitcherItemViewHolde switcherHolder = (LuSwitcherItemViewHolde) holder;
            switcherHolder.titleTextView.setText(mTitleMap.get(lItem.cellid));
            switcherHolder.showBottomLine(lItem.bHasBottomLine);
            // The tag set here is what the click listener in createHolder reads to know which
            // setting to change.
            switcherHolder.switcherButton.setTag(lItem.cellid);
            if (alarmInfoModel.configInfo == null) {
                return;
            }

            switch (lItem.cellid) {
                case g_motion_enable_cell:
                    switcherHolder.setOn(alarmInfoModel.enable());
                    break;
                case g_send_email_cell:
                    switcherHolder.setOn(alarmInfoModel.enableMail());
                    break;
                case g_send_ftp_cell:
                    switcherHolder.setOn(alarmInfoModel.enableFTP());
                    break;
                case g_sdcard_capture_cell:
                    switcherHolder.setOn(alarmInfoModel.enableSDCapture());
                    break;
                case g_sdcard_record_cell:
                    switcherHolder.setOn(alarmInfoModel.enableSDRecord());
                    break;
                case g_audio_alarm_cell:
                    switcherHolder.setOn(alarmInfoModel.enableAudio());
                    break;
                case g_enable_push_cell:
                    switcherHolder.setOn(alarmInfoModel.enablePush());
                    break;
                case g_fullscreen_cell:
                    switcherHolder.setOn(alarmInfoModel.enableFullscreen());
                    break;
                case g_ptz_cell:
                    switcherHolder.setOn(alarmInfoModel.enablePTZ());
                    break;
            }
        }
    }

    /**
     * Only the schedule, sensitivity and motion-area rows respond to a row tap. Switch rows change
     * through their button, and separators do nothing.
     */
    public void itemClickedAction(int index) {
        LuSettingItem lItem = mDataList.get(index);
        if (lItem == null) {
            return;
        }
        switch (lItem.cellid) {
            case g_motion_schedule_cell:
            {
                // The order of this list fixes the meaning of the selected index: 0 means all day
                // and 1 means custom.
                List<String> timeRangeArr = Arrays.asList(getString(R.string.device_setting_alarm_motion_schedule_allday), getString(R.string.device_setting_alarm_motion_schedule_custom));
                String strCurrent;
                if (alarmInfoModel.scheduleAllDay()) {
                    strCurrent = timeRangeArr.get(0);
                } else {
                    strCurrent = timeRangeArr.get(1);
                }
                LuChoiseItemDialog itemDialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(lItem.cellid), timeRangeArr, strCurrent).create();
                itemDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogID, int selectIndex) {
                        // Choosing "custom" also opens the inline schedule editor so the time
                        // ranges can be set.
                        alarmInfoModel.setScheduleAllDay(selectIndex == 0);

                        mListAdapter.notifyDataSetChanged();
                        if (!alarmInfoModel.scheduleAllDay()) {
                            showScheduleEditView(true);
                        }
                    }
                });
                itemDialog.show();
            }
            break;
            case g_motion_sensitivity_cell:
            {
                List<String> sensitivityArr = alarmInfoModel.sensitiveArr;
                // The chosen index is stored as the sensitivity value, so list position and stored
                // value map one to one.
                String strCurrent = alarmInfoModel.sensitiveArr.get(alarmInfoModel.sensitive());
                LuChoiseItemDialog itemDialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(lItem.cellid), sensitivityArr, strCurrent).create();
                itemDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogID, int selectIndex) {
                        alarmInfoModel.setSensitive(selectIndex);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                itemDialog.show();
            }
            break;
            case g_motion_area_cell:
            {
                // The region dialog edits the shared model directly and receives channelID - 1,
                // while the request paths use channelID unchanged.
                new LuMotionRegionDialog.Builder(m_context, alarmInfoModel, mCamModel, channelID - 1).create().show();
            }
            break;
        }
    }

    /**
     * While the editor is visible, the right action-bar button reads "done" and the back button is
     * hidden. This makes the next right-button press close the editor instead of saving.
     */
    public void showScheduleEditView(boolean bShow) {
        if (bShow) {
            binding.scheduleView.init(alarmInfoModel, 1);
            binding.scheduleView.setVisibility(View.VISIBLE);
            ((LuActionBar) mActionBar).setNormalRightBtnText(getString(R.string.global_done));
            ((LuActionBar) mActionBar).showNormalLeftBtn(false);
        } else {
            binding.scheduleView.setVisibility(View.GONE);
            ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
            ((LuActionBar) mActionBar).showNormalLeftBtn(true);
        }
    }

    @Override
    public void willEnterEditMode(boolean bLeft) {
        // If the schedule editor is open, the right button only closes it. Nothing is sent until
        // it is pressed again.
        if (binding.scheduleView.getVisibility() == View.VISIBLE) {
            showScheduleEditView(false);
            return;
        }

        hideKeyboard();

        mDialog.showLoad(m_context, null, 0, -1, null);

        //设置Region
        String strParam = alarmInfoModel.motionRegionParam();
        // The regions are sent before the motion settings. Each command is the request line, a
        // blank line ("\r\n\r\n"), then the body built by the model.
        String strCmd = String.format(Locale.ENGLISH, "PUT /Pictures/%d/Motion/RegionsV2", channelID) + "\r\n\r\n" + strParam;
        DevicesManage.getInstance().cmd902(mCamModel.devId, strCmd, "");

        //设置报警参数
        strParam = alarmInfoModel.saveParam();
        strCmd = String.format(Locale.ENGLISH,"PUT /Pictures/%d/Motion", channelID) + "\r\n\r\n" + strParam;
        LuLog.d(TAG, "set alarm config: " + strCmd);
        // The loading dialog opened above is closed by the matching "ResponseStatus" reply in
        // didReceiveNotificationForName.
        DevicesManage.getInstance().cmd902(mCamModel.devId, strCmd, "");
    }

    @Override
    public void onLuDialogManuleCancel(int dialogID) {
        // Cancelling the loading dialog by hand leaves the screen through the same path as the
        // back button, which also clears the data-center listener.
        willReturnBack();
    }
}
