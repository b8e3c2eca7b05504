package com.jalvidor.mykj.DataCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.echosoft.gcd10000.StandInDevices;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Device lists of both modes, connection states reaching LuDeviceStateCenter, and the router centre. */
@RunWith(RobolectricTestRunner.class)
public class LuDataCenterDevicesTest {
    private static final String IPC = "ZWIPC-100001-ABCDE";
    private static final String ROUTER = "ZW4GR-500007-GHJKL";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private LuDataCenter center;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        center = LuDataCenter.getInstance();
        center.init(ctx);
        center.setInterface(null);
        center.logout();
        center.loginAsLocalMode();
    }

    private LuCameraModel addLocal(String did, String pwd) {
        LuCameraModel cam = new LuCameraModel(ctx);
        cam.init(ctx, did, "Cam", "admin", pwd, LuCameraModel.LuDeviceType_ipc);
        center.addCamera2Local(cam);
        return cam;
    }

    private void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void localModeAndAccountModeKeepSeparateLists() {
        addLocal(IPC, "ipc12345");
        assertFalse(center.isLogined());
        assertNotNull(center.camModelForDevID(IPC));
        assertEquals(1, center.curDeviceArr().size());

        center.loginAsLocalMode(); // reloads the saved local list
        assertNotNull(center.camModelForDevID(IPC));

        center.loginAsServerMode("user@example.com");
        assertTrue(center.isLogined());
        assertEquals("user@example.com", center.account());
        assertNull(center.camModelForDevID(IPC));
        assertEquals(0, center.curDeviceArr().size());
        assertEquals(1, center.localDeviceList().size());
        assertEquals(1, center.onlyLocalDeviceList().size());

        center.logout();
        assertFalse(center.isLogined());
        assertNotNull(center.camModelForDevID(IPC));
    }

    @Test
    public void connectionStatesReachTheStateCenter() {
        LuDeviceStateCenter states = LuDeviceStateCenter.getInstance();
        addLocal(IPC, "ipc12345");
        center.connectDevice(IPC);
        assertEquals(LuDeviceStateCenter.LuDeviceState_connecting, states.stateForDevID(IPC));
        idle();
        assertEquals(LuDeviceStateCenter.LuDeviceState_online, states.stateForDevID(IPC));
        assertNotNull(center.camModelForDevID(IPC).generalDeviceInfo);

        center.disConnectDevice(IPC);
        assertEquals(LuDeviceStateCenter.LuDeviceState_offline, states.stateForDevID(IPC));

        center.camModelForDevID(IPC).camPwd = "wrong";
        center.reconnectDevice(IPC);
        idle();
        assertEquals(LuDeviceStateCenter.LuDeviceState_pwd_error, states.stateForDevID(IPC));

        ctx.sendBroadcast(new Intent(LuDataCenter.ACTION_CONNECT_STATE).setPackage(ctx.getPackageName())
                .putExtra("DID", IPC).putExtra("state", 2));
        idle();
        assertEquals(LuDeviceStateCenter.LuDeviceState_offline, states.stateForDevID(IPC));
    }

    @Test
    public void routerSettingsRoundTrip() throws Exception {
        LuNetworkDeviceCenter routers = LuNetworkDeviceCenter.getInstance();
        routers.init(ctx);
        LuNetworkDevice router = new LuNetworkDevice(ROUTER, "Car", "garage", 0);
        routers.addDevice(router);
        routers.getRouterDeviceInfo();
        assertTrue(router.isOnline);
        assertFalse(router.wifiName().isEmpty());

        router.settingInfo.put("ssidName", "Travel");
        router.settingInfo.put("limitUpSpeed", 512);
        assertEquals(0, routers.setRouerInfoForDevice(router));
        router.settingInfo = null;
        routers.getRouterDeviceInfo();
        assertEquals("Travel", router.wifiName());
        assertEquals("512", router.getUploadSpeedLimit());

        routers.init(ctx); // the list is kept in local settings
        assertNotNull(routers.camModelForDevID(ROUTER));
        routers.deleteDevice(routers.camModelForDevID(ROUTER));
        assertNull(routers.camModelForDevID(ROUTER));

        LuNetworkDevice unknown = new LuNetworkDevice("ZW4GR-999999-ZZZZZ", "x", "", 1);
        routers.addDevice(unknown);
        routers.getRouterDeviceInfo();
        assertFalse(unknown.isOnline);
    }
}
