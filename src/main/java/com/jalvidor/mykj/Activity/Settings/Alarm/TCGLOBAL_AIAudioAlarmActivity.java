/*
 * Shows and edits the alarm responses tied to one AI detection feature of a device channel: the
 * audible alarm, the light warning, the alarm output and, on multi-channel devices, the FTP,
 * SD-card capture, SD-card record and push switches. The caller sets the static aiModel, and
 * optionally mInterface, before launch; onCreate picks the sound model behind the page, onStart
 * fetches each config once, and didReceiveNotificationForName fills the models from the replies.
 * reloadData turns the models into LuSettingItem rows, and createHolder and updateHolder bind
 * those rows to views. Each switch, slider or dialog edit changes a model and calls saveBtnAction,
 * which writes every group back. Multi-channel devices are reached through LuDataCenter with a
 * zero-based channel; other devices get HTTP-style request text through DevicesManage.cmd902.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_ScheduleTimeActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AlarmScheduleModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CarPlateSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CrossBorderDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_ElectronicFenceModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FaceSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FireDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_IntelligentTrackModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_LightWarningModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_OffDutyDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AlarmOutModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AudioAlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: AI 功能的声光报警及报警输出设置
 */
public class TCGLOBAL_AIAudioAlarmActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface, TCGLOBAL_ScheduleTimeActivity.Gran_ScheduleTimeActivityDelegate {

    /**
     * Cell ids for the audible-alarm group. Each id is a row key in mDataList and a key into
     * mTitleMap. It is also set as the tag on switch and slider views, so click and seek callbacks
     * can tell which row fired by comparing the tag with these constants.
     */
    private static final String g_audio_alarm_cell = "g_audio_alarm_cell";
    private static final String g_alarm_content_cell = "g_alarm_content_cell";
    private static final String g_broadcast_count_cell = "g_broadcast_count_cell";
    private static final String g_volume_cell = "g_volume_cell";
    private static final String g_alarm_time_cell = "g_alarm_time_cell";
    private static final String g_alarm_duration_cell = "g_alarm_duration_cell";

    /**
     * Cell ids for the light-warning group; the type and duration rows are listed only while
     * aiModel.lightAlarm() is on.
     */
    private static final String g_light_warning_cell = "g_light_warning_cell";
    private static final String g_light_warning_type_cell = "g_light_warning_type_cell";
    private static final String g_light_warning_duration_cell = "g_light_warning_duration_cell";

    /**
     * Cell ids for the alarm-output group; the duration row is listed only while
     * aiModel.alarmOut() is on.
     */
    private static final String g_alarm_out_enable_cell = "g_alarm_out_enable_cell";
    private static final String g_alarm_out_duration_cell = "g_alarm_out_duration_cell";

    /**
     * Cell ids for the four extra switches that reloadData adds only on multi-channel devices;
     * their state lives in aiModel.
     */
    private static final String g_send_ftp_cell = "g_send_ftp_cell";
    private static final String g_sdcard_capture_cell = "g_sdcard_capture_cell";
    private static final String g_sdcard_record_cell = "g_sdcard_record_cell";
    private static final String g_enable_push_cell = "g_enable_push_cell";

    /**
     * AI feature whose alarm responses this page edits. It must be set before the activity starts,
     * because onCreate reads aiModel.audioAlarmOperateCmd right away. Switch toggles write
     * straight into it.
     */
    public static MView_AIBasicModel aiModel;

    // 保存AI音频参数时回调
    public static Gran_AudioAlarmActivityInterface mInterface;

    // 页面是否处于前台
    private boolean isAppeared = false;

    /**
     * Declared but not created or registered by any code shown here; registerReceiver and
     * unregisterReceiver have empty bodies.
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    private ActivityLuRootSettingBinding binding;
    @Override
    protected ViewBinding getViewBinding() {
        // The binding is stored here because setupSubviews reads binding.llRoot and
        // binding.listview, so this must run before setupSubviews.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    /**
     * 语音报警参数
     */
    private MView_AudioLightAlarmModel lightAlarmModel;

    /**
     * 布防时间模型
     */
    private MView_AlarmScheduleModel scheduleModel;

    /**
     * 语音报警模型
     */
    private hivideo_AudioAlarmInfoModel audioAlarmModel;

    /**
     * 灯光报警模型
     */
    private MView_LightWarningModel lightWarningModel;

    /**
     * 报警输出
     */
    private MView_AlarmOutModel alarmOutModel;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title extra goes straight to the custom action bar; a missing extra passes null on.
        Intent thisIntent = getIntent();
        String activityTitle = thisIntent.getStringExtra("title");
        applayCustomActionBar(activityTitle);
        NotchScreenManager.getInstance().setDisplayInNotch(this);//横竖屏切换视图全屏  不漏出黑边 左右值相同
        translucentStatusBar();

        // Picks the sound model. Traffic-flow statistics gets no sound model at all. Face and
        // plate snapshot copy their voice settings into a MView_AudioLightAlarmModel that always
        // uses a schedule time. A feature with its own audioAlarmOperateCmd uses that model with
        // the feature's request and reply names. Any other feature uses the pair scheduleModel
        // plus audioAlarmModel. So at most one of lightAlarmModel and audioAlarmModel is non-null,
        // and later code branches on lightAlarmModel != null.
        if (aiModel instanceof MView_TrafficFlowStatisticsModel) { // 要和流量统计区分开
            // 流量统计不带听觉报警
        } else if (aiModel instanceof MView_FaceSnapModel) {  // 人脸抓拍
            // 此类型的语音报警与 灯光报警 整合一致
            lightAlarmModel = new MView_AudioLightAlarmModel(this);
            lightAlarmModel.isForceScheduleTime = true;
            ((MView_FaceSnapModel)aiModel).copyVoiceAlarmToLightAlarmModel(lightAlarmModel);
        } else if (aiModel instanceof MView_CarPlateSnapModel) { // 车牌识别
            // 此类型的语音报警与 灯光报警 整合一致
            lightAlarmModel = new MView_AudioLightAlarmModel(this);
            lightAlarmModel.isForceScheduleTime = true;
            ((MView_CarPlateSnapModel)aiModel).copyVoiceAlarmToLightAlarmModel(lightAlarmModel);
        } else if (aiModel.audioAlarmOperateCmd != null) { //  音频报警配置操作URL，跟灯光报警结构是一致的
            lightAlarmModel = new MView_AudioLightAlarmModel(this);
            lightAlarmModel.audioAlarmOperateCmd = aiModel.audioAlarmOperateCmd;
            lightAlarmModel.audioAlarmResponseCmd = aiModel.audioAlarmResponseCmd;
        } else {
            scheduleModel = new MView_AlarmScheduleModel(this);
            audioAlarmModel = new hivideo_AudioAlarmInfoModel(this);
            // This is only a starting value. loadDeviceInfo and the AudioAlarm and
            // AudioAlarmConfig replies overwrite the flag.
            audioAlarmModel.isV1Config = mCamModel.supportCarDetect();
        }
        // The light-warning and alarm-output models are created for every feature, because every
        // save writes both groups.
        lightWarningModel = new MView_LightWarningModel(this);
        alarmOutModel = new MView_AlarmOutModel(this);

        setupSubviews();
        reloadData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The receiver hooks are paired with onStop, so whatever they register lives only while
        // the page is visible.
        registerReceiver();

        // Sends LuDataCenter replies for multi-channel devices to didReceiveNotificationForName.
        // It is set on every onStart, so the page gets them again after a sub-screen has taken the
        // interface.
        LuDataCenter.getInstance().setInterface(this);
        // The device is queried only the first time the page appears. The loading dialog opened
        // here is closed by the LightWarning reply.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onStop() {
        unregisterReceiver();

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAppeared gates the loading dialog and the save toast, so background saves started from
        // sub-screens do not show UI on this page.
        isAppeared = true;

        // Sub-screens such as the schedule and custom-audio pages edit the same model objects
        // through static fields, so the list is redrawn when the user comes back.
        if (mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppeared = false;
    }

    @Override
    public void willReturnBack() {
        // Detaches from LuDataCenter before leaving, so late replies no longer reach this page.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    /**
     * 子控件初始化
     */
    @Override
    public void setupSubviews() {
        // 全屏状态下，避免列表内容被底部导航栏挡住
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Only the bottom inset is applied, as padding on llRoot. The list stays above the
                // navigation bar in full-screen mode, and the top and side insets are only logged.
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                // 输出偏移量
                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                binding.llRoot.setPadding(0, 0, 0, bottomInset);
                // 返回insets继续分发
                return insets;
            }
        });

        mListAdapter = new LuSettingAdapter(this.m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        // Row clicks go to itemClickedAction by position. Switches and sliders handle their own
        // input through listeners set in createHolder.
        binding.listview.setOnItemClickListener((adapterView, view, i, l) -> itemClickedAction(i));

        initTitleMap();
        reloadData();
    }

    /**
     * 重新组装数据，刷新列表
     */
    public void reloadData() {

        // The whole rebuild holds the lock on mDataList. Other code that locks the same list, such
        // as a reader, therefore never sees it half cleared.
        synchronized(mDataList) {
            mDataList.clear();

            // The leading split row is added only for the jalvidor OEM.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            // The four rows of this group store their switch states in aiModel.
            if (mCamModel.isMultiChannelDevice()) { // 多路机器
                List<LuSettingItem> settingItems = new ArrayList<>();
                settingItems.add(new LuSettingItem(1, g_send_ftp_cell, false));
                settingItems.add(new LuSettingItem(1, g_sdcard_capture_cell, false));
                settingItems.add(new LuSettingItem(1, g_sdcard_record_cell, false));
                settingItems.add(new LuSettingItem(1, g_enable_push_cell, false));

                addSettingItems(mDataList, settingItems);
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            // Traffic-flow statistics gets no audible-alarm group at all, not even the switch.
            if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                // 流量统计不显示听觉报警
            } else if (aiModel.beepAlert()) {
                // With the combined model, the detail rows wait until lightAlarmModel.isLoaded.
                // Until then the whole group, including its switch and split row, is left out.
                // This model has a count and a volume slider (celltype 2) where the older model
                // has a single duration row.
                if (lightAlarmModel != null) {
                    if (lightAlarmModel.isLoaded) {
                        List<LuSettingItem> settingItems = new ArrayList<>();
                        settingItems.add(new LuSettingItem(1, g_audio_alarm_cell, false));
                        settingItems.add(new LuSettingItem(0, g_alarm_content_cell, false));
                        settingItems.add(new LuSettingItem(0, g_broadcast_count_cell, false));
                        settingItems.add(new LuSettingItem(2, g_volume_cell, false));
                        settingItems.add(new LuSettingItem(0, g_alarm_time_cell, false));
                        addSettingItems(mDataList, settingItems);

                        mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
                    }
                } else {
                    List<LuSettingItem> settingItems = new ArrayList<>();
                    settingItems.add(new LuSettingItem(1, g_audio_alarm_cell, false));
                    settingItems.add(new LuSettingItem(0, g_alarm_content_cell, false));
                    settingItems.add(new LuSettingItem(0, g_alarm_duration_cell, false));
                    settingItems.add(new LuSettingItem(0, g_alarm_time_cell, false));
                    addSettingItems(mDataList, settingItems);

                    mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
                }
            } else {
                List<LuSettingItem> settingItems = new ArrayList<>();
                settingItems.add(new LuSettingItem(1, g_audio_alarm_cell, false));
                addSettingItems(mDataList, settingItems);

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            // Same pattern as the sound group: the switch row is always shown, and the type and
            // duration rows appear only while the light alarm is on.
            if (aiModel.lightAlarm()) {
                List<LuSettingItem> settingItems = new ArrayList<>();
                settingItems.add(new LuSettingItem(1, g_light_warning_cell, false));
                settingItems.add(new LuSettingItem(0, g_light_warning_type_cell, false));
                settingItems.add(new LuSettingItem(0, g_light_warning_duration_cell, false));
                addSettingItems(mDataList, settingItems);

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            } else {
                List<LuSettingItem> settingItems = new ArrayList<>();
                settingItems.add(new LuSettingItem(1, g_light_warning_cell, false));
                addSettingItems(mDataList, settingItems);

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            if (aiModel.alarmOut()) {
                List<LuSettingItem> settingItems = new ArrayList<>();
                settingItems.add(new LuSettingItem(1, g_alarm_out_enable_cell, false));
                settingItems.add(new LuSettingItem(0, g_alarm_out_duration_cell, false));
                addSettingItems(mDataList, settingItems);

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            } else {
                List<LuSettingItem> settingItems = new ArrayList<>();
                settingItems.add(new LuSettingItem(1, g_alarm_out_enable_cell, false));
                addSettingItems(mDataList, settingItems);

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            // The rebuilt list is handed to the adapter on every call. Callers call this after
            // each model change, and no other refresh is triggered here.
            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * 初始化标题
     */
    public void initTitleMap() {

        // Titles are looked up by cell id in updateHolder and used as dialog titles in
        // itemClickedAction. A cell id with no entry gets a null title.
        mTitleMap.put(g_audio_alarm_cell, getString(R.string.device_setting_audio_alarm));
        mTitleMap.put(g_alarm_content_cell, getString(R.string.gran_audio_alarm_content));
        mTitleMap.put(g_broadcast_count_cell, getString(R.string.gran_audio_alarm_count));
        mTitleMap.put(g_volume_cell, getString(R.string.gran_audio_alarm_volume));
        mTitleMap.put(g_alarm_time_cell, getString(R.string.gran_audio_alarm_time));
        mTitleMap.put(g_alarm_duration_cell, getString(R.string.gran_audio_alarm_duration));
        mTitleMap.put("g_save_cell", getString(R.string.global_save));

        mTitleMap.put(g_light_warning_cell, getString(R.string.gran_light_warning));
        mTitleMap.put(g_light_warning_duration_cell, getString(R.string.gran_light_warning_duration));
        mTitleMap.put(g_light_warning_type_cell, getString(R.string.gran_light_warning_type));

        mTitleMap.put(g_alarm_out_enable_cell, getString(R.string.gran_alarm_output));
        mTitleMap.put(g_alarm_out_duration_cell, getString(R.string.gran_alarm_output_duration));

        mTitleMap.put(g_send_ftp_cell, getString(R.string.device_setting_alarm_send_ftp));
        mTitleMap.put(g_sdcard_capture_cell, getString(R.string.device_setting_alarm_sdcard_capture));
        mTitleMap.put(g_sdcard_record_cell, getString(R.string.device_setting_alarm_sdcard_record));
        mTitleMap.put(g_enable_push_cell, getString(R.string.device_setting_alarm_enable_push));
    }

    /**
     * 从设备读取配置
     */
    public void loadDeviceInfo() {

        // Multi-channel devices go through LuDataCenter with a zero-based channel: channelID 1
        // becomes channel 0 and the body {"channelID": 0}. They always read the V1 audio config.
        if (mCamModel.isMultiChannelDevice()) {
            // 音频报警
            if (aiModel instanceof  MView_TrafficFlowStatisticsModel
                    || aiModel instanceof  MView_FaceSnapModel
                    ||aiModel instanceof  MView_CarPlateSnapModel)
                ;
            else if (aiModel.audioAlarmOperateCmd != null) { // 提供指令直接用
                LuDataCenter.getInstance().transferRequestWithUrl(aiModel.audioAlarmOperateCmd, "GET", channelID - 1, null, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
            }
            else {
                audioAlarmModel.isV1Config = true;

                LuDataCenter.getInstance().transferRequestWithUrl("/System/1/AudioAlarmConfigV1", "GET", channelID - 1, null, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);

                LuDataCenter.getInstance().transferRequestWithUrl("/Alarm/1/AlarmSchedule", "GET", channelID - 1, null, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
            }

            // 报警输出
            LuDataCenter.getInstance().transferRequestWithUrl("/Alarm/AlarmOut", "GET", channelID - 1, null, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
            // 闪光灯报警
            LuDataCenter.getInstance().transferRequestWithUrl("/Alarm/1/LightWarning", "GET", channelID - 1, null, "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
        } else {
            // 音频报警
            if (aiModel instanceof  MView_TrafficFlowStatisticsModel
                    || aiModel instanceof  MView_FaceSnapModel
                    ||aiModel instanceof  MView_CarPlateSnapModel)
                ;
            else if (aiModel.audioAlarmOperateCmd != null) { // 提供指令直接用
                // Single-channel requests are sent as one text line, "GET <path>". The reply comes
                // back as a notification named after the config, such as AudioAlarmConfig or
                // AlarmSchedule.
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET " + aiModel.audioAlarmOperateCmd, "");
            }
            else {
                // The V1 path is chosen when the camera supports car detection. The flag set with
                // it tells audioAlarmModel which format its save text must use.
                if (mCamModel.supportCarDetect()) {
                    // v1表示 version 1
                    audioAlarmModel.isV1Config = true;

                    DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/1/AudioAlarmConfigV1", "");
                } else {
                    audioAlarmModel.isV1Config = false;

                    DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/AudioAlarmConfig", "");
                }

                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Alarm/1/AlarmSchedule", "");
            }

            // 报警输出
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Alarm/AlarmOut", "");
            // 闪光灯报警
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Alarm/1/LightWarning", "");
        }
    }

    /**
     * 远程返回结果处理
     */
    @Override
    public void didReceiveNotificationForName(String notificationName, String pszDevId, JSONObject jsonObject) {

        // Replies for other devices are dropped, because LuDataCenter delivers every device's
        // notifications to the current interface.
        if (!pszDevId.equals(mCamModel.devId)) {

            return;
        }

        try {
            // Of the save results, only the one for a URL ending in /LightWarning is looked at.
            // saveBtnAction sends that PUT last, so its statusCode stands for the whole save: "0"
            // means success, and any other value shows the failure toast.
            if ("ResponseStatus".equals(notificationName)) { // 操作成功或者失败
                JSONObject capacityInfo = jsonObject.getJSONObject("capacity");
                String aPIURL = capacityInfo.getString("requestURL");
                String statusCode = capacityInfo.getString("statusCode");

                if (aPIURL.endsWith("/LightWarning")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", statusCode.equals("0"));
                    // The broadcast carries the same boolean result, so sub-screens that started a
                    // save through willSaveDetectTime also learn its outcome.
                    intent.setAction("g_didSaveDetectTimerNotification");
                    m_context.sendBroadcast(intent);

                    // The dialog is closed in both branches; the toast appears only while the page
                    // is in front.
                    if (this.isAppeared) {
                        mDialog.close();

                        if (statusCode.equals("0")) {
                            showMessage(m_context, R.string.global_save_succeed);
                        } else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    } else {
                        mDialog.close();
                    }
                }
            } else if (notificationName.equals(aiModel.audioAlarmResponseCmd)) {
                if (notificationName.equals("AIIntelligentTrack")) {
                    MView_IntelligentTrackModel intelligentTrackModel = (MView_IntelligentTrackModel)aiModel;
                    lightAlarmModel.setConfigInfo(intelligentTrackModel.lightAlarmXML(), intelligentTrackModel.lightAlarmDict());
                } else {
                    String xmlString = jsonObject.getString("xml");
                    JSONObject configJson = jsonObject.getJSONObject("capacity");
                    lightAlarmModel.setConfigInfo(xmlString, configJson);
                }
            } else if ("AlarmOutList".equals(notificationName)) {
                String xmlString = jsonObject.getString("xml");
                JSONObject configJson = jsonObject.getJSONObject("capacity");
                alarmOutModel.setConfigInfo(xmlString, configJson);

            } else if ("AlarmSchedule".equals(notificationName)) {
                final String xmlString = jsonObject.getString("xml");
                final JSONObject configJson = jsonObject.getJSONObject("capacity");
                scheduleModel.setConfigInfo(xmlString, configJson);

            } else if ("AudioAlarm".equals(notificationName)) {
                audioAlarmModel.isV1Config = false;

                final String xmlString = jsonObject.getString("xml");
                final JSONObject configJson = jsonObject.getJSONObject("capacity");
                audioAlarmModel.setConfigInfo(xmlString, configJson);

            } else if ("AudioAlarmConfig".equals(notificationName)) {
                audioAlarmModel.isV1Config = true;

                final String xmlString = jsonObject.getString("xml");
                final JSONObject configJson = jsonObject.getJSONObject("capacity");
                audioAlarmModel.setConfigInfo(xmlString, configJson);

            } else if ("LightWarning".equals(notificationName)) {
                final String xmlString = jsonObject.getString("xml");
                final JSONObject configJson = jsonObject.getJSONObject("capacity");
                lightWarningModel.setConfigInfo(xmlString, configJson);

                // The LightWarning reply is the only GET reply that rebuilds the list and closes
                // the loading dialog. Models filled by the earlier replies are shown at this
                // point.
                reloadData();
                mDialog.close();
            }

        } catch (JSONException e) {
            // A reply missing its xml or capacity key is only logged; the list and the dialog are
            // left as they are.
            LuLog.e("Gran_AudioAlarmActivity", "JSON解析错误: " + e.getMessage());
        }
    }

    @Override
    public Object createHolder(int pos, View view) {
        final LuSettingItem item = mDataList.get(pos);

        // Celltype 1 is a switch row, 2 a slider row and 0 a text row with a detail value. Any
        // other type, including the split rows of type 17, gets null from this method.
        if (item.celltype == 1) {

            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, view);
            // The listener reads the cell id from the button tag, which updateHolder sets each
            // time the row is bound. One holder therefore serves whichever row the view is reused
            // for.
            holder.switcherButton.setOnClickListener(v -> switchBtnAction((String)v.getTag()));

            return holder;
        } else if (item.celltype == 2) {

            final LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context, view);
            // The volume scale is 0 to 100, and the progress value is stored as the broadcast
            // volume as it is.
            holder.seekbar.setMax(100);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also runs when updateHolder calls setProgress, not only on user drags,
                    // so the model is set to the value it already holds.
                    LuLog.d(TAG, "onProgressChanged" + progress);
                    final String tag = (String)seekBar.getTag();

                    if (tag.equals(g_volume_cell)) {
                        lightAlarmModel.setBroadcastVolume(progress);
                    }

                    holder.valueTextView.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG, "onStartTrackingTouch");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG, "onStopTrackingTouch");

                    // The save runs once when the finger lifts, not for every step of the drag.
                    saveBtnAction();
                }
            });

            return holder;

        } else if (item.celltype == 0) {

            // Text rows get a fixed height from the general_margin_50 dimension.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    m_context.getResources().getDimensionPixelSize(com.jalvidor.mykj.R.dimen.general_margin_50)));
            return new LuGeneralItemViewHolde(m_context, view);
        }

        return null;
    }

    @Override
    public void updateHolder(int pos, Object viewholder) {
        final LuSettingItem item = mDataList.get(pos);
        String cellid = item.cellid;

        if (item.celltype == 1) {
            // Switch state is read from aiModel on every bind, so a toggle followed by reloadData
            // shows the new state. Only the three alarm switches set a detail line.
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) viewholder;
            holder.titleTextView.setText(mTitleMap.get(cellid));
            holder.switcherButton.setTag(item.cellid);
            holder.tv_detail.setVisibility(View.VISIBLE);
            if (g_audio_alarm_cell.equals(cellid)) {
                holder.setOn(aiModel.beepAlert());
                holder.tv_detail.setText(R.string.gran_alarm_audio_only);
            } else if (g_light_warning_cell.equals(cellid)) {
                holder.setOn(aiModel.lightAlarm());
                holder.tv_detail.setText(R.string.gran_alarm_light_only);
            } else if (g_alarm_out_enable_cell.equals(cellid)) {
                holder.setOn(aiModel.alarmOut());
                holder.tv_detail.setText(R.string.gran_alarm_output_signal);
            } else if (g_send_ftp_cell.equals(cellid)) {
                holder.setOn(aiModel.enableFTP());
            } else if (g_sdcard_capture_cell.equals(cellid)) {
                holder.setOn(aiModel.enableCapture());
            } else if (g_sdcard_record_cell.equals(cellid)) {
                holder.setOn(aiModel.enableRecord());
            } else if (g_enable_push_cell.equals(cellid)) {
                holder.setOn(aiModel.enablePush());
            }
        } else if (item.celltype == 2) {
            final LuSliderItemViewHolde holder = (LuSliderItemViewHolde) viewholder;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);

            holder.seekbar.setTag(item.cellid);

            // The slider keeps its old position until the combined model has received its config.
            if (lightAlarmModel.configInfo != null) {
                switch (cellid) {
                    case g_volume_cell:
                        holder.seekbar.setProgress(lightAlarmModel.broadcastVolume());
                        holder.valueTextView.setText("" + lightAlarmModel.broadcastVolume());
                        break;
                }
            }
        } else if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde) viewholder;
            holder.titleTextView.setText(mTitleMap.get(cellid));
            // The detail text is cleared first so that a reused view does not show another row's
            // value.
            holder.detailTextView.setVisibility(View.VISIBLE);
            holder.detailTextView.setText("");
            holder.iconImageView.setVisibility(View.GONE);
            holder.showBottomLine(item.bHasBottomLine);

            if (g_alarm_content_cell.equals(cellid)) {
                if (lightAlarmModel != null) {
                    holder.detailTextView.setText(lightAlarmModel.audioTypeDescrib());
                } else {
                    holder.detailTextView.setText(audioAlarmModel.audioTypeDescrib());
                }
            } else if (g_broadcast_count_cell.equals(cellid)) {
                // Counts and durations are formatted with the English locale to keep ASCII digits.
                // For example, a count of 3 shows as "3" followed by the localized "times" unit.
                holder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", lightAlarmModel.broadcastCount(), getString(R.string.gran_unit_times)));
            } else if (g_alarm_time_cell.equals(cellid)) {
                if (lightAlarmModel != null) {
                    // The time mode is an index into timeModeArr; the same holds for delayArr and
                    // lightModeArr below.
                    holder.detailTextView.setText(lightAlarmModel.timeModeArr.get(lightAlarmModel.timeMode()));
                } else {
                    holder.detailTextView.setText(scheduleModel.timeModeArr.get(scheduleModel.timeMode()));
                }
            } else if (g_alarm_duration_cell.equals(cellid)) {
                holder.detailTextView.setText(audioAlarmModel.delayArr.get(audioAlarmModel.getDelay()));
            } else if (g_light_warning_type_cell.equals(cellid)) {
                holder.detailTextView.setText(lightWarningModel.lightModeArr.get(lightWarningModel.lightMode()));
            } else if (g_light_warning_duration_cell.equals(cellid)) {
                // Durations are shown as whole seconds: a delay of 5 becomes "5" plus the
                // localized seconds unit.
                holder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", lightWarningModel.delayTime(), getString(R.string.global_second)));
            } else if (g_alarm_out_duration_cell.equals(cellid)) {
                holder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", alarmOutModel.getDelay(), getString(R.string.global_second)));
            }
        }
    }

    public void itemClickedAction(int position) {
        final LuSettingItem item = mDataList.get(position);
        final String cellid = item.cellid;

        if (g_alarm_content_cell.equals(cellid)) {

            // 音频功能名及自定义音频类型，默认值对应普通移动侦测
            String audioFunction = null;
            // The audio function name and the custom audio type depend on the AI feature. An
            // unlisted feature keeps the null name and type 1, which the comment above ties to
            // ordinary motion detection.
            int customAudioType = 1;
            if (aiModel instanceof MView_CrossBorderDetectModel) {
                audioFunction = "ForTraversePlane";
                customAudioType = 5;
            } else if (aiModel instanceof MView_ElectronicFenceModel) {
                audioFunction = "ForElectronicFence";
                customAudioType = 4;
            } else if (aiModel instanceof MView_OffDutyDetectModel) {
                audioFunction = "ForOffDutyDetect";
                customAudioType = 6;
            } else if (aiModel instanceof MView_FireDetectModel) {
                audioFunction = "ForFire";
                customAudioType = 3;
            } else if (aiModel instanceof MView_IntelligentTrackModel) {
                audioFunction = "ForObjectTrack";
                customAudioType = 9;
            }

            // The type list and its descriptions are used index for index: the dialog returns an
            // index into the description list, and that index is looked up in audioTypeList.
            final List<String> audioTypeList = mCamModel.audioAlarmTypeListWithFunction(audioFunction, channelID);
            final List<String> audioTypeDescribArr = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);

            if (lightAlarmModel != null) {

                final int selectedCustomAudioType = customAudioType;
                String value = lightAlarmModel.audioTypeDescrib();
                final LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), audioTypeDescribArr, value).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int pos, int idx) {

                        // Choosing entry 0 opens the custom-audio screen instead of picking a
                        // type. The model is handed over through a static field after resetData
                        // clears the old state, and that screen edits the same object. onResume
                        // later redraws the row.
                        if (idx == 0) {
                            TCGLOBAL_CustomAudioActivity.resetData();
                            // going to
                            Bundle bundle = new Bundle();
                            bundle.putString("devid", mCamModel.devId);
                            bundle.putInt("channelID", channelID);
                            bundle.putInt("customAudioType", selectedCustomAudioType);

                            TCGLOBAL_CustomAudioActivity.lightAlarmModel = lightAlarmModel;

                            LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);

                        } else {

                            // Any other entry sets the chosen type, redraws the row and saves at
                            // once.
                            lightAlarmModel.setAudioType(audioTypeList.get(idx));
                            reloadData();

                            saveBtnAction();
                        }
                    }
                });

                dialog.show();
            } else {
                String value = audioAlarmModel.audioTypeDescrib();
                final LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), audioTypeDescribArr, value).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int pos, int idx) {

                        if (idx == 0) {
                            // Same flow for the older model. This branch does not pass
                            // customAudioType to the custom-audio screen.
                            TCGLOBAL_CustomAudioActivity.resetData();
                            // going to
                            Bundle bundle = new Bundle();
                            bundle.putString("devid", mCamModel.devId);
                            bundle.putInt("channelID", channelID);

                            TCGLOBAL_CustomAudioActivity.audioAlarmModel = audioAlarmModel;
                            LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);

                        } else {

                            audioAlarmModel.setAudioType(audioTypeList.get(idx));
                            reloadData();

                            saveBtnAction();
                        }
                    }
                });

                dialog.show();
            }
        } else if (g_broadcast_count_cell.equals(cellid)) {
            String countDescrib = null;

            final List dataArr = new ArrayList();
            List<String> arrayList = new ArrayList<>();
            // Offers counts from 1 to 10. dataArr keeps the Integer behind each label, so choosing
            // index 2 stores a count of 3. If the current count is outside 1 to 10, no entry is
            // preselected.
            for (int i = 1; i <= 10; i++) {
                dataArr.add(i);

                String describ = i + getString(R.string.gran_unit_times);
                arrayList.add(describ);

                if (i == lightAlarmModel.broadcastCount()) {
                    countDescrib = describ;
                }
            }

            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), arrayList, countDescrib).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int pos, int idx) {

                    lightAlarmModel.setBroadcastCount((int)dataArr.get(idx));
                    reloadData();

                    saveBtnAction();
                }
            });

            dialog.show();
        } else if (g_alarm_time_cell.equals(cellid)) {
            Bundle bundle;
            if (lightAlarmModel != null) {

                bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                bundle.putInt("timeMode", lightAlarmModel.timeMode());
                // scheduleTimeType tells the schedule screen which of its static models to edit: 2
                // for the combined model, 1 for the schedule model. The result returns through
                // willSaveDetectTime because mInterface is set to this page.
                bundle.putInt("scheduleTimeType", 2); // 声光报警模型

                TCGLOBAL_ScheduleTimeActivity.resetData();
                TCGLOBAL_ScheduleTimeActivity.lightAlarmModel = lightAlarmModel;
                TCGLOBAL_ScheduleTimeActivity.mInterface = this;

                LuUtils.gotoActivity(m_context, TCGLOBAL_ScheduleTimeActivity.class, bundle);
            } else {
                bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                bundle.putInt("timeMode", scheduleModel.timeMode());
                bundle.putInt("scheduleTimeType", 1); // 布防时间模型

                TCGLOBAL_ScheduleTimeActivity.resetData();
                TCGLOBAL_ScheduleTimeActivity.scheduleModel = scheduleModel;
                TCGLOBAL_ScheduleTimeActivity.mInterface = this;

                LuUtils.gotoActivity(m_context, TCGLOBAL_ScheduleTimeActivity.class, bundle);
            }
        } else if (g_light_warning_duration_cell.equals(cellid)) {

            List<String> list = new ArrayList<>();
            // Offers 1 to 60 seconds. The chosen index plus one is stored, so index 0 saves 1 s
            // and index 59 saves 60 s.
            for (int i = 1; i <= 60; i++) {
                list.add(String.format(Locale.ENGLISH, "%d%s", i, getString(R.string.global_second)));
            }

            String value = String.format(Locale.ENGLISH, "%d%s", lightWarningModel.delayTime(), getString(R.string.global_second));
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), list, value).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int pos, int idx) {

                    lightWarningModel.setDelayTime(idx + 1);
                    reloadData();

                    saveBtnAction();
                }
            });

            dialog.show();

            return;

        } else if (g_alarm_out_duration_cell.equals(cellid)) {
            final List<String> list = new ArrayList<>();
            // Offers 1 to 120 seconds, stored as index plus one, so index 9 saves 10 s.
            for (int i = 1; i <= 120; i++) {
                list.add(String.format(Locale.ENGLISH, "%d%s", i, getString(R.string.global_second)));
            }

            String value = String.format(Locale.ENGLISH, "%d%s", alarmOutModel.getDelay(), getString(R.string.global_second));
            final LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), list, value).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int pos, int idx) {

                    alarmOutModel.setDelay(idx + 1);
                    reloadData();

                    saveBtnAction();
                }
            });

            dialog.show();

            return;
        } else if (g_light_warning_type_cell.equals(cellid)) {
            final List<String> arrayList = lightWarningModel.lightModeArr;

            String value = lightWarningModel.lightModeArr.get(lightWarningModel.lightMode());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), arrayList, value).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int pos, int idx) {

                    // The light mode is stored as the chosen index in lightModeArr, not as a
                    // converted value.
                    lightWarningModel.setLightMode(idx);
                    reloadData();

                    saveBtnAction();
                }
            });

            dialog.show();

            return;
        } else if (g_alarm_duration_cell.equals(cellid)) {
            final List<String> arrayList = audioAlarmModel.delayArr;

            String value = audioAlarmModel.delayArr.get(audioAlarmModel.getDelay());
            final LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), arrayList, value).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int pos, int idx) {

                    // The audio alarm duration is stored as an index into delayArr; updateHolder
                    // uses the same index to read the label.
                    audioAlarmModel.setDelay(idx);
                    reloadData();

                    saveBtnAction();
                }
            });

            dialog.show();

            return;
        }
    }

    /**
     * 布防时间界面点击了保存，更新对应的配置信息
     */
    @Override
    public void willSaveDetectTime(int timeMode, List<Map<String, String>> timerInfoList) {
        // 3 表示自定义时间
        if (lightAlarmModel != null) {
            // Mode 3 is the custom schedule, and only that mode takes the timer list. Any other
            // mode is saved without touching the custom timers already stored.
            lightAlarmModel.setTimeMode(timeMode);
            if (timeMode == 3)
                lightAlarmModel.setCustomTimer(timerInfoList);
        } else {
            scheduleModel.setTimeMode(timeMode);
            if (timeMode == 3)
                scheduleModel.setCustomTimer(timerInfoList);
        }

        saveBtnAction();
    }

    void saveBtnAction() {

        // The loading dialog is shown only in front. The LightWarning save status closes it in
        // didReceiveNotificationForName.
        if (this.isAppeared)
            mDialog.showLoad(m_context, this, 0, -1, null, true);

        // Face and plate snapshot keep their voice settings in aiModel, so the edited values are
        // copied back before mInterface is told to save. This method sends no audio request for
        // them.
        if (lightAlarmModel != null) {
            // 将语音报警参数写回AI模型
            if (aiModel instanceof MView_FaceSnapModel)
                ((MView_FaceSnapModel)aiModel).applyVoiceAlarmFromLightAlarmModel(lightAlarmModel);
            else if (aiModel instanceof MView_CarPlateSnapModel)
                ((MView_CarPlateSnapModel)aiModel).applyVoiceAlarmFromLightAlarmModel(lightAlarmModel);
        }

        // The callback runs before the device requests, and aiModel already holds the updated
        // switches and voice settings.
        if (mInterface != null)
            mInterface.willSaveAIAudioParam();

        // Every save writes every group: audio or schedule where it applies, then alarm output,
        // then light warning. LightWarning goes last because its status is the one the reply
        // handler reports.
        if (mCamModel.isMultiChannelDevice()) {
            if (aiModel instanceof MView_TrafficFlowStatisticsModel
                    || aiModel instanceof MView_FaceSnapModel
                    || aiModel instanceof MView_CarPlateSnapModel)
                ;
            else if (lightAlarmModel != null && aiModel.audioAlarmOperateCmd != null) {
                LuDataCenter.getInstance().transferRequestWithUrl(aiModel.audioAlarmOperateCmd, "PUT", channelID - 1,
                        lightAlarmModel.saveParam(), "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
            } else {
                LuDataCenter.getInstance().transferRequestWithUrl("/System/1/AudioAlarmConfigV1", "PUT", channelID - 1,
                        audioAlarmModel.saveParam(), "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);

                LuDataCenter.getInstance().transferRequestWithUrl("/Alarm/1/AlarmSchedule", "PUT", channelID - 1,
                        scheduleModel.saveParam(), "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
            }
            LuDataCenter.getInstance().transferRequestWithUrl("/Alarm/AlarmOut", "PUT", channelID - 1, alarmOutModel.saveParam(), "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
            LuDataCenter.getInstance().transferRequestWithUrl("/Alarm/1/LightWarning", "PUT", channelID - 1, lightWarningModel.saveParam(), "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
        } else {
            if (aiModel instanceof MView_TrafficFlowStatisticsModel
                    || aiModel instanceof MView_FaceSnapModel
                    || aiModel instanceof MView_CarPlateSnapModel)
                ;
            else if (lightAlarmModel != null && aiModel.audioAlarmOperateCmd != null) {
                // Single-channel writes are one string: the request line, a blank line (\r\n\r\n),
                // then the body from saveParam().
                String cmd = "PUT " + aiModel.audioAlarmOperateCmd + "\r\n\r\n" + lightAlarmModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            }
            else {
                // Uses the same support check as loadDeviceInfo, so a save goes to the path the
                // config was read from.
                if (mCamModel.supportCarDetect()) {
                    String cmd = "PUT /System/1/AudioAlarmConfigV1\r\n\r\n" + audioAlarmModel.saveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                } else {
                    String cmd = "PUT /System/AudioAlarmConfig\r\n\r\n" + audioAlarmModel.saveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                }

                String scheduleCmd = "PUT /Alarm/1/AlarmSchedule\r\n\r\n" + scheduleModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, scheduleCmd, "");
            }
            String cmd = "PUT /Alarm/AlarmOut\r\n\r\n" + alarmOutModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

            String cmd2 = "PUT /Alarm/1/LightWarning\r\n\r\n" + lightWarningModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd2, "");
        }
    }

    private void switchBtnAction(final String cellID) {
        if (g_audio_alarm_cell.equals(cellID)) {

            // Each switch flips its flag in aiModel. The list is rebuilt so that detail rows
            // appear or disappear, and then everything is saved.
            boolean on = !aiModel.beepAlert();
            aiModel.setBeepAlert(on);
        } else if (g_light_warning_cell.equals(cellID)) {

            boolean on = !aiModel.lightAlarm();
            aiModel.setLightAlarm(on);
        } else if (g_alarm_out_enable_cell.equals(cellID)) {

            boolean on = !aiModel.alarmOut();
            aiModel.setAlarmOut(on);
        } else if (g_send_ftp_cell.equals(cellID)) {

            boolean on = !aiModel.enableFTP();
            aiModel.setEnableFTP(on);
        } else if (g_sdcard_capture_cell.equals(cellID)) {

            boolean on = !aiModel.enableCapture();
            aiModel.setEnableCapture(on);
        } else if (g_sdcard_record_cell.equals(cellID)) {

            boolean on = !aiModel.enableRecord();
            aiModel.setEnableRecord(on);
        } else if (g_enable_push_cell.equals(cellID)) {

            boolean on = !aiModel.enablePush();
            aiModel.setEnablePush(on);
        }

        reloadData();
        saveBtnAction();
    }

    private void registerReceiver() {
    }

    private void unregisterReceiver() {
    }

    /**
     * Logs the action and each extra, read as a string, between begin and end markers. An extra
     * that cannot be read is logged by key under "conver failed".
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LuLog.d("Gran_AudioAlarmActivity", "----------action begin " + intent.getAction());
            for (String key : intent.getExtras().keySet()) {
                try {
                    LuLog.d("Gran_AudioAlarmActivity", key + " = " + intent.getExtras().getString(key));
                } catch (Exception e) {
                    LuLog.d("Gran_AudioAlarmActivity", "conver failed: " + key);
                }
            }
            LuLog.d("Gran_AudioAlarmActivity", "----------action end----------");

        }
    }

    /**
     * Implemented by the screen that opened this page and set through the static mInterface.
     * saveBtnAction calls it on every save, before the device requests go out.
     */
    public interface Gran_AudioAlarmActivityInterface {
        void willSaveAIAudioParam();
    }
}
