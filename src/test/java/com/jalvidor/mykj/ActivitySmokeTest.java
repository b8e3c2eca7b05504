package com.jalvidor.mykj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.echosoft.gcd10000.StandInDevices;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.Login.LuRegistActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Every activity the manifest declares starts on the stand-ins, with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySmokeTest {

    private static String deviceFor(String name) {
        String family = StandInDevices.FAMILY_IPC;
        if (name.contains("Liteos")) family = StandInDevices.FAMILY_LITEOS;
        else if (name.contains("Router") || name.contains("4G")) family = StandInDevices.FAMILY_ROUTER;
        else if (name.contains("TwoChannel")) family = StandInDevices.FAMILY_TWO_LENS;
        else if (name.contains("ThreeChannel")) family = StandInDevices.FAMILY_THREE_LENS;
        else if (name.contains("FourChannel")) family = StandInDevices.FAMILY_FOUR_LENS;
        else if (name.contains("NVR") || name.contains("Channel") || name.contains("DVR")) family = StandInDevices.FAMILY_NVR;
        return StandInDevices.first(family).id;
    }

    /** A settings screen's parent hands it the model it edits in a static field (e.g. TCGLOBAL_AIConfigActivity). */
    private static void handOnModels(Class<?> cls, Application app) throws Exception {
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            if (!field.getType().getName().startsWith("com.jalvidor.mykj.DataCenter.Setting")) continue;
            field.setAccessible(true);
            if (field.get(null) == null) {
                field.set(null, field.getType().getConstructor(android.content.Context.class).newInstance(app));
            }
        }
    }

    @Test
    public void everyDeclaredActivityStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevices.resetAll();
        LuDataCenter center = LuDataCenter.getInstance();
        center.loginAsLocalMode();
        for (StandInDevices.Device device : StandInDevices.DEVICES) {
            if (StandInDevices.FAMILY_ROUTER.equals(device.family)) continue;
            LuCameraModel cam = new LuCameraModel(app);
            int type = StandInDevices.FAMILY_LITEOS.equals(device.family) ? LuCameraModel.LuDeviceType_bat_camera
                    : StandInDevices.FAMILY_NVR.equals(device.family) ? LuCameraModel.LuDeviceType_nvr : LuCameraModel.LuDeviceType_ipc;
            cam.init(app, device.id, device.family, "admin", device.password, type);
            center.addCamera2Local(cam);
        }
        center.autoReconnectDevices(true);
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandInDevices.Device router = StandInDevices.first(StandInDevices.FAMILY_ROUTER);
        LuNetworkDeviceCenter.getInstance().addDevice(new LuNetworkDevice(router.id, "Router", "", 0));
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        List<ActivityInfo> ordered = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // The account screen is reached logged in: it goes last, after the switch to account mode.
            if (info.name.endsWith(".LuUserInfoActivity")) ordered.add(info); else ordered.add(0, info);
        }
        for (ActivityInfo info : ordered) {
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            String name = cls.getSimpleName();
            Bundle extras = new Bundle();
            extras.putString("devid", deviceFor(name));
            extras.putInt("channelID", 1);
            extras.putInt("channel", 0);
            extras.putInt("type", 0);
            extras.putString("title", name);
            extras.putString("secret", "0123456789");
            extras.putBoolean("isSucceed", true);
            extras.putInt("index", 0);
            extras.putStringArrayList("dataArray", new ArrayList<>());
            extras.putStringArrayList("fileidArray", new ArrayList<>());
            Intent intent = new Intent(app, cls).putExtras(extras);
            // What the callers hand on through static fields before they start these screens.
            LuResetDeviceActivity.g_config_wifi_ssid = "HomeWiFi";
            LuResetDeviceActivity.g_config_wifi_pwd = "12345678";
            LuRegistActivity.defaultAccount = "";
            try {
                handOnModels(cls, app);
                if (name.equals("LuUserInfoActivity")) center.loginAsServerMode("smoke@example.com");
                Robolectric.buildActivity(cls, intent).setup();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                String[] lines = trace.toString().split("\n");
                StringBuilder head = new StringBuilder(name).append(": ");
                for (int i = 0; i < Math.min(8, lines.length); i++) head.append(lines[i]).append('\n');
                failures.add(head.toString());
            }
        }
        assertTrue(failures.size() + " of " + activities.length + " activities failed to start:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}
