package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.DisplayManager.LuDisplayView;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 32-45: live view and device control against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class LiveviewJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private LuDataCenter center;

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

    @Test
    public void job32_watchCameraLive() {
        LuCameraModel cam = online(StandInDevices.FAMILY_IPC);
        LuLiveviewActivity a = start(LuLiveviewActivity.class, devid(cam.devId)).get();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        assertTrue(display.isPlayingForIdentify(LuCameraModel.identifyForDevid(cam.devId, 0)));
        assertNotNull(display.getBitmap(LuCameraModel.identifyForDevid(cam.devId, 0)));
    }

    @Test
    public void job33_watchMultiLensCameraLive() {
        LuCameraModel cam = online(StandInDevices.FAMILY_TWO_LENS);
        assertEquals(2, cam.channelNum);
        android.app.Activity a = start(LuTwoChannelLiveviewActivity.class, devid(cam.devId)).get();
        assertNotNull(((LuDisplayView) a.findViewById(R.id.display_layout_ball)).getBitmap());
        assertNotNull(((LuDisplayView) a.findViewById(R.id.display_layout_gun)).getBitmap());
    }

    /** Waits (bounded) for work on the battery-camera SDK thread, idling the main looper. */
    private static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            idle(1);
        }
    }

    @Test
    public void job34_watchBatteryCameraLive() {
        LuCameraModel cam = add(StandInDevices.FAMILY_LITEOS);
        LuLiteosLiveviewActivity a = start(LuLiteosLiveviewActivity.class, devid(cam.devId)).get();
        LuDisplayManager display = a.findViewById(R.id.display_layout);
        String ident = LuCameraModel.identifyForDevid(cam.devId, 0);
        until(() -> display.getBitmap(ident) != null);
        assertNotNull(display.getBitmap(ident));
        assertTrue(a.loginHandler >= 0);
    }
}
