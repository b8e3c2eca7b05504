/*
 * Builds the AI detection settings screen for one camera channel, fetches each detection
 * function's configuration from the device, and writes the user's edits back. onStart shows a
 * loading dialog and calls loadDeviceInfo, which sends GET requests. Replies reach
 * didReceiveNotificationForName, which fills one model object per function; the DeviceInfo reply
 * rebuilds the list and closes the dialog. reloadData derives the rows from capability checks and
 * each model's enable flag, giving sub-rows composite ids such as
 * "g_sensitivity_cell##g_ElectronicFence_cell". An edit sets operationModel and dispatches a PUT
 * for that model, and the ResponseStatus reply is matched against operationModel.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.DetectArea.TCGLOBAL_CrossBorderDetectAreaActivity;
import com.jalvidor.mykj.Activity.Settings.DetectArea.TCGLOBAL_ElectronicFenceDetectAreaActivity;
import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_DetectTimeActivity;
import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_ScheduleTimeActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CarPlateSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CrossBorderDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_ElectronicFenceModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FaceSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FireDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_IntelligentTrackModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_OffDutyDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_PassengerFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_FaceBaseConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_PushIntervalModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuSelectWatchPositionDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The activity works as the list adapter's callback, the data center's listener and the result
 * receiver for several child setting screens. Each child screen is given this instance through its
 * static mInterface field before it is opened, and reports back through willSaveDetectTime,
 * willSaveAIAudioParam, willSaveTrafficParam or willSavePassengerParam. The mCamModel, channelID,
 * mDataList, mTitleMap, mDialog and m_context members used throughout come from
 * TCGLOBAL_BasicSettingActivity.
 */
public class TCGLOBAL_AIConfigActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface, TCGLOBAL_DetectTimeActivity.Gran_DetectTimeActivityInterface, TCGLOBAL_ScheduleTimeActivity.Gran_ScheduleTimeActivityDelegate, TCGLOBAL_AIAudioAlarmActivity.Gran_AudioAlarmActivityInterface, TCGLOBAL_AIAudioLightAlarmActivity.Gran_AudioLightAlarmActivityInterface, TCGLOBAL_TrafficVoiceAlarmActivity.TCGLOBAL_TrafficVoiceAlarmActivityInterface,TCGLOBAL_PassengerFlowVoiceAlarmActivity.TCGLOBAL_PassengerFlowVoiceAlarmActivityInterface{
    /**
     * The cell ids are row keys for both mDataList and mTitleMap. Main function ids such as
     * g_ElectronicFence_cell stand alone as switch rows. Sub-row kinds such as g_sensitivity_cell
     * are mostly joined to a main id by compositeAiSubCell, so one kind can appear under several
     * functions and still be routed to the right model.
     */
    private static final String g_general_split_cell = "g_general_split_cell";
    private static final String g_sensitivity_cell = "g_sensitivity_cell";
    private static final String g_detect_time_cell = "g_detect_time_cell";
    private static final String g_track_time_cell = "g_track_time_cell";
    private static final String g_detect_area_cell = "g_detect_area_cell";
    private static final String g_watch_preset_cell = "g_watch_preset_cell";
    private static final String g_calibration_cell = "g_calibration_cell";
    private static final String g_save_cell = "g_save_cell";
    private static final String g_alarm_space_cell = "g_alarm_space_cell";
    private static final String g_welcome_audio_cell = "g_welcome_audio_cell";
    private static final String g_light_alarm_cell = "g_light_alarm_cell";
    private static final String g_ElectronicFence_cell = "g_ElectronicFence_cell";
    private static final String g_TraversePlane_cell = "g_TraversePlane_cell";
    private static final String g_OffDutyDetect_cell = "g_OffDutyDetect_cell";
    private static final String g_PassengerFlowStatics_cell = "g_PassengerFlowStatics_cell";
    private static final String g_PassengerFlow_voice_cell = "g_PassengerFlow_voice_cell";
    private static final String g_ObjectTrack_cell = "g_ObjectTrack_cell";
    private static final String g_TrafficStatistics_cell = "g_TrafficStatistics_cell";
    private static final String g_TrafficStatistics_voice_cell = "g_TrafficStatistics_voice_cell";
    private static final String g_trigger_event_cell = "g_trigger_event_cell";
    private static final String g_CarPlateSnap_cell = "g_CarPlateSnap_cell";
    private static final String g_faceReco_cell = "g_faceReco_cell";
    private static final String g_faceSnap_cell = "g_faceSnap_cell";
    private static final String g_faceSnap_faceQuality_cell = "g_faceSnap_faceQuality_cell";
    private static final String g_snapMode_cell = "g_snapMode_cell";
    private static final String g_carPlate_snapSpeed_cell = "g_carPlate_snapSpeed_cell";
    private static final String g_carPlate_incomingDirection_cell = "g_carPlate_incomingDirection_cell";
    private static final String g_carPlate_alarmRules_cell = "g_carPlate_alarmRules_cell";
    private static final String g_carPlate_isPushBackgroundPicture_cell = "g_carPlate_isPushBackgroundPicture_cell";
    private static final String g_carPlate_IsRepeatPush_cell = "g_carPlate_IsRepeatPush_cell";
    private static final String g_carPlate_noMoveNoInspect_cell = "g_carPlate_noMoveNoInspect_cell";
    private static final String g_carPlate_IsIdentifyLicensePlateNum_cell = "g_carPlate_IsIdentifyLicensePlateNum_cell";
    private static final String g_carPlate_schedule_time_cell = "g_carPlate_schedule_time_cell";
    private static final String g_carPlate_detect_area_cell = "g_carPlate_detect_area_cell";
    private static final String g_carPlate_trigger_event_cell = "g_carPlate_trigger_event_cell";
    private static final String g_isPushBackgroundPicture_cell = "g_isPushBackgroundPicture_cell";
    private static final String g_fireDetect_cell = "g_fireDetect_cell";
    private static final String g_offduty_time_cell = "g_offduty_time_cell";
    private static final String g_detect_target_cell = "g_detect_target_cell";
    private static final String g_detect_direct_cell = "g_detect_direct_cell";
    private static final String g_intrusion_duration_cell = "g_intrusion_duration_cell";
    private static final String g_alarm_mode_cell = "g_alarm_mode_cell";
    private static final String g_faceSnap_showFaceFrame_cell = "g_faceSnap_showFaceFrame_cell";
    private static final String g_faceSnap_showSchedFrame_cell = "g_faceSnap_showSchedFrame_cell";

    /**
     * Separator between a sub-row kind and its owning main cell. None of the cell id constants
     * contain "##", so the first indexOf match is always the join point, and splitting a composite
     * id gives back both parts exactly.
     */
    private static final String AI_CELL_MAIN_SUFFIX = "##";
    /**
     * Joins a sub-row kind to its owner. For example, g_detect_time_cell under
     * g_TraversePlane_cell becomes "g_detect_time_cell##g_TraversePlane_cell", which differs from
     * the same kind under electronic fence, so each row id in the list stays unique.
     */
    private static String compositeAiSubCell(String baseCellId, String mainCellId) {
        return baseCellId + AI_CELL_MAIN_SUFFIX + mainCellId;
    }
    /**
     * Returns the sub-row kind before the separator, or the whole id when there is none.
     * "g_sensitivity_cell##g_fireDetect_cell" gives "g_sensitivity_cell", while a plain
     * "g_alarm_space_cell" comes back unchanged. Title lookup and click dispatch use this value,
     * so every composite row of one kind shares a title and a handler.
     */
    private static String baseSubCellId(String cellId) {
        int i = cellId.indexOf(AI_CELL_MAIN_SUFFIX);
        if (i < 0) {
            return cellId;
        }
        return cellId.substring(0, i);
    }
    /**
     * Returns the owning main cell after the separator. It returns null for plain ids such as main
     * switch rows or g_alarm_space_cell, and callers treat that null as "no owning function" and
     * skip model-specific work.
     */
    private static String mainCellIdFromComposite(String cellId) {
        int i = cellId.indexOf(AI_CELL_MAIN_SUFFIX);
        if (i < 0) {
            return null;
        }
        return cellId.substring(i + AI_CELL_MAIN_SUFFIX.length());
    }
    /**
     * Maps a main cell id to the model instance that holds its settings. Any other id, including
     * null, gives null because equals on a constant never matches null. Detect-area clicks,
     * disableMainAIModelsExcept and every lookup through aiModelFromItemCellId depend on this
     * table, so a new AI function needs an entry here as well as in reloadData.
     */
    private MView_AIBasicModel aiModelForMainCellId(String mainCellId) {
        if (g_ElectronicFence_cell.equals(mainCellId)) {
            return fenceModel;
        }
        if (g_TraversePlane_cell.equals(mainCellId)) {
            return crossModel;
        }
        if (g_OffDutyDetect_cell.equals(mainCellId)) {
            return offdutyModel;
        }
        if (g_PassengerFlowStatics_cell.equals(mainCellId)) {
            return passengerFlowModel;
        }
        if (g_TrafficStatistics_cell.equals(mainCellId)) {
            return trafficFlowModel;
        }
        if (g_CarPlateSnap_cell.equals(mainCellId)) {
            return carPlateSnapModel;
        }
        if (g_fireDetect_cell.equals(mainCellId)) {
            return fireDetectModel;
        }
        if (g_faceReco_cell.equals(mainCellId)) {
            return faceBaseConfig;
        }
        if (g_faceSnap_cell.equals(mainCellId)) {
            return faceSnapModel;
        }
        if (g_ObjectTrack_cell.equals(mainCellId)) {
            return AITrackModel;
        }
        return null;
    }
    /**
     * Resolves a composite row id straight to its owning model. Plain ids return null before the
     * table is consulted, so a standalone row never picks up a model by accident. For example,
     * "g_trigger_event_cell##g_OffDutyDetect_cell" resolves to offdutyModel.
     */
    private MView_AIBasicModel aiModelFromItemCellId(String cellId) {
        String mainCellId = mainCellIdFromComposite(cellId);
        if (mainCellId == null) {
            return null;
        }
        return aiModelForMainCellId(mainCellId);
    }
    /**
     * Gives the capability name the camera model uses for a main function. These are the same
     * strings reloadData passes to supportSmartDetect. Car plate snap, face recognition and face
     * snapshot have no entry and return null, so they take no part in the mutual exclusion check.
     */
    private String smartDetectFunctionForMainCellId(String mainCellId) {
        if (g_ElectronicFence_cell.equals(mainCellId)) {
            return "ElectronicFence";
        }
        if (g_TraversePlane_cell.equals(mainCellId)) {
            return "TraversePlane";
        }
        if (g_OffDutyDetect_cell.equals(mainCellId)) {
            return "OffDutyDetect";
        }
        if (g_PassengerFlowStatics_cell.equals(mainCellId)) {
            return "PassengerFlowStatics";
        }
        if (g_TrafficStatistics_cell.equals(mainCellId)) {
            return "TrafficFlowStatistics";
        }
        if (g_fireDetect_cell.equals(mainCellId)) {
            return "FireDetect";
        }
        if (g_ObjectTrack_cell.equals(mainCellId)) {
            return "ObjectTrack";
        }
        return null;
    }
    /**
     * Runs after a main function is switched on and turns off each other main function that the
     * camera model reports as mutually exclusive with it on this channel. It only clears the local
     * enable flags. The rebuilt list and the device write come from the reloadData and
     * saveBtnAction calls at the end of switchBtnAction. A function with no capability name
     * returns at once, and nothing is disabled.
     */
    private void disableMainAIModelsExcept(String keepMainCellId) {
        String fn = smartDetectFunctionForMainCellId(keepMainCellId);
        if (fn == null) {
            return;
        }
        // The seven main functions that have a capability name and can be switched off here. Car
        // plate and face functions are not listed, so enabling another function never turns them
        // off.
        String[] targets = {
                g_TrafficStatistics_cell,
                g_TraversePlane_cell,
                g_ElectronicFence_cell,
                g_OffDutyDetect_cell,
                g_PassengerFlowStatics_cell,
                g_fireDetect_cell,
                g_ObjectTrack_cell
        };
        for (String otherMain : targets) {
            // The function being kept on is never compared with itself.
            if (keepMainCellId.equals(otherMain)) {
                continue;
            }
            String otherFn = smartDetectFunctionForMainCellId(otherMain);
            if (otherFn == null) {
                continue;
            }
            // Only pairs that the camera model reports as exclusive for this channel are switched
            // off. For example, enabling traffic statistics turns off cross-border detection only
            // if checkMatuallyExclusive("TrafficFlowStatistics", "TraversePlane", channelID) is
            // true.
            if (!mCamModel.checkMatuallyExclusive(fn, otherFn, channelID)) {
                continue;
            }
            // Object tracking is left unchanged until its configuration has been loaded from the
            // device, so its model is not altered before isLoaded is set.
            if (g_ObjectTrack_cell.equals(otherMain) && !AITrackModel.isLoaded) {
                continue;
            }
            MView_AIBasicModel m = aiModelForMainCellId(otherMain);
            if (m != null) {
                m.setEnable(false);
            }
        }
    }
    /**
     * Row type 1 gets the switcher holder and type 0 the general holder, decided by isSwitchCell
     * on the composite id. Every sub-row is added with a bottom line.
     */
    private void addAiSubDataRow(String compositeCellId) {
        int type = isSwitchCell(compositeCellId) ? 1 : 0;
        mDataList.add(new LuSettingItem(type, compositeCellId, true));
    }
    /**
     * Chooses which detect-area screen opens for a function. These six functions use the
     * electronic-fence-style screen, and the two in useCrossBorderStyleDetectArea use the
     * cross-border one. A main id in neither list leads to no screen being opened.
     */
    private boolean useElectronicFenceStyleDetectArea(String mainCellId) {
        return g_ElectronicFence_cell.equals(mainCellId)
                || g_OffDutyDetect_cell.equals(mainCellId)
                || g_PassengerFlowStatics_cell.equals(mainCellId)
                || g_CarPlateSnap_cell.equals(mainCellId)
                || g_fireDetect_cell.equals(mainCellId)
                || g_faceSnap_cell.equals(mainCellId);
    }
    private boolean useCrossBorderStyleDetectArea(String mainCellId) {
        return g_TraversePlane_cell.equals(mainCellId) || g_TrafficStatistics_cell.equals(mainCellId);
    }

    /**
     * Created in getViewBinding. setupSubviews reads llRoot and listview from it, so
     * getViewBinding must have run before setupSubviews.
     */
    private ActivityLuRootSettingBinding binding;
    /**
     * When true, a matching ResponseStatus also broadcasts g_didSaveDetectTimerNotification with
     * the save result. Detect-time rows set it to true. Light alarm, trigger event and voice rows
     * set it to false, and other edits leave it as it was.
     */
    boolean needPostDetectTimeNotification = false;
    /**
     * The model whose save is in progress. specialSaveAction and willSaveAIAudioParam choose the
     * PUT from it, child time screens write into it, and ResponseStatus accepts only the URL that
     * belongs to it. It must be assigned before any of these runs.
     */
    MView_BaseParamModel operationModel;

    /**
     * One model per AI function, created in onCreate and filled by setConfigInfo when the matching
     * notification arrives. Their isLoaded flags decide which ones are written back.
     */
    hivideo_AlarmInfoModel alarmModel;
    MView_PushIntervalModel pushModel;
    MView_ElectronicFenceModel fenceModel;
    MView_CrossBorderDetectModel crossModel;
    MView_OffDutyDetectModel offdutyModel;
    MView_PassengerFlowStatisticsModel passengerFlowModel;
    MView_TrafficFlowStatisticsModel trafficFlowModel;
    MView_IntelligentTrackModel AITrackModel;
    MView_CarPlateSnapModel carPlateSnapModel;
    MView_FireDetectModel  fireDetectModel ;
    MView_FaceSnapModel faceSnapModel;
    MView_FaceBaseConfigModel faceBaseConfig  ;
    /**
     * Tick counter for timerAction's 30-step countdown.
     */
    private int globalTimecount = 0;
    /**
     * The models are built before setupSubviews and reloadData because reloadData reads their
     * enable flags and assigns supportBackgroundImage on them. The list is built once inside
     * setupSubviews and again here, both times from the same freshly built models, before any
     * device reply has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_ai));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        alarmModel = mCamModel.alarmModel;
        pushModel = new MView_PushIntervalModel(m_context);
        crossModel = new MView_CrossBorderDetectModel(m_context);
        fenceModel = new MView_ElectronicFenceModel(m_context);
        offdutyModel = new MView_OffDutyDetectModel(m_context);
        passengerFlowModel = new MView_PassengerFlowStatisticsModel(m_context);
        trafficFlowModel = new MView_TrafficFlowStatisticsModel(m_context);
        carPlateSnapModel = new MView_CarPlateSnapModel(m_context);
        faceSnapModel = new MView_FaceSnapModel(m_context);
        fireDetectModel = new MView_FireDetectModel(m_context);
        faceBaseConfig = new MView_FaceBaseConfigModel(m_context);
        AITrackModel = new MView_IntelligentTrackModel(m_context);
        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    /**
     * Stores the inflated binding in the field as well as returning it, so later code can reach
     * the views by name.
     */
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }
    /**
     * Makes this activity the data-center listener again each time it starts. The device fetch
     * runs only on the first start; later starts, such as returning from a child screen, keep the
     * already loaded models.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();
        LuDataCenter.getInstance().setInterface(this);
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            // The loading dialog opened here is closed when the DeviceInfo notification arrives,
            // because loadDeviceInfo sends that request in both of its branches.
            mDialog.showLoad(m_context, this,0, -1, null, true);
            loadDeviceInfo();
        }
    }
    /**
     * True between onResume and onPause, and cleared early when a detect-time screen is opened.
     * While false, save replies close the dialog without a toast, and saveBtnAction does not open
     * a loading dialog.
     */
    private boolean isAppeared = false;
    /**
     * Redrawing on resume shows values that child screens changed directly on the shared models,
     * since those screens receive the model objects themselves.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isAppeared = true;
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isAppeared = false;
    }
    @Override
    protected void onStop() {
        // The receiver is unregistered before the base class's onStop runs, the reverse of the
        // order used in onStart.
        unregisterReceiver();
        super.onStop();
    }
    /**
     * Clears the data-center listener so that replies arriving after leaving the screen no longer
     * reach this activity.
     */
    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }
    /**
     * Pads the root view by the system bottom inset, wires the adapter to this activity for
     * createHolder and updateHolder, and routes row taps to itemClickedAction by position. The
     * title map is filled before reloadData so rows drawn by the adapter find their titles.
     */
    @Override
    public void setupSubviews() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // 动态调整页面布局
                binding.llRoot.setPadding(0, 0, 0, bottomInset);
                // Returning the insets unconsumed lets other views still receive them.
                return insets;
            }
        });
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickedAction(i);
            }
        });
        initTitleMap();
        reloadData();
    }
    /**
     * Rebuilds every row from scratch. Each supported function adds a main switch row, then its
     * sub-rows only while the function is enabled, then a type 17 separator. For example, an
     * enabled electronic fence with alarmMode 0 and no background capability gives: switch,
     * sensitivity, time, area, target, alarm mode, direction, trigger event, separator. Turning a
     * function off and reloading removes its sub-rows.
     */
    public void reloadData() {
        // Clearing and refilling happen under the list's own lock, so code holding the same lock
        // never sees a partly built list.
        synchronized (mDataList) {
            mDataList.clear();
            // Leading separator for the jalvidor build only.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            }
            // The push interval row appears only on single-channel devices. These are also the
            // only devices for which loadDeviceInfo and saveBtnAction send PushEventInterval.
            if (!mCamModel.isMultiChannelDevice()) {
                mDataList.add(new LuSettingItem(0, g_alarm_space_cell, false));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            }
            if (mCamModel.supportSmartDetect("ElectronicFence", channelID)) {
                mDataList.add(new LuSettingItem(1, g_ElectronicFence_cell, true));
                if (fenceModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_ElectronicFence_cell));
                    // The background-image capability is recorded on the model while the list is
                    // built. It is only ever set to true here, never cleared, so it stays true for
                    // the life of the activity once seen.
                    if (mCamModel.supportSmartDetect("ElectronicFence.BackgroundImage", channelID)) {
                        fenceModel.supportBackgroundImage = true;
                        addAiSubDataRow(compositeAiSubCell(g_isPushBackgroundPicture_cell, g_ElectronicFence_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_ElectronicFence_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_ElectronicFence_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_target_cell, g_ElectronicFence_cell));
                    addAiSubDataRow(compositeAiSubCell(g_alarm_mode_cell, g_ElectronicFence_cell));
                    // Alarm mode 0 shows the direction row, and any other mode shows the intrusion
                    // duration row. Choosing a new alarm mode calls reloadData, which swaps these
                    // two rows.
                    if (fenceModel.alarmMode() == 0) {
                        addAiSubDataRow(compositeAiSubCell(g_detect_direct_cell, g_ElectronicFence_cell));
                    } else {
                        addAiSubDataRow(compositeAiSubCell(g_intrusion_duration_cell, g_ElectronicFence_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_ElectronicFence_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportSmartDetect("TraversePlane", channelID)) {
                mDataList.add(new LuSettingItem(1, g_TraversePlane_cell, true));
                if (crossModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_TraversePlane_cell));
                    if (mCamModel.supportSmartDetect("TraversePlane.BackgroundImage", channelID)) {
                        crossModel.supportBackgroundImage = true;
                        addAiSubDataRow(compositeAiSubCell(g_isPushBackgroundPicture_cell, g_TraversePlane_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_TraversePlane_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_TraversePlane_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_target_cell, g_TraversePlane_cell));
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_TraversePlane_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportSmartDetect("OffDutyDetect", channelID)) {
                mDataList.add(new LuSettingItem(1, g_OffDutyDetect_cell, true));
                if (offdutyModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_OffDutyDetect_cell));
                    if (mCamModel.supportSmartDetect("OffDutyDetect.BackgroundImage", channelID)) {
                        offdutyModel.supportBackgroundImage = true;
                        addAiSubDataRow(compositeAiSubCell(g_isPushBackgroundPicture_cell, g_OffDutyDetect_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_OffDutyDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_OffDutyDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_offduty_time_cell, g_OffDutyDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_OffDutyDetect_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportSmartDetect("PassengerFlowStatics", channelID)) {
                mDataList.add(new LuSettingItem(1, g_PassengerFlowStatics_cell, true));
                if (passengerFlowModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_PassengerFlowStatics_cell));
                    addAiSubDataRow(compositeAiSubCell(g_PassengerFlow_voice_cell, g_PassengerFlowStatics_cell));
                    if (mCamModel.supportSmartDetect("PassengerFlowStatics.BackgroundImage", channelID)) {
                        passengerFlowModel.supportBackgroundImage = true;
                        addAiSubDataRow(compositeAiSubCell(g_isPushBackgroundPicture_cell, g_PassengerFlowStatics_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_PassengerFlowStatics_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportSmartDetect("ObjectTrack", channelID)) {
                mDataList.add(new LuSettingItem(1, g_ObjectTrack_cell, true));
                if (AITrackModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_ObjectTrack_cell));
                    // The watch preset row needs watchCarInfo. That field is filled by the
                    // WatchCarePreset reply, which calls reloadData so the row appears once the
                    // data arrives.
                    if (mCamModel.peopleTrackModel.watchCarInfo != null) {
                        addAiSubDataRow(compositeAiSubCell(g_watch_preset_cell, g_ObjectTrack_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_ObjectTrack_cell));
                    addAiSubDataRow(compositeAiSubCell(g_light_alarm_cell, g_ObjectTrack_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportFaceSnapshotForChannel(channelID)) {
                mDataList.add(new LuSettingItem(1, g_faceSnap_cell, true));
                if (faceSnapModel.enable()) {
                    // Face snapshot always offers the background picture switch, with no
                    // capability check.
                    faceSnapModel.supportBackgroundImage = true;
                    addAiSubDataRow(compositeAiSubCell(g_snapMode_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_faceSnap_faceQuality_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_isPushBackgroundPicture_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_faceSnap_showFaceFrame_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_faceSnap_showSchedFrame_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_faceSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_faceSnap_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            // Face recognition has only its switch row, with no sub-rows.
            if (mCamModel.supportFaceRecoForChannel(channelID)) {
                mDataList.add(new LuSettingItem(1, g_faceReco_cell, true));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportSmartDetect("TrafficFlowStatistics", channelID)) {
                mDataList.add(new LuSettingItem(1, g_TrafficStatistics_cell, true));
                if (trafficFlowModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_TrafficStatistics_cell));
                    addAiSubDataRow(compositeAiSubCell(g_TrafficStatistics_voice_cell, g_TrafficStatistics_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_TrafficStatistics_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_TrafficStatistics_cell));
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_TrafficStatistics_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            // The car plate section appears only when traffic statistics is supported and face
            // recognition is not. loadDeviceInfo likewise asks for the car plate config only under
            // traffic statistics support.
            if (!mCamModel.supportFaceRecoForChannel(channelID) && mCamModel.supportSmartDetect("TrafficFlowStatistics", channelID)) {
                mDataList.add(new LuSettingItem(1, g_CarPlateSnap_cell, true));
                if (carPlateSnapModel.enable()) {
                    addAiSubDataRow(compositeAiSubCell(g_snapMode_cell, g_CarPlateSnap_cell));
                    // Snap mode 1 adds the speed row. Other modes hide it, and a snap mode change
                    // reloads the list.
                    if (carPlateSnapModel.snapMode() == 1) {
                        addAiSubDataRow(compositeAiSubCell(g_carPlate_snapSpeed_cell, g_CarPlateSnap_cell));
                    }
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_incomingDirection_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_isPushBackgroundPicture_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_IsRepeatPush_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_noMoveNoInspect_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_IsIdentifyLicensePlateNum_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_schedule_time_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_carPlate_alarmRules_cell, g_CarPlateSnap_cell));
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_CarPlateSnap_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            if (mCamModel.supportSmartDetect("FireDetect", channelID)) {
                mDataList.add(new LuSettingItem(1, g_fireDetect_cell, true));
                if (fireDetectModel.enable()) {
                    fireDetectModel.supportBackgroundImage = true;
                    addAiSubDataRow(compositeAiSubCell(g_sensitivity_cell, g_fireDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_isPushBackgroundPicture_cell, g_fireDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_time_cell, g_fireDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_detect_area_cell, g_fireDetect_cell));
                    addAiSubDataRow(compositeAiSubCell(g_trigger_event_cell, g_fireDetect_cell));
                }
                mDataList.add(new LuSettingItem(17, g_general_split_cell, true));
            }
            // The adapter is given the same list object that was just rebuilt.
            mListAdapter.setDataList(mDataList);
        }
    }
    /**
     * Decides whether a row is drawn as a switch. Main function ids must match exactly. Sub-row
     * switches are matched by their base kind, so the shared g_isPushBackgroundPicture_cell kind
     * is a switch under every owner. createHolder depends on this choice, since it builds its
     * holder from the row type.
     */
    private boolean isSwitchCell(String compositeOrLegacyCellId) {
        String base = baseSubCellId(compositeOrLegacyCellId);
        return g_ElectronicFence_cell.equals(compositeOrLegacyCellId)
                || g_TraversePlane_cell.equals(compositeOrLegacyCellId)
                || g_OffDutyDetect_cell.equals(compositeOrLegacyCellId)
                || g_PassengerFlowStatics_cell.equals(compositeOrLegacyCellId)
                || g_ObjectTrack_cell.equals(compositeOrLegacyCellId)
                || g_TrafficStatistics_cell.equals(compositeOrLegacyCellId)
                || g_CarPlateSnap_cell.equals(compositeOrLegacyCellId)
                || g_fireDetect_cell.equals(compositeOrLegacyCellId)
                || g_faceReco_cell.equals(compositeOrLegacyCellId)
                || g_faceSnap_cell.equals(compositeOrLegacyCellId)
                || g_carPlate_isPushBackgroundPicture_cell.equals(base)
                || g_carPlate_IsRepeatPush_cell.equals(base)
                || g_carPlate_noMoveNoInspect_cell.equals(base)
                || g_carPlate_IsIdentifyLicensePlateNum_cell.equals(base)
                || g_faceSnap_showFaceFrame_cell.equals(base)
                || g_faceSnap_showSchedFrame_cell.equals(base)
                || g_isPushBackgroundPicture_cell.equals(base);
    }
    /**
     * Titles are keyed by base kind. updateHolder and itemClickedAction look them up through
     * baseSubCellId, so every composite row of one kind shows the same title. The two voice cells
     * share one string, and the car plate area and trigger ids reuse the general titles.
     */
    public void initTitleMap() {
        mTitleMap.put(g_ElectronicFence_cell, getString(R.string.device_setting_electronic_fence));
        mTitleMap.put(g_TraversePlane_cell, getString(R.string.device_setting_traverse_plane));
        mTitleMap.put(g_OffDutyDetect_cell, getString(R.string.device_setting_off_duty_detect));
        mTitleMap.put(g_PassengerFlowStatics_cell, getString(R.string.device_setting_passenger_flow_statics));
        mTitleMap.put(g_ObjectTrack_cell, getString(R.string.device_setting_object_track));
        mTitleMap.put(g_alarm_space_cell, getString(R.string.device_setting_alarm_space));
        mTitleMap.put(g_light_alarm_cell, getString(R.string.device_setting_light_alarm_title));
        mTitleMap.put(g_sensitivity_cell, getString(R.string.device_setting_alarm_sensitivity));
        mTitleMap.put(g_detect_time_cell, getString(R.string.device_setting_alarm_motion_time));
        mTitleMap.put(g_detect_area_cell, getString(R.string.device_setting_alarm_motion_area));
        mTitleMap.put(g_watch_preset_cell, getString(R.string.device_setting_watch_preset));
        mTitleMap.put(g_track_time_cell, getString(R.string.device_setting_track_time));
        mTitleMap.put(g_calibration_cell, getString(R.string.device_setting_calibration));
        mTitleMap.put(g_welcome_audio_cell, getString(R.string.device_setting_welcome_audio));
        mTitleMap.put(g_save_cell, getString(R.string.global_save));
        mTitleMap.put(g_TrafficStatistics_cell, getString(R.string.device_setting_traffic_statistics));
        mTitleMap.put(g_PassengerFlow_voice_cell, getString(R.string.device_setting_traffic_statistics_voice));
        mTitleMap.put(g_TrafficStatistics_voice_cell, getString(R.string.device_setting_traffic_statistics_voice));
        mTitleMap.put(g_trigger_event_cell, getString(R.string.device_setting_trigger_event));
        mTitleMap.put(g_CarPlateSnap_cell, getString(R.string.device_setting_carplate_snap));
        mTitleMap.put(g_snapMode_cell, getString(R.string.device_setting_carplate_snap_mode));
        mTitleMap.put(g_carPlate_snapSpeed_cell, getString(R.string.device_setting_carplate_snap_speed));
        mTitleMap.put(g_carPlate_incomingDirection_cell, getString(R.string.device_setting_carplate_incoming_direction));
        mTitleMap.put(g_carPlate_alarmRules_cell, getString(R.string.device_setting_carplate_alarm_rules));
        mTitleMap.put(g_carPlate_isPushBackgroundPicture_cell, getString(R.string.device_setting_carplate_push_background_picture));
        mTitleMap.put(g_carPlate_IsRepeatPush_cell, getString(R.string.device_setting_carplate_repeat_push));
        mTitleMap.put(g_carPlate_noMoveNoInspect_cell, getString(R.string.device_setting_carplate_no_move_no_inspect));
        mTitleMap.put(g_carPlate_IsIdentifyLicensePlateNum_cell, getString(R.string.device_setting_carplate_identify_license_plate));
        mTitleMap.put(g_carPlate_schedule_time_cell, getString(R.string.device_setting_carplate_schedule_time));
        mTitleMap.put(g_carPlate_detect_area_cell, getString(R.string.device_setting_alarm_motion_area));
        mTitleMap.put(g_carPlate_trigger_event_cell, getString(R.string.device_setting_trigger_event));
        mTitleMap.put(g_isPushBackgroundPicture_cell, getString(R.string.device_setting_carplate_push_background_picture));
        mTitleMap.put(g_fireDetect_cell, getString(R.string.device_setting_fire_detect));
        mTitleMap.put(g_offduty_time_cell, getString(R.string.device_setting_off_duty_time));
        mTitleMap.put(g_detect_target_cell, getString(R.string.device_setting_traverse_plane_detect_target));
        mTitleMap.put(g_detect_direct_cell, getString(R.string.device_setting_detect_direction));
        mTitleMap.put(g_intrusion_duration_cell, getString(R.string.device_setting_intrusion_duration));
        mTitleMap.put(g_alarm_mode_cell, getString(R.string.device_setting_alarm_mode));
        mTitleMap.put(g_faceReco_cell, getString(R.string.device_setting_face_detect));
        mTitleMap.put(g_faceSnap_cell, getString(R.string.device_setting_face_snapshot));
        mTitleMap.put(g_faceSnap_faceQuality_cell, getString(R.string.device_setting_face_snap_quality));
        mTitleMap.put(g_faceSnap_showFaceFrame_cell, getString(R.string.device_setting_face_snap_show_face_frame));
        mTitleMap.put(g_faceSnap_showSchedFrame_cell, getString(R.string.device_setting_carplate_show_sched_frame));
    }

    /**
     * Multi-channel devices get each GET through a data-center transfer, with channelID-1 as the
     * index and in the JSON body, so channel 3 is sent as 2 and {"channelID": 2}. Single-channel
     * devices get raw "GET path" text through cmd902, plus the push interval request. Only
     * supported functions are requested. DeviceInfo comes after all others in both branches, and
     * its reply rebuilds the list.
     */
    public void loadDeviceInfo() {
        if (mCamModel.isMultiChannelDevice()) {
            // Car plate config is tied to traffic statistics support, matching the condition
            // reloadData uses for the car plate section.
            if (mCamModel.supportSmartDetect("TrafficFlowStatistics", channelID)) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/TrafficStatisticsUIDesignCfg",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/CarPlateSnap",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if(mCamModel.supportSmartDetect("ElectronicFence", channelID)){
                // Fence version 2 uses the V2 path. Both fence save paths make the same choice, so
                // a read and its write always target the same resource.
                if (mCamModel.electronicFenceVersionForChannel(channelID) == 2) {
                    LuDataCenter.getInstance().transferRequestWithUrl(
                            "/System/ElectronicDenceUIDesignCfgV2",
                            "GET",
                            channelID-1,
                            null,
                            "{\"channelID\": " + (channelID-1) + "}",
                            mCamModel.devId
                    );
                } else {
                    LuDataCenter.getInstance().transferRequestWithUrl(
                            "/System/ElectronicDenceUIDesignCfg",
                            "GET",
                            channelID-1,
                            null,
                            "{\"channelID\": " + (channelID-1) + "}",
                            mCamModel.devId
                    );
                }
            }

            if(mCamModel.supportSmartDetect("TraversePlane", channelID)){
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/CrossBorderDetectUIDesignInfo",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if(mCamModel.supportSmartDetect("OffDutyDetect", channelID)){
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/OffDutyDetectUIDesignCfg",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }

            if(mCamModel.supportSmartDetect("PassengerFlowStatics", channelID)){
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/PassengerFlowStatisticsUIDesignCfg",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            // Object tracking also fetches the watch care preset. Its reply sets watchCarInfo,
            // which controls the preset row and the preset PUT.
            if(mCamModel.supportSmartDetect("ObjectTrack", channelID)){
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/IntelligentTrack",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/PTZ/1/WatchCarePreset",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }

            if(mCamModel.supportSmartDetect("FireDetect", channelID)){
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/FireDetectCfgInfo",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }

            if (mCamModel.supportFaceRecoForChannel(channelID)) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/FaceReco/1/BaseConfig",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }

            if (mCamModel.supportFaceSnapshotForChannel(channelID)) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/FaceSnapshotCfg",
                        "GET",
                        channelID-1,
                        null,
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        }else{
            // This path keeps channelID unchanged, so channel 1 gives "GET
            // /System/1/PushEventInterval", unlike the channelID-1 index used for transfer
            // requests.
            String p2p = String.format(Locale.ENGLISH, "GET /System/%d/PushEventInterval", channelID);
            DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            if (mCamModel.supportSmartDetect("TrafficFlowStatistics", channelID)) {
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/TrafficStatisticsUIDesignCfg", "");
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /AI/CarPlateSnap", "");
            }
            if(mCamModel.supportSmartDetect("ElectronicFence", channelID)){
                if (mCamModel.electronicFenceVersionForChannel(channelID) == 2) {
                    DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/ElectronicDenceUIDesignCfgV2", "");
                } else {
                    DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/ElectronicDenceUIDesignCfg", "");
                }
            }
            if(mCamModel.supportSmartDetect("TraversePlane", channelID)){
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/CrossBorderDetectUIDesignInfo", "");
            }
            if(mCamModel.supportSmartDetect("OffDutyDetect", channelID)){
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/OffDutyDetectUIDesignCfg", "");
            }
            if(mCamModel.supportSmartDetect("PassengerFlowStatics", channelID)){
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/PassengerFlowStatisticsUIDesignCfg", "");
            }
            if(mCamModel.supportSmartDetect("ObjectTrack", channelID)){
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /AI/IntelligentTrack", "");
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /PTZ/1/WatchCarePreset", "");
            }
            if(mCamModel.supportSmartDetect("FireDetect", channelID)){
                DevicesManage.getInstance().cmd902(mCamModel.devId,  "GET /System/FireDetectCfgInfo", "");
            }
            if (mCamModel.supportFaceRecoForChannel(channelID)) {
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /FaceReco/1/BaseConfig", "");
            }
            if (mCamModel.supportFaceSnapshotForChannel(channelID)) {
                DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /AI/FaceSnapshotCfg", "");
            }
        }
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/DeviceInfo", "");
    }

    /**
     * Notifications for any other device id are ignored. Configuration replies only fill their
     * models and do not rebuild the list, except the stay-time and watch-preset replies. The list
     * is redrawn from the filled models when the DeviceInfo reply triggers reloadData.
     */
    @Override
    public void didReceiveNotificationForName(String notificationType, String deviceId, JSONObject notification) {
        if(!deviceId.equals(mCamModel.devId)){
            return;
        }

        if("ResponseStatus".equals(notificationType)){
            JSONObject capacity = notification.optJSONObject("capacity");
            String url = capacity.optString("requestURL");
            String statusCode = capacity.optString("statusCode");

            // A save reply is acted on only when its URL belongs to operationModel, or when it is
            // exactly "/System/TransferRequest". For example, after a cross-border sensitivity
            // change, operationModel is crossModel and a URL ending
            // "/CrossBorderDetectUIDesignInfo" matches. The face recognition URL must match
            // exactly, while the others are matched by suffix, so both fence paths are accepted.
            if((operationModel == fenceModel && (url.endsWith("/ElectronicDenceUIDesignCfg") || url.endsWith("/ElectronicDenceUIDesignCfgV2"))) ||
                    (operationModel == crossModel && url.endsWith("/CrossBorderDetectUIDesignInfo")) ||
                    (operationModel == offdutyModel && url.endsWith("/OffDutyDetectUIDesignCfg")) ||
                    (operationModel == passengerFlowModel && url.endsWith("/PassengerFlowStatisticsUIDesignCfg")) ||
                    (operationModel == AITrackModel && url.endsWith("/IntelligentTrack")) ||
                    (operationModel == trafficFlowModel && url.endsWith("/TrafficStatisticsUIDesignCfg")) ||
                    (operationModel == carPlateSnapModel && url.endsWith("/CarPlateSnap")) ||
                    (operationModel == faceSnapModel && url.endsWith("/FaceSnapshotCfg")) ||
                    (operationModel == fireDetectModel && url.endsWith("/FireDetectCfgInfo")) ||
                    (operationModel == faceBaseConfig && url.equals("/FaceReco/1/BaseConfig")) ||
                    (url.equals("/System/TransferRequest"))
            ){
                // Tells the open time screen whether its save worked: a status code of "0" gives
                // result true, and anything else gives false.
                if(needPostDetectTimeNotification){
                    Intent intent = new Intent();
                    intent.putExtra("result", statusCode.equals("0"));
                    intent.setAction("g_didSaveDetectTimerNotification");
                    m_context.sendBroadcast(intent);
                }
                // 处于页面过渡中时，不响应页面
                if (isAppeared) {
                    // The dialog is closed on every matched reply. A toast appears only when the
                    // page is visible, with success for status "0" and failure otherwise.
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_operation_failed);
                    }
                } else {
                    mDialog.close();
                }
            }
        }
        else if("PushEventInterval".equals(notificationType))
        {
            // The raw xml and the whole capacity object are handed to the model, which parses
            // them.
            pushModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("CrossBorderDetectUIDesignInfo".equals(notificationType))
        {
            // Cross-border detection is the one model given a nested part of capacity, found by
            // the dotted LuJSONPath path, instead of the whole object.
            crossModel.setConfigInfo(
                    notification.optString("xml"),
                    LuJSONPath.getJSONObject(notification,"capacity.CrossBorderDetectUIDesignList.CrossBorderDetectUIDesignCfg")
            );
        }
        else if("ElectronicDenceUIDesignCfg".equals(notificationType) || "ElectronicDenceUIDesignCfgV2".equals(notificationType))
        {
            // Both fence protocol versions fill the same model, and the save later chooses the
            // path again from the channel's fence version.
            fenceModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("OffDutyDetecUIDesignCfg".equals(notificationType))
        {
            offdutyModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("PassengerFlowStatisticsUIDesignCfg".equals(notificationType))
        {
            passengerFlowModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("AIIntelligentTrack".equals(notificationType))
        {
            AITrackModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("PeopleDetectStayTime".equals(notificationType))
        {
            // The stay time is stored on the camera model's people-track data, and the AI track
            // saves write it back when statimeInfo is non-null.
            mCamModel.peopleTrackModel.setStaytimeInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
            reloadData();
        }
        else if("WatchCarePreset".equals(notificationType))
        {
            // Setting watchCarInfo makes reloadData add the watch preset row, and makes the AI
            // track saves include a WatchCarePreset PUT.
            mCamModel.peopleTrackModel.setWatchCarInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
            reloadData();
        }
        else if("TrafficStatisticsUIDesignCfg".equals(notificationType))
        {
            trafficFlowModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("CarPlateSnapCfg".equals(notificationType))
        {
            carPlateSnapModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("AIFaceSnapshotCfg".equals(notificationType))
        {
            faceSnapModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("FireDetectCfgInfo".equals(notificationType))
        {
            fireDetectModel.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("FaceBaseConfig".equals(notificationType))
        {
            faceBaseConfig.setConfigInfo(
                    notification.optString("xml"),
                    notification.optJSONObject("capacity")
            );
        }
        else if("DeviceInfo".equals(notificationType))
        {
            // This reply arrives for the request sent last in loadDeviceInfo, and ends the
            // first-load sequence by drawing the rows and closing the loading dialog.
            reloadData();
            mDialog.close();
        }
    }
    /**
     * Type 1 rows get a switcher whose click reads the row's full cell id from the button tag,
     * which updateHolder sets on every bind, so a reused holder always acts on its current row.
     * Type 0 rows get a general holder, and any other type, such as the type 17 separators, gets
     * null here.
     */
    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem item = mDataList.get(position);
        if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String cellid = (String)view.getTag();
                    switchBtnAction(cellid);
                }
            });
            return holder;
        }
        else if(item.celltype == 0)
        {
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        return null;
    }
    /**
     * Fills a holder for the row at a position. Switch rows take their on/off state from the
     * owning model, and general rows show the current choice as detail text. The detail lists such
     * as sensitiveArr are indexed by the model's stored value, so a value of 2 shows the third
     * entry.
     */
    @Override
    public void updateHolder(int position, Object holder) {
        LuSettingItem item = mDataList.get(position);
        String cellid = item.cellid;
        if(item.celltype == 1)
        {
            LuSwitcherItemViewHolde tHolder = (LuSwitcherItemViewHolde) holder;
            // The title comes from the base kind, so composite rows need no title entries of their
            // own.
            tHolder.titleTextView.setText(mTitleMap.get(baseSubCellId(cellid)));
            // The tag holds the full composite id so switchBtnAction can tell which function's
            // switch was pressed.
            tHolder.switcherButton.setTag(item.cellid);
            if(g_ElectronicFence_cell.equals(cellid))
            {
                tHolder.setOn(fenceModel.enable());
            }
            else if(g_TraversePlane_cell.equals(cellid))
            {
                tHolder.setOn(crossModel.enable());
            }
            else if(g_OffDutyDetect_cell.equals(cellid))
            {
                tHolder.setOn(offdutyModel.enable());
            }
            else if(g_PassengerFlowStatics_cell.equals(cellid))
            {
                tHolder.setOn(passengerFlowModel.enable());
            }
            else if(g_ObjectTrack_cell.equals(cellid))
            {
                tHolder.setOn(AITrackModel.enable());
            }
            else if(g_TrafficStatistics_cell.equals(cellid))
            {
                tHolder.setOn(trafficFlowModel.enable());
            }
            else if(g_CarPlateSnap_cell.equals(cellid))
            {
                tHolder.setOn(carPlateSnapModel.enable());
            }
            else if(g_fireDetect_cell.equals(cellid))
            {
                tHolder.setOn(fireDetectModel.enable());
            }
            else if(g_faceReco_cell.equals(cellid)){
                tHolder.setOn(faceBaseConfig.enableRecognition());
            }
            else if(g_faceSnap_cell.equals(cellid)){
                tHolder.setOn(faceSnapModel.enable());
            }
            else if (g_faceSnap_showFaceFrame_cell.equals(baseSubCellId(cellid))) {
                // These frame switches are read from the face snapshot model only when their owner
                // is face snapshot; under another owner the switch state is not set here.
                if (g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
                    tHolder.setOn(faceSnapModel.showFaceFrame());
                }
            }
            else if (g_faceSnap_showSchedFrame_cell.equals(baseSubCellId(cellid))) {
                if (g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
                    tHolder.setOn(faceSnapModel.showSchedFrame());
                }
            }
            else if (g_carPlate_isPushBackgroundPicture_cell.equals(baseSubCellId(cellid))) {
                tHolder.setOn(carPlateSnapModel.isPushBackgroundPicture());
            }
            else if (g_carPlate_IsRepeatPush_cell.equals(baseSubCellId(cellid))) {
                tHolder.setOn(carPlateSnapModel.isRepeatPush());
            }
            else if (g_carPlate_noMoveNoInspect_cell.equals(baseSubCellId(cellid))) {
                tHolder.setOn(carPlateSnapModel.noMoveNoInspect());
            }
            else if (g_carPlate_IsIdentifyLicensePlateNum_cell.equals(baseSubCellId(cellid))) {
                tHolder.setOn(carPlateSnapModel.isIdentifyLicensePlateNum());
            }
            else if (g_isPushBackgroundPicture_cell.equals(baseSubCellId(cellid))) {
                // The shared background-picture switch reads from whichever model owns the row.
                // For example, "g_isPushBackgroundPicture_cell##g_fireDetect_cell" reads
                // fireDetectModel.
                MView_AIBasicModel switchModel = aiModelFromItemCellId(cellid);
                if (switchModel != null) {
                    tHolder.setOn(switchModel.isPushBackgroundPicture());
                }
            }
        }
        else if(item.celltype == 0)
        {
            LuGeneralItemViewHolde tHolder = (LuGeneralItemViewHolde) holder;
            String cellKind = baseSubCellId(cellid);
            tHolder.titleTextView.setText(mTitleMap.get(cellKind));
            tHolder.detailTextView.setVisibility(View.VISIBLE);
            // Reused holders may still show the previous row's text, so the detail is cleared
            // first. Kinds that set nothing below show an empty detail.
            tHolder.detailTextView.setText("");
            tHolder.iconImageView.setVisibility(View.GONE);
            tHolder.showBottomLine(item.bHasBottomLine);

            // This is null for plain ids, which is why the sensitivity and detect-time branches
            // check it before indexing.
            MView_AIBasicModel switchModel = aiModelFromItemCellId(cellid);
            if(g_alarm_space_cell.equals(cellid))
            {
                // The push interval type is used as an index into pushIntervalArr.
                tHolder.detailTextView.setText(pushModel.pushIntervalArr.get(pushModel.getPushIntervalType()));
            }
            else if(g_sensitivity_cell.equals(cellKind) && switchModel != null)
            {
                tHolder.detailTextView.setText(switchModel.sensitiveArr.get(switchModel.sensitive()));
            }
            else if(g_detect_time_cell.equals(cellKind) && switchModel != null)
            {
                // The detect-time row shows the label for the model's time mode, taken from its
                // own timeModeArr.
                tHolder.detailTextView.setText(switchModel.timeModeArr.get(switchModel.timeMode()));
            }
            else if(g_carPlate_schedule_time_cell.equals(cellKind))
            {
                tHolder.detailTextView.setText(carPlateSnapModel.timeModeArr.get(carPlateSnapModel.timeMode()));
            }
            else if (g_snapMode_cell.equals(cellKind)) {
                // The owner decides which snap mode is shown. A plain g_snapMode_cell id with no
                // owner falls back to the car plate model.
                String mainCell = mainCellIdFromComposite(cellid);
                if (g_CarPlateSnap_cell.equals(mainCell)) {
                    tHolder.detailTextView.setText(carPlateSnapModel.snapModeArr.get(carPlateSnapModel.snapMode()));
                } else if (g_faceSnap_cell.equals(mainCell)) {
                    tHolder.detailTextView.setText(faceSnapModel.snapModeArr.get(faceSnapModel.snapMode()));
                } else if (mainCell == null && g_snapMode_cell.equals(cellid)) {
                    tHolder.detailTextView.setText(carPlateSnapModel.snapModeArr.get(carPlateSnapModel.snapMode()));
                }
            }
            else if (g_faceSnap_faceQuality_cell.equals(cellKind)) {
                if (g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
                    // Face quality is shown as the bare number, for example 45.
                    tHolder.detailTextView.setText(String.format(Locale.ENGLISH, "%d", faceSnapModel.faceQuality()));
                }
            }
            else if (g_carPlate_snapSpeed_cell.equals(cellKind)) {
                // For example, a stored speed of 60 gives "60 km/h".
                tHolder.detailTextView.setText(String.format(Locale.ENGLISH, "%d km/h",carPlateSnapModel.snapSpeed()));
            }
            else if (g_carPlate_incomingDirection_cell.equals(cellKind)) {
                tHolder.detailTextView.setText(carPlateSnapModel.incomingDirectionArr.get(carPlateSnapModel.incomingDirection()));
            }
            else if (g_carPlate_alarmRules_cell.equals(cellKind)) {
                tHolder.detailTextView.setText(carPlateSnapModel.alarmRulesArr.get(carPlateSnapModel.alarmRules()));
            }
            else if (g_offduty_time_cell.equals(cellKind)) {
                // The off-duty time is shown with the localized minute word, for example 5
                // followed by that word.
                tHolder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s",offdutyModel.offDutyTime(), getString(R.string.global_minute)));
            }
            else if (g_detect_target_cell.equals(cellKind)) {
                String mainCell = mainCellIdFromComposite(cellid);
                if (g_TraversePlane_cell.equals(mainCell)) {
                    tHolder.detailTextView.setText(crossModel.detectTargetArr.get(crossModel.detectTarget()));
                } else if (g_ElectronicFence_cell.equals(mainCell)) {
                    tHolder.detailTextView.setText(fenceModel.detectTargetArr.get(fenceModel.detectTarget()));
                }
            }
            else if (g_alarm_mode_cell.equals(cellKind)) {
                // Alarm mode, direction and intrusion duration always read the fence model, since
                // only the fence section adds these rows.
                tHolder.detailTextView.setText(fenceModel.alarmModeArr.get(fenceModel.alarmMode()));
            }
            else if (g_detect_direct_cell.equals(cellKind)) {
                tHolder.detailTextView.setText(fenceModel.detectDirectionArr.get(fenceModel.detectDirection()));
            }
            else if (g_intrusion_duration_cell.equals(cellKind)) {
                tHolder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", fenceModel.intrusionDuration(), getString(R.string.global_second)));
            }
            else if(g_watch_preset_cell.equals(cellKind))
            {
                if(mCamModel.peopleTrackModel.watchCarInfo != null)
                {
                    // The stored preset is shown plus one: a stored 2 is displayed as 3 after the
                    // label.
                    tHolder.detailTextView.setText(String.format(Locale.ENGLISH, "%s %d", getString(R.string.device_setting_human_follow_watch_value), mCamModel.peopleTrackModel.watchCarePreset() + 1));
                }
            }
            else if(g_track_time_cell.equals(cellKind))
            {

            }
        }
    }
    /**
     * Dispatches a tap by base kind. Editors set operationModel before any save so the save
     * dispatch and the reply check target the same model. Child screens receive their model and
     * callback through static fields assigned just before gotoActivity, so they read whatever was
     * assigned last.
     */
    public void itemClickedAction(int row) {
        LuSettingItem item = mDataList.get(row);
        String cellid = item.cellid;
        // Both the owner and its model are needed. A tap without them returns without doing
        // anything.
        if (g_detect_area_cell.equals(baseSubCellId(cellid))) {
            String mainCell = mainCellIdFromComposite(cellid);
            if (mainCell == null) {
                return;
            }
            MView_AIBasicModel aiModel = aiModelForMainCellId(mainCell);
            if (aiModel == null) {
                return;
            }
            // Setting operationModel here means a later save reply for this function's URL is
            // recognised as the current operation.
            operationModel = aiModel;
            if (useElectronicFenceStyleDetectArea(mainCell)) {
                TCGLOBAL_ElectronicFenceDetectAreaActivity.aiModel = aiModel;
                Bundle bundle = new Bundle();
                bundle.putString("title", mTitleMap.get(g_detect_area_cell));
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, TCGLOBAL_ElectronicFenceDetectAreaActivity.class, bundle);
            } else if (useCrossBorderStyleDetectArea(mainCell)) {
                TCGLOBAL_CrossBorderDetectAreaActivity.aiModel = aiModel;
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                bundle.putString("title", mTitleMap.get(g_detect_area_cell));
                LuUtils.gotoActivity(m_context, TCGLOBAL_CrossBorderDetectAreaActivity.class, bundle);
            }
        } else if (g_carPlate_detect_area_cell.equals(cellid)) {
            operationModel = carPlateSnapModel;
            TCGLOBAL_ElectronicFenceDetectAreaActivity.aiModel = carPlateSnapModel;
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putInt("channelID", channelID);
            bundle.putString("title", mTitleMap.get(item.cellid));
            LuUtils.gotoActivity(m_context, TCGLOBAL_ElectronicFenceDetectAreaActivity.class, bundle);
        } else if (g_detect_time_cell.equals(baseSubCellId(cellid))) {
            MView_AIBasicModel aiModel = aiModelFromItemCellId(cellid);
            if (aiModel == null) {
                return;
            }
            isAppeared = false;
            needPostDetectTimeNotification = true;
            operationModel = aiModel;
            if (aiModel.isScheduleTime()) {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                bundle.putInt("timeMode", aiModel.timeMode());
                bundle.putInt("scheduleTimeType", 3);
                TCGLOBAL_ScheduleTimeActivity.resetData();
                TCGLOBAL_ScheduleTimeActivity.aiModel = aiModel;
                TCGLOBAL_ScheduleTimeActivity.mInterface = this;
                LuUtils.gotoActivity(m_context, TCGLOBAL_ScheduleTimeActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("supportMultiTimer", true);
                bundle.putBoolean("supportWeek", true);
                bundle.putInt("timeMode", aiModel.timeMode());
                bundle.putInt("detectTimeType", 0);
                // The time screen receives the model's custom timer list, and its choice comes
                // back through willSaveDetectTime, which writes into operationModel.
                TCGLOBAL_DetectTimeActivity.timeList = aiModel.customTimer();
                TCGLOBAL_DetectTimeActivity.mInterface = this;
                LuUtils.gotoActivity(m_context, TCGLOBAL_DetectTimeActivity.class, bundle);
            }
        } else if (g_carPlate_schedule_time_cell.equals(baseSubCellId(cellid))) {
            // Car plate uses the plain detect-time screen with detectTimeType 1 instead of 0.
            // Unlike the generic row, isAppeared is left unchanged here.
            needPostDetectTimeNotification = true;
            operationModel = carPlateSnapModel;
            Bundle bundle = new Bundle();
            bundle.putBoolean("supportMultiTimer", true);
            bundle.putBoolean("supportWeek", true);
            bundle.putInt("timeMode", carPlateSnapModel.timeMode());
            bundle.putInt("detectTimeType", 1);
            TCGLOBAL_DetectTimeActivity.timeList = carPlateSnapModel.customTimer();
            TCGLOBAL_DetectTimeActivity.mInterface = this;
            LuUtils.gotoActivity(m_context, TCGLOBAL_DetectTimeActivity.class, bundle);
        } else if (g_light_alarm_cell.equals(baseSubCellId(cellid))) {
            MView_AIBasicModel aiModel = aiModelFromItemCellId(cellid);
            if (aiModel == null) {
                return;
            }
            // Clearing the flag keeps alarm-screen saves from sending the detect-time broadcast.
            needPostDetectTimeNotification = false;
            operationModel = aiModel;
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putInt("channelID", channelID);
            bundle.putString("title", mTitleMap.get(g_light_alarm_cell));
            TCGLOBAL_AIAudioLightAlarmActivity.aiModel = aiModel;
            TCGLOBAL_AIAudioLightAlarmActivity.mInterface = this;
            LuUtils.gotoActivity(m_context, TCGLOBAL_AIAudioLightAlarmActivity.class, bundle);
        } else if (g_trigger_event_cell.equals(baseSubCellId(cellid))) {
            MView_AIBasicModel aiModel = aiModelFromItemCellId(cellid);
            if (aiModel == null) {
                return;
            }
            needPostDetectTimeNotification = false;
            operationModel = aiModel;
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putInt("channelID", channelID);
            bundle.putString("title", mTitleMap.get(g_trigger_event_cell));
            TCGLOBAL_AIAudioAlarmActivity.aiModel = aiModel;
            TCGLOBAL_AIAudioAlarmActivity.mInterface = this;
            LuUtils.gotoActivity(m_context, TCGLOBAL_AIAudioAlarmActivity.class, bundle);
        } else if (g_PassengerFlow_voice_cell.equals(baseSubCellId(cellid))) {
            needPostDetectTimeNotification = false;
            operationModel = passengerFlowModel;
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putInt("channelID", channelID);
            TCGLOBAL_PassengerFlowVoiceAlarmActivity.aiModel = passengerFlowModel;
            TCGLOBAL_PassengerFlowVoiceAlarmActivity.mInterface = this;
            bundle.putString("title", mTitleMap.get(g_PassengerFlow_voice_cell));
            LuUtils.gotoActivity(m_context, TCGLOBAL_PassengerFlowVoiceAlarmActivity.class, bundle);
        } else if (g_TrafficStatistics_voice_cell.equals(baseSubCellId(cellid))) {
            needPostDetectTimeNotification = false;
            operationModel = trafficFlowModel;
            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putInt("channelID", channelID);
            TCGLOBAL_TrafficVoiceAlarmActivity.aiModel = trafficFlowModel;
            TCGLOBAL_TrafficVoiceAlarmActivity.mInterface = this;
            bundle.putString("title", mTitleMap.get(g_TrafficStatistics_voice_cell));
            LuUtils.gotoActivity(m_context, TCGLOBAL_TrafficVoiceAlarmActivity.class, bundle);
        } else if (g_watch_preset_cell.equals(baseSubCellId(cellid))) {
            if (mCamModel.peopleTrackModel.watchCarInfo == null) return;
            new LuSelectWatchPositionDialog.Builder(m_context, mCamModel, mCamModel.peopleTrackModel.watchCarePreset(), new LuSelectWatchPositionDialog.LuSelectWatchPositionDialogCallback() {
                @Override
                public void willSelectPosition(int preset) {
                    mCamModel.peopleTrackModel.setWatchCarePreset(preset);
                    operationModel = AITrackModel;
                    reloadData();
                    willSaveAITrackParam(true);
                }
            }).create().show();
        } else if (g_track_time_cell.equals(baseSubCellId(cellid))) {

        } else if (g_calibration_cell.equals(baseSubCellId(cellid))) {

        } else if (g_alarm_space_cell.equals(cellid)) {
            // The dialog opens on the label for the current push interval type. The selected data
            // value becomes the new type.
            List<String> names = pushModel.pushIntervalArr;
            String currentName = names.get(pushModel.getPushIntervalType());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    pushModel.setPushIntervalType(data);
                    // A type of 5 turns push off on the seven listed models, and any other type
                    // turns it on. Car plate, face snapshot and face recognition are not changed
                    // here.
                    boolean enable = true;
                    if (pushModel.getPushIntervalType() == 5) {
                        enable = false;
                    }
                    crossModel.setEnablePush(enable);
                    fenceModel.setEnablePush(enable);
                    offdutyModel.setEnablePush(enable);
                    passengerFlowModel.setEnablePush(enable);
                    fireDetectModel.setEnablePush(enable);
                    trafficFlowModel.setEnablePush(enable);
                    AITrackModel.setEnablePush(enable);
                    reloadData();
                    // Saves the push interval and then every loaded model, because the push flag
                    // was just changed on all of them.
                    saveBtnAction();
                }
            });
            dialog.show();
        } else if (g_sensitivity_cell.equals(baseSubCellId(cellid))) {
            // The owning model is captured by the callback. The selection is stored as its
            // sensitivity, then the list is redrawn and only that model is saved.
            MView_AIBasicModel aiModel = aiModelFromItemCellId(cellid);
            if (aiModel == null) {
                return;
            }
            List<String> names = aiModel.sensitiveArr;
            String currentName = names.get(aiModel.sensitive());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_sensitivity_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = aiModel;
                    aiModel.setSensitive(data);
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        } else if (g_snapMode_cell.equals(baseSubCellId(cellid)) || g_snapMode_cell.equals(cellid)) {
            if (g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
                List<String> names = faceSnapModel.snapModeArr;
                String currentName = names.get(faceSnapModel.snapMode());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_snapMode_cell), names, currentName).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int index, int data) {
                        operationModel = faceSnapModel;
                        faceSnapModel.setSnapMode(data);
                        reloadData();
                        specialSaveAction();
                    }
                });
                dialog.show();
            } else {
                List<String> names = carPlateSnapModel.snapModeArr;
                String currentName = names.get(carPlateSnapModel.snapMode());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_snapMode_cell), names, currentName).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int index, int data) {
                        operationModel = carPlateSnapModel;
                        carPlateSnapModel.setSnapMode(data);
                        reloadData();
                        specialSaveAction();
                    }
                });
                dialog.show();
            }
        }
        else if (g_faceSnap_faceQuality_cell.equals(baseSubCellId(cellid)) && g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
            // Offers 20 to 100 in steps of 5, which is 17 entries. The chosen position maps back
            // through values, so data 2 stores 30. If the current quality is not on this grid, for
            // example 33, currentName stays null.
            List<Integer> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            String currentName = null;
            for (int i = 20; i <= 100; i += 5) {
                values.add(i);
                String name = String.format(Locale.ENGLISH, "%d", i);
                names.add(name);
                if (i == faceSnapModel.faceQuality()) {
                    currentName = name;
                }
            }
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_faceSnap_faceQuality_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = faceSnapModel;
                    faceSnapModel.setFaceQuality(values.get(data));
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_carPlate_snapSpeed_cell.equals(baseSubCellId(cellid))) {
            // Offers 40 to 120 km/h in steps of 10, which is 9 entries. A current speed not on the
            // grid, such as 45, preselects index 0, which is 40 km/h. Data 3 stores 70.
            List<Integer> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 40; i <= 120; i += 10) {
                values.add(i);
                String name = i +" km/h";
                names.add(name);
            }
            int speed = carPlateSnapModel.snapSpeed();
            int index = 0;
            for (int ii = 0; ii < values.size(); ii++) {
                if (speed == values.get(ii)) {
                    index = ii;
                    break;
                }
            }
            String currentName = names.get(index);
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_carPlate_snapSpeed_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = carPlateSnapModel;
                    carPlateSnapModel.setSnapSpeed(values.get(data));
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_carPlate_incomingDirection_cell.equals(baseSubCellId(cellid))) {
            List<String> names = carPlateSnapModel.incomingDirectionArr;
            String currentName = names.get(carPlateSnapModel.incomingDirection());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_carPlate_incomingDirection_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = carPlateSnapModel;
                    carPlateSnapModel.setIncomingDirection(data);
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_carPlate_alarmRules_cell.equals(baseSubCellId(cellid))) {
            List<String> names = carPlateSnapModel.alarmRulesArr;
            String currentName = names.get(carPlateSnapModel.alarmRules());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_carPlate_alarmRules_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = carPlateSnapModel;
                    carPlateSnapModel.setAlarmRules(data);
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_offduty_time_cell.equals(baseSubCellId(cellid))) {
            // Offers 0 to 10 minutes, which is 11 entries, so values.get(data) equals data.
            // currentName stays null when the stored time is above 10.
            List<Integer> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            String currentName = null;
            for (int i = 0; i <= 10; i ++) {
                values.add(i);
                String name = i +getString(R.string.global_minute);
                names.add(name);
                if (i == offdutyModel.offDutyTime()) {
                    currentName = name;
                }
            }
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_offduty_time_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = offdutyModel;
                    offdutyModel.setOffDutyTime(values.get(data));
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_detect_target_cell.equals(baseSubCellId(cellid))) {
            String mainCell = mainCellIdFromComposite(cellid);
            if (g_TraversePlane_cell.equals(mainCell)) {
                List<String> names = crossModel.detectTargetArr;
                String currentName = names.get(crossModel.detectTarget());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_detect_target_cell), names, currentName).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int index, int data) {
                        operationModel = crossModel;
                        crossModel.setDetectTarget(data);
                        reloadData();
                        specialSaveAction();
                    }
                });
                dialog.show();
            } else if (g_ElectronicFence_cell.equals(mainCell)) {
                List<String> names = fenceModel.detectTargetArr;
                String currentName = names.get(fenceModel.detectTarget());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_detect_target_cell), names, currentName).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int index, int data) {
                        operationModel = fenceModel;
                        fenceModel.setDetectTarget(data);
                        reloadData();
                        specialSaveAction();
                    }
                });
                dialog.show();
            }
        }
        else if (g_alarm_mode_cell.equals(baseSubCellId(cellid))) {
            List<String> names = fenceModel.alarmModeArr;
            String currentName = names.get(fenceModel.alarmMode());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_alarm_mode_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = fenceModel;
                    fenceModel.setAlarmMode(data);
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_detect_direct_cell.equals(baseSubCellId(cellid))) {
            List<String> names = fenceModel.detectDirectionArr;
            String currentName = names.get(fenceModel.detectDirection());
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_detect_direct_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = fenceModel;
                    fenceModel.setDetectDirection(data);
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
        else if (g_intrusion_duration_cell.equals(baseSubCellId(cellid))) {
            // Offers 0 to 60 seconds, which is 61 entries, with no preselection when the stored
            // duration is outside that range.
            List<Integer> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            String currentName = null;
            for (int i = 0; i <= 60; i ++) {
                values.add(i);
                String name = i +getString(R.string.global_second);
                names.add(name);
                if (i == fenceModel.intrusionDuration()) {
                    currentName = name;
                }
            }
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(g_intrusion_duration_cell), names, currentName).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int data) {
                    operationModel = fenceModel;
                    fenceModel.setIntrusionDuration(values.get(data));
                    reloadData();
                    specialSaveAction();
                }
            });
            dialog.show();
        }
    }

    /**
     * Saves all settings. A loading dialog is opened only while the page is visible.
     * Single-channel devices first get the push interval as a raw command: a request line, a blank
     * line, then the model's body, for example "PUT /System/2/PushEventInterval\r\n\r\n" followed
     * by the body. Then every loaded AI model is written.
     */
    void saveBtnAction(){
        if (isAppeared) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if(!mCamModel.isMultiChannelDevice()){
            String p2p = String.format(Locale.ENGLISH,"PUT /System/%d/PushEventInterval", channelID);
            p2p += "\r\n\r\n";
            p2p += pushModel.saveParam();
            DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
        }
        willSaveAIParam();
    }

    /**
     * Save entry used by child screens. It dispatches on operationModel with isLoad false, so no
     * new loading dialog is opened. An operationModel that matches none of these models falls back
     * to saving everything.
     */
    @Override
    public void willSaveAIAudioParam() {
        if(operationModel == trafficFlowModel)
        {
            willSaveTrafficParam(false);
        }
        else if(operationModel == carPlateSnapModel)
        {
            willSaveCarPlateSnapParam(false);
        }
        else if (operationModel == faceSnapModel) {
            willSaveFaceSnapParam(false);

        }
        else if (operationModel == crossModel) {
            willSaveCrossBorderParam(false);
        }
        else if (operationModel == passengerFlowModel) {
            willSavePassengerParam(false);
        }
        else if (operationModel == AITrackModel) {
            willSaveAITrackParam(false);
        }
        else if (operationModel == offdutyModel) {
            willSaveOffDutyParam(false);
        }
        else if (operationModel == fenceModel) {
            willSaveElectronicDenceParam(false);
        }
        else if (operationModel == fireDetectModel) {
            willSaveFireDetectParam(false);
        }
        else if (operationModel == faceBaseConfig) {
            willSaveFaceRecoParam(false);
        }
        else{
            saveBtnAction();
        }
    }
    /**
     * Same dispatch as willSaveAIAudioParam but with isLoad true, for edits made on this page. An
     * operationModel that matches none of these models falls back to saveBtnAction.
     */
    private void specialSaveAction(){
        if(operationModel == trafficFlowModel)
        {
            willSaveTrafficParam(true);
        }
        else if(operationModel == carPlateSnapModel)
        {
            willSaveCarPlateSnapParam(true);
        }
        else if (operationModel == faceSnapModel) {
            willSaveFaceSnapParam(true);

        } else if (operationModel == crossModel) {
            willSaveCrossBorderParam(true);

        } else if (operationModel == passengerFlowModel) {
            willSavePassengerParam(true);
        }
        else if (operationModel == AITrackModel) {
            willSaveAITrackParam(true);
        }
        else if (operationModel == offdutyModel) {
            willSaveOffDutyParam(true);
        }
        else if(operationModel == fenceModel) {
            willSaveElectronicDenceParam(true);
        }
        else if(operationModel == fireDetectModel) {
            willSaveFireDetectParam(true);
        }
        else if (operationModel == faceBaseConfig) {
            willSaveFaceRecoParam(true);
        }
        else{
            saveBtnAction();
        }
    }

    /**
     * Entry from the traffic voice screen, which always saves with a loading dialog.
     */
    @Override
    public void willSaveTrafficParam() {
        willSaveTrafficParam(true);
    }
    /**
     * Each per-model save follows the same pattern: an optional loading dialog, a data-center PUT
     * for multi-channel devices or a raw cmd902 command for single-channel ones. Nothing is sent
     * until the model's config has been loaded, so defaults are never pushed to the device.
     */
    private void willSaveTrafficParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (trafficFlowModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/TrafficStatisticsUIDesignCfg",
                        "PUT",
                        channelID-1,
                        trafficFlowModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (trafficFlowModel.isLoaded) {
                // The raw command is the request line, CRLF CRLF, then the body from saveParam.
                String p2p = "PUT /System/TrafficStatisticsUIDesignCfg";
                p2p += "\r\n\r\n";
                p2p += trafficFlowModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    /**
     * Entry from the passenger flow voice screen, which always saves with a loading dialog.
     */
    @Override
    public void willSavePassengerParam() {
        willSavePassengerParam(true);
    }
    private void willSavePassengerParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (passengerFlowModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/PassengerFlowStatisticsUIDesignCfg",
                        "PUT",
                        channelID-1,
                        passengerFlowModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (passengerFlowModel.isLoaded) {
                String p2p = "PUT /System/PassengerFlowStatisticsUIDesignCfg";
                p2p += "\r\n\r\n";
                p2p += passengerFlowModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    private void willSaveOffDutyParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (offdutyModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/OffDutyDetectUIDesignCfg",
                        "PUT",
                        channelID-1,
                        offdutyModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (offdutyModel.isLoaded) {
                String p2p = "PUT /System/OffDutyDetectUIDesignCfg";
                p2p += "\r\n\r\n";
                p2p += offdutyModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    private void willSaveFireDetectParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (fireDetectModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/FireDetectCfgInfo",
                        "PUT",
                        channelID-1,
                        fireDetectModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (fireDetectModel.isLoaded) {
                String p2p = "PUT /System/FireDetectCfgInfo";
                p2p += "\r\n\r\n";
                p2p += fireDetectModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    /**
     * On multi-channel devices, the stay time and watch preset PUTs are sent whenever their data
     * exist, even if the track config has not loaded. On single-channel devices they are sent only
     * after the IntelligentTrack PUT, within the loaded check.
     */
    private void willSaveAITrackParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (AITrackModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/IntelligentTrack",
                        "PUT",
                        channelID-1,
                        AITrackModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (mCamModel.peopleTrackModel.statimeInfo != null) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/Pictures/1/PeopleDetectStayTime",
                        "PUT",
                        channelID-1,
                        mCamModel.peopleTrackModel.stayTimeSaveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (mCamModel.peopleTrackModel.watchCarInfo != null) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/PTZ/1/WatchCarePreset",
                        "PUT",
                        channelID-1,
                        mCamModel.peopleTrackModel.watchCareSaveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (AITrackModel.isLoaded) {
                String p2p = "PUT /AI/IntelligentTrack";
                p2p += "\r\n\r\n";
                p2p += AITrackModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
                if (mCamModel.peopleTrackModel.statimeInfo != null) {
                    String p2p1 = "PUT /Pictures/1/PeopleDetectStayTime";
                    p2p1 += "\r\n\r\n";
                    p2p1 += mCamModel.peopleTrackModel.stayTimeSaveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, p2p1, "");
                }
                if (mCamModel.peopleTrackModel.watchCarInfo != null) {
                    String p2p2 = "PUT /PTZ/1/WatchCarePreset";
                    p2p2 += "\r\n\r\n";
                    p2p2 += mCamModel.peopleTrackModel.watchCareSaveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, p2p2, "");
                }
            }
        }
    }
    private void willSaveFaceRecoParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (faceBaseConfig.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/FaceReco/1/BaseConfig",
                        "PUT",
                        channelID-1,
                        faceBaseConfig.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (faceBaseConfig.isLoaded) {
                String p2p = "PUT /FaceReco/1/BaseConfig";
                p2p += "\r\n\r\n";
                p2p += faceBaseConfig.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    private void willSaveCrossBorderParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (crossModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/CrossBorderDetectUIDesignInfo",
                        "PUT",
                        channelID-1,
                        crossModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (crossModel.isLoaded) {
                String p2p = "PUT /System/CrossBorderDetectUIDesignInfo";
                p2p += "\r\n\r\n";
                p2p += crossModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    private void willSaveElectronicDenceParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (fenceModel.isLoaded) {
                // The fence version decides the path, the same way loadDeviceInfo chose it for the
                // GET.
                String urlBody = (mCamModel.electronicFenceVersionForChannel(channelID) == 2) ? "/System/ElectronicDenceUIDesignCfgV2" : "/System/ElectronicDenceUIDesignCfg";
                LuDataCenter.getInstance().transferRequestWithUrl(
                        urlBody,
                        "PUT",
                        channelID-1,
                        fenceModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (fenceModel.isLoaded) {
                String header = (mCamModel.electronicFenceVersionForChannel(channelID) == 2) ? "PUT /System/ElectronicDenceUIDesignCfgV2" : "PUT /System/ElectronicDenceUIDesignCfg";
                String p2p = header;
                p2p += "\r\n\r\n";
                p2p += fenceModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    private void willSaveCarPlateSnapParam() {
        willSaveCarPlateSnapParam(true);
    }
    private void willSaveCarPlateSnapParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (carPlateSnapModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/CarPlateSnap",
                        "PUT",
                        channelID-1,
                        carPlateSnapModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (carPlateSnapModel.isLoaded) {
                String p2p = "PUT /AI/CarPlateSnap";
                p2p += "\r\n\r\n";
                p2p += carPlateSnapModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }

    private void willSaveFaceSnapParam(boolean isLoad) {
        if(isLoad) {
            mDialog.showLoad(m_context, this, 0, -1, null, true);
        }
        if (mCamModel.isMultiChannelDevice()) {
            if (faceSnapModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/FaceSnapshotCfg",
                        "PUT",
                        channelID-1,
                        faceSnapModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else  {
            if (faceSnapModel.isLoaded) {
                String p2p = "PUT /AI/FaceSnapshotCfg";
                p2p += "\r\n\r\n";
                p2p += faceSnapModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
        }
    }
    /**
     * Writes every loaded model in a fixed order: car plate, face snapshot, traffic, passenger
     * flow, track with stay time and preset, off-duty, fire, cross-border, then fence.
     * operationModel is set to fenceModel first, so the fence reply, or a TransferRequest reply,
     * closes the dialog. Face recognition is not in this batch and is written only by
     * willSaveFaceRecoParam.
     */
    private void willSaveAIParam() {
        operationModel = fenceModel;
        if (mCamModel.isMultiChannelDevice()) {
            if (carPlateSnapModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/CarPlateSnap",
                        "PUT",
                        channelID-1,
                        carPlateSnapModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (faceSnapModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/FaceSnapshotCfg",
                        "PUT",
                        channelID-1,
                        faceSnapModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (trafficFlowModel != null && trafficFlowModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/TrafficStatisticsUIDesignCfg",
                        "PUT",
                        channelID-1,
                        trafficFlowModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }

            if (passengerFlowModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/PassengerFlowStatisticsUIDesignCfg",
                        "PUT",
                        channelID-1,
                        passengerFlowModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }

            if (AITrackModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/AI/IntelligentTrack",
                        "PUT",
                        channelID-1,
                        AITrackModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );

                if (mCamModel.peopleTrackModel.statimeInfo != null) {
                    LuDataCenter.getInstance().transferRequestWithUrl(
                            "/Pictures/1/PeopleDetectStayTime",
                            "PUT",
                            channelID-1,
                            mCamModel.peopleTrackModel.stayTimeSaveParam(),
                            "{\"channelID\": " + (channelID-1) + "}",
                            mCamModel.devId
                    );
                }

                if (mCamModel.peopleTrackModel.watchCarInfo != null) {
                    LuDataCenter.getInstance().transferRequestWithUrl(
                            "/PTZ/1/WatchCarePreset",
                            "PUT",
                            channelID-1,
                            mCamModel.peopleTrackModel.watchCareSaveParam(),
                            "{\"channelID\": " + (channelID-1) + "}",
                            mCamModel.devId
                    );
                }
            }

            if (offdutyModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/OffDutyDetectUIDesignCfg",
                        "PUT",
                        channelID-1,
                        offdutyModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (fireDetectModel != null && fireDetectModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/FireDetectCfgInfo",
                        "PUT",
                        channelID-1,
                        fireDetectModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (crossModel.isLoaded) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/CrossBorderDetectUIDesignInfo",
                        "PUT",
                        channelID-1,
                        crossModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
            if (fenceModel.isLoaded) {
                String urlBody = (mCamModel.electronicFenceVersionForChannel(channelID) == 2) ? "/System/ElectronicDenceUIDesignCfgV2" : "/System/ElectronicDenceUIDesignCfg";
                LuDataCenter.getInstance().transferRequestWithUrl(
                        urlBody,
                        "PUT",
                        channelID-1,
                        fenceModel.saveParam(),
                        "{\"channelID\": " + (channelID-1) + "}",
                        mCamModel.devId
                );
            }
        } else {
            if (carPlateSnapModel.isLoaded) {
                String p2p = "PUT /AI/CarPlateSnap";
                p2p += "\r\n\r\n";
                p2p += carPlateSnapModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p, "");
            }
            if (faceSnapModel.isLoaded) {
                String p2p1 = "PUT /AI/FaceSnapshotCfg";
                p2p1 += "\r\n\r\n";
                p2p1 += faceSnapModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p1, "");
            }
            if (trafficFlowModel != null && trafficFlowModel.isLoaded) {
                String p2p2 = "PUT /System/TrafficStatisticsUIDesignCfg";
                p2p2 += "\r\n\r\n";
                p2p2 += trafficFlowModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p2, "");
            }
            if (passengerFlowModel.isLoaded) {
                String p2p3 = "PUT /System/PassengerFlowStatisticsUIDesignCfg";
                p2p3 += "\r\n\r\n";
                p2p3 += passengerFlowModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p3, "");
            }
            if (AITrackModel.isLoaded) {
                String p2p4 = "PUT /AI/IntelligentTrack";
                p2p4 += "\r\n\r\n";
                p2p4 += AITrackModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p4, "");
                if (mCamModel.peopleTrackModel.statimeInfo != null) {
                    String p2p5 = "PUT /Pictures/1/PeopleDetectStayTime";
                    p2p5 += "\r\n\r\n";
                    p2p5 += mCamModel.peopleTrackModel.stayTimeSaveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, p2p5, "");
                }
                if (mCamModel.peopleTrackModel.watchCarInfo != null) {
                    String p2p6 = "PUT /PTZ/1/WatchCarePreset";
                    p2p6 += "\r\n\r\n";
                    p2p6 += mCamModel.peopleTrackModel.watchCareSaveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, p2p6, "");
                }
            }
            if (offdutyModel.isLoaded) {
                String p2p7 = "PUT /System/OffDutyDetectUIDesignCfg";
                p2p7 += "\r\n\r\n";
                p2p7 += offdutyModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p7, "");
            }
            if (fireDetectModel != null && fireDetectModel.isLoaded) {
                String p2p8 = "PUT /System/FireDetectCfgInfo";
                p2p8 += "\r\n\r\n";
                p2p8 += fireDetectModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p8, "");
            }
            if (crossModel.isLoaded) {
                String p2p9 = "PUT /System/CrossBorderDetectUIDesignInfo";
                p2p9 += "\r\n\r\n";
                p2p9 += crossModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p9, "");
            }
            if (fenceModel.isLoaded) {
                String header = (mCamModel.electronicFenceVersionForChannel(channelID) == 2) ? "PUT /System/ElectronicDenceUIDesignCfgV2" : "PUT /System/ElectronicDenceUIDesignCfg";
                String p2p10 = header;
                p2p10 += "\r\n\r\n";
                p2p10 += fenceModel.saveParam();
                DevicesManage.getInstance().cmd902(mCamModel.devId, p2p10, "");
            }
        }
    }
    /**
     * The seven main functions that have a capability name are toggled, disable their exclusive
     * siblings when turned on, and then fall through to reloadData and saveBtnAction, so siblings
     * that were switched off are written too. Face, car plate and sub-row switches save only their
     * own model and return early. A composite frame switch under a non-face owner also falls
     * through to the full save.
     */
    private void switchBtnAction(String cellid) {
        if (g_TrafficStatistics_cell.equals(cellid)) {
            boolean swit = !trafficFlowModel.enable();
            trafficFlowModel.setEnable(swit);
            // Siblings are switched off only when a function is turned on; turning one off leaves
            // the others as they are.
            if (swit) {
                disableMainAIModelsExcept(g_TrafficStatistics_cell);
            }
        } else if(g_TraversePlane_cell.equals(cellid)) {
            boolean swit = !crossModel.enable();
            crossModel.setEnable(swit);
            if (swit) {
                disableMainAIModelsExcept(g_TraversePlane_cell);
            }
        } else if(g_ElectronicFence_cell.equals(cellid)) {
            boolean swit = !fenceModel.enable();
            fenceModel.setEnable(swit);
            if (swit) {
                disableMainAIModelsExcept(g_ElectronicFence_cell);
            }
        } else if(g_OffDutyDetect_cell.equals(cellid)) {
            boolean swit = !offdutyModel.enable();
            offdutyModel.setEnable(swit);
            if (swit) {
                disableMainAIModelsExcept(g_OffDutyDetect_cell);
            }
        } else if(g_PassengerFlowStatics_cell.equals(cellid)) {
            boolean swit = !passengerFlowModel.enable();
            passengerFlowModel.setEnable(swit);
            if (swit) {
                disableMainAIModelsExcept(g_PassengerFlowStatics_cell);
            }
        } else if (g_fireDetect_cell.equals(cellid)) {
            boolean swit = !fireDetectModel.enable();
            fireDetectModel.setEnable(swit);
            if (swit) {
                disableMainAIModelsExcept(g_fireDetect_cell);
            }
        }
        else if(g_ObjectTrack_cell.equals(cellid))
        {
            boolean swit = !AITrackModel.enable();
            AITrackModel.setEnable(swit);
            if (swit) {
                disableMainAIModelsExcept(g_ObjectTrack_cell);
            }
        }
        else if (g_faceReco_cell.equals(cellid)) {
            // Face recognition toggles its recognition flag rather than a generic enable flag, and
            // saves only faceBaseConfig.
            boolean swit = !faceBaseConfig.enableRecognition();
            faceBaseConfig.setEnableRecognition(swit);
            operationModel = faceBaseConfig;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_faceSnap_cell.equals(cellid)) {
            boolean swit = !faceSnapModel.enable();
            faceSnapModel.setEnable(swit);
            operationModel = faceSnapModel;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_faceSnap_showFaceFrame_cell.equals(baseSubCellId(cellid))) {
            if (g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
                boolean swit = !faceSnapModel.showFaceFrame();
                faceSnapModel.setShowFaceFrame(swit);
                operationModel = faceSnapModel;
                reloadData();
                specialSaveAction();
                return;
            }
        }
        else if (g_faceSnap_showSchedFrame_cell.equals(baseSubCellId(cellid))) {
            if (g_faceSnap_cell.equals(mainCellIdFromComposite(cellid))) {
                boolean swit = !faceSnapModel.showSchedFrame();
                faceSnapModel.setShowSchedFrame(swit);
                operationModel = faceSnapModel;
                reloadData();
                specialSaveAction();
                return;
            }
        }
        else if (g_isPushBackgroundPicture_cell.equals(baseSubCellId(cellid))) {
            // The owning model comes from the row id. Without one the tap changes and saves
            // nothing.
            MView_AIBasicModel switchModel = aiModelFromItemCellId(cellid);
            if (switchModel == null) {
                return;
            }
            boolean swit = !switchModel.isPushBackgroundPicture();
            switchModel.setIsPushBackgroundPicture(swit);
            operationModel = switchModel;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_CarPlateSnap_cell.equals(cellid)) {
            boolean swit = !carPlateSnapModel.enable();
            carPlateSnapModel.setEnable(swit);
            operationModel = carPlateSnapModel;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_carPlate_isPushBackgroundPicture_cell.equals(baseSubCellId(cellid))) {
            boolean swit = !carPlateSnapModel.isPushBackgroundPicture();
            carPlateSnapModel.setIsPushBackgroundPicture(swit);
            operationModel = carPlateSnapModel;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_carPlate_IsRepeatPush_cell.equals(baseSubCellId(cellid))) {
            boolean swit = !carPlateSnapModel.isRepeatPush();
            carPlateSnapModel.setIsRepeatPush(swit);
            operationModel = carPlateSnapModel;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_carPlate_noMoveNoInspect_cell.equals(baseSubCellId(cellid))) {
            boolean swit = !carPlateSnapModel.noMoveNoInspect();
            carPlateSnapModel.setNoMoveNoInspect(swit);
            operationModel = carPlateSnapModel;
            reloadData();
            specialSaveAction();
            return;
        }
        else if (g_carPlate_IsIdentifyLicensePlateNum_cell.equals(baseSubCellId(cellid))) {
            boolean swit = !carPlateSnapModel.isIdentifyLicensePlateNum();
            carPlateSnapModel.setIsIdentifyLicensePlateNum(swit);
            operationModel = carPlateSnapModel;
            reloadData();
            specialSaveAction();
            return;
        }

        // Reached by the main function toggles and by unmatched ids; it redraws the list and
        // writes every loaded model.
        reloadData();
        saveBtnAction();
    }

    /**
     * Called by the detect-time and schedule screens with the chosen mode. It writes into the
     * model that itemClickedAction stored in operationModel. A custom timer list is stored only
     * when the mode is 3, so for other modes the previous list is kept. Then only that model is
     * saved, with a loading dialog.
     */
    @Override
    public void willSaveDetectTime(int timeMode, List<Map<String, String>> customTimer) {
        ((MView_AIBasicModel)operationModel).setTimeMode(timeMode);
        if(timeMode == 3) {
            ((MView_AIBasicModel)operationModel).setCustomTimer(customTimer);
        }
        specialSaveAction();
    }

    /**
     * Counts to 30 ticks. While counting, the loading text shows the remaining number, so at tick
     * 12 it reads the label followed by "(18" and the second word. At 30 the timer stops, the
     * dialog closes and the completion message is shown.
     */
    @Override
    public void timerAction() {
        globalTimecount++;
        if (globalTimecount >= 30) {
            stopTimer();
            mDialog.close();
            showMessage(m_context, R.string.device_setting_human_follow_calibrate_ok);
        } else {
            String desc = String.format(Locale.ENGLISH, "%s(%d%s)", getString(R.string.device_setting_human_follow_calibrate_doing), (30 - globalTimecount), getString(R.string.global_second));
            mDialog.setLoadTipText(desc);
        }
    }

    private LuGlobalIntentReceiver mGlobalReceiver = null;
    private void registerReceiver() {
    }
    private void unregisterReceiver() {
    }
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                default:
                    break;
            }
            LuLog.d(TAG, "----------action begin " + intent.getAction());
            Set<String> keys = intent.getExtras().keySet();
            for(String key : keys){
                try {
                    String string = intent.getExtras().getString(key);
                    LuLog.d(TAG, key + " = " + string);
                } catch (Exception e) {
                    LuLog.d(TAG, "conver failed: " + key);
                }
            }
            LuLog.d(TAG, "----------action end----------");
        }
    }
}
