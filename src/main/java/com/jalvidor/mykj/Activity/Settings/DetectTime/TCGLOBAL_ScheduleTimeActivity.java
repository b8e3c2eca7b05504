/*
 * Lets the user pick when a detection or alarm schedule is active (all day, day, night or a custom
 * range) and hands the choice to a static delegate for saving. Before starting the activity, the
 * launching code sets mInterface and fills the static view model that matches scheduleTimeType.
 * setupSubviews, selectTimeMode and onClick each read the current custom range from that model. A
 * preset pick calls the delegate at once and shows a loading dialog; a custom pick opens
 * TCGLOBAL_EditTimerActivity and forwards its result. A receiver that is live between onStart and
 * onStop closes the dialog and reports success or failure.
 */
package com.jalvidor.mykj.Activity.Settings.DetectTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AlarmScheduleModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_PassengerFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonDetectPlanModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityGranScheduleTimeBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The four rows are tagged 1000 to 1003, so onClick subtracts 1000 to get the time mode.
 */
public class TCGLOBAL_ScheduleTimeActivity  extends LuBasicActivity implements View.OnClickListener {
    private ActivityGranScheduleTimeBinding binding;
    public LuCameraModel mCamModel = null;
    int channelID = 1;
    boolean isAppeared = true;
    public interface Gran_ScheduleTimeActivityDelegate{
        /*
        * timeType =
        * 0: all day
        * 1: day time
        * 2: night time
        * 3: custom
        * */
        void willSaveDetectTime(int timeType, List<Map<String, String>> timeList);
    }
    /**
     * The launching code sets this before navigation, and nothing in this class clears it.
     */
    public static Gran_ScheduleTimeActivityDelegate mInterface = null;
    /**
     * These values choose which static model supplies the custom range. They arrive in the
     * "scheduleTimeType" extra, which defaults to 0 (polygon).
     */
    public static final int TCGLOBAL_ScheduleTimeType_polygonSchedule = 0;
    public static final int TCGLOBAL_ScheduleTimeType_alarmSchedule = 1;
    public static final int TCGLOBAL_ScheduleTimeType_lightAlarmSchedule = 2;
    public static final int TCGLOBAL_ScheduleTimeType_generalAISchedule = 3;
    public static final int TCGLOBAL_ScheduleTimeType_traficVoiceSchedule = 4;
    public static final int TCGLOBAL_ScheduleTimeType_passengerVoiceSchedule = 5;
    int scheduleTimeType = TCGLOBAL_ScheduleTimeType_polygonSchedule;
    
    // View Model
    public static MView_AIBasicModel aiModel = null;
    /**
     * Only the model that matches scheduleTimeType is read, and it must be non-null by onCreate,
     * because its getter is called without a null check.
     */
    public static MView_AlarmScheduleModel scheduleModel = null;
    public static hivideo_PolygonDetectPlanModel polygonPlanModel = null;
    public static MView_TrafficFlowStatisticsModel trafficModel = null;
    public static MView_PassengerFlowStatisticsModel passengerModel = null;
    public static MView_AudioLightAlarmModel lightAlarmModel = null;
    /**
     * Nulls all six shared model references; after this, the matching model must be set again
     * before the activity is started.
     */
    public static void resetData(){
        aiModel = null;
        scheduleModel = null;
        polygonPlanModel = null;
        trafficModel = null;
        passengerModel = null;
        lightAlarmModel = null;
    }

    /**
     * The selected mode, 0 to 3 as listed on the delegate, starts from the "timeMode" extra, which
     * defaults to 3 (custom).
     */
    int timeMode;

    /**
     * This is non-null only while the receiver is registered, so registerReceiver and
     * unregisterReceiver use it as the registration flag.
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    @Override
    protected int getContentView() {
        return R.layout.activity_gran_schedule_time;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Every view update below uses the binding kept here.
        binding = ActivityGranScheduleTimeBinding.inflate(getLayoutInflater());
        return binding;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.gran_custom_timer_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        Intent intent = getIntent();
        String devid = intent.getStringExtra("devid");
        // The camera model is looked up by the "devid" extra and kept in a public field.
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);

        channelID = intent.getIntExtra("channelID", 1);
        timeMode = intent.getIntExtra("timeMode", 3);
        scheduleTimeType = intent.getIntExtra("scheduleTimeType", 0);
        // setupSubviews must run first, because it fills the rows whose checked state
        // selectTimeMode then sets.
        setupSubviews();
        selectTimeMode();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The receiver lives only between onStart and onStop, so a save result broadcast while
        // another activity fully covers this one is not received here.
        registerReceiver();
        isAppeared = true;
        // Re-reads the model so that the custom row's detail shows a range saved in the editor
        // when this screen returns; on first launch it runs right after the call in onCreate.
        selectTimeMode();
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        super.onStop();
    }

    private void registerReceiver() {
        // The guard keeps a repeated onStart from registering a second receiver for the same
        // actions.
        if (mGlobalReceiver != null)
            return;
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("g_didSaveDetectTimerNotification");
        filter.addAction("g_autoPopupNotification");

        // The overload that takes flags exists from API 26; older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Exceptions are ignored so that stopping without a registered receiver does not crash;
        // the field is then nulled so the next onStart registers again.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
    }

    @Override
    public void setupSubviews() {
        /**
         * 设置 WindowInsets 监听器，处理根布局的底部间距
         */
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取系统栏的间距（虚拟导航栏等的高度）
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // 设置根布局的底部间距，避免被虚拟导航栏遮挡
                binding.llRoot.setPadding(0, 0, 0, bottomInset);

                // The insets are returned as received, so the padding is reapplied each time the
                // system reports new insets.
                return insets;
            }
        });


        // Each preset row gets a fixed description: day is 08:00~20:00 and night is 20:00~08:00,
        // each after a localized "daily" prefix. Tags 1000 to 1002 map to modes 0 to 2 in onClick.
        binding.viewAllday.setContentInfo(getString(R.string.gran_custom_timer_allday),getString(R.string.gran_custom_timer_allday_detail), R.mipmap.gran_setting_timer_allday, true);
        binding.viewAllday.setOnClickListener(this);
        binding.viewAllday.setTag(1000);

        binding.viewDay.setContentInfo(getString(R.string.gran_custom_timer_day),getString(R.string.device_setting_system_autoreboot_mode_daily)+"08:00~20:00", R.mipmap.gran_setting_timer_day, true);
        binding.viewDay.setOnClickListener(this);
        binding.viewDay.setTag(1001);

        binding.viewNight.setContentInfo(getString(R.string.gran_custom_timer_night),getString(R.string.device_setting_system_autoreboot_mode_daily)+"20:00~08:00", R.mipmap.gran_setting_timer_night, true);
        binding.viewNight.setOnClickListener(this);
        binding.viewNight.setTag(1002);

        // The one-element arrays act as out parameters that the model getter fills; weekdays start
        // all true before the getter can overwrite them.
        String[] startTimes = new String[1];
        String[] endTimes = new String[1];
        boolean[] weekdays = new boolean[7];

        for (int i = 0; i < 7; i++) {
            weekdays[i] = true;
        }
        // This chain picks the model by scheduleTimeType. The traffic and passenger types use the
        // voice schedule getter instead of getRecordTime.
        if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_generalAISchedule){
            aiModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_alarmSchedule){
            scheduleModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_polygonSchedule){
            polygonPlanModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_traficVoiceSchedule){
            trafficModel.getVoiceRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_passengerVoiceSchedule){
            passengerModel.getVoiceRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_lightAlarmSchedule){
            lightAlarmModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        // For example, start "08:00" and end "18:00" give "08:00~18:00" as the custom row's
        // detail.
        String dateDes = "" + startTimes[0] + "~" + endTimes[0];
        binding.viewCustom.setContentInfo(getString(R.string.gran_custom_timer_custom),dateDes, R.mipmap.gran_setting_timer_custom, true);
        binding.viewCustom.setOnClickListener(this);
        binding.viewCustom.setTag(1003);
    }

    /**
     * Exactly one row is checked when timeMode is 0 to 3, and any other value leaves all four
     * unchecked. The custom detail is then refreshed with the same model lookup that setupSubviews
     * uses.
     */
    void selectTimeMode() {
        binding.viewAllday.setChecked(timeMode == 0);
        binding.viewDay.setChecked(timeMode == 1);
        binding.viewNight.setChecked(timeMode == 2);
        binding.viewCustom.setChecked(timeMode == 3);

        String[] startTimes = new String[1];
        String[] endTimes = new String[1];
        boolean[] weekdays = new boolean[7];

        for (int i = 0; i < 7; i++) {
            weekdays[i] = true;
        }
        if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_generalAISchedule){
            aiModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_alarmSchedule){
            scheduleModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_polygonSchedule){
            polygonPlanModel.getRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_traficVoiceSchedule){
            trafficModel.getVoiceRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_passengerVoiceSchedule){
            passengerModel.getVoiceRecordTime(startTimes, endTimes, weekdays);
        }
        else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_lightAlarmSchedule){
            lightAlarmModel.getRecordTime(startTimes, endTimes, weekdays);
        }

        String dateDes = "" + startTimes[0] + "~" + endTimes[0];

        // Only the detail text changes here; the title and icon stay as setupSubviews set them.
        binding.viewCustom.setDetail(dateDes);
    }
    @Override
    public void onClick(View v) {
        // The tag minus 1000 gives the mode; for example, tapping the night row (tag 1002) gives
        // 2.
        int tag = (int) v.getTag() - 1000;
        // Custom is not covered by the same-mode check in the else branch, so it opens the editor
        // even when custom is already selected.
        if (tag == 3){
            String startss = "";
            String endss = "";
            String weekstr = "";
            // custom time: open the timer editor
            String[] startTimes = new String[1];
            String[] endTimes = new String[1];
            boolean[] weekdays = new boolean[7];

            for (int i = 0; i < 7; i++) {
                weekdays[i] = true;
            }
            if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_generalAISchedule){
                aiModel.getRecordTime(startTimes, endTimes, weekdays);
            }
            else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_alarmSchedule){
                scheduleModel.getRecordTime(startTimes, endTimes, weekdays);
            }
            else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_polygonSchedule){
                polygonPlanModel.getRecordTime(startTimes, endTimes, weekdays);
            }
            else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_traficVoiceSchedule){
                trafficModel.getVoiceRecordTime(startTimes, endTimes, weekdays);
            }
            else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_passengerVoiceSchedule){
                passengerModel.getVoiceRecordTime(startTimes, endTimes, weekdays);
            }
            else if (scheduleTimeType == TCGLOBAL_ScheduleTimeType_lightAlarmSchedule){
                lightAlarmModel.getRecordTime(startTimes, endTimes, weekdays);
            }
            startss = startTimes[0];
            endss = endTimes[0];

            // Packs weekdays into a seven-character string with index 0 first: all true gives
            // "1111111", and only the first two true gives "1100000".
            for (int i = 0; i < 7; i++) {
                boolean val = weekdays[i];
                weekstr += val ? "1" : "0";
            }

            isAppeared = false;
            Bundle b = new Bundle();
            b.putBoolean("isAddMode", true);
            b.putBoolean("supportWeek", true);
            b.putString("startTime", startss);
            b.putString("endTime", endss);
            b.putString("week", weekstr);

            b.putBoolean("needSave", true);
            LuUtils.gotoActivity(m_context, TCGLOBAL_EditTimerActivity.class, b);

            // The editor callback is a static field on the editor class, assigned after the
            // navigation call. The anonymous class holds this activity, and each assignment
            // replaces the previous callback.
            TCGLOBAL_EditTimerActivity.mInterface = new TCGLOBAL_EditTimerActivity.Gran_EditTimerActivityInterface() {
                @Override
                public void willSaveTime(String startTime, String endTime, String week) {
                    // timeMode becomes 3 only when the editor reports a save, so until then the
                    // earlier mode stays checked.
                    timeMode = 3;
                    selectTimeMode();
                    // The delegate receives a one-entry list whose map holds the saved range, the
                    // weekday string and Enable set to "true". Unlike the preset path, no loading
                    // dialog is shown here.
                    Map<String, String> entry = new HashMap<>();
                    entry.put("StartTime", startTime);
                    entry.put("EndTime", endTime);
                    entry.put("Weekday", week);
                    entry.put("Enable", "true");

                    if (mInterface != null) {
                        mInterface.willSaveDetectTime(timeMode, Arrays.asList(entry));
                    }
                }

                // A clear from the editor changes neither the selection nor the delegate.
                @Override
                public void willClearTime(String startTime, String endTime, String week) {
                }
            };
        }
        else {
            // Tapping the preset that is already selected does nothing: there is no save and no
            // dialog.
            if (tag == timeMode)
                return;
            timeMode = tag;
            selectTimeMode();

            if (mInterface != null){
                // The dialog is shown only when a delegate exists, and it stays until the
                // save-result broadcast arrives. The time list passed is null, because a preset
                // mode alone defines its range.
                mDialog.showLoad(m_context, this, 0, -1L, null, true);
                mInterface.willSaveDetectTime(timeMode, null);
            }
        }
    }

    /**
     * As an inner class, the receiver can use this activity's dialog and showMessage. It handles
     * only the save-result action, so any other action in the filter has no effect.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("g_didSaveDetectTimerNotification".equals(action)){
                mDialog.close();
                // A missing "result" extra counts as failure, so the failure message is shown.
                boolean res = intent.getBooleanExtra("result", false);
                if (res){
                    showMessage(m_context, R.string.global_save_succeed);
                }
                else {
                    showMessage(m_context, R.string.global_operation_failed);
                }
            }
        }
    }
}
