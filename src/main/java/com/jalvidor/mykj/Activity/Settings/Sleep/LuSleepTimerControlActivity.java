/*
 * Lets the user pick the sleep timer schedule (day, night or custom) and saves the choice to the
 * device. Day and night set a preset on the model and save at once. Custom copies the seven
 * weekday times into LuLiteosAlarmSettingActivity's static arrays, opens the time editor and
 * registers this screen as its callback; willSaveTimeInfo then copies the edited times back and
 * saves. Before each save the weekday times are kept. The DeviceSleepInfo status reply closes the
 * dialog, restores the kept times if the save failed, re-checks the options from the model's timer
 * type and shows the result.
 */
package com.jalvidor.mykj.Activity.Settings.Sleep;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.AddDevice.LuInputWiFiInfoActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosAlarmSettingActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosAlarmTimeSettingActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_SleepControlModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivitySleepTimerControlBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 休眠模式定时控制
 */
public class LuSleepTimerControlActivity extends TCGLOBAL_BasicSettingActivity implements LuDataCenter.LuDataCenterInterface, LuLiteosAlarmTimeSettingActivity.LuLiteosAlarmTimeSettingActivityInterface {
    private ActivitySleepTimerControlBinding binding;

    /**
     * Set in onCreate from mCamModel, the same field the sleep settings screen reads, so a change
     * saved here shows there once it reloads.
     */
    hivideo_SleepControlModel sleepControlModel;

    // The seven weekday times kept before every save, so a failed save can put them back.
    private int[] mKeptTimes;

    @Override
    protected int getContentView() {
        return R.layout.activity_sleep_timer_control;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivitySleepTimerControlBinding.inflate(getLayoutInflater());
        return binding;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_sleep_timer_title));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        sleepControlModel = mCamModel.sleepColtrolModel;

        setupSubviews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume re-registers after the time editor closes, so the save reply started from
        // willSaveTimeInfo reaches this screen.
        LuDataCenter.getInstance().setInterface(this);
    }
    @Override
    public void willReturnBack() {
        // Clearing the listener before leaving stops further status replies reaching this screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }
    public void setupSubviews(){
        /*
        控件往上偏移；防止虚拟按键跟控件重叠
        */
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            // Only the bottom inset is applied; top, left and right are read, and top and bottom
            // go to the log.
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 处理底部偏移
                int bottomInset = insets.getSystemWindowInsetBottom();
                // 处理顶部安全区域（如刘海屏）
                int topInset = insets.getSystemWindowInsetTop();
                // 如果需要处理左右安全区域
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();
                LuLog.d("MainMenu", "WindowInsets - " + "1" + "底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);
                // 应用底部偏移
                binding.llRoot.setPadding(  0, 0, 0, bottomInset);
                return insets;
            }
        });
        // The preset hours are fixed in the format strings and are not read from the model; only
        // the custom row shows the model's times.
        String des_day = String.format(Locale.ENGLISH, "%s08:00 - 20:00", getString(R.string.global_everyday));
        binding.dayView.liteosMode = true;
        binding.dayView.setContentInfo(getString(R.string.device_setting_sleep_timer_day), des_day, R.mipmap.sleep_timer_day);
        String des_night = String.format(Locale.ENGLISH, "%s20:00 - %s 08:00", getString(R.string.global_everyday), getString(R.string.global_nextday));
        binding.nightView.liteosMode = true;
        binding.nightView.setContentInfo(getString(R.string.device_setting_sleep_timer_night), des_night, R.mipmap.sleep_timer_night);
        binding.customView.liteosMode = true;
        binding.customView.setContentInfo(getString(R.string.device_setting_sleep_timer_custom), sleepControlModel.customDescription(), R.mipmap.sleep_timer_custom);

        // Type 1 checks day, 0 night and 2 custom; any other value leaves none checked.
        int timer_type = sleepControlModel.timerType();
        binding.dayView.setChecked(timer_type == 1);
        binding.nightView.setChecked(timer_type == 0);
        binding.customView.setChecked(timer_type == 2);

        // All three rows share selectConfigType, which tells them apart by view id.
        binding.dayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectConfigType(v);
            }
        });
        binding.nightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectConfigType(v);
            }
        });
        binding.customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectConfigType(v);
            }
        });
    }
    public void confirmBtnAction(View view) {
        // Opens the Wi-Fi info screen for a result, using LuResetDeviceActivity's config result
        // code.
        LuUtils.gotoActivityForResult(this, LuInputWiFiInfoActivity.class, null, LuResetDeviceActivity.g_config_result_code);
    }
    public void selectConfigType(View v) {
        int id = v.getId();
        if (id == R.id.day_view){
            binding.dayView.setChecked(true);
            binding.nightView.setChecked(false);
            binding.customView.setChecked(false);

            // The times are kept before the preset overwrites them, so a failed save can restore
            // them.
            keepPirWeekTimes();
            sleepControlModel.setTimerForDay();
            saveBtnAction();
        }
        else if (id == R.id.night_view){
            binding.dayView.setChecked(false);
            binding.nightView.setChecked(true);
            binding.customView.setChecked(false);

            keepPirWeekTimes();
            sleepControlModel.setTimerForNight();
            saveBtnAction();
        }
        else if (id == R.id.custom_view){
            // Element 0 of each static array holds the time for weekdays 0 to 6, which the editor
            // reads and writes.
            LuLiteosAlarmSettingActivity._pirWeek0Time[0] = sleepControlModel.pirWeek0Time();
            LuLiteosAlarmSettingActivity._pirWeek1Time[0] = sleepControlModel.pirWeek1Time();
            LuLiteosAlarmSettingActivity._pirWeek2Time[0] = sleepControlModel.pirWeek2Time();
            LuLiteosAlarmSettingActivity._pirWeek3Time[0] = sleepControlModel.pirWeek3Time();
            LuLiteosAlarmSettingActivity._pirWeek4Time[0] = sleepControlModel.pirWeek4Time();
            LuLiteosAlarmSettingActivity._pirWeek5Time[0] = sleepControlModel.pirWeek5Time();
            LuLiteosAlarmSettingActivity._pirWeek6Time[0] = sleepControlModel.pirWeek6Time();

            Bundle bundle = new Bundle();
            bundle.putString("devid", mCamModel.devId);
            bundle.putString("title", getString(R.string.device_setting_sleep_timer_title));
            // Nothing is saved here; a save happens only if the editor calls willSaveTimeInfo.
            LuUtils.gotoActivity(m_context, LuLiteosAlarmTimeSettingActivity.class, bundle);

            // The callback is a static field on the editor, so the editor reaches this screen
            // through it.
            LuLiteosAlarmTimeSettingActivity.mInterface = this;
        }
    }
    private void keepPirWeekTimes() {
        // Index i holds weekday i's time, the same order the failure path restores from.
        mKeptTimes = new int[] {sleepControlModel.pirWeek0Time(), sleepControlModel.pirWeek1Time(), sleepControlModel.pirWeek2Time(),
                sleepControlModel.pirWeek3Time(), sleepControlModel.pirWeek4Time(), sleepControlModel.pirWeek5Time(), sleepControlModel.pirWeek6Time()};
    }
    @Override
    public void willSaveTimeInfo() {
        // The current times are kept before the edited ones overwrite them; the custom row is
        // checked before the reply arrives.
        keepPirWeekTimes();
        sleepControlModel.setPirWeek0Time(LuLiteosAlarmSettingActivity._pirWeek0Time[0]);
        sleepControlModel.setPirWeek1Time(LuLiteosAlarmSettingActivity._pirWeek1Time[0]);
        sleepControlModel.setPirWeek2Time(LuLiteosAlarmSettingActivity._pirWeek2Time[0]);
        sleepControlModel.setPirWeek3Time(LuLiteosAlarmSettingActivity._pirWeek3Time[0]);
        sleepControlModel.setPirWeek4Time(LuLiteosAlarmSettingActivity._pirWeek4Time[0]);
        sleepControlModel.setPirWeek5Time(LuLiteosAlarmSettingActivity._pirWeek5Time[0]);
        sleepControlModel.setPirWeek6Time(LuLiteosAlarmSettingActivity._pirWeek6Time[0]);

        binding.dayView.setChecked(false);
        binding.nightView.setChecked(false);
        binding.customView.setChecked(true);

        // The description is rebuilt from the model's newly set times.
        binding.customView.setContentInfo(getString(R.string.device_setting_sleep_timer_custom), sleepControlModel.customDescription(), R.mipmap.sleep_timer_custom);

        saveBtnAction();
    }
    private void saveBtnAction(){
        // The dialog is closed by the DeviceSleepInfo status reply.
        mDialog.showLoad(m_context, null, 0, -1L, null);

        // The whole model goes in the request body after a blank line, and the content stays
        // empty.
        String REQUEST_URL = "PUT /System/DeviceSleepInfo\r\n\r\n" + sleepControlModel.saveParam();
        String CONTENT = "";
        DevicesManage.getInstance().cmd902(mCamModel.devId, REQUEST_URL, CONTENT);
    }
    //LuDataCenterInterface
    @Override
    public void didReceiveNotificationForName(String name, String userInfo, JSONObject capacity) {
        // Only status replies are handled, and no device id is checked.
        if(name.equals("ResponseStatus")) {
            try {
                // A missing key throws JSONException, which is caught below and leaves the dialog
                // open.
                JSONObject data = capacity.getJSONObject("capacity");
                String request = data.getString("requestURL");
                String code = data.getString("statusCode");
                if (request.endsWith("System/DeviceSleepInfo")){
                    mDialog.close();
                    // A failed save first puts back the times kept before it.
                    if (!code.equals("0") && mKeptTimes != null) {
                        sleepControlModel.setPirWeek0Time(mKeptTimes[0]);
                        sleepControlModel.setPirWeek1Time(mKeptTimes[1]);
                        sleepControlModel.setPirWeek2Time(mKeptTimes[2]);
                        sleepControlModel.setPirWeek3Time(mKeptTimes[3]);
                        sleepControlModel.setPirWeek4Time(mKeptTimes[4]);
                        sleepControlModel.setPirWeek5Time(mKeptTimes[5]);
                        sleepControlModel.setPirWeek6Time(mKeptTimes[6]);
                        binding.customView.setContentInfo(getString(R.string.device_setting_sleep_timer_custom), sleepControlModel.customDescription(), R.mipmap.sleep_timer_custom);
                    }
                    // The dialog closes either way, and the check marks are rebuilt from the
                    // model's timer type.
                    int timer_type = sleepControlModel.timerType();
                    binding.dayView.setChecked(timer_type == 1);
                    binding.nightView.setChecked(timer_type == 0);
                    binding.customView.setChecked(timer_type == 2);

                    // Status code "0" means the save succeeded.
                    showMessage(m_context, code.equals("0") ? R.string.global_save_succeed : R.string.global_save_failed);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
