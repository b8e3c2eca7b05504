package com.jalvidor.mykj.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The phone's id sent to the cloud server ("mid", "uuid"): ANDROID_ID, or when the system has
 * none, a random id made once and kept in the app's preferences.
 */
public class DeviceIdUtil {
    private static final String g_prefsName = "LuDeviceId";
    private static final String g_deviceIdKey = "g_deviceIdKey";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(g_prefsName, Context.MODE_PRIVATE);
        String deviceId = sp.getString(g_deviceIdKey, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(g_deviceIdKey, deviceId).apply();
        }
        return deviceId;
    }
}
