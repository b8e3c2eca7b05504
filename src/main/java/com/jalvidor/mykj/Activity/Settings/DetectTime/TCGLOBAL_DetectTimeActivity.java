/*
 * Shows a screen for picking when detection runs: all day (mode 0), day (1), night (2) or a custom
 * schedule (3). Settings come in through intent extras. The custom entries are held in the static
 * timeList, and results go back to the caller through the static mInterface. Choosing a preset
 * marks the stored custom entries disabled and reports at once. Choosing custom opens either a
 * single-timer editor or a multi-timer list, depending on supportMultiTimer, and waits for its
 * callback. A broadcast receiver closes the loading dialog when the save result arrives, or closes
 * the screen on an auto-popup notification.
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
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityGranDetectTimerBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCGLOBAL_DetectTimeActivity extends LuBasicActivity implements View.OnClickListener {

    /**
     * Callback to the launching code. type is the chosen mode (0 to 3); arr is null for presets
     * and holds the custom entries for mode 3.
     */
    public interface Gran_DetectTimeActivityInterface {
        void willSaveDetectTime(int type, List<Map<String, String>> arr);
    }

    //    0 : generalAISchedule 通用AI 设置， 1 : 车机设置， 2 ： 车机语数音设置
    public final static int TCGLOBAL_DetectTimeType_generalAISchedule        = 0;
    public final static int TCGLOBAL_DetectTimeType_carPlayteSchedule        = 1;
    public final static int TCGLOBAL_DetectTimeType_carPlayteVoiceSchedule   = 2;


    private ActivityGranDetectTimerBinding binding;

    /**
     * Currently checked mode: 0 all day, 1 day, 2 night, 3 custom, matching the checks in
     * selectTimeMode.
     */
    int timeMode;
    /**
     * Static and shared with the custom editors: the multi-timer list screen receives this same
     * list object, and selecting a preset edits its maps in place.
     */
    public static List<Map<String, String>> timeList = new ArrayList<>();
    /**
     * Set by the caller before launching; when null, mode changes update only the checkmarks and
     * nothing is reported.
     */
    public static Gran_DetectTimeActivityInterface mInterface;
    int detectTimeType = TCGLOBAL_DetectTimeType_generalAISchedule;


    boolean supportMultiTimer = false;
    boolean supportWeek = false;
    /**
     * When true, a loading dialog is shown while a save is pending; the receiver closes it when
     * the result broadcast arrives.
     */
    boolean needSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.gran_custom_timer_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        Intent intent =  getIntent();
        supportMultiTimer = intent.getBooleanExtra("supportMultiTimer", false);
        supportWeek = intent.getBooleanExtra("supportWeek", false);
        // With no extra the screen opens with the day option checked (mode 1).
        timeMode = intent.getIntExtra("timeMode", 1);
        needSave = intent.getBooleanExtra("needSave", false);
        detectTimeType = intent.getIntExtra("detectTimeType", TCGLOBAL_DetectTimeType_generalAISchedule);
        // Subviews must be built before the receiver is registered, because a save result closes
        // the dialog and shows a message on this screen.
        setupSubviews();
        registerReceiver();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gran_detect_timer;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityGranDetectTimerBinding.inflate(getLayoutInflater());
        return binding;
    }


   /**
    * Unregisters before the base class handles going back, so a late broadcast cannot reach a
    * closed screen.
    */
   @Override
   public void willReturnBack() {
       unregisterReceiver();
       super.willReturnBack();
   }

    @Override
    public void setupSubviews() {
        // All four insets are logged, but only the bottom one is applied, as padding so the
        // content clears the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取底部导航栏偏移量（关键代码）
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset =  insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // 根布局底部留出导航栏高度
                binding.llRoot.setPadding(0, 0, 0, bottomInset);

                return insets;
            }
        });

        binding.viewAllday.setContentInfo(getString(R.string.gran_custom_timer_allday), getString(R.string.device_setting_system_autoreboot_mode_daily) + "00:00~24:00", R.mipmap.gran_setting_timer_allday, true);
        binding.viewAllday.setOnClickListener(this);

        binding.viewNight.setContentInfo(getString(R.string.gran_custom_timer_night), getString(R.string.device_setting_system_autoreboot_mode_daily) + "20:00~08:00", R.mipmap.gran_setting_timer_night, true);
        binding.viewNight.setOnClickListener(this);

        binding.viewDay.setContentInfo(getString(R.string.gran_custom_timer_day), getString(R.string.device_setting_system_autoreboot_mode_daily) + "08:00~20:00", R.mipmap.gran_setting_timer_day, true);
        binding.viewDay.setOnClickListener(this);

        // In single-timer mode the custom row shows the first entry's range, for example
        // "22:00~06:00", or nothing if no entry exists. In multi-timer mode it shows a fixed hint
        // string.
        String customInfo = getString(R.string.gran_custom_timer_support_multi);
        if (!supportMultiTimer) {
            if (timeList.isEmpty()) {
                customInfo = "";
            } else {
                Map<String, String> info = timeList.get(0);
                customInfo = info.get("StartTime") + "~" + info.get("EndTime");
            }
        }

        binding.viewCustom.setContentInfo(getString(R.string.gran_custom_timer_custom), customInfo, R.mipmap.gran_setting_timer_custom, true);
        binding.viewCustom.setOnClickListener(this);

        selectTimeMode();
    }

    private void registerReceiver() {
        // Guards against registering twice; unregisterReceiver clears the field so a later call
        // can register again.
        if (mGlobalReceiver != null) {
            return;
        }
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("g_autoPopupNotification");
        filter.addAction("g_didSaveDetectTimerNotification");
        // From API 26 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= 26) m_context.registerReceiver(mGlobalReceiver, filter, RECEIVER_NOT_EXPORTED);
        else m_context.registerReceiver(mGlobalReceiver, filter);

    }

    private void unregisterReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered; the
        // exception is ignored so this can run more than once.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        }catch (Exception e) {

        }
        mGlobalReceiver = null;
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Save result from the code that handled willSaveDetectTime. The "result" extra
                // defaults to false, so a missing extra shows the failure message.
                case "g_didSaveDetectTimerNotification": {
                    boolean r = intent.getBooleanExtra("result", false);
                    mDialog.close();
                    if (r) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
                break;

                // An auto-popup notification closes this screen through the same path as pressing
                // back.
                case "g_autoPopupNotification": {
                    willReturnBack();
                }
                break;

                // Any other action only logs its extras; values that cannot be read as strings log
                // their key instead.
                default: {
                     LuLog.d(TAG, "----------action begin " + intent.getAction());
                    for (String key : intent.getExtras().keySet()) {
                        try {
                             LuLog.d(TAG, key + " = " + intent.getExtras().getString(key));
                        } catch (Exception e) {
                             LuLog.d(TAG, "conver failed: " + key);
                        }

                    }
                     LuLog.d(TAG, "----------action end----------");
                }
            }

        }

    }
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    void selectTimeMode() {
        binding.viewAllday.setChecked(timeMode == 0);
        binding.viewDay.setChecked(timeMode == 1);
        binding.viewNight.setChecked(timeMode == 2);
        binding.viewCustom.setChecked(timeMode == 3);
    }

    /**
     * Mode 3 always opens an editor, even when custom is already selected. Preset modes are
     * applied at once and reported only when they differ from the current mode.
     */
    private void checkTimeMode(int newMode) {
        if (newMode == 3) {
            if (!supportMultiTimer) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAddMode", true);
                bundle.putBoolean("supportWeek", supportWeek);
                // Pre-fills the editor with the existing first entry; with an empty list the
                // editor receives no times.
                if (!timeList.isEmpty()) {
                    bundle.putString("startTime", timeList.get(0).get("StartTime"));
                    bundle.putString("endTime", timeList.get(0).get("EndTime"));
                }
                bundle.putBoolean("needSave", needSave);
                LuUtils.gotoActivity(m_context, TCGLOBAL_EditTimerActivity.class, bundle);
                // The editor reports back through its static interface field. Saving checks custom
                // and forwards one entry containing start, end and week.
                TCGLOBAL_EditTimerActivity.mInterface = new TCGLOBAL_EditTimerActivity.Gran_EditTimerActivityInterface() {
                    @Override
                    public void willSaveTime(String startTime, String endTime, String week) {
                        timeMode = 3;
                        selectTimeMode();
                        if (mInterface != null) {
                            Map<String, String> timeInfo = new HashMap<>();
                            timeInfo.put("StartTime", startTime);
                            timeInfo.put("EndTime", endTime);
                            timeInfo.put("week", week);
                            // Arrays.asList wraps the single map in a fixed-size list.
                            mInterface.willSaveDetectTime(timeMode, Arrays.asList(timeInfo));
                        }
                    }

                    @Override
                    public void willClearTime(String startTime, String endTime, String week) {
                    }
                };
                return;
            }

            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("supportWeek", supportWeek);
                bundle.putBoolean("needSave", needSave);
                // Hands over the same list reference, not a copy, so edits made there appear in
                // timeList.
                TCGLOBAL_CustomDetectTimeActivity.timeArr = timeList;
                TCGLOBAL_CustomDetectTimeActivity.mInterface = new TCGLOBAL_CustomDetectTimeActivity.Gran_CustomDetectTimeActivityInterface() {
                    @Override
                    public void willSaveDetectTimes(List<Map<String, String>> array, boolean noLoad) {
                        timeMode = 3;
                        selectTimeMode();
                        if (mInterface != null) {
                            // The dialog appears only when saving is required and the editor did
                            // not pass noLoad. It is closed by the
                            // g_didSaveDetectTimerNotification branch.
                            if (needSave && !noLoad) {
                                mDialog.showLoad(m_context,TCGLOBAL_DetectTimeActivity.this,0,-1L,null,true);
                            }
                            mInterface.willSaveDetectTime(timeMode, array);
                        }
                    }
                };

                LuUtils.gotoActivity(m_context, TCGLOBAL_CustomDetectTimeActivity.class, bundle);
            }
            return;

        } else { // select all day, day or night
            // Tapping the already-checked preset does nothing, so no duplicate save is sent.
            if (timeMode == newMode) {
                return;
            }
            timeMode = newMode;
            // Every stored custom entry gets Enable set to "false", so the custom schedule stays
            // stored but inactive while a preset is in use.
            for (Map<String, String> item : timeList) {
                item.put("Enable", "false");
            }
            selectTimeMode();
            if (mInterface != null) {
                if (needSave) {
                    mDialog.showLoad(m_context,this,0,-1L,null,true);
                }
                // Presets carry no time list; the mode number alone identifies the range.
                mInterface.willSaveDetectTime(timeMode, null);
            }
        }
    }

    /**
     * Maps each row to its mode: night 2, day 1, all day 0, custom 3.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_night) {
            checkTimeMode(2);
        } else if (v.getId() == R.id.view_day) {
            checkTimeMode(1);
        } else if (v.getId() == R.id.view_allday) {
            checkTimeMode(0);
        } else if (v.getId() == R.id.view_custom) {
            checkTimeMode(3);
        }
    }

}
