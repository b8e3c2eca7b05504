package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 57-76: camera settings screens against the stand-in devices (load, change, save, reopen). */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsJobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE";
    static final String TWO = "ZWGUN-300003-CDEFG";
    static final String THREE = "ZWGUN-300004-DEFGH";
    static final String FOUR = "ZWGUN-300005-EFGHJ";
    static final String LV2 = "LVDL-600008-HJKLM";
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
        for (StandInDevices.Device d : StandInDevices.DEVICES)
            center.deleteDeviceFromLocal(d.id);
    }

    /** Leaves no session, state or stored camera behind for the next test class. */
    @After
    public void tearDown() {
        for (StandInDevices.Device d : StandInDevices.DEVICES) {
            center.disConnectDevice(d.id);
            center.deleteDeviceFromLocal(d.id);
        }
        DevicesManage.getInstance().deinitAll();
        center.setInterface(null);
    }

    // ---- helpers: connect, open, idle, rows, dialogs, save ----

    static void idle() {
        for (int i = 0; i < 6; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    LuCameraModel connect(String did) {
        LuCameraModel cam = center.camModelForDevID(did);
        if (cam == null) {
            cam = new LuCameraModel(ctx);
            cam.init(ctx, did, "Cam", "admin", StandInDevices.find(did).password, LuCameraModel.LuDeviceType_ipc);
            center.addCamera2Local(cam);
        }
        center.connectDevice(did);
        idle();
        return cam;
    }

    /** The root settings screen as the live view opens it. */
    Activity root(String did) {
        Intent i = new Intent(ctx, LuRootSettingActivity.class).putExtra("devid", did).putExtra("isOffline", false)
                .putExtra("isFromLiveview", true);
        Activity a = Robolectric.buildActivity(LuRootSettingActivity.class, i).setup().get();
        idle();
        return a;
    }

    /** Taps the settings row titled title and opens the screen it starts. */
    Activity go(Activity from, int title) {
        tapRow(from, ctx.getString(title));
        return next(from);
    }

    /** Settings → Channel list → the row of this channel (cell id "1", "2", ...): the channel's settings screen. */
    Activity channel(String nvr, String cell) {
        connect(nvr);
        Activity channels = go(root(nvr), R.string.device_setting_channel_list);
        ListView lv = list(channels);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (cell.equals(((com.jalvidor.mykj.Adapter.LuSettingItem) lv.getAdapter().getItem(i)).cellid)) lv.performItemClick(null, i, i);
        idle();
        return next(channels);
    }

    Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", started);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, started).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Screen opened directly with devid/channelID, for reopening after a save. */
    <T extends Activity> T open(Class<T> c, String did) {
        T a = Robolectric.buildActivity(c, new Intent(ctx, c).putExtra("devid", did).putExtra("channelID", 1)).setup().get();
        idle();
        return a;
    }

    static ListView list(Activity a) {
        return find(a.getWindow().getDecorView(), ListView.class);
    }

    static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    /** The row view whose title is title, bound by the screen's own adapter. */
    static View row(Activity a, String title) {
        ListView lv = list(a);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            TextView t = v.findViewById(R.id.title_textview);
            if (t == null) t = find(v, android.widget.Button.class);
            if (t != null && title.contentEquals(t.getText())) {
                v.setTag(R.id.title_textview, i);
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String detail(Activity a, int title) {
        return ((TextView) row(a, a.getString(title)).findViewById(R.id.detail_textview)).getText().toString();
    }

    static void tapRow(Activity a, String title) {
        View v = row(a, title);
        int pos = (Integer) v.getTag(R.id.title_textview);
        list(a).performItemClick(v, pos, pos);
        idle();
    }

    /** Picks the entry named text in the choice dialog that is showing. */
    static void choose(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = find(d.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                idle();
                return;
            }
        throw new AssertionError("no choice " + text);
    }

    /** The action bar's save button. */
    static void save(Activity a) {
        ((LuBasicActivity) a).mActionBar.findViewById(R.id.right_text_button).performClick();
        idle();
    }

    static String doc(String did, String path) {
        String d = StandInDevices.find(did).docs.get(path);
        assertNotNull("nothing stored at " + path, d);
        return d;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- jobs ----

    @Test
    public void videoEncoding() {
        connect(IPC);
        Activity a = go(root(IPC), R.string.device_setting_video_param);
        assertEquals("H.265", detail(a, R.string.device_setting_video_video_codec));
        tapRow(a, a.getString(R.string.device_setting_video_video_codec));
        choose("H.264");
        save(a);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(IPC, "/Streams/1/1").contains("<VideoCodecType>H.264</VideoCodecType>"));
        a = open(a.getClass(), IPC);
        assertEquals("H.264", detail(a, R.string.device_setting_video_video_codec));
    }

    static android.widget.EditText edit(View row) {
        return row.findViewById(R.id.edittext_view);
    }

    @Test
    public void renameAndStoredPassword() throws Exception {
        connect(IPC);
        Activity a = root(IPC);
        edit(row(a, a.getString(R.string.device_add_alias))).setText("Garage");
        save(a);
        assertTrue(a.isFinishing());
        center.loginAsLocalMode(); // read back from the stored local list
        assertEquals("Garage", center.camModelForDevID(IPC).camAlias);
        a = root(IPC);
        assertEquals("Garage", edit(row(a, a.getString(R.string.device_add_alias))).getText().toString());

        // A wrong stored password makes the reconnect fail with "invalid password".
        edit(row(a, a.getString(R.string.device_add_password))).setText("nope");
        save(a);
        idle();
        assertEquals("nope", center.camModelForDevID(IPC).camPwd);
        a = root(IPC);
        assertEquals(a.getString(R.string.global_invalid_pwd), edit(row(a, a.getString(R.string.device_setting_status))).getHint().toString());

        // Logged in, the new name goes to the account's device record (cloud replacement on this machine).
        cloudserver.CloudServer server = new cloudserver.CloudServer(0).start();
        try {
            com.jalvidor.mykj.Tools.LuDefaultSetting.setServerOverride(ctx, server.getBaseUrl());
            center.updateServerInfo();
            String account = "owner@example.com";
            assertEquals(200, center.getEmailCode(account, 1));
            assertEquals(200, center.registAccount(account, "Secret123", server.lastCode(account)));
            assertEquals(200, center.loginWithAccount(account, "Secret123"));
            assertEquals(200, center.addCamera2Server(IPC, "Cam", "admin", "ipc12345", LuCameraModel.LuDeviceType_ipc, false));
            center.loginAsServerMode(account);
            center.loadDeviceList();
            connect(IPC);
            Activity b = root(IPC);
            edit(row(b, b.getString(R.string.device_add_alias))).setText("Porch");
            save(b);
            waitFor(b::isFinishing);
            center.loadDeviceList();
            assertEquals("Porch", center.camModelForDevID(IPC).camAlias);
        } finally {
            center.logout();
            server.stop();
        }
    }

    @Test
    public void deviceIdQrCodeAndShare() {
        connect(IPC);
        Activity r = root(IPC);
        row(r, r.getString(R.string.device_add_did)).findViewById(R.id.show_pwd_btn).performClick();
        Activity a = next(r);
        assertEquals(IPC, ((TextView) a.findViewById(R.id.share_tip)).getText().toString());
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.qrcode_imageview)).getDrawable());
        layout(a);
        save(a);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertNotNull(share);
        assertTrue(new java.io.File(((com.jalvidor.mykj.Activity.Settings.System.LuShareQRCodeActivity) a).mQRCodePath).length() > 0);
    }

    @Test
    public void statusAndReconnect() {
        connect(IPC);
        Activity a = root(IPC);
        String status = a.getString(R.string.device_setting_status);
        assertEquals(a.getString(R.string.global_online), edit(row(a, status)).getHint().toString());
        // the refresh button shows its word; the device ID row's button shows its QR code only
        assertEquals(View.VISIBLE, row(a, status).findViewById(R.id.show_pwd_btn_word).getVisibility());
        assertEquals(View.GONE, row(a, a.getString(R.string.device_add_did)).findViewById(R.id.show_pwd_btn_word).getVisibility());
        StandInDevices.find(IPC).password = "changed1"; // changed elsewhere
        row(a, status).findViewById(R.id.show_pwd_btn).performClick();
        idle();
        assertEquals(a.getString(R.string.global_invalid_pwd), edit(row(a, status)).getHint().toString());
        StandInDevices.find(IPC).password = StandInDevices.find(IPC).defaultPassword;
        row(a, status).findViewById(R.id.show_pwd_btn).performClick();
        idle();
        assertEquals(a.getString(R.string.global_online), edit(row(a, status)).getHint().toString());
    }

    @Test
    public void adminPassword() {
        connect(IPC);
        Activity a = go(root(IPC), R.string.device_setting_modify_pwd);
        com.jalvidor.mykj.View.LuCustomTextEditView old = a.findViewById(R.id.oldpwd_editview),
                pwd = a.findViewById(R.id.newpwd_editview), confirm = a.findViewById(R.id.confirmpwd_editview);
        old.setText("ipc12345");
        pwd.setText("abc");
        confirm.setText("abc");
        a.findViewById(R.id.confirm_button).performClick();
        assertEquals(a.getString(R.string.device_setting_pwd_invalid), toast());
        pwd.setText("newpass1");
        confirm.setText("newpass1");
        a.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> { // the OK dialog comes after the new password is stored and the reconnect started
            TextView msg = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgMsg);
            return msg != null && a.getString(R.string.device_setting_pwd_modify_succeed).contentEquals(msg.getText());
        });
        assertEquals("newpass1", center.camModelForDevID(IPC).camPwd);
        assertEquals("newpass1", StandInDevices.find(IPC).password);
        waitFor(() -> com.jalvidor.mykj.DataCenter.LuDeviceStateCenter.getInstance().stateForDevID(IPC)
                == com.jalvidor.mykj.DataCenter.LuDeviceStateCenter.LuDeviceState_online);

        old.setText("wrong");
        a.findViewById(R.id.confirm_button).performClick();
        idle();
        waitFor(() -> a.getString(R.string.device_setting_pwd_modify_failed).equals(toast()));
    }

    /** Waits (bounded) for work done on background threads, idling the main looper. */
    static void waitFor(java.util.function.BooleanSupplier ok) {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", ok.getAsBoolean());
    }

    static View switcher(Activity a, int title) {
        return row(a, a.getString(title)).findViewById(R.id.switcher_button);
    }

    static void toggle(Activity a, int title) {
        switcher(a, title).performClick();
        idle();
    }

    static boolean on(Activity a, int title) {
        return switcher(a, title).isSelected();
    }

    /** Opens root → row, flips one switch, saves, checks the stored document and the switch after reopening. */
    void switchRoundTrip(String did, int rowTitle, int switchTitle, String path, String stored) {
        connect(did);
        Activity a = go(root(did), rowTitle);
        boolean was = on(a, switchTitle);
        toggle(a, switchTitle);
        save(a);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(did, path), doc(did, path).replaceAll("\\s", "").contains(stored));
        assertEquals(!was, on(open(a.getClass(), did), switchTitle));
    }

    @Test
    public void audioAndIntercom() {
        connect(IPC);
        Activity a = go(root(IPC), R.string.device_setting_audio_param);
        assertEquals(a.getString(R.string.device_setting_audio_mothod_microphone), detail(a, R.string.device_setting_audio_mothod));
        assertEquals(a.getString(R.string.speak_type_talk), detail(a, R.string.speak_type_title));
        tapRow(a, a.getString(R.string.speak_type_title));
        choose(a.getString(R.string.speak_type_phone));
        ((android.widget.SeekBar) row(a, a.getString(R.string.device_setting_audio_in_volume)).findViewById(R.id.seekbar)).setProgress(55);
        save(a);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(IPC, "/Streams/AudioStream").contains("<AudioInVolume>55</AudioInVolume>"));
        assertTrue(doc(IPC, "/System/DeviceIntercomMode").contains("FullDuplex"));
        a = open(a.getClass(), IPC);
        assertEquals(a.getString(R.string.speak_type_phone), detail(a, R.string.speak_type_title));

        String nvr = "ZWNVR-200002-BCDEF"; // NVR channel 1: the save goes through /System/TransferRequest
        a = go(channel(nvr, "1"), R.string.device_setting_audio_param);
        ((android.widget.SeekBar) row(a, a.getString(R.string.device_setting_audio_in_volume)).findViewById(R.id.seekbar)).setProgress(33);
        ((android.widget.SeekBar) row(a, a.getString(R.string.device_setting_audio_out_volume)).findViewById(R.id.seekbar)).setProgress(44);
        ShadowToast.reset();
        save(a);
        assertTrue(!((LuBasicActivity) a).mDialog.isShowing());
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(nvr, "ch0:/Streams/AudioStream").contains("<AudioInVolume>33</AudioInVolume>"));
    }

    @Test
    public void motionAlarm() {
        switchRoundTrip(THREE, R.string.device_setting_alarm, R.string.device_setting_alarm_send_email, "/Pictures/1/Motion",
                "<Enable>true</Enable></Mail>");
        Activity a = open(com.jalvidor.mykj.Activity.Settings.Alarm.LuAlarmConfigActivity.class, THREE);
        tapRow(a, a.getString(R.string.device_setting_alarm_motion_area));
        Dialog area = ShadowDialog.getLatestDialog();
        area.findViewById(R.id.clear_button).performClick();
        area.findViewById(R.id.confirm_button).performClick();
        tapRow(a, a.getString(R.string.device_setting_alarm_motion_schedule));
        choose(a.getString(R.string.device_setting_alarm_motion_schedule_custom));
        save(a); // closes the week editor
        save(a);
        assertTrue(doc(THREE, "/Pictures/1/Motion/RegionsV2").contains("<RegionX_5>0000000000000000</RegionX_5>"));
        assertTrue(doc(THREE, "/Pictures/1/Motion").contains("<AllDay>false</AllDay>"));
    }

    @Test
    public void humanDetection() {
        switchRoundTrip(THREE, R.string.device_setting_human, R.string.device_setting_human_enable, "/Pictures/1/PeopleDetect",
                "<PeopleDetect><Enable>false</Enable>");
    }

    @Test
    public void humanTracking() {
        switchRoundTrip(THREE, R.string.device_setting_human_follow, R.string.device_setting_human_follow, "/Pictures/1/PeopleDetect",
                "<Track>true</Track>");
        Activity a = open(com.jalvidor.mykj.Activity.Settings.Alarm.LuHumanTrackActivity.class, THREE);
        tapRow(a, a.getString(R.string.device_setting_human_follow_calibrate));
        ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
        idle();
        assertTrue(StandInDevices.find(THREE).commands.contains("/PTZ/1/Calibration"));
        tapRow(a, a.getString(R.string.device_setting_human_follow_watch)); // stored preset 1 reads "Preset 2"
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((com.jalvidor.mykj.View.LuLiveSensorItemView) d.findViewById(R.id.item_view2)).checked());
        d.findViewById(R.id.item_view3).findViewById(R.id.check_imageview).performClick();
        d.findViewById(R.id.confirm_button).performClick();
        save(a);
        assertTrue(doc(THREE, "/PTZ/1/WatchCarePreset").contains("<Preset>2</Preset>"));
        TextView watch = row(open(a.getClass(), THREE), a.getString(R.string.device_setting_human_follow_watch)).findViewById(R.id.value_textview);
        assertEquals(a.getString(R.string.device_setting_human_follow_watch_value) + " 3", watch.getText().toString());
    }

    @Test
    public void cryDetection() {
        connect(THREE);
        Activity a = go(go(root(THREE), R.string.device_setting_ai), R.string.device_setting_ai_cry);
        toggle(a, R.string.device_setting_ai_cry);
        save(a);
        assertTrue(doc(THREE, "/AI/CryScreamDetect").contains("<Enable>true</Enable>"));
        assertTrue(on(open(a.getClass(), THREE), R.string.device_setting_ai_cry));
    }

    @Test
    public void emailRowReusedByTheListKeepsItsOwnField() {
        connect(IPC);
        Activity a = open(com.jalvidor.mykj.Activity.Settings.Alarm.LuEmailActivity.class, IPC);
        toggle(a, R.string.device_setting_email_enable);
        View server = row(a, a.getString(R.string.device_setting_email_smtp_server));
        int p = (Integer) row(a, a.getString(R.string.device_setting_email_receiver1)).getTag(R.id.title_textview);
        edit(list(a).getAdapter().getView(p, server, list(a))).setText("me@example.com"); // scrolled onto receiver 1
        save(a);
        assertTrue(doc(IPC, "/Network/Email"), doc(IPC, "/Network/Email").contains("<SMTPServer>smtp.example.com</SMTPServer>"));
        assertTrue(doc(IPC, "/Network/Email").contains("<EmailAddress>me@example.com</EmailAddress>"));
    }

    @Test
    public void emailAndTestMail() {
        switchRoundTrip(IPC, R.string.device_setting_email, R.string.device_setting_email_enable, "/Network/Email", "<EMail><Enable>true");
        Activity a = open(com.jalvidor.mykj.Activity.Settings.Alarm.LuEmailActivity.class, IPC);
        find(row(a, a.getString(R.string.device_setting_email_test)), android.widget.Button.class).performClick();
        idle();
        assertTrue(StandInDevices.find(IPC).commands.contains("/System/SendTestEmail"));
        tapRow(a, a.getString(R.string.device_setting_email_entype));
        choose("SSL");
        save(a);
        a = open(a.getClass(), IPC);
        assertEquals("SSL", detail(a, R.string.device_setting_email_entype));
        toggle(a, R.string.device_setting_email_enable); // a save that leaves the encryption as it is
        save(a);
        assertTrue(doc(IPC, "/Network/Email"), doc(IPC, "/Network/Email").contains("<SMTPTLSConfig><SMTPTLS>on</SMTPTLS></SMTPTLSConfig>"));
    }

    @Test
    public void snapshotsPerAlarm() {
        connect(IPC);
        Activity a = go(root(IPC), R.string.device_setting_alarm_snap);
        assertEquals("1", detail(a, R.string.device_setting_alarm_snap_count));
        tapRow(a, a.getString(R.string.device_setting_alarm_snap_count));
        choose("3");
        save(a);
        assertTrue(doc(IPC, "/Snapshot/Config").contains("<SnapshotCount>3</SnapshotCount>"));
        assertEquals("3", detail(open(a.getClass(), IPC), R.string.device_setting_alarm_snap_count));
    }

    @Test
    public void timedSnapshots() {
        switchRoundTrip(THREE, R.string.device_setting_snap, R.string.device_setting_timersnap_save_sd, "/Snapshot/TimedCaptureCfg",
                "<TimedCaptureSD><Enable>true</Enable>");
    }

    static void layout(Activity a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    static void button(Activity a, int text) {
        find(row(a, a.getString(text)), android.widget.Button.class).performClick();
        idle();
    }

    @Test
    public void polygonAreaAndSchedule() {
        connect(TWO);
        Activity a = go(root(TWO), R.string.device_setting_alarm);
        tapRow(a, a.getString(R.string.device_setting_alarm_motion_area));
        Activity area = next(a);
        layout(area);
        String before = doc0(TWO, "/Alarm/1/PolygonConfig");
        button(area, R.string.device_setting_detect_area_clear);
        button(area, R.string.global_save);
        assertTrue(area.isFinishing());
        assertTrue(!doc(TWO, "/Alarm/1/PolygonConfig").equals(before));

        tapRow(a, a.getString(R.string.device_setting_alarm_motion_schedule));
        choose(a.getString(R.string.device_setting_alarm_motion_schedule_custom));
        assertEquals(View.VISIBLE, a.findViewById(R.id.schedule_view).getVisibility());
        save(a); // closes the week editor
        save(a);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(TWO, "/Alarm/1/PolygonSchedule").contains("<AllDay>false</AllDay>"));
        a = open(a.getClass(), TWO);
        assertEquals(a.getString(R.string.device_setting_alarm_motion_schedule_custom), detail(a, R.string.device_setting_alarm_motion_schedule));

        // NVR channel 2: the screen reads and writes /Alarm/2/Polygon* on the NVR itself
        String nvr = StandInDevices.first(StandInDevices.FAMILY_NVR).id;
        Activity channel2 = channel(nvr, "2");
        ShadowToast.reset();
        a = go(channel2, R.string.device_setting_alarm);
        assertEquals(null, toast()); // no "Save failed" on opening
        tapRow(a, a.getString(R.string.device_setting_alarm_motion_schedule));
        choose(a.getString(R.string.device_setting_alarm_motion_schedule_custom));
        save(a);
        save(a);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(nvr, "/Alarm/2/PolygonSchedule").contains("<AllDay>false</AllDay>"));
    }

    /** Opposite sides that almost run parallel meet far off the area: the area does not cross itself and is saved. */
    @Test
    public void polygonWithNearlyParallelSidesIsSaved() {
        connect(TWO);
        Activity a = go(root(TWO), R.string.device_setting_alarm);
        tapRow(a, a.getString(R.string.device_setting_alarm_motion_area));
        Activity area = next(a);
        layout(area);
        com.jalvidor.mykj.View.LuPolygonAreaCoverView cover = area.findViewById(R.id.cover_view);
        cover.setPolygonPoints(java.util.Arrays.asList(new android.graphics.Point(3300, 4700), new android.graphics.Point(8700, 2300),
                new android.graphics.Point(8900, 4800), new android.graphics.Point(3300, 7300)));
        cover.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(608, View.MeasureSpec.EXACTLY));
        cover.layout(0, 0, 1080, 608);
        cover.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 608, android.graphics.Bitmap.Config.ARGB_8888)));
        button(area, R.string.global_save);
        assertTrue(area.isFinishing());
    }

    static String doc0(String did, String path) {
        return com.echosoft.gcd10000.StandInConfigs.DOCS.get(com.echosoft.gcd10000.StandInConfigs.key(path));
    }

    @Test
    public void soundAlarmAndCustomSound() {
        connect(TWO);
        Activity a = go(root(TWO), R.string.device_setting_alarm_voice);
        toggle(a, R.string.device_setting_audio_alarm_enable);
        tapRow(a, a.getString(R.string.device_setting_audio_alarm_type));
        choose(a.getString(R.string.device_setting_audio_alarm_type_dog));
        tapRow(a, a.getString(R.string.device_setting_audio_alarm_duration));
        choose("20s");
        save(a);
        assertTrue(doc(TWO, "/System/AudioAlarmConfig").startsWith("<AudioAlarm><Enable>true</Enable>"));
        Activity b = open(a.getClass(), TWO);
        assertEquals(a.getString(R.string.device_setting_audio_alarm_type_dog), detail(b, R.string.device_setting_audio_alarm_type));
        assertEquals("20s", detail(b, R.string.device_setting_audio_alarm_duration));

        tapRow(a, a.getString(R.string.device_setting_audio_alarm_type));
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getChildAt(0), 0, 0); // the first entry is the custom sound
        idle();
        Activity rec = next(a);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        rec.findViewById(R.id.btn_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12)); // stops itself at 10 s
        rec.findViewById(R.id.btn_upload).performClick(); // refused while still recording
        idle();
        assertTrue(StandInDevices.find(TWO).customAudioBytes > 0);
        assertEquals(rec.getString(R.string.global_save_succeed), toast());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a); // the recorder has closed
        idle();
        String custom = a.getString(R.string.device_setting_audio_alarm_type_custom);
        int p = (Integer) row(a, a.getString(R.string.device_setting_audio_alarm_type)).getTag(R.id.title_textview);
        assertEquals(custom, ((TextView) list(a).getChildAt(p).findViewById(R.id.detail_textview)).getText().toString()); // as shown
        assertEquals(custom, detail(open(a.getClass(), TWO), R.string.device_setting_audio_alarm_type));
    }

    @Test
    public void pirDetection() {
        switchRoundTrip(LV2, R.string.device_setting_pir_detect, R.string.device_setting_human_detect_track, "/Pictures/1/PeopleDetectV1",
                "<Track>true</Track>");
    }

    @Test
    public void pirAlarmActions() {
        connect(LV2);
        Activity a = go(root(LV2), R.string.device_setting_alarm);
        toggle(a, R.string.device_setting_pir_alarm_shutdown);
        toggle(a, R.string.device_setting_pir_alarm_audio); // siren on: type, duration and volume rows appear
        tapRow(a, a.getString(R.string.device_setting_audio_alarm_duration));
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 2, 2);
        idle();
        tapRow(a, a.getString(R.string.device_setting_audio_alarm_type));
        choose(a.getString(R.string.device_setting_audio_alarm_type_dog));
        ((android.widget.SeekBar) row(a, a.getString(R.string.device_setting_audio_alarm_volume)).findViewById(R.id.seekbar)).setProgress(70);
        save(a);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
        assertTrue(doc(LV2, "/System/PowerConfig").contains("<ShutdownAlarmSwitch>true</ShutdownAlarmSwitch>"));
        assertTrue(doc(LV2, "/Pictures/1/PeopleDetectV1").replace(" Version=\"1.0\"", "").contains("<BeepAlert><Enable>true</Enable>"));
        a = open(a.getClass(), LV2);
        assertTrue(on(a, R.string.device_setting_pir_alarm_shutdown));
        assertTrue(on(a, R.string.device_setting_pir_alarm_audio));
        assertEquals(a.getString(R.string.device_setting_audio_alarm_type_dog), detail(a, R.string.device_setting_audio_alarm_type));
        assertEquals("20s", detail(a, R.string.device_setting_audio_alarm_duration));
        assertEquals(70, ((android.widget.SeekBar) row(a, a.getString(R.string.device_setting_audio_alarm_volume)).findViewById(R.id.seekbar)).getProgress());
    }

    @Test
    public void smartDetectionsAndAreas() {
        connect(IPC);
        Activity ai = go(root(IPC), R.string.device_setting_ai);
        toggle(ai, R.string.device_setting_electronic_fence); // each switch saves at once
        String fence = doc(IPC, "/System/ElectronicDenceUIDesignCfgV2");
        assertTrue(fence.contains("<Enable>true</Enable>"));
        tapRow(ai, ai.getString(R.string.device_setting_alarm_motion_area));
        Activity area = next(ai);
        layout(area);
        button(area, R.string.device_setting_detect_area_clear);
        ShadowToast.reset();
        button(area, R.string.global_save);
        assertEquals(area.getString(R.string.global_save_succeed), toast());
        assertTrue(!doc(IPC, "/System/ElectronicDenceUIDesignCfgV2").equals(fence)); // the version-2 camera's area is the one the AI screen reads

        toggle(ai, R.string.device_setting_electronic_fence);
        toggle(ai, R.string.device_setting_traverse_plane);
        assertTrue(doc(IPC, "/System/CrossBorderDetectUIDesignInfo").contains("<Enable>true</Enable>"));
        assertTrue(doc(IPC, "/System/ElectronicDenceUIDesignCfgV2").contains("<Enable>false</Enable>"));
        tapRow(ai, ai.getString(R.string.device_setting_alarm_motion_area));
        assertTrue(shadowOf(ai).getNextStartedActivity().getComponent().getClassName().endsWith("CrossBorderDetectAreaActivity"));

        toggle(ai, R.string.device_setting_traverse_plane);
        toggle(ai, R.string.device_setting_fire_detect); // fire's area in the same editor
        String fire = doc(IPC, "/System/FireDetectCfgInfo");
        tapRow(ai, ai.getString(R.string.device_setting_alarm_motion_area));
        area = next(ai);
        layout(area);
        button(area, R.string.device_setting_detect_area_clear);
        ShadowToast.reset();
        button(area, R.string.global_save);
        assertEquals(area.getString(R.string.global_save_succeed), toast()); // the reply closes the save
        assertTrue(!doc(IPC, "/System/FireDetectCfgInfo").equals(fire));

        for (int t : new int[]{R.string.device_setting_off_duty_detect, R.string.device_setting_passenger_flow_statics,
                R.string.device_setting_face_snapshot, R.string.device_setting_face_detect}) {
            toggle(ai, t);
            assertTrue(on(ai, t));
        }
        ai = open(ai.getClass(), IPC);
        assertTrue(on(ai, R.string.device_setting_face_detect));
        assertTrue(!on(ai, R.string.device_setting_electronic_fence));

        connect(FOUR); // smart detection without face recognition: licence-plate snapshots
        ai = go(root(FOUR), R.string.device_setting_ai);
        toggle(ai, R.string.device_setting_carplate_snap);
        assertTrue(doc(FOUR, "/AI/CarPlateSnap").contains("<Enable>true</Enable>"));
    }

    /** Picks hh:00 in the time picker that is showing and confirms. */
    static void pickHour(int hour) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((com.shawnlin.numberpicker.NumberPicker) d.findViewById(R.id.picker_hour)).setValue(hour);
        ((com.shawnlin.numberpicker.NumberPicker) d.findViewById(R.id.picker_minute)).setValue(0);
        d.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    @Test
    public void aiDetectionTimes() {
        connect(IPC);
        Activity ai = go(root(IPC), R.string.device_setting_ai);
        toggle(ai, R.string.device_setting_electronic_fence);
        String allDay = doc(IPC, "/System/ElectronicDenceUIDesignCfgV2");
        tapRow(ai, ai.getString(R.string.device_setting_alarm_motion_time));
        Activity times = next(ai);
        times.findViewById(R.id.view_night).performClick(); // a preset saves at once
        idle();
        assertTrue(!doc(IPC, "/System/ElectronicDenceUIDesignCfgV2").equals(allDay));

        times.findViewById(R.id.view_custom).performClick();
        Activity custom = next(times);
        custom.findViewById(R.id.btn_add).performClick();
        Activity edit = next(custom);
        tapRow(edit, edit.getString(R.string.device_setting_ircut_start_time));
        pickHour(8);
        tapRow(edit, edit.getString(R.string.device_setting_ircut_end_time));
        pickHour(18);
        tapRow(edit, edit.getString(R.string.gran_custom_timer_repeat));
        Dialog week = ShadowDialog.getLatestDialog();
        ListView days = week.findViewById(R.id.listview);
        for (int d = 1; d <= 5; d++) days.performItemClick(days.getAdapter().getView(d, null, days), d, d); // Monday to Friday
        week.findViewById(R.id.btn_confirm).performClick();
        idle();
        button(edit, R.string.gran_custom_timer_save);
        assertTrue(doc(IPC, "/System/ElectronicDenceUIDesignCfgV2"), doc(IPC, "/System/ElectronicDenceUIDesignCfgV2").contains(
                "<ID>4</ID><Enable>true</Enable><StartTime>08:00</StartTime><EndTime>18:00</EndTime><Weekday>0111110</Weekday>"));
    }

    /** Records about four seconds on the custom-audio screen and uploads it. */
    static void recordAndUpload(Activity rec) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        rec.findViewById(R.id.btn_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        rec.findViewById(R.id.btn_record).performClick();
        rec.findViewById(R.id.btn_upload).performClick();
        idle();
    }

    @Test
    public void aiAlarmActions() {
        connect(FOUR);
        Activity ai = go(root(FOUR), R.string.device_setting_ai);
        toggle(ai, R.string.device_setting_electronic_fence);
        Activity a = go(ai, R.string.device_setting_trigger_event);
        toggle(a, R.string.gran_light_warning);
        toggle(a, R.string.gran_alarm_output);
        toggle(a, R.string.device_setting_audio_alarm);
        String fence = doc(FOUR, "/System/ElectronicDenceUIDesignCfgV2").replace(" Version=\"1.0\"", "");
        for (String action : new String[]{"LightAlarm", "AlarmOut", "BeepAlert"})
            assertTrue(action, fence.contains("<" + action + "><Enable>true</Enable>"));
        assertTrue(doc(FOUR, "/Alarm/1/LightWarning").startsWith("<LightWarning"));

        tapRow(a, a.getString(R.string.gran_audio_alarm_content));
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 0, 0); // the first entry records a custom voice
        idle();
        recordAndUpload(next(a));
        assertTrue(StandInDevices.find(FOUR).customAudioBytes > 0);
        assertEquals(a.getString(R.string.global_save_succeed), toast());
    }
}
