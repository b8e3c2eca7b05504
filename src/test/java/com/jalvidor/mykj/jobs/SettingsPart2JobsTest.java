package com.jalvidor.mykj.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Camera settings, part 2: each job from LuRootSettingActivity against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPart2JobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE", NVR = "ZWNVR-200002-BCDEF", TWO = "ZWGUN-300003-CDEFG";
    final Context ctx = RuntimeEnvironment.getApplication();
    LuDataCenter center;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        center = LuDataCenter.getInstance();
        center.init(ctx);
        center.setInterface(null);
        center.logout();
        center.loginAsLocalMode();
    }

    static void idle() {
        for (int i = 0; i < 8; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    LuCameraModel connect(String did) {
        LuCameraModel cam = center.camModelForDevID(did);
        if (cam == null) {
            cam = new LuCameraModel(ctx);
            cam.init(ctx, did, "Cam", "admin", StandInDevices.find(did).defaultPassword, LuCameraModel.LuDeviceType_ipc);
            center.addCamera2Local(cam);
        }
        center.reconnectDevice(did);
        idle();
        return cam;
    }

    LuRootSettingActivity root(String did) {
        connect(did);
        Intent in = new Intent(ctx, LuRootSettingActivity.class).putExtra("devid", did).putExtra("isFromLiveview", true);
        LuRootSettingActivity a = Robolectric.buildActivity(LuRootSettingActivity.class, in).setup().get();
        idle();
        return a;
    }

    /** Taps the list row with this cell id; returns the screen it starts (set up and idled), or null. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T row(Activity a, String cell) {
        ListView lv = a.findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (cell.equals(((LuSettingItem) lv.getAdapter().getItem(i)).cellid)) {
                lv.performItemClick(null, i, i);
                return (T) next(a);
            }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) sb.append(((LuSettingItem) lv.getAdapter().getItem(i)).cellid).append(" ");
        throw new AssertionError("no row " + cell + " in " + sb);
    }

    static Activity next(Activity from) {
        Intent in = shadowOf(from).getNextStartedActivity();
        if (in == null) return null;
        try {
            Activity a = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row in the latest choice dialog. */
    static void pick(int index) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        lv.performItemClick(null, index, index);
        idle();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
        idle();
    }

    static void save(Activity a) {
        ((LuBasicActivity) a).mActionBar.findViewById(R.id.right_text_button).performClick();
        idle();
    }

    static String doc(String did, String path) {
        return StandInDevices.find(did).docs.get(path);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list row (in any ListView of the screen) whose title is this string resource. */
    static View rowView(Activity a, int title) {
        return rowView(a, a.getString(title));
    }

    static String detail(Activity a, String title) {
        return ((TextView) rowView(a, title).findViewById(R.id.detail_textview)).getText().toString();
    }

    /** The screen's lists, laid out in full so every row is a child view. */
    static java.util.List<ListView> lists(Activity a) {
        java.util.List<ListView> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof ListView) {
                v.measure(0, 0);
                v.layout(0, 0, 1080, 20000);
                out.add((ListView) v);
            } else if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    static View rowView(Activity a, String want) {
        StringBuilder seen = new StringBuilder();
        for (ListView lv : lists(a))
            for (int i = 0; i < lv.getChildCount(); i++) {
                TextView t = lv.getChildAt(i).findViewById(R.id.title_textview);
                if (t != null && want.equals(t.getText().toString())) return lv.getChildAt(i);
                if (t != null) seen.append(t.getText()).append("|");
            }
        throw new AssertionError("no row " + want + " in " + seen);
    }

    static void tap(Activity a, int title) {
        View row = rowView(a, title);
        ListView lv = (ListView) row.getParent();
        int pos = lv.getPositionForView(row);
        lv.performItemClick(row, pos, pos);
        idle();
    }

    static String detail(Activity a, int title) {
        return ((TextView) rowView(a, title).findViewById(R.id.detail_textview)).getText().toString();
    }

    static void flip(Activity a, int title) {
        rowView(a, title).findViewById(R.id.switcher_button).performClick();
        idle();
    }

    static void type(Activity a, int title, String text) {
        ((TextView) rowView(a, title).findViewById(R.id.edittext_view)).setText(text);
    }

    static String field(Activity a, int title) {
        return ((TextView) rowView(a, title).findViewById(R.id.edittext_view)).getText().toString();
    }

    static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void recordScheduleV2AndQuality() {
        Activity rec = row(root(TWO), "g_record_v2_cell");
        assertEquals(str(R.string.device_setting_record_quality_main), detail(rec, R.string.device_setting_record_quality));
        tap(rec, R.string.device_setting_record_quality);
        pick(1);
        tap(rec, R.string.device_setting_record_v2_type);
        pick(1); // continuous recording: the whole day
        save(rec);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(TWO, "/Record/1/RecordScheduleV2");
        assertTrue(xml, xml.contains("<StreamType>sub</StreamType>") && xml.contains("<RecordType>SequenceRecord</RecordType>"));
        rec = row(root(TWO), "g_record_v2_cell");
        assertEquals(str(R.string.device_setting_record_quality_sub), detail(rec, R.string.device_setting_record_quality));
        assertEquals("00:00-24:00", detail(rec, R.string.device_setting_record_v2_schedule));
    }

    @Test
    public void osdNameAndShowTime() {
        Activity osd = row(root(TWO), "g_osd_cell");
        assertEquals("Camera 1", field(osd, R.string.device_setting_osd_name));
        type(osd, R.string.device_setting_osd_name, "Porch");
        flip(osd, R.string.device_setting_osd_show_time);
        save(osd);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(TWO, "/Pictures/1/OSD");
        assertTrue(xml, xml.contains("<Name>Porch</Name>") && xml.contains("<Enable>false</Enable><PosX>5500"));
        osd = row(root(TWO), "g_osd_cell");
        assertEquals("Porch", field(osd, R.string.device_setting_osd_name));
        assertFalse(rowView(osd, R.string.device_setting_osd_show_time).findViewById(R.id.switcher_button).isSelected());
        save(osd); // the positions read back ("5500.0") are written again, not 0
        xml = doc(TWO, "/Pictures/1/OSD");
        assertTrue(xml, xml.contains("<Enable>false</Enable><PosX>5500") && xml.contains("<PosX>300"));
    }

    @Test
    public void privacyMaskRegions() {
        Activity m = row(root(TWO), "g_mosaic_cell");
        m.findViewById(R.id.switcher_button).performClick();
        m.findViewById(R.id.all_button).performClick();
        save(m);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(TWO, "/Pictures/1/Mosaic");
        assertTrue(xml, xml.startsWith("<Mosaic><Enable>true</Enable>") || xml.contains("<Enable>true</Enable>"));
        m = row(root(TWO), "g_mosaic_cell");
        com.jalvidor.mykj.View.hivideo_HumanDetecRegionCoverView cover = m.findViewById(R.id.cover_view);
        assertEquals(new android.graphics.RectF(0, 0, 10000, 10000), cover.getDrawRect(0));
        assertTrue(cover.getDrawRect(1).isEmpty());
    }

    @Test
    public void wiredStaticAddress() {
        LuRootSettingActivity r = root(TWO);
        Activity w = row(r, "g_wired_cell");
        assertEquals(str(R.string.device_setting_wired_dpcp_on), detail(w, R.string.device_setting_wired_dpcp));
        tap(w, R.string.device_setting_wired_dpcp);
        pick(1);
        type(w, R.string.device_setting_wired_ip_address, "192.168.1.150");
        type(w, R.string.device_setting_wired_mask, "255.255.255.0");
        type(w, R.string.device_setting_wired_gateway, "192.168.1.1");
        type(w, R.string.device_setting_wired_dns, "1.1.1.1");
        w.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        String xml = doc(TWO, "/Network/Interfaces/1/IPAddress");
        assertTrue(xml, xml.contains("<ipAddress>192.168.1.150</ipAddress>") && xml.contains("<Enable>false</Enable>"));
        confirm(); // "saved": result 1 closes the settings screen too
        assertTrue(w.isFinishing());
        w = row(root(TWO), "g_wired_cell");
        assertEquals(str(R.string.device_setting_wired_dpcp_off), detail(w, R.string.device_setting_wired_dpcp));
        assertEquals("192.168.1.150", field(w, R.string.device_setting_wired_ip_address));
        Activity info = row(root(TWO), "g_devinfo_cell"); // device info shows the saved address
        assertEquals("192.168.1.150", detail(info, R.string.device_setting_devinfo_ip));
        assertEquals("1.1.1.1,8.8.8.8", detail(info, R.string.device_setting_devinfo_dns));
    }

    @Test
    public void cameraWifi() {
        Activity w = row(root(TWO), "g_wireless_cell");
        assertEquals("HomeWiFi", field(w, R.string.liteos_wifi_name));
        type(w, R.string.liteos_wifi_name, "Office");
        type(w, R.string.network_router_my_wifi_pwd, "secret99");
        w.findViewById(R.id.confirm_button).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgCommitBtn) != null);
        assertEquals("Office", StandInDevices.find(TWO).ssid);
        assertEquals("secret99", StandInDevices.find(TWO).wifiPassword);
        confirm();
        assertTrue(w.isFinishing());
        assertEquals("Office", field(row(root(TWO), "g_wireless_cell"), R.string.liteos_wifi_name));
    }

    @Test
    public void diskCapacityAndFormat() {
        StandInDevices.Device d = StandInDevices.find(TWO);
        Activity disk = row(root(TWO), "g_sdcard_cell");
        assertEquals(d.diskTotalMB + " MB", detail(disk, R.string.device_setting_disk_total_space));
        assertEquals(d.diskFreeMB + " MB", detail(disk, R.string.device_setting_disk_free_space));
        rowView(disk, R.string.device_setting_disk_status);
        disk.findViewById(R.id.confirm_button).performClick();
        confirm();
        for (int i = 0; i < 4; i++) idle(); // polls GET /Disk until the format is done
        assertTrue(d.records.isEmpty());
        assertEquals(d.diskTotalMB + " MB", detail(disk, R.string.device_setting_disk_free_space));
        assertEquals(0, d.formatPolls);
    }

    @Test
    public void mirrorFlip() {
        LuRootSettingActivity r = root(TWO);
        row(r, "g_mirror_flip_cell");
        pick(3);
        assertEquals("up-down", StandInDevices.find(TWO).mirrorMode);
        assertEquals(str(R.string.device_setting_mirror_up_down), detail(r, R.string.device_setting_mirror));
        assertEquals(str(R.string.device_setting_mirror_up_down), detail(root(TWO), R.string.device_setting_mirror));
    }

    @Test
    public void ptzSpeed() {
        LuRootSettingActivity r = root(IPC);
        assertEquals("5", detail(r, R.string.device_setting_ptz));
        row(r, "g_ptz_cell");
        pick(7);
        idle();
        assertTrue(doc(IPC, "/PTZ/1/Config"), doc(IPC, "/PTZ/1/Config").contains("<Speed>8</Speed>"));
        assertEquals("8", detail(r, R.string.device_setting_ptz));
        assertEquals("8", detail(root(IPC), R.string.device_setting_ptz));
    }

    @Test
    public void nightVisionAndIrCut() {
        Activity ir = row(root(TWO), "g_infrared_cell");
        assertEquals(str(R.string.device_setting_ircut_night_mode_normal), detail(ir, R.string.device_setting_ircut_night_mode));
        tap(ir, R.string.device_setting_ircut_night_mode);
        pick(0); // normal infrared night mode
        tap(ir, R.string.device_setting_ircut_mode);
        pick(4); // switch by light sensor: sensitivity and switch time show
        android.widget.SeekBar bar = rowView(ir, R.string.device_setting_ircut_switch_time).findViewById(R.id.seekbar);
        bar.setProgress(9);
        save(ir);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(TWO, "/Images/1/IrCutFilter");
        assertTrue(xml, xml.contains("<Mode>initiative</Mode>"));
        ir = row(root(TWO), "g_infrared_cell");
        assertEquals(str(R.string.device_setting_ircut_mode_initiative), detail(ir, R.string.device_setting_ircut_mode));
        assertEquals("9", detail(ir, R.string.device_setting_ircut_switch_time));
    }

    @Test
    public void imageColourLivePreview() {
        Activity q = row(root(IPC), "g_image_quality_cell");
        android.widget.SeekBar bright = q.findViewById(R.id.bright_seekbar);
        assertEquals(50, bright.getProgress());
        bright.setProgress(72);
        shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright); // each release is sent at once
        idle();
        assertEquals(str(R.string.global_save_succeed), toast());
        assertTrue(doc(IPC, "/Images/1/Color").contains("<Brightness>72</Brightness>"));
        q = row(root(IPC), "g_image_quality_cell");
        assertEquals(72, ((android.widget.SeekBar) q.findViewById(R.id.bright_seekbar)).getProgress());
        assertEquals("72", ((TextView) q.findViewById(R.id.bright_textview)).getText().toString());
    }

    @Test
    public void ntpServerAndDst() {
        Activity t = row(root(TWO), "g_time_cell");
        assertEquals("pool.ntp.org", detail(t, R.string.device_setting_time_time_server));
        tap(t, R.string.device_setting_time_time_server);
        pick(1);
        save(t);
        assertTrue(doc(TWO, "/System/NTP"), doc(TWO, "/System/NTP").contains("time.windows.com"));
        confirm();
        assertTrue(t.isFinishing());

        t = row(root(TWO), "g_time_cell");
        assertEquals("time.windows.com", detail(t, R.string.device_setting_time_time_server));
        assertEquals("GMT +08:00", detail(t, R.string.device_setting_time_timezone));
        tap(t, R.string.device_setting_time_sync_time_type);
        pick(1); // set by hand, in another zone
        tap(t, R.string.device_setting_time_timezone);
        pick(0);
        save(t);
        assertTrue(doc(TWO, "/System/NTP").contains("<TimeZone>CST--12:00:00</TimeZone>"));
        confirm();
        t = row(root(TWO), "g_time_cell");
        assertEquals("GMT -12:00", detail(t, R.string.device_setting_time_timezone));
        t.findViewById(R.id.dst_time_radio).performClick();
        idle();
        flip(t, R.string.device_setting_time_dst);
        tap(t, R.string.device_setting_time_dst_start);
        com.jalvidor.mykj.View.DateTimeDialog.WheelView month = ShadowDialog.getLatestDialog().findViewById(R.id.date_month);
        assertEquals(2, month.getCurrentItem()); // the seeded rule starts in March
        month.setCurrentItem(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        save(t);
        assertTrue(doc(TWO, "/System/DST"), doc(TWO, "/System/DST").startsWith("<DST><Enable>true</Enable>")
                && doc(TWO, "/System/DST").contains("<WeekModeStart>5-1-0-2-0-0</WeekModeStart>"));
        confirm();
        t = row(root(TWO), "g_time_cell");
        t.findViewById(R.id.dst_time_radio).performClick();
        idle();
        assertTrue(rowView(t, R.string.device_setting_time_dst).findViewById(R.id.switcher_button).isSelected());
        assertTrue(detail(t, R.string.device_setting_time_dst_start).startsWith(str(R.string.global_month_5) + " "));
    }

    @Test
    public void autoRebootThenReboot() {
        Activity sys = row(root(TWO), "g_system_cell");
        flip(sys, R.string.device_setting_system_autoreboot_enable);
        save(sys);
        assertEquals(str(R.string.global_save_succeed), toast());
        assertTrue(doc(TWO, "/System/DeviceAutoMaintenance").contains("<Enable>true</Enable>"));
        LuRootSettingActivity r = root(TWO);
        sys = row(r, "g_system_cell");
        assertNotNull(rowView(sys, R.string.device_setting_system_autoreboot_time)); // shown while enabled
        tap(sys, R.string.device_setting_system_reboot);
        confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(StandInDevices.find(TWO).isReachable());
        confirm(); // "rebooting": result 1 closes the settings too
        assertTrue(sys.isFinishing());
    }

    @Test
    public void restoreDefaultsAndClearAlarms() {
        StandInDevices.find(NVR).docs.put("/System/NTP", "<NTP><Enable>false</Enable></NTP>");
        Activity sys = row(root(NVR), "g_system_cell");
        tap(sys, R.string.device_setting_system_clear_alarms);
        confirm();
        assertEquals(str(R.string.device_setting_system_clear_alarms_ok), toast());
        assertEquals(4, StandInDevices.find(NVR).commands.size());
        assertTrue(StandInDevices.find(NVR).commands.get(3).startsWith("/System/4/RemoteAlarmOutClear/0"));
        tap(sys, R.string.device_setting_system_reset_default);
        confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(doc(NVR, "/System/NTP"));
        confirm();
        assertTrue(sys.isFinishing());
    }

    @Test
    public void deviceInformation() {
        Activity info = row(root(TWO), "g_devinfo_cell");
        assertEquals("H2H", detail(info, R.string.device_setting_devinfo_model_type));
        assertEquals("V5.1.0 build 20260101", detail(info, R.string.device_setting_devinfo_firmware));
        assertEquals("192.168.1.103", detail(info, R.string.device_setting_devinfo_ip));
        info = row(root(IPC), "g_devinfo_cell"); // a 4G camera shows its card
        assertEquals("4G", detail(info, R.string.device_setting_devinfo_net_type));
        assertEquals("860000000000001", detail(info, "IMEI"));
    }

    /** Idles until the check holds (replies that come after a worker thread's pause). */
    static void until(java.util.function.BooleanSupplier ok) {
        for (int i = 0; i < 40 && !ok.getAsBoolean(); i++) {
            idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(ok.getAsBoolean());
    }

    @Test
    public void sleepNowAndCustomSleepTimer() {
        Activity sleep = row(root(IPC), "g_sleep_control_cell");
        flip(sleep, R.string.device_setting_sleep_now);
        final Activity s1 = sleep;
        until(() -> rowView(s1, R.string.device_setting_sleep_now).findViewById(R.id.switcher_button).isSelected());
        assertTrue(doc(IPC, "/System/DeviceSleepInfo").contains("<SleepStatus>0</SleepStatus>"));
        flip(sleep, R.string.device_setting_sleep_timer);
        tap(sleep, R.string.device_setting_sleep_timer_set);
        Activity timer = next(sleep);
        timer.findViewById(R.id.custom_view).performClick();
        Activity week = next(timer);
        tap(week, R.string.liteos_week_sunday);
        rowView(week, R.string.liteos_week_sunday);
        week.findViewById(R.id.tv_hour1).performClick(); // Sunday 00:00-01:00 off
        save(week);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(IPC, "/System/DeviceSleepInfo");
        assertTrue(xml, xml.contains("<Enable>true</Enable>") && xml.contains("<TimeBlock_0>0011111111"));
        sleep = row(root(IPC), "g_sleep_control_cell");
        assertEquals(str(R.string.lu_download_search_custom), detail(sleep, R.string.device_setting_sleep_timer_set));
    }

    @Test
    public void powerManagement() {
        Activity p = row(root(IPC), "g_power_manage_cell");
        assertEquals("100%", detail(p, R.string.power_manage_current_power));
        tap(p, R.string.power_manage_work_mode);
        pick(1); // power saving: its trigger level shows
        android.widget.SeekBar bar = rowView(p, R.string.power_manage_power_saving_saver).findViewById(R.id.seekbar);
        bar.setProgress(35);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 35, true); // dragged by the user
        save(p);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(IPC, "/System/PowerConfig");
        assertTrue(xml, xml.contains("<SetPowerSavingPercentage>35</SetPowerSavingPercentage>"));
        p = row(root(IPC), "g_power_manage_cell");
        assertEquals(str(R.string.power_manage_work_mode_saving), detail(p, R.string.power_manage_work_mode));
        assertEquals("35%", detail(p, R.string.power_manage_power_saving_saver));
    }

    @Test
    public void removeLocalDevice() {
        LuRootSettingActivity r = root(IPC);
        row(r, "g_remove_device_cell");
        confirm();
        assertEquals(str(R.string.lu_setting_delete_device_ok), toast());
        assertTrue(r.isFinishing());
        assertNull(center.camModelForDevID(IPC));
        assertFalse(DevicesManage.getInstance().isConnected(IPC));
        center.loginAsLocalMode(); // gone from the list kept on the phone too
        assertNull(center.camModelForDevID(IPC));
    }

    @Test
    public void removeAccountDeviceThroughTheCloud() throws Exception {
        cloudserver.CloudServer server = new cloudserver.CloudServer(0).start();
        try {
            com.jalvidor.mykj.Tools.LuDefaultSetting.setServerOverride(ctx, server.getBaseUrl());
            center.updateServerInfo();
            String account = "owner@example.com";
            assertEquals(200, center.getEmailCode(account, 1));
            assertEquals(200, center.registAccount(account, "pass1234", server.lastCode(account)));
            assertEquals(200, center.loginWithAccount(account, "pass1234"));
            center.loginAsServerMode(account + "&&&&pass1234");
            assertEquals(200, center.addCamera2Server(TWO, "Yard", "admin", "two12345", LuCameraModel.LuDeviceType_ipc, true));
            assertTrue(center.subscribForDID(TWO, null)); // alarm push on
            LuRootSettingActivity r = root(TWO);
            row(r, "g_remove_device_cell");
            List<String> told = new ArrayList<>();
            center.setInterface((name, devid, obj) -> told.add(name)); // the screen that shows the unsubscribe result
            confirm();
            until(() -> str(R.string.lu_setting_delete_device_ok).equals(toast()));
            until(() -> told.contains("UnSubscribResultOK"));
            assertTrue(r.isFinishing());
            assertEquals(200, center.loadDeviceList());
            assertNull(center.camModelForDevID(TWO));
        } finally {
            center.logout();
            server.stop();
        }
    }

    @Test
    public void nvrChannelListAndChannelRecordSettings() {
        Activity list = row(root(NVR), "g_channel_list_cell");
        assertNull(row(list, "4")); // its camera is disconnected
        assertEquals(ctx.getString(R.string.gran_channel_info_is_disconnect, 4), toast());
        assertNull(row(list, "3")); // an ONVIF camera has no settings here
        assertEquals(str(R.string.gran_channel_info_onvif_cannot_setting), toast());
        Activity ch = row(list, "2");
        assertEquals(2, ch.getIntent().getIntExtra("channelID", 0));
        tap(ch, R.string.device_setting_record);
        Activity rec = next(ch);
        tap(rec, R.string.device_setting_record_quality);
        pick(1);
        save(rec);
        assertEquals(str(R.string.global_save_succeed), toast());
        assertTrue(doc(NVR, "/Record/2/RecordSchedule").contains("<StreamType>sub</StreamType>"));
        assertNull(doc(NVR, "/Record/1/RecordSchedule"));
        tap(ch, R.string.device_setting_record);
        assertEquals(str(R.string.device_setting_record_quality_sub), detail(next(ch), R.string.device_setting_record_quality));
        tap(ch, R.string.device_setting_devinfo);
        Activity info = next(ch);
        assertEquals("192.168.2.12", detail(info, R.string.device_setting_devinfo_ip));
        assertEquals("JALVIDOR", detail(info, R.string.gran_channel_info_protocol_type));
        assertEquals(NVR + "-CH2", detail(info, "DID"));
    }

    /** The switch a settings list tags with this cell id. */
    static View switchFor(Activity a, String cell) {
        lists(a);
        View v = a.getWindow().getDecorView().findViewWithTag(cell);
        assertNotNull(cell, v);
        return v;
    }

    static boolean pushOn(String xml) {
        return xml.replaceAll("\\s", "").matches(".*<Push><Enable>true</Enable></Push>.*");
    }

    @Test
    public void nvrPushPerChannel() {
        Activity push = row(root(NVR), "g_push_cell");
        String ch3 = str(R.string.device_channel_name) + ": 3";
        assertTrue(rowView(push, ch3).findViewById(R.id.switcher_button).isSelected());
        rowView(push, ch3).findViewById(R.id.switcher_button).performClick();
        idle();
        assertFalse(pushOn(doc(NVR, "/Pictures/3/Motion")));
        assertNull(doc(NVR, "/Pictures/1/Motion"));
        push = row(root(NVR), "g_push_cell");
        assertFalse(rowView(push, ch3).findViewById(R.id.switcher_button).isSelected());
        assertTrue(rowView(push, str(R.string.device_channel_name) + ": 1").findViewById(R.id.switcher_button).isSelected());
        push.findViewById(R.id.btn_close).performClick(); // all off
        until(() -> str(R.string.global_save_succeed).equals(toast()));
        for (int ch = 1; ch <= 3; ch++) assertFalse(pushOn(doc(NVR, "/Pictures/" + ch + "/Motion")));
    }

    @Test
    public void nvrExceptionAlarms() {
        Activity ex = row(root(NVR), "g_exception_cell");
        assertTrue(switchFor(ex, "g_hdd_full_beep_cell").isSelected());
        switchFor(ex, "g_hdd_full_beep_cell").performClick();
        switchFor(ex, "g_brokenline_beep_cell").performClick();
        save(ex);
        assertEquals(str(R.string.global_save_succeed), toast());
        String xml = doc(NVR, "/System/Exception");
        assertTrue(xml, xml.replace(" Version=\"1.0\"", "").contains("<TriggerHddFull><BeepAlert><Enable>false</Enable>"));
        ex = row(root(NVR), "g_exception_cell");
        assertFalse(switchFor(ex, "g_hdd_full_beep_cell").isSelected());
        assertTrue(switchFor(ex, "g_brokenline_beep_cell").isSelected());
    }

    @Test
    public void badNetworkInputAndMissingCardAreRefusedBeforeSending() {
        LuRootSettingActivity r = root(TWO);
        Activity w = row(r, "g_wireless_cell");
        type(w, R.string.liteos_wifi_name, " ");
        w.findViewById(R.id.confirm_button).performClick();
        assertEquals(str(R.string.device_setting_wireless_manule_name), toast());
        type(w, R.string.liteos_wifi_name, "Office");
        type(w, R.string.network_router_my_wifi_pwd, "short");
        w.findViewById(R.id.confirm_button).performClick();
        assertEquals(str(R.string.device_setting_wireless_invalid_pwd), toast());
        assertEquals("HomeWiFi", StandInDevices.find(TWO).ssid);

        Activity wired = row(r, "g_wired_cell");
        tap(wired, R.string.device_setting_wired_dpcp);
        pick(1);
        type(wired, R.string.device_setting_wired_ip_address, "300.1.1.1");
        wired.findViewById(R.id.confirm_button).performClick();
        assertEquals(str(R.string.device_setting_wired_invalid) + str(R.string.device_setting_wired_ip_address), toast());
        assertNull(doc(TWO, "/Network/Interfaces/1/IPAddress"));

        StandInDevices.find(TWO).hasDisk = false;
        Activity disk = row(r, "g_sdcard_cell");
        rowView(disk, R.string.device_setting_disk_status);
        disk.findViewById(R.id.confirm_button).performClick();
        assertEquals(str(R.string.device_setting_disc_nodisk), toast());
        assertEquals(0, StandInDevices.find(TWO).formatPolls);
    }
}
