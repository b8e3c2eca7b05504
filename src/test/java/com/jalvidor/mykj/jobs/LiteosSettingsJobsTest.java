package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosAlarmSettingActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosAlarmTimeSettingActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosDeviceInfoActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosDiskInfoActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosMirrorActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosModifyPwdActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosNightModeActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosRemoveAlarmActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosRootSettingActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosSettingBasicActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosTimezoneInfoActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosVolumeActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosWiFiInfoActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Jobs 96–106: the battery camera's settings grid and its screens, against the EasyCam stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiteosSettingsJobsTest {
    private static final StandInDevices.Device CAM = StandInDevices.first(StandInDevices.FAMILY_LITEOS);
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LuLiteosRootSettingActivity> grid;
    private cloudserver.CloudServer server;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDataCenter center = LuDataCenter.getInstance();
        center.init(app);
        center.setInterface(null);
        center.logout();
        center.loginAsLocalMode();
    }

    @After
    public void tearDown() {
        // a grid left started would take later logins and command results (EasyCamApi is a singleton)
        if (grid != null) stopGrid();
        if (server != null) server.stop();
    }

    // ------------------------------------------------------------------ helpers

    static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 600 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    static void waitToast(Activity a, int resId) {
        waitFor(() -> a.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset(); // the next wait needs a toast of its own
    }

    /** A local battery camera of this type; the list refresh finds it online. */
    private LuCameraModel addCamera(int devType) {
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, CAM.id, "Porch", "admin", CAM.password, devType);
        LuDataCenter.getInstance().addCamera2Local(cam);
        LuDeviceStateCenter.getInstance().updateLiteosState(false, CAM.id); // waits for this probe's answer, after the camera's wake-up
        LuDataCenter.getInstance().autoReconnectDevices(true);
        waitFor(() -> LuDeviceStateCenter.getInstance().liteosStateForDevid(CAM.id));
        return cam;
    }

    private void stopGrid() {
        grid.pause().stop();
        grid = null;
    }

    private LuLiteosRootSettingActivity openGrid() {
        grid = Robolectric.buildActivity(LuLiteosRootSettingActivity.class,
                new Intent(app, LuLiteosRootSettingActivity.class).putExtra("devid", CAM.id)).setup();
        return grid.get();
    }

    /** Taps a grid item; the started screen logs in and loads, the camera answering before the grid stops. */
    private <T extends LuLiteosSettingBasicActivity> T item(int viewId, Class<T> cls) {
        grid.get().findViewById(viewId).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(CAM.id, next.getStringExtra("devid"));
        T screen = Robolectric.buildActivity(cls, next).setup().get();
        waitFor(() -> screen.loginHandler >= 0 && !screen.mDialog.isShowing());
        stopGrid();
        return screen;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.listview);
    }

    /** Position of the list row titled title (-1 if none). */
    static int pos(Activity a, String title) {
        ListView lv = list(a);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            TextView t = v.findViewById(R.id.title_textview) != null ? v.findViewById(R.id.title_textview) : v.findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return i;
        }
        return -1;
    }

    static View row(Activity a, int titleRes) {
        int p = pos(a, a.getString(titleRes));
        assertTrue(a.getString(titleRes), p >= 0);
        return list(a).getAdapter().getView(p, null, list(a));
    }

    static String detail(Activity a, int titleRes) {
        return ((TextView) row(a, titleRes).findViewById(R.id.detail_textview)).getText().toString();
    }

    static void clickRow(Activity a, int titleRes) {
        int p = pos(a, a.getString(titleRes));
        assertTrue(p >= 0);
        list(a).performItemClick(null, p, p);
    }

    static void clickSave(Activity a) {
        ListView lv = list(a);
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.confirm_button).performClick();
    }

    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void deviceInfo() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        // the gear of the camera's row in the Devices tab
        ActivityController<TabbarMainActivity> main = Robolectric.buildActivity(TabbarMainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities(); // the login screen a fresh start opens
        ListView devices = main.get().findViewById(R.id.listview);
        View camRow = devices.getAdapter().getView(0, null, devices);
        assertEquals("Porch", ((TextView) camRow.findViewById(R.id.alias_textview)).getText().toString());
        camRow.findViewById(R.id.setting_button).performClick();
        main.pause().stop();
        grid = Robolectric.buildActivity(LuLiteosRootSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LuLiteosRootSettingActivity g = grid.get();
        assertEquals(CAM.id, ((TextView) g.findViewById(R.id.tv_devid)).getText().toString());
        assertEquals("Porch", ((TextView) g.findViewById(R.id.tv_alias)).getText().toString());
        LuLiteosDeviceInfoActivity s = item(R.id.view_device_info, LuLiteosDeviceInfoActivity.class);
        assertEquals("Porch", detail(s, R.string.device_setting_devinfo_alias));
        assertEquals("V1.2.0", detail(s, R.string.device_setting_devinfo_firmware));
    }

    @Test
    public void changePasswordThenOldOneFails() {
        LuCameraModel cam = addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosModifyPwdActivity s = item(R.id.view_modify_pwd, LuLiteosModifyPwdActivity.class);
        ((EditText) s.findViewById(R.id.edittext_old_pwd)).setText("wrong1");
        ((EditText) s.findViewById(R.id.edittext_new_pwd)).setText("newpass9");
        ((EditText) s.findViewById(R.id.edittext_confirm_pwd)).setText("newpass9");
        s.findViewById(R.id.confirm_button).performClick();
        waitToast(s, R.string.mine_userinfo_modify_pwd_falied_errowpwd);
        assertEquals(CAM.defaultPassword, CAM.password);

        ((EditText) s.findViewById(R.id.edittext_old_pwd)).setText(CAM.defaultPassword);
        s.findViewById(R.id.confirm_button).performClick();
        waitToast(s, R.string.device_setting_pwd_modify_succeed);
        assertEquals("newpass9", CAM.password);
        assertEquals("newpass9", cam.camPwd);
        assertTrue(s.isFinishing());

        // a camera entry still holding the old password is refused
        cam.camPwd = CAM.defaultPassword;
        LuLiteosDeviceInfoActivity info = Robolectric.buildActivity(LuLiteosDeviceInfoActivity.class,
                new Intent(app, LuLiteosDeviceInfoActivity.class).putExtra("devid", CAM.id)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && info.getString(R.string.global_invalid_pwd).equals(dialogMessage()));
        assertTrue(info.loginHandler < 0);
    }

    static String dialogMessage() {
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgMsg);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void timeZone() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosTimezoneInfoActivity s = item(R.id.view_time, LuLiteosTimezoneInfoActivity.class);
        ListView lv = list(s);
        int current = pos(s, "GMT +08:00");
        assertTrue(lv.getAdapter().getView(current, null, lv).findViewById(R.id.check_imageview).getVisibility() == View.VISIBLE);
        int east = pos(s, "GMT -05:00");
        lv.performItemClick(null, east, east);
        waitToast(s, R.string.global_save_succeed);
        assertEquals(-300, CAM.liteos.optInt("timeZone"));
        assertEquals(0, CAM.liteos.optInt("timeDst"));
    }

    @Test
    public void motionAlarmScheduleAndDistance() throws Exception {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosAlarmSettingActivity s = item(R.id.view_motion, LuLiteosAlarmSettingActivity.class);
        // human detection is on, so the area row shows
        assertTrue(pos(s, s.getString(R.string.liteos_motion_detect_area)) >= 0);
        row(s, R.string.liteos_motion_detect_human).findViewById(R.id.switcher_button).performClick();
        waitToast(s, R.string.global_save_succeed);
        JSONObject pir = CAM.liteos.getJSONObject("pir");
        assertEquals(0, pir.getInt("aiDetType"));
        assertEquals(1, pir.getInt("enable"));

        SeekBar distance = row(s, R.string.liteos_motion_detect_distance).findViewById(R.id.seekbar);
        distance.setProgress(0);
        shadowOf(distance).getOnSeekBarChangeListener().onStopTrackingTouch(distance);
        waitFor(() -> CAM.liteos.optJSONObject("pir").optInt("aiDetSensitivity") == 0);
        assertEquals(s.getString(R.string.liteos_motion_detect_distance_low), detail(s, R.string.liteos_motion_detect_distance));

        // weekly schedule: Monday without 00:00-01:00
        clickRow(s, R.string.liteos_motion_detect_time);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LuLiteosAlarmTimeSettingActivity.class.getName(), next.getComponent().getClassName());
        LuLiteosAlarmTimeSettingActivity t = Robolectric.buildActivity(LuLiteosAlarmTimeSettingActivity.class, next).setup().get();
        clickRow(t, R.string.liteos_week_monday);
        int block = pos(t, t.getString(R.string.liteos_week_monday)) + 1;
        list(t).getAdapter().getView(block, null, list(t)).findViewById(R.id.tv_hour1).performClick();
        t.findViewById(R.id.right_text_button).performClick();
        waitFor(() -> CAM.liteos.optJSONObject("pir").optInt("detectTimeMon") == 0xFFFFFE);
        assertEquals(0xFFFFFF, CAM.liteos.getJSONObject("pir").getInt("detectTimeSun"));
    }

    @Test
    public void volumesAndLed() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosVolumeActivity s = item(R.id.view_tip_and_light, LuLiteosVolumeActivity.class);
        assertEquals("60", detail(s, R.string.liteos_setting_speaker_volume));
        ((SeekBar) row(s, R.string.liteos_setting_speaker_volume).findViewById(R.id.seekbar)).setProgress(35);
        ((SeekBar) row(s, R.string.liteos_setting_mic_volume).findViewById(R.id.seekbar)).setProgress(45);
        row(s, R.string.liteos_setting_led_power).findViewById(R.id.switcher_button).performClick();
        assertEquals(-1, pos(s, s.getString(R.string.liteos_doorbell_volume))); // not a doorbell
        assertEquals(70, CAM.liteos.optInt("micVolume")); // nothing sent before Save
        clickSave(s);
        waitToast(s, R.string.global_save_succeed);
        assertEquals(35, CAM.liteos.optInt("talkVol"));
        assertEquals(45, CAM.liteos.optInt("micVolume"));
        assertEquals(0, CAM.liteos.optInt("ledSwitch"));
    }

    @Test
    public void removalAlarmOnlyOnDoorbells() {
        addCamera(LuCameraModel.LuDeviceType_liteos);
        assertNull(openGrid().findViewById(R.id.view_remove_alarm));
        stopGrid();

        addCamera(LuCameraModel.LuDeviceType_bat_doorbell);
        openGrid();
        LuLiteosRemoveAlarmActivity s = item(R.id.view_remove_alarm, LuLiteosRemoveAlarmActivity.class);
        View sw = row(s, R.string.liteos_remove_alarm).findViewById(R.id.switcher_button);
        assertFalse(sw.isSelected());
        sw.performClick();
        waitToast(s, R.string.global_save_succeed);
        assertEquals(1, CAM.liteos.optInt("removeAlarm"));
        assertTrue(row(s, R.string.liteos_remove_alarm).findViewById(R.id.switcher_button).isSelected());
    }

    @Test
    public void wifiNameAndSignal() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosWiFiInfoActivity s = item(R.id.view_wifi, LuLiteosWiFiInfoActivity.class);
        assertEquals(CAM.ssid, detail(s, R.string.liteos_wifi_name));
        assertEquals(CAM.wifiQuality + "%", detail(s, R.string.liteos_wifi_signal));
    }

    @Test
    public void nightModeAndDualLed() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosNightModeActivity s = item(R.id.view_night_mode, LuLiteosNightModeActivity.class);
        // dual-LED camera: the night-mode rows show only for the infrared mode
        assertEquals(-1, pos(s, s.getString(R.string.liteos_night_mode_open_title)));
        clickRow(s, R.string.liteos_dualed_auto_infrared);
        clickRow(s, R.string.liteos_night_mode_open_title);
        clickSave(s);
        waitToast(s, R.string.global_save_succeed);
        assertEquals(LuLiteosNightModeActivity.LuDuaLedMode_infrared, CAM.liteos.optInt("dualLedMode"));
        assertEquals(LuLiteosNightModeActivity.LuNightMode_open, CAM.liteos.optInt("ledMode"));
        assertEquals(50, CAM.liteos.optInt("ledIntensity"));
    }

    @Test
    public void sdCardCapacityAndFormat() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosDiskInfoActivity s = item(R.id.view_sdcard, LuLiteosDiskInfoActivity.class);
        assertEquals(String.format(java.util.Locale.ENGLISH, "/%.1f", CAM.diskTotalMB / 1024.0),
                ((TextView) s.findViewById(R.id.tv_total_capacity)).getText().toString());
        assertEquals("66%", ((TextView) s.findViewById(R.id.tv_percent)).getText().toString());
        s.findViewById(R.id.confirm_button).performClick();
        confirmDialog();
        waitToast(s, R.string.global_operation_succeed);
        assertEquals("0%", ((TextView) s.findViewById(R.id.tv_percent)).getText().toString());
        assertTrue(CAM.records.isEmpty());
        assertEquals(CAM.diskTotalMB, CAM.diskFreeMB);
    }

    @Test
    public void flipAndMirrorWithPreview() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosMirrorActivity s = item(R.id.view_flip, LuLiteosMirrorActivity.class);
        com.echosoft.gcd10000.core.device.custom.Monitor preview = s.findViewById(R.id.monitor_view);
        for (int i = 0; i < 50 && preview.lastFrameTimestamp() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(preview.lastFrameTimestamp() > 0); // the camera's picture shows above the buttons
        s.findViewById(R.id.btn_h_mirror).performClick();
        waitToast(s, R.string.global_save_succeed);
        assertEquals(1, CAM.liteos.optInt("hFlip"));
        ShadowToast.reset();
        s.findViewById(R.id.btn_v_mirror).performClick();
        waitToast(s, R.string.global_save_succeed);
        assertEquals(1, CAM.liteos.optInt("vFlip"));
        assertEquals(1, CAM.liteos.optInt("hFlip"));
    }

    @Test
    public void resetToDefaultsAndRemoveFromAccount() throws Exception {
        server = new cloudserver.CloudServer(0).start();
        com.jalvidor.mykj.Tools.LuDefaultSetting.setServerOverride(app, server.getBaseUrl());
        LuDataCenter center = LuDataCenter.getInstance();
        center.updateServerInfo();
        String account = "bat@example.com";
        assertEquals(200, center.getEmailCode(account, 1));
        assertEquals(200, center.registAccount(account, "pass1234", server.lastCode(account)));
        assertEquals(200, center.loginWithAccount(account, "pass1234"));
        center.loginAsServerMode(account + "&&&&pass1234");
        assertEquals(200, center.addCamera2Server(CAM.id, "Porch", "admin", CAM.password, LuCameraModel.LuDeviceType_bat_camera, true));
        center.autoReconnectDevices(true);
        waitFor(() -> LuDeviceStateCenter.getInstance().liteosStateForDevid(CAM.id));
        LuLiteosRootSettingActivity g = resetFromGrid();
        assertNull(center.camModelForDevID(CAM.id));
        assertEquals(200, center.loadDeviceList());
        assertNull(center.camModelForDevID(CAM.id));
        confirmDialog();
        assertTrue(g.isFinishing());
    }

    @Test
    public void resetOfALocalCameraSkipsTheServer() throws Exception {
        addCamera(LuCameraModel.LuDeviceType_bat_camera); // local mode: no server record
        LuLiteosRootSettingActivity g = resetFromGrid();
        confirmDialog();
        assertTrue(g.isFinishing());
    }

    /** Resets the camera from the settings grid and waits for the success dialog. */
    LuLiteosRootSettingActivity resetFromGrid() throws Exception {
        CAM.liteos.put("talkVol", 10);
        LuLiteosRootSettingActivity g = openGrid();
        g.findViewById(R.id.view_reset).performClick();
        confirmDialog();
        waitFor(() -> g.getString(R.string.liteos_reset_default_ok).equals(dialogMessage()));
        assertEquals(60, CAM.liteos.optInt("talkVol"));
        return g;
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The battery camera's motion detection times, opened from its alarm settings. */
    private LuLiteosAlarmTimeSettingActivity openMotionTimes() throws Exception {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosAlarmSettingActivity s = item(R.id.view_motion, LuLiteosAlarmSettingActivity.class);
        clickRow(s, R.string.liteos_motion_detect_time);
        return Robolectric.buildActivity(LuLiteosAlarmTimeSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Each day's schedule is one int, bit n for the hour n:00-n+1:00; "all" is the 24 low bits. */
    @Test
    public void weeklyScheduleIsOneHourBitPerDay() throws Exception {
        LuLiteosAlarmTimeSettingActivity t = openMotionTimes();
        clickRow(t, R.string.liteos_week_sunday);
        int day = pos(t, t.getString(R.string.liteos_week_sunday));
        View afternoon = list(t).getAdapter().getView(day + 3, null, list(t));
        assertEquals("12:00-17:59", ((TextView) afternoon.findViewById(R.id.tv_duration)).getText().toString());
        TextView h13 = afternoon.findViewById(R.id.tv_hour2);
        assertEquals("13:00-14:00", h13.getText().toString());
        assertTrue(h13.isSelected());
        h13.performClick();
        assertEquals(0xFFFFFF & ~(1 << 13), LuLiteosAlarmSettingActivity._pirWeek0Time[0]);
        View dayRow = list(t).getAdapter().getView(day, null, list(t));
        assertEquals(t.getString(R.string.liteos_motion_detect_time_all), ((TextView) dayRow.findViewById(R.id.btn_all)).getText().toString());
        dayRow.findViewById(R.id.btn_all).performClick();
        assertEquals(0xFFFFFF, LuLiteosAlarmSettingActivity._pirWeek0Time[0]);
        list(t).getAdapter().getView(day, null, list(t)).findViewById(R.id.btn_all).performClick();
        assertEquals(0, LuLiteosAlarmSettingActivity._pirWeek0Time[0]);
        t.findViewById(R.id.right_text_button).performClick();
        waitFor(() -> CAM.liteos.optJSONObject("pir").optInt("detectTimeSun", -1) == 0);
        assertEquals(0xFFFFFF, CAM.liteos.getJSONObject("pir").getInt("detectTimeSat"));
    }

    /** Copy on a day row the list has reused for another day copies the day it now shows. */
    @Test
    public void copyFromAReusedDayRowCopiesTheDayItShows() throws Exception {
        LuLiteosAlarmTimeSettingActivity t = openMotionTimes();
        int sun = pos(t, t.getString(R.string.liteos_week_sunday));
        list(t).getAdapter().getView(sun, null, list(t)).findViewById(R.id.btn_all).performClick();
        assertEquals(0, LuLiteosAlarmSettingActivity._pirWeek0Time[0]);
        View row = list(t).getAdapter().getView(pos(t, t.getString(R.string.liteos_week_monday)), null, list(t));
        list(t).getAdapter().getView(sun, row, list(t)).findViewById(R.id.btn_copy).performClick();
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        days.performItemClick(null, 6, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        t.findViewById(R.id.right_text_button).performClick();
        waitFor(() -> CAM.liteos.optJSONObject("pir").optInt("detectTimeSun", -1) == 0);
        assertEquals(0, CAM.liteos.getJSONObject("pir").getInt("detectTimeSat"));
    }

    /** 513 carries the screen's values and sends back what the camera reported for the rest; 518 the whole PIR set. */
    @Test
    public void commandJsonIsBuiltFromTheScreensValues() throws Exception {
        CAM.liteos.put("powerFreq", 1).put("recordMode", 2).put("batType", 1).put("audioSwitchRing", 1);
        addCamera(LuCameraModel.LuDeviceType_bat_doorbell);
        openGrid();
        LuLiteosVolumeActivity v = item(R.id.view_tip_and_light, LuLiteosVolumeActivity.class);
        ((SeekBar) row(v, R.string.liteos_doorbell_volume).findViewById(R.id.seekbar)).setProgress(15);
        JSONObject cmd = new JSONObject(v.devInfoModel.saveParam());
        assertEquals(513, cmd.getInt("cmdId"));
        assertEquals(15, cmd.getInt("ringVolume"));
        assertEquals(60, cmd.getInt("talkVol"));
        assertEquals(480, cmd.getInt("timeZone"));
        assertEquals(2, cmd.getInt("recordMode"));
        assertEquals(0, cmd.getInt("langCode")); // English
        java.util.Locale saved = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            assertEquals(2, new JSONObject(v.devInfoModel.saveParam()).getInt("langCode"));
        } finally {
            java.util.Locale.setDefault(saved);
        }
        clickSave(v);
        waitToast(v, R.string.global_save_succeed);
        assertEquals(15, CAM.liteos.optInt("ringVolume"));
        assertEquals(1, CAM.liteos.optInt("powerFreq"));
        assertEquals(1, CAM.liteos.optInt("batType"));
        assertEquals(1, CAM.liteos.optInt("audioSwitchRing"));
        v.finish();

        // turning PIR off sends the whole set with enable false; the list folds to the tip
        openGrid();
        LuLiteosAlarmSettingActivity a = item(R.id.view_motion, LuLiteosAlarmSettingActivity.class);
        row(a, R.string.liteos_motion_enable).findViewById(R.id.switcher_button).performClick();
        assertEquals(-1, pos(a, a.getString(R.string.liteos_motion_detect_time)));
        waitToast(a, R.string.global_save_succeed);
        JSONObject pir = CAM.liteos.getJSONObject("pir");
        assertEquals(0, pir.getInt("enable"));
        assertEquals(2, pir.getInt("sensitivity"));
        assertEquals(3, pir.getInt("area"));
        assertEquals(15, pir.getInt("recordDuration"));
        assertEquals(4, pir.getJSONArray("aiDetRoi").length());
    }

    @Test
    public void offlineCameraPasswordChecksAndMissingCard() {
        addCamera(LuCameraModel.LuDeviceType_bat_camera);
        openGrid();
        LuLiteosModifyPwdActivity p = item(R.id.view_modify_pwd, LuLiteosModifyPwdActivity.class);
        ((EditText) p.findViewById(R.id.edittext_old_pwd)).setText(CAM.password);
        ((EditText) p.findViewById(R.id.edittext_new_pwd)).setText("abc");
        ((EditText) p.findViewById(R.id.edittext_confirm_pwd)).setText("abc");
        p.findViewById(R.id.confirm_button).performClick();
        assertEquals(p.getString(R.string.device_setting_pwd_invalid), ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.edittext_new_pwd)).setText("abcd1234");
        p.findViewById(R.id.confirm_button).performClick();
        assertEquals(p.getString(R.string.device_setting_pwd_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(CAM.defaultPassword, CAM.password);
        p.finish();

        CAM.hasDisk = false;
        openGrid();
        LuLiteosDiskInfoActivity d = item(R.id.view_sdcard, LuLiteosDiskInfoActivity.class);
        d.findViewById(R.id.confirm_button).performClick();
        confirmDialog();
        waitToast(d, R.string.device_setting_disc_nodisk);
        d.finish();

        CAM.offlineUntil = Long.MAX_VALUE;
        LuDataCenter.getInstance().autoReconnectDevices(true);
        waitFor(() -> !LuDeviceStateCenter.getInstance().liteosStateForDevid(CAM.id));
        LuLiteosRootSettingActivity g = openGrid();
        g.findViewById(R.id.view_device_info).performClick();
        assertEquals(g.getString(R.string.global_not_online), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
