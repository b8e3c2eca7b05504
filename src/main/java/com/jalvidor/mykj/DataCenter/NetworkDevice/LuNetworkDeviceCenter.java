package com.jalvidor.mykj.DataCenter.NetworkDevice;

import android.content.Context;
import android.content.SharedPreferences;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Tools.LuBasicApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The 4G routers the user added, kept in local settings, and their Wi-Fi and speed settings read
 * from and written to each router over the P2P link. The network calls block: call them from a
 * worker thread.
 */
public class LuNetworkDeviceCenter {

    private static final String g_prefsName = "LuNetworkDeviceCenter";
    private static final String g_listKey = "network_device_list";
    private static final LuNetworkDeviceCenter g_center = new LuNetworkDeviceCenter();

    private final Map<String, LuNetworkDevice> deviceMap = new LinkedHashMap<>();
    private Context m_context = null;

    public static LuNetworkDeviceCenter getInstance() {
        if (LuBasicApplication.m_context != null && g_center.m_context != LuBasicApplication.m_context) {
            g_center.init(LuBasicApplication.m_context);
        }
        return g_center;
    }

    /** Loads the saved router list. */
    public synchronized void init(Context context) {
        m_context = context;
        deviceMap.clear();
        String saved = prefs().getString(g_listKey, "[]");
        try {
            JSONArray arr = new JSONArray(saved);
            for (int i = 0; i < arr.length(); i++) {
                LuNetworkDevice d = LuNetworkDevice.fromJson(arr.getJSONObject(i));
                deviceMap.put(d.devId, d);
            }
        } catch (JSONException ignored) {
        }
    }

    private SharedPreferences prefs() {
        return m_context.getSharedPreferences(g_prefsName, Context.MODE_PRIVATE);
    }

    private void save() {
        if (m_context == null) return;
        JSONArray arr = new JSONArray();
        for (LuNetworkDevice d : deviceMap.values()) arr.put(d.toJson());
        prefs().edit().putString(g_listKey, arr.toString()).apply();
    }

    public synchronized LuNetworkDevice camModelForDevID(String devid) {
        return devid == null ? null : deviceMap.get(devid);
    }

    public synchronized Collection<LuNetworkDevice> deviceList() {
        return new ArrayList<>(deviceMap.values());
    }

    public synchronized void addDevice(LuNetworkDevice device) {
        deviceMap.put(device.devId, device);
        save();
    }

    public synchronized void deleteDevice(LuNetworkDevice device) {
        deviceMap.remove(device.devId);
        save();
    }

    /** Asks every router for its state and settings; one that does not answer is offline. */
    public void getRouterDeviceInfo() {
        for (LuNetworkDevice device : deviceList()) {
            JSONObject reply = request(device.devId, "getInfo", null);
            synchronized (this) {
                if (reply == null || reply.optInt("result", -1) != 0) {
                    device.isOnline = false;
                    continue;
                }
                device.isOnline = reply.optBoolean("online", true);
                JSONObject info = reply.optJSONObject("settingInfo");
                if (info != null) device.settingInfo = info;
            }
        }
    }

    /** Sends the device's settingInfo to the router; 0 on success, -1 otherwise. */
    public int setRouerInfoForDevice(LuNetworkDevice mDevice) {
        if (mDevice.settingInfo == null) return -1;
        JSONObject reply = request(mDevice.devId, "setInfo", mDevice.settingInfo);
        return reply != null && reply.optInt("result", -1) == 0 ? 0 : -1;
    }

    private JSONObject request(String uid, String cmd, JSONObject settingInfo) {
        try {
            JSONObject req = new JSONObject();
            req.put("cmd", cmd);
            if (settingInfo != null) req.put("settingInfo", settingInfo);
            String reply = DevicesManage.getInstance().routerRequest(uid, req.toString());
            return reply == null ? null : new JSONObject(reply);
        } catch (JSONException e) {
            return null;
        }
    }
}
