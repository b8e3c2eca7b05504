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
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.UDPReceiverUtil;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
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
    TabbarMainActivity main;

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
        main = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        UDPReceiverUtil.getInstance().stopSearching();
        if (server != null) server.stop();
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
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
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
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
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
}
