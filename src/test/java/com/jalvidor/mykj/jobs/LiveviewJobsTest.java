package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.GunBall.LuFourChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.LuPushActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import cloudserver.CloudServer;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;
import com.jalvidor.mykj.DisplayManager.LuConnectView;
import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuLiveBottomPopupView;
import com.jalvidor.mykj.View.LuLiveBottomView;
import com.jalvidor.mykj.View.LuRockerView;
import com.jalvidor.mykj.View.hivideo_TwoChannelToolView;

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

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Jobs 32-45: live view and device control against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class LiveviewJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private LuDataCenter center;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        for (StandInDevices.Device d : StandInDevices.DEVICES) LuDeviceStateCenter.getInstance().resetDeviceState(d.id);
        center = LuDataCenter.getInstance();
        center.init(ctx);
        center.setInterface(null);
        center.logout();
        center.loginAsLocalMode();
    }

    /** The singletons outlive the test: leave no device online or connected behind. */
    @After
    public void tearDown() {
        DevicesManage.getInstance().deinitAll();
        for (StandInDevices.Device d : StandInDevices.DEVICES) LuDeviceStateCenter.getInstance().resetDeviceState(d.id);
        LuLiveviewActivity.mMosaicModel = null;
    }

    private LuCameraModel add(String family) {
        StandInDevices.Device d = StandInDevices.first(family);
        LuCameraModel cam = new LuCameraModel(ctx);
        cam.init(ctx, d.id, family, "admin", d.password, LuCameraModel.LuDeviceType_ipc);
        center.addCamera2Local(cam);
        return cam;
    }

    private LuCameraModel online(String family) {
        LuCameraModel cam = add(family);
        center.connectDevice(cam.devId);
        idle(5);
        assertEquals(LuDeviceStateCenter.LuDeviceState_online, LuDeviceStateCenter.getInstance().stateForDevID(cam.devId));
        return cam;
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static <T extends android.app.Activity> ActivityController<T> start(Class<T> cls, Bundle extras) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup();
        idle(3);
        return c;
    }

    private static Bundle devid(String id) {
        Bundle b = new Bundle();
        b.putString("devid", id);
        return b;
    }

    /** The first view of a type under root, depth first. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    /** The item view of a bottom-bar control, as the grid shows it. */
    static View control(android.app.Activity a, String identifier) {
        LuLiveBottomView bottom = find(a.getWindow().getDecorView(), LuLiveBottomView.class);
        ListAdapter ad = bottom.mGridView.getAdapter();
        for (int i = 0; i < ad.getCount(); i++)
            if (identifier.equals(((JSONObject) ad.getItem(i)).optString("identifier")))
                return ad.getView(i, null, bottom.mGridView);
        throw new AssertionError("no control " + identifier);
    }

    static void tap(android.app.Activity a, String identifier) {
        control(a, identifier).performClick();
        idle(1);
    }

    static boolean lit(android.app.Activity a, String identifier) {
        return find(a.getWindow().getDecorView(), LuLiveBottomView.class).isSelectForIdentify(identifier);
    }

    static void touch(View v, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger's tap at the middle of v: whatever lies on top there gets it. */
    public static void tapOn(View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle(1);
    }

    static List<String> commands(LuCameraModel cam) {
        return StandInDevices.find(cam.devId).commands;
    }

    private LuLiveviewActivity liveIpc(LuCameraModel cam) {
        return start(LuLiveviewActivity.class, devid(cam.devId)).get();
    }

    /** A push tap with the main screen up opens the device's live screen; returns that screen. */
    private static android.app.Activity fromPush(String devid) {
        LuBasicApplication.g_enableNotification = true;
        TabbarMainActivity.g_didInitMainActivity = true;
        Robolectric.buildActivity(LuPushActivity.class, new Intent().putExtras(devid(devid))).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        try {
            @SuppressWarnings("unchecked")
            Class<android.app.Activity> cls = (Class<android.app.Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<android.app.Activity> c = Robolectric.buildActivity(cls, next).setup();
            idle(3);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<LuDisplayView> boundTiles(View root, List<LuDisplayView> out) {
        if (root instanceof LuDisplayView && ((LuDisplayView) root).bindingInfo != null) out.add((LuDisplayView) root);
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) boundTiles(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    static boolean playing(LuDisplayManager display, String ident) {
        until(() -> display.isPlayingForIdentify(ident));
        return display.isPlayingForIdentify(ident);
    }

    /** Waits (bounded) for the SDK threads and AsyncTasks, idling the main looper. */
    private static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            idle(1);
        }
    }

    static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i)));
        return sb.toString();
    }

    static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    private static Bundle calling(String id) {
        Bundle b = devid(id);
        b.putBoolean("isCallingMode", true);
        b.putString("spsFilePath", "/nonexistent.jpg");
        return b;
    }

    @Test
    public void watchCameraLive() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        ActivityController<LuLiveviewActivity> c = start(LuLiveviewActivity.class, devid(cam.devId));
        LuLiveviewActivity a = c.get();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        assertTrue(playing(display, LuCameraModel.identifyForDevid(cam.devId, 0)));
        assertNotNull(display.getBitmap(LuCameraModel.identifyForDevid(cam.devId, 0)));

        // the split panel left open in landscape closes on the turn back to portrait
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        a.findViewById(R.id.land_right_view).findViewById(R.id.split_btn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.land_split_view).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(View.GONE, a.findViewById(R.id.land_split_view).getVisibility());

        // the closed window keeps the focus without a camera; full screen still opens
        a.findViewById(R.id.split_close_btn).performClick();
        a.findViewById(R.id.fullscreen_btn).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(View.VISIBLE, a.findViewById(R.id.land_right_view).getVisibility());
    }

    @Test
    public void watchMultiLensCameraLive() {
        Class<?>[] screens = {LuTwoChannelLiveviewActivity.class, LuThreeChannelLiveviewActivity.class, LuFourChannelLiveviewActivity.class};
        String[] families = {StandInDevices.FAMILY_TWO_LENS, StandInDevices.FAMILY_THREE_LENS, StandInDevices.FAMILY_FOUR_LENS};
        for (int k = 0; k < 3; k++) {
            LuCameraModel cam = online(families[k]);
            android.app.Activity a = fromPush(cam.devId);
            assertEquals(screens[k], a.getClass());
            List<LuDisplayView> tiles = boundTiles(a.getWindow().getDecorView(), new ArrayList<>());
            assertEquals(k + 2, tiles.size());
            for (LuDisplayView tile : tiles) {
                until(() -> tile.getBitmap() != null);
                assertNotNull(tile.getBitmap());
            }
        }
    }

    @Test
    public void threeLensLandscapeRailTakesTapsOverTheTiles() {
        LuCameraModel cam = online(StandInDevices.FAMILY_THREE_LENS);
        ActivityController<LuThreeChannelLiveviewActivity> c = start(LuThreeChannelLiveviewActivity.class, devid(cam.devId));
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        idle(1);
        android.app.Activity a = c.get();
        View rail = a.findViewById(R.id.land_right_view);
        tapOn(rail.findViewById(R.id.pipe_btn)); // Swap lies over the CH3 tile: it swaps, the tools stay
        assertEquals(View.VISIBLE, rail.getVisibility());
        assertTrue(a.findViewById(R.id.card_gun).getHeight() > a.findViewById(R.id.card_ball).getHeight()); // the large tile spans the height
    }

    @Test
    public void watchBatteryCameraLive() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        LuLiteosLiveviewActivity a = start(LuLiteosLiveviewActivity.class, devid(cam.devId)).get();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        String ident = LuCameraModel.identifyForDevid(cam.devId, 0);
        until(() -> display.getBitmap(ident) != null);
        assertNotNull(display.getBitmap(ident));
        assertTrue(a.loginHandler >= 0);
    }

    @Test
    public void switchQuality() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        tap(a, LuLiveBottomView.g_qualityIdentifier);
        assertTrue(lit(a, LuLiveBottomView.g_qualityIdentifier));
        View hd = a.findViewById(R.id.hd_mode_btn);
        assertEquals(View.VISIBLE, ((View) hd.getParent()).getVisibility());
        hd.performClick();
        idle(1);
        assertTrue(hd.isSelected());
        assertEquals(6, cam.videoQualityForChannel(ctx, 0));
    }

    @Test
    public void panTiltZoom() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi"); // the phone's screen, where the panel lies over the split bar
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        tap(a, LuLiveBottomView.g_ptzIdentifier);
        LuLiveBottomPopupView popup = find(a.getWindow().getDecorView(), LuLiveBottomPopupView.class);
        assertNotNull(popup);
        View rocker = find(popup, LuRockerView.class);
        touch(rocker, MotionEvent.ACTION_DOWN, -200);
        touch(rocker, MotionEvent.ACTION_UP, -200);
        touch(popup.findViewById(R.id.zoomin_btn), MotionEvent.ACTION_DOWN, 0);
        touch(popup.findViewById(R.id.zoomin_btn), MotionEvent.ACTION_UP, 0);
        assertEquals(Arrays.asList("ptz left start", "ptz left stop", "ptz zoomin start", "ptz zoomin stop"), commands(cam));

        // a motor camera keeps its presets as thumbnails in the sensor panel
        assertEquals(View.GONE, popup.findViewById(R.id.tool_preset_btn).getVisibility());
        popup.findViewById(R.id.tool_sensor_btn).performClick();
        View first = popup.findViewById(R.id.sensor_view).findViewById(R.id.sensor_1_layout);
        first.findViewById(R.id.add_imageview).performClick();
        File thumb = new File(LuFileManager.THUMB_FILE_PATH + cam.devId + "_0_1");
        assertTrue(thumb.exists());
        assertEquals(View.VISIBLE, first.findViewById(R.id.preview_imageview).getVisibility());
        first.findViewById(R.id.preview_imageview).performClick();
        popup.findViewById(R.id.edit_btn).performClick();
        first.findViewById(R.id.check_imageview).performClick();
        popup.findViewById(R.id.delete_btn).performClick();
        assertFalse(thumb.exists());
        popup.findViewById(R.id.cruise_open_btn).performClick();
        popup.findViewById(R.id.watch_close_btn).performClick();
        idle(1);
        assertTrue(commands(cam).containsAll(Arrays.asList("/PTZ/1/Presets/Set Param1=0", "/PTZ/1/Presets/Goto Param1=0",
                "/PTZ/1/Presets/Remove Param1=0", "/PTZ/1/Cruise/StartCruise Param1=1", "/PTZ/1/Watch/StopWatch Param1=1")));

        // taps on the panel stay in it; the word Close closes it
        View header = popup.findViewById(R.id.popup_header_layout);
        tapOn(header);
        ArrayList<View> close = new ArrayList<>();
        header.findViewsWithText(close, ctx.getString(R.string.lu_word_close), View.FIND_VIEWS_WITH_TEXT);
        tapOn(close.get(0));
        assertEquals(View.GONE, a.findViewById(R.id.popup_layout).getVisibility());
        assertEquals(1, ((LuDisplayManager) a.findViewById(R.id.display_layout)).layoutType);
    }

    @Test
    public void listen() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        ActivityController<LuLiveviewActivity> c = start(LuLiveviewActivity.class, devid(cam.devId));
        LuLiveviewActivity a = c.get();
        tap(a, LuLiveBottomView.g_listenIdentifier);
        assertTrue(DevicesManage.getInstance().isAudioOpen(cam.devId, "0"));
        assertTrue(lit(a, LuLiveBottomView.g_listenIdentifier));
        assertTrue(LuDefaultSetting.getListenStateForDevice(ctx, null));
        c.pause().stop().destroy();
        assertFalse(DevicesManage.getInstance().isAudioOpen(cam.devId, "0"));
        // the next live view listens from the start
        LuLiveviewActivity b = liveIpc(cam);
        until(() -> DevicesManage.getInstance().isAudioOpen(cam.devId, "0"));
        assertTrue(lit(b, LuLiveBottomView.g_listenIdentifier));
        tap(b, LuLiveBottomView.g_listenIdentifier);
        assertFalse(DevicesManage.getInstance().isAudioOpen(cam.devId, "0"));
    }

    @Test
    public void pushToTalk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        View speak = control(a, LuLiveBottomView.g_speakIdentifier);
        speak.performLongClick();
        assertTrue(DevicesManage.getInstance().isTalking(cam.devId));
        assertEquals(View.VISIBLE, a.findViewById(R.id.speak_imgview).getVisibility());
        touch(speak, MotionEvent.ACTION_UP, 0);
        assertFalse(DevicesManage.getInstance().isTalking(cam.devId));
    }

    @Test
    public void snapshotIntoAlbum() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        tap(a, LuLiveBottomView.g_snapIdentifier);
        assertEquals(ctx.getString(R.string.liveview_snapshot_ok), ShadowToast.getTextOfLatestToast());
        List<LuLocalFileModel> rows = LuLocalFileSQLiteOpenHelper.getInstance(ctx).queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_photo);
        assertEquals(1, rows.size());
        assertTrue(new File(rows.get(0).filePath).length() > 0);
        assertTrue(rows.get(0).filePath, rows.get(0).filePath.contains("*MOV_" + new SimpleDateFormat("yyyyMMdd_", Locale.ENGLISH).format(new Date())));
    }

    @Test
    public void recordIntoAlbum() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        tap(a, LuLiveBottomView.g_recIdentifier);
        assertTrue(lit(a, LuLiveBottomView.g_recIdentifier));
        assertTrue(commands(cam).contains("/System/1/RemoteForceIFrame"));
        idle(2);
        tap(a, LuLiveBottomView.g_recIdentifier);
        idle(1);
        assertFalse(lit(a, LuLiveBottomView.g_recIdentifier));
        List<LuLocalFileModel> rows = LuLocalFileSQLiteOpenHelper.getInstance(ctx).queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_video);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).filePath.endsWith(".mp4"));
        assertTrue(new File(rows.get(0).filePath).exists());
    }

    @Test
    public void nightVision() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        tap(a, LuLiveBottomView.g_nightIdentifier);
        View color = a.findViewById(R.id.color_night_btn);
        color.performClick();
        idle(1);
        assertTrue(color.isSelected());
        assertEquals("color", cam.ircutModel.nightMode());
        assertTrue(StandInDevices.find(cam.devId).docs.get("/Images/1/IrCutFilter").contains("color"));
    }

    @Test
    public void lightAndSiren() {
        LuCameraModel gun = online(StandInDevices.FAMILY_TWO_LENS);
        android.app.Activity a = start(LuTwoChannelLiveviewActivity.class, devid(gun.devId)).get();
        View led = a.findViewById(R.id.btn_led);
        led.performClick();
        idle(1);
        assertTrue(led.isSelected());
        assertTrue(StandInDevices.find(gun.devId).docs.get("/System/NightLedInfo").contains("<Enable>true</Enable>"));

        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        LuLiteosLiveviewActivity b = start(LuLiteosLiveviewActivity.class, devid(cam.devId)).get();
        until(() -> b.loginHandler >= 0);
        View siren = b.findViewById(R.id.iv_audibute);
        siren.performClick();
        until(() -> StandInDevices.find(cam.devId).liteos.optInt("siren") == 1);
        assertTrue(siren.isSelected());
        assertEquals(1, StandInDevices.find(cam.devId).liteos.optInt("siren"));
    }

    @Test
    public void answerOrRejectDoorbell() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        LuLiteosLiveviewActivity a = (LuLiteosLiveviewActivity) fromPush(cam.devId);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_calling).getVisibility());
        assertEquals(-1, a.loginHandler);
        a.findViewById(R.id.btn_accept).performClick();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        String ident = LuCameraModel.identifyForDevid(cam.devId, 0);
        until(() -> display.getBitmap(ident) != null);
        assertEquals(View.GONE, a.findViewById(R.id.layout_calling).getVisibility());
        assertNotNull(display.getBitmap(ident));

        LuLiteosLiveviewActivity b = start(LuLiteosLiveviewActivity.class, calling(cam.devId)).get();
        b.findViewById(R.id.btn_reject).performClick();
        idle(1);
        assertTrue(b.isFinishing());
    }

    @Test
    public void reenterRejectedPassword() {
        LuCameraModel cam = add(StandInDevices.FAMILY_IPC);
        String right = cam.camPwd;
        cam.camPwd = "wrong";
        center.connectDevice(cam.devId);
        idle(2);
        assertEquals(LuDeviceStateCenter.LuDeviceState_pwd_error, LuDeviceStateCenter.getInstance().stateForDevID(cam.devId));
        LuLiveviewActivity a = liveIpc(cam);
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        assertTrue(texts(display).contains(ctx.getString(R.string.global_invalid_pwd)));
        tap(a, LuLiveBottomView.g_snapIdentifier);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), EditText.class).setText(right);
        button(dialog.getWindow().getDecorView(), ctx.getString(R.string.global_confirm)).performClick();
        idle(3);
        assertEquals(LuDeviceStateCenter.LuDeviceState_online, LuDeviceStateCenter.getInstance().stateForDevID(cam.devId));
        assertEquals(right, center.camModelForDevID(cam.devId).camPwd);
        assertTrue(playing(display, LuCameraModel.identifyForDevid(cam.devId, 0)));
        assertNotNull(display.getBitmap(LuCameraModel.identifyForDevid(cam.devId, 0)));
    }

    @Test
    public void reconnectFromGroupRefresh() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuMosaicModel group = new LuMosaicModel();
        group.name = "Home";
        group.pageSize = 4;
        Map<Integer, LuDisplayBindingInfo> windows = new HashMap<>();
        windows.put(0, new LuDisplayBindingInfo(cam, 0));
        group.updateBindingInfo(windows);
        LuLiveviewActivity.mMosaicModel = group;
        Bundle extras = new Bundle();
        extras.putBoolean("isMosaicMode", true);
        LuLiveviewActivity a = start(LuLiveviewActivity.class, extras).get();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        String ident = LuCameraModel.identifyForDevid(cam.devId, 0);
        assertTrue(playing(display, ident));

        DevicesManage.getInstance().remoteReboot(cam.devId);
        idle(1);
        assertEquals(LuDeviceStateCenter.LuDeviceState_offline, LuDeviceStateCenter.getInstance().stateForDevID(cam.devId));
        assertFalse(display.isPlayingForIdentify(ident));
        assertTrue(texts(display).contains(ctx.getString(R.string.global_connecting)));
        until(() -> StandInDevices.find(cam.devId).isReachable()); // the reboot runs in real time
        a.findViewById(R.id.refresh_btn).performClick();
        assertTrue(LuDialog.getInstance().isShowing());
        assertTrue("playing again", playing(display, ident));
        idle(2);
        assertFalse("dialog closed", LuDialog.getInstance().isShowing());
    }

    // ---------------------------------------------------------------- rules

    /** A camera in the 7th window of nine stays shown when the split goes down to four. */
    @Test
    public void cameraKeptByASmallerSplitIsShown() {
        LuDisplayManager display = new LuDisplayManager(ctx);
        display.initialize(ctx, 9, 16);
        LuDisplayBindingInfo info = new LuDisplayBindingInfo(add(StandInDevices.FAMILY_IPC), 0);
        info.playIndex = 6;
        display.bindingDevices(Arrays.asList(info));
        display.changeLayout(4);
        display.bindingDevices(Arrays.asList(info));
        List<LuDisplayView> tiles = boundTiles(display, new ArrayList<>());
        assertEquals(1, tiles.size());
        assertEquals(View.VISIBLE, tiles.get(0).getVisibility());
    }

    /** A group window that showed "+" keeps the full width for "Connecting…" once a camera is put in it. */
    @Test
    public void groupTileStateTextIsMeasuredAgain() {
        LuConnectView tile = new LuConnectView(ctx);
        tile.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, 360, 225); // the tile's parent only lays it out
        tile.setConnectSate(2);
        String connecting = ctx.getString(R.string.global_connecting);
        TextView state = null;
        for (int i = 0; i < tile.getChildCount(); i++) {
            View c = tile.getChildAt(i);
            if (c instanceof TextView && connecting.contentEquals(((TextView) c).getText())) state = (TextView) c;
        }
        assertNotNull(state);
        assertTrue("state text " + state.getWidth() + " px wide", state.getWidth() >= (int) state.getPaint().measureText(connecting));
    }

    @Test
    public void offlineCameraShowsConnectingUntilOnline() {
        LuCameraModel cam = add(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        assertTrue(LuDialog.getInstance().isShowing());
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        String ident = LuCameraModel.identifyForDevid(cam.devId, 0);
        assertFalse(display.isPlayingForIdentify(ident));
        center.connectDevice(cam.devId);
        idle(3);
        assertFalse(LuDialog.getInstance().isShowing());
        assertTrue(playing(display, ident));
    }

    @Test
    public void nvrChannelsPageAndKeepTheirQuality() {
        LuCameraModel nvr = online(StandInDevices.FAMILY_NVR);
        assertEquals(4, nvr.channelNum);
        LuLiveviewActivity a = liveIpc(nvr);
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        for (int ch = 0; ch < 4; ch++)
            assertTrue("channel " + ch, playing(display, LuCameraModel.identifyForDevid(nvr.devId, ch)));
        idle(1);
        for (int ch = 0; ch < 3; ch++) // the stand-in's last channel has lost its camera
            assertEquals("channel " + ch, 1, find(display.displayViewAtIndex(ch), LuConnectView.class).connectSate);
        assertEquals(9, find(display.displayViewAtIndex(3), LuConnectView.class).connectSate);

        tap(a, LuLiveBottomView.g_qualityIdentifier);
        a.findViewById(R.id.hd_mode_btn).performClick();
        tapOn(find(display.displayViewAtIndex(1), Monitor.class));
        idle(1);
        assertEquals(1, display.curDisplayView.bindingInfo.channel);
        assertTrue(a.findViewById(R.id.sd_mode_btn).isSelected());
        display.singleTapOnDisplayView(display.displayViewAtIndex(0));
        assertTrue(a.findViewById(R.id.hd_mode_btn).isSelected());
        assertEquals(6, nvr.videoQualityForChannel(ctx, 0));
        assertEquals(5, nvr.videoQualityForChannel(ctx, 1));

        tapOn(find(display.displayViewAtIndex(2), Monitor.class));
        tap(a, LuLiveBottomView.g_qualityIdentifier);
        a.findViewById(R.id.split_1_btn).performClick();
        idle(1);
        assertEquals(1, display.allBindingInfo().size());
        assertEquals(2, display.displayViewAtIndex(0).bindingInfo.channel); // the one tile shown: window 3's channel
        assertTrue(playing(display, LuCameraModel.identifyForDevid(nvr.devId, 2)));
        display.willShowNextDisplayGroup(false);
        assertEquals(1, display.curDisplayView.bindingInfo.channel);
        assertTrue(playing(display, LuCameraModel.identifyForDevid(nvr.devId, 1)));
        assertFalse(display.isPlayingForIdentify(LuCameraModel.identifyForDevid(nvr.devId, 0)));
    }

    @Test
    public void batteryCameraHdLdSendsStreamType() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        LuLiteosLiveviewActivity a = start(LuLiteosLiveviewActivity.class, devid(cam.devId)).get();
        until(() -> a.loginHandler >= 0);
        TextView res = a.findViewById(R.id.tv_resolution);
        assertEquals("HD", res.getText().toString());
        a.findViewById(R.id.iv_resolution).performClick();
        until(() -> StandInDevices.find(cam.devId).liteos.optInt("streamType") == 1);
        assertEquals("LD", res.getText().toString());
        assertEquals(1, StandInDevices.find(cam.devId).liteos.optInt("streamType"));
    }

    @Test
    public void multiLensSnapshotAndRecordKeepOneFilePerLens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LuCameraModel cam = online(StandInDevices.FAMILY_TWO_LENS);
        android.app.Activity a = start(LuTwoChannelLiveviewActivity.class, devid(cam.devId)).get();
        View tools = find(a.getWindow().getDecorView(), hivideo_TwoChannelToolView.class);
        until(() -> ((LuDisplayView) a.findViewById(R.id.display_layout_gun)).getBitmap() != null);
        tools.findViewById(R.id.snap_btn).performClick();
        LuLocalFileSQLiteOpenHelper album = LuLocalFileSQLiteOpenHelper.getInstance(ctx);
        assertEquals(2, album.queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_photo).size());

        tools.findViewById(R.id.record_btn).performClick();
        idle(1);
        assertTrue(tools.findViewById(R.id.record_btn).isSelected());
        tools.findViewById(R.id.record_btn).performClick();
        idle(1);
        assertFalse(tools.findViewById(R.id.record_btn).isSelected());
        assertEquals(2, album.queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_video).size());
        assertTrue(commands(cam).containsAll(Arrays.asList("/System/1/RemoteForceIFrame", "/System/2/RemoteForceIFrame")));

        a.findViewById(R.id.tv_resolution).performClick();
        assertEquals(1, cam.videoQualityForChannel(ctx, 0));
        View speak = tools.findViewById(R.id.speak_btn);
        touch(speak, MotionEvent.ACTION_DOWN, 0);
        assertTrue(DevicesManage.getInstance().isTalking(cam.devId));
        touch(speak, MotionEvent.ACTION_UP, 0);
        assertFalse(DevicesManage.getInstance().isTalking(cam.devId));
    }

    @Test
    public void batteryCameraWrongPasswordIsAskedAgain() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        String right = cam.camPwd;
        cam.camPwd = "wrong";
        LuLiteosLiveviewActivity a = start(LuLiteosLiveviewActivity.class, devid(cam.devId)).get();
        until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(right);
        button(dialog.getWindow().getDecorView(), ctx.getString(R.string.global_confirm)).performClick();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        String ident = LuCameraModel.identifyForDevid(cam.devId, 0);
        until(() -> display.getBitmap(ident) != null);
        assertNotNull(display.getBitmap(ident));
        assertEquals(right, center.camModelForDevID(cam.devId).camPwd);
    }

    @Test
    public void batteryCameraWakeFailureOffersRetry() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        StandInDevices.find(cam.devId).offlineUntil = Long.MAX_VALUE;
        start(LuLiteosLiveviewActivity.class, devid(cam.devId));
        String failed = ctx.getString(R.string.liveview_wake_device_failed);
        until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(failed));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ctx.getString(R.string.liveview_waking_try_again)));
    }

    @Test
    public void multiLensCalibrationAfterConfirm() {
        LuCameraModel cam = online(StandInDevices.FAMILY_TWO_LENS);
        android.app.Activity a = start(LuTwoChannelLiveviewActivity.class, devid(cam.devId)).get();
        find(a.getWindow().getDecorView(), hivideo_TwoChannelToolView.class).findViewById(R.id.ptz_btn).performClick();
        idle(1);
        LuLiveBottomPopupView popup = find(a.getWindow().getDecorView(), LuLiveBottomPopupView.class);
        View calibrate = popup.findViewById(R.id.tool_calibration_btn);
        assertEquals(View.VISIBLE, calibrate.getVisibility());
        calibrate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
        idle(1);
        assertTrue(commands(cam).contains("/PTZ/1/Calibration"));
        assertEquals(ctx.getString(R.string.device_setting_human_follow_calibrate_doing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullDuplexCameraTogglesIntercom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInDevices.first(StandInDevices.FAMILY_IPC).docs.put("/System/DeviceIntercomMode",
                "<DeviceIntercomMode><IntercomMode>FullDuplex</IntercomMode></DeviceIntercomMode>");
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = liveIpc(cam);
        tap(a, LuLiveBottomView.g_speakAECIdentifier);
        assertTrue(DevicesManage.getInstance().isTalking(cam.devId));
        assertTrue(lit(a, LuLiveBottomView.g_speakAECIdentifier));
        tap(a, LuLiveBottomView.g_speakAECIdentifier);
        assertFalse(DevicesManage.getInstance().isTalking(cam.devId));
    }

    @Test
    public void landscapeFullScreenWithPtzPad() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        ActivityController<LuLiveviewActivity> c = start(LuLiveviewActivity.class, devid(cam.devId));
        LuLiveviewActivity a = c.get();
        a.findViewById(R.id.fullscreen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        idle(1);
        assertEquals(View.GONE, a.findViewById(R.id.navigation_imgview).getVisibility());
        View rail = a.findViewById(R.id.land_right_view);
        assertEquals(View.VISIBLE, rail.getVisibility());
        assertFalse(rail.findViewById(R.id.pipe_btn).isShown());
        // a tap on the video hides the tools, the next brings them back; a split chosen keeps them
        Monitor video = find(a.findViewById(R.id.display_layout), Monitor.class);
        tapOn(video);
        assertEquals(View.GONE, rail.getVisibility());
        tapOn(video);
        assertEquals(View.VISIBLE, rail.getVisibility());
        rail.findViewById(R.id.split_btn).performClick();
        a.findViewById(R.id.land_split_view).findViewById(R.id.split_1_btn).performClick();
        idle(1);
        assertEquals(View.VISIBLE, rail.getVisibility());
        a.findViewById(R.id.land_bottom_view).findViewById(R.id.ptz_btn).performClick();
        View rocker = find(a.findViewById(R.id.land_ptz_view), LuRockerView.class);
        touch(rocker, MotionEvent.ACTION_DOWN, 200);
        touch(rocker, MotionEvent.ACTION_UP, 200);
        assertEquals(Arrays.asList("ptz right start", "ptz right stop"), commands(cam));
        a.findViewById(R.id.land_right_view).findViewById(R.id.back_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void batteryCameraSnapshotRecordPtzAndLamp() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        LuLiteosLiveviewActivity a = start(LuLiteosLiveviewActivity.class, devid(cam.devId)).get();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        until(() -> display.getBitmap(LuCameraModel.identifyForDevid(cam.devId, 0)) != null);
        a.findViewById(R.id.iv_snap).performClick();
        a.findViewById(R.id.iv_record).performClick();
        assertTrue(a.findViewById(R.id.iv_record).isSelected());
        a.findViewById(R.id.iv_record).performClick();
        idle(1);
        assertFalse(a.findViewById(R.id.iv_record).isSelected());
        LuLocalFileSQLiteOpenHelper album = LuLocalFileSQLiteOpenHelper.getInstance(ctx);
        assertEquals(1, album.queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_photo).size());
        assertEquals(1, album.queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_video).size());
        String day = "MOV_" + new java.text.SimpleDateFormat("yyyyMMdd_", java.util.Locale.ENGLISH).format(new java.util.Date());
        assertTrue(album.queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_photo).get(0).fileName.contains(day));
        assertTrue(album.queryAll(cam.devId, LuLocalFileModel.LuLocalFileType_video).get(0).fileName.contains(day));

        a.findViewById(R.id.iv_ptz).performClick();
        View ptz = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View rocker = find(ptz, LuRockerView.class);
        touch(rocker, MotionEvent.ACTION_DOWN, 200);
        until(() -> !commands(cam).isEmpty());
        touch(rocker, MotionEvent.ACTION_UP, 200);
        assertTrue(commands(cam).get(0).startsWith("ptz "));

        a.findViewById(R.id.iv_led).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != ptz);
        View lamp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        lamp.findViewById(R.id.iv_switch).performClick();
        until(() -> StandInDevices.find(cam.devId).liteos.optInt("lampOnoff") == 1);
        assertEquals(1, StandInDevices.find(cam.devId).liteos.optInt("lampOnoff"));
    }

    @Test
    public void ownCameraIsRetriedWhileTheLiveViewWaits() {
        LuCameraModel cam = add(StandInDevices.FAMILY_IPC);
        StandInDevices.find(cam.devId).offlineUntil = System.currentTimeMillis() + 1500;
        LuLiveviewActivity a = liveIpc(cam);
        assertTrue(LuDialog.getInstance().isShowing());
        center.connectDevice(cam.devId);
        until(() -> cam.isOnline());
        assertEquals(LuDeviceStateCenter.LuDeviceState_online, LuDeviceStateCenter.getInstance().stateForDevID(cam.devId));
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        assertTrue(playing(display, LuCameraModel.identifyForDevid(cam.devId, 0)));
        assertFalse(LuDialog.getInstance().isShowing());
    }

    @Test
    public void rejectedPasswordIsStoredInTheCloudWhenLoggedIn() throws Exception {
        CloudServer server = new CloudServer(0).start();
        try {
            LuDefaultSetting.setServerOverride(ctx, server.getBaseUrl());
            center.updateServerInfo();
            String account = "live@example.com";
            assertEquals(200, center.getEmailCode(account, 1));
            assertEquals(200, center.registAccount(account, "secret12", server.lastCode(account)));
            assertEquals(200, center.loginWithAccount(account, "secret12"));
            center.loginAsServerMode(account);
            StandInDevices.Device d = StandInDevices.first(StandInDevices.FAMILY_IPC);
            assertEquals(200, center.addCamera2Server(d.id, "Door", "admin", "wrong", LuCameraModel.LuDeviceType_ipc, true));
            LuCameraModel cam = center.camModelForDevID(d.id);
            center.connectDevice(d.id);
            idle(2);
            LuLiveviewActivity a = liveIpc(cam);
            tap(a, LuLiveBottomView.g_listenIdentifier);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            find(dialog.getWindow().getDecorView(), EditText.class).setText(d.password);
            button(dialog.getWindow().getDecorView(), ctx.getString(R.string.global_confirm)).performClick();
            LuDisplayManager display = a.findViewById(R.id.display_layout);
            assertTrue(playing(display, LuCameraModel.identifyForDevid(d.id, 0)));
            assertEquals(200, center.loadDeviceList());
            assertEquals(d.password, center.camModelForDevID(d.id).camPwd);
        } finally {
            center.logout();
            server.stop();
        }
    }

    /** A view tagged tag that is not a text field, under root. */
    static View tagged(View root, String tag) {
        if (tag.equals(root.getTag()) && !(root instanceof EditText)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tagged(((ViewGroup) root).getChildAt(i), tag);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void reconnectFromTheSettingsStatusRow() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity live = liveIpc(cam);
        DevicesManage.getInstance().remoteReboot(cam.devId);
        idle(1);
        until(() -> StandInDevices.find(cam.devId).isReachable());
        tap(live, LuLiveBottomView.g_settingIdentifier);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LuRootSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isOffline", false));
        LuRootSettingActivity settings = Robolectric.buildActivity(LuRootSettingActivity.class, next).setup().get();
        ListView list = find(settings.getWindow().getDecorView(), ListView.class);
        View reconnect = null;
        for (int i = 0; reconnect == null && i < list.getAdapter().getCount(); i++)
            reconnect = tagged(list.getAdapter().getView(i, null, list), "g_status_cell");
        assertNotNull(reconnect);
        assertFalse(cam.isOnline());
        reconnect.performClick();
        until(() -> cam.isOnline());
        assertEquals(LuDeviceStateCenter.LuDeviceState_online, LuDeviceStateCenter.getInstance().stateForDevID(cam.devId));
    }
}
