package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvidor.mykj.Activity.AddDevice.LuInputWiFiInfoActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuManuleAddActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuQRCodeConfigWiFiActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetWaitFlashActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuSelectConfigTypeActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.UDPReceiverUtil;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudserver.CloudServer;

/** The user's side of the add flows: main tabs, taps, the phone's Wi-Fi, an account on the cloud stand-in. */
abstract class AddDeviceFlow {
    static final String IPC = StandInDevices.first(StandInDevices.FAMILY_IPC).id;
    static final String NVR = StandInDevices.first(StandInDevices.FAMILY_NVR).id;
    static final String LITEOS = StandInDevices.first(StandInDevices.FAMILY_LITEOS).id;
    static final String ROUTER = StandInDevices.first(StandInDevices.FAMILY_ROUTER).id;
    static final String PWD = "Secret123";

    Application app;
    LuDataCenter center;
    CloudServer server;
    ActivityController<TabbarMainActivity> mainScreen;
    TabbarMainActivity main;
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        UDPReceiverUtil.getInstance().stopSearching();
        center = LuDataCenter.getInstance();
        center.logout();
        center.loginAsLocalMode();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        phoneOnWifi("HomeWiFi");
        mainScreen = Robolectric.buildActivity(TabbarMainActivity.class).setup();
        main = mainScreen.get();
        idle();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        UDPReceiverUtil.getInstance().stopSearching();
        if (server != null) server.stop();
        center.logout(); // leave no session or device state to the next test
        DevicesManage.getInstance().deinitAll();
        LuDeviceStateCenter.getInstance().resetDeviceState(IPC);
    }

    /** Signs up and logs in as the login screen does; a second call switches to another account. */
    void signIn(String account) throws Exception {
        if (server == null) {
            server = new CloudServer(0).start();
            LuDefaultSetting.setServerOverride(app, server.getBaseUrl());
            center.updateServerInfo();
        }
        center.getEmailCode(account, 1);
        center.registAccount(account, PWD, server.lastCode(account));
        assertEquals(200, center.loginWithAccount(account, PWD));
        center.loadDeviceList();
        center.loginAsServerMode(account + "&&&&" + PWD);
    }

    void phoneOnWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (the SDK and the cloud answer on other threads too). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    boolean started() {
        return shadowOf(app).peekNextStartedActivity() != null;
    }

    /** The screen the app started last, created as Android would with the intent it was given. */
    <T extends Activity> T next(Class<T> cls) {
        await(this::started);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        closeFinished();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** Android stops and destroys the screens that finished (their receivers go with them). */
    void closeFinished() {
        for (ActivityController<?> c : screens)
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Add tab, then the page's tile. */
    <T extends Activity> T fromAddTab(boolean networkPage, int tile, Class<T> cls) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_adddev);
        idle();
        if (networkPage) click(main, R.id.btn_network_segment);
        click(main, tile);
        return next(cls);
    }

    static String readQr(Activity a, int id) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The picture on the screen is the code alone, as the phone draws it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    static void awaitPrompt() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgMsg) != null);
    }

    /** The message of the prompt dialog on top, after tapping its button when tapOk. */
    static String dialog(boolean tapOk) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        String text = ((TextView) d.findViewById(R.id.lxDialogPromptMsgMsg)).getText().toString();
        if (tapOk) {
            d.findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
            idle();
        }
        return text;
    }

    String str(int id, Object... args) {
        return app.getString(id, args);
    }

    /** Add tab → model tile → reset guides → QR (default) → Wi-Fi details; the screen with the QR code. */
    LuQRCodeConfigWiFiActivity toQrCode(int tile) {
        click(fromAddTab(false, tile, LuResetDeviceActivity.class), R.id.confirm_button);
        click(next(LuResetWaitFlashActivity.class), R.id.confirm_button);
        click(next(LuSelectConfigTypeActivity.class), R.id.confirm_button);
        LuInputWiFiInfoActivity wifi = next(LuInputWiFiInfoActivity.class);
        assertEquals("HomeWiFi", ((EditText) wifi.findViewById(R.id.ssid_editview)).getText().toString());
        type(wifi, R.id.pwd_editview, "wifi-pass-1");
        click(wifi, R.id.confirm_button);
        return next(LuQRCodeConfigWiFiActivity.class);
    }

    /** Manual add's rows: alias, device ID, user name, password (after the section split). */
    static void fillManualAdd(LuManuleAddActivity add, String alias, String did, String pwd) {
        ListView list = add.findViewById(R.id.listview);
        String[] values = {alias, did, null, pwd};
        for (int i = 0; i < values.length; i++)
            if (values[i] != null)
                ((LuTextEditItemViewHolde) list.getChildAt(i + 1).getTag()).editTextView.setText(values[i]);
    }

    /** Shows the scanner's camera a QR code holding text, as the camera's preview frames. */
    static void showCamera(CaptureActivity cap, String text) throws Exception {
        cap.surfaceCreated(((SurfaceView) cap.findViewById(R.id.preview_view)).getHolder());
        Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(cap);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.height; x++)
                if (m.get(x, y)) nv21[y * size.width + x] = 0;
        shadowOf(camera).invokePreviewCallback(nv21);
        await(cap::isFinishing);
    }

    /** The add flow has unwound to the main screen: it shows the Devices tab, with the device in its list. */
    void assertInDevicesTab(String did) {
        mainScreen.pause().resume();
        idle();
        assertEquals(R.id.navigation_devlist, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        ListView list = deviceList(main.getWindow().getDecorView());
        assertNotNull(list);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            shown |= did.equals(((LuCameraModel) list.getAdapter().getItem(i)).devId);
        assertTrue(did + " in the Devices tab", shown);
    }

    private static ListView deviceList(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getClass().getSimpleName().equals("LuDeviceListAdapter"))
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = deviceList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
