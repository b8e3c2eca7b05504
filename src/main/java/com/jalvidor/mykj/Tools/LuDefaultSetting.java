package com.jalvidor.mykj.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's saved settings, in one SharedPreferences file. Every value is read back under the
 * key it is written with; per-device values use the key followed by the device id.
 */
public class LuDefaultSetting {
    private static final String TAG = "LuDefaultSetting";
    private static final String g_prefsName = "LuDefaultSetting";

    private static final String g_needShowPrivacyKey = "g_needShowPrivacyKey";
    private static final String g_lastLoginStateKey = "g_lastLoginStateKey";
    private static final String g_accountKey = "g_accountKey";
    private static final String g_passwordKey = "g_passwordKey";
    private static final String g_serverRegionKey = "g_serverRegionKey";
    private static final String g_forceInternationalServerKey = "g_forceInternationalServerKey";
    private static final String g_serverOverrideKey = "server_override";
    private static final String g_needSyncLocalDeviceKey = "g_needSyncLocalDeviceKey";
    private static final String g_cacheDeviceListKey = "g_cacheDeviceListKey";
    private static final String g_localDeviceListKey = "g_localDeviceListKey";
    private static final String g_mosaicListKey = "g_mosaicListKey_";
    private static final String g_aliasKey = "g_aliasKey_";
    private static final String g_channelNumberKey = "g_channelNumberKey_";
    private static final String g_ontopIndexKey = "g_ontopIndexKey_";
    private static final String g_privacyKey = "g_privacyKey_";
    private static final String g_subscribStateKey = "g_subscribStateKey_";
    private static final String g_listenStateKey = "g_listenStateKey";
    private static final String g_ipcDeviceInfoKey = "g_ipcDeviceInfoKey_";
    private static final String g_liteosSubkeyKey = "g_liteosSubkeyKey_";
    private static final String g_wifiPasswordKey = "g_wifiPasswordKey_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(g_prefsName, Context.MODE_PRIVATE);
    }

    // MARK: privacy dialog

    /** True until the user has accepted the privacy dialog. */
    public static boolean isNeedShowPrivacy(Context context) {
        return prefs(context).getBoolean(g_needShowPrivacyKey, true);
    }

    public static void setNeedShowPrivacy(Context context, boolean need) {
        prefs(context).edit().putBoolean(g_needShowPrivacyKey, need).apply();
    }

    // MARK: account

    /** 0 none (or the last login failed), 1 logged in with an account, 2 local mode. */
    public static int getLastLoginState(Context context) {
        return prefs(context).getInt(g_lastLoginStateKey, 0);
    }

    public static void setLastLoginState(Context context, int state) {
        prefs(context).edit().putInt(g_lastLoginStateKey, state).apply();
    }

    /**
     * The saved account as {"account", "password"}, or null when none is saved.
     */
    public static Map<String, String> getAccountInfo(Context context) {
        SharedPreferences sp = prefs(context);
        String account = sp.getString(g_accountKey, null);
        if (account == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", sp.getString(g_passwordKey, ""));
        return map;
    }

    public static void setAccountInfo(Context context, String account, String password) {
        prefs(context).edit().putString(g_accountKey, account).putString(g_passwordKey, password).apply();
    }

    /**
     * True until the local-mode devices have been offered for copying into the account once.
     */
    public static boolean isNeedSyncLocalDevice(Context context) {
        return prefs(context).getBoolean(g_needSyncLocalDeviceKey, true);
    }

    public static void setNeedSyncLocalDevice(Context context, boolean need) {
        prefs(context).edit().putBoolean(g_needSyncLocalDeviceKey, need).apply();
    }

    // MARK: server

    /**
     * The recommended region: China (+86, SMS allowed).
     */
    public static JSONObject getChinaCountryInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("countryName", "China");
            info.put("countryCode", "CN");
            info.put("areaCode", 86);
            info.put("sms", true);
            info.put("area", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The chosen region, an entry of server_region.json; the recommended one until a region is
     * chosen. Never null.
     */
    public static JSONObject getServerRegion(Context context) {
        String str = prefs(context).getString(g_serverRegionKey, null);
        if (str != null) {
            try {
                return new JSONObject(str);
            } catch (JSONException e) {
                LuLog.e(TAG, "bad server region " + str);
            }
        }
        return getChinaCountryInfo();
    }

    public static void setServerRegion(Context context, JSONObject info) {
        prefs(context).edit().putString(g_serverRegionKey, info.toString()).apply();
    }

    public static boolean isForceInternationalServer(Context context) {
        return prefs(context).getBoolean(g_forceInternationalServerKey, false);
    }

    public static void setForceInternationalServer(Context context, boolean force) {
        prefs(context).edit().putBoolean(g_forceInternationalServerKey, force).apply();
    }

    /**
     * Base address of a server that replaces the cloud server (e.g. "http://127.0.0.1:8080"), or
     * "" when none is set.
     */
    public static String getServerOverride(Context context) {
        return prefs(context).getString(g_serverOverrideKey, "");
    }

    public static void setServerOverride(Context context, String address) {
        prefs(context).edit().putString(g_serverOverrideKey, address == null ? "" : address).apply();
    }

    // MARK: device lists

    /**
     * The saved device list: the account's last list when isCache is true, the local-mode list
     * otherwise.
     */
    public static List<LuCameraModel> getLocalDeviceInfo(Context context, boolean isCache) {
        List<LuCameraModel> list = new ArrayList<>();
        String str = prefs(context).getString(isCache ? g_cacheDeviceListKey : g_localDeviceListKey, null);
        if (str == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                list.add(new LuCameraModel(context, array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            LuLog.e(TAG, "bad device list " + e);
        }
        return list;
    }

    public static void setLocalDeviceInfo(Context context, boolean isCache, ArrayList<LuCameraModel> list) {
        JSONArray array = new JSONArray();
        for (LuCameraModel model : list) {
            array.put(model.toJsonObject(context));
        }
        prefs(context).edit().putString(isCache ? g_cacheDeviceListKey : g_localDeviceListKey, array.toString()).apply();
    }

    /** The view groups saved for account; null when none were ever saved (the caller then makes the defaults). */
    public static List<LuMosaicModel> getMosaicList(Context context, String account) {
        List<LuMosaicModel> list = new ArrayList<>();
        String str = prefs(context).getString(g_mosaicListKey + account, null);
        if (str == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                list.add(new LuMosaicModel(context, array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            LuLog.e(TAG, "bad mosaic list " + e);
        }
        return list;
    }

    public static void setMosaicInfo(Context context, String account, List<LuMosaicModel> list) {
        JSONArray array = new JSONArray();
        for (LuMosaicModel model : list) {
            array.put(model.toJsonObject(context));
        }
        prefs(context).edit().putString(g_mosaicListKey + account, array.toString()).apply();
    }

    // MARK: per device

    public static void setAliasForDevid(Context context, String devId, String alias) {
        prefs(context).edit().putString(g_aliasKey + devId, alias).apply();
    }

    /** 1 until the device has told its channel count. */
    public static int getChannelNumberForDevice(Context context, String devId) {
        return prefs(context).getInt(g_channelNumberKey + devId, 1);
    }

    public static void setChannelNumberForDevice(Context context, String devId, int channelNum) {
        prefs(context).edit().putInt(g_channelNumberKey + devId, channelNum).apply();
    }

    public static int getOntopIndexForDevice(Context context, String devId) {
        return prefs(context).getInt(g_ontopIndexKey + devId, 0);
    }

    public static void setOntopIndexForDevice(Context context, String devId, int index) {
        prefs(context).edit().putInt(g_ontopIndexKey + devId, index).apply();
    }

    /** Privacy (preview hidden) is on until turned off. */
    public static boolean getPrivacyForDevice(Context context, String devId) {
        return prefs(context).getBoolean(g_privacyKey + devId, true);
    }

    public static void setPrivacyForDevice(Context context, String devId, boolean privacy) {
        prefs(context).edit().putBoolean(g_privacyKey + devId, privacy).apply();
    }

    public static boolean getSubscribStateForDevice(Context context, String devId) {
        return prefs(context).getBoolean(g_subscribStateKey + devId, false);
    }

    public static void setSubscribStateForDevice(Context context, String devId, boolean subscribed) {
        prefs(context).edit().putBoolean(g_subscribStateKey + devId, subscribed).apply();
    }

    /**
     * Whether sound is turned on when a stream opens. It is one setting shared by all devices,
     * the one the listen button writes, so devId does not change the key.
     */
    public static boolean getListenStateForDevice(Context context, String devId) {
        return prefs(context).getBoolean(g_listenStateKey, false);
    }

    public static void setListenStateForDevice(Context context, String devId, boolean isListen) {
        prefs(context).edit().putBoolean(g_listenStateKey, isListen).apply();
    }

    /** The device's general info saved by setIPCDeviceInfo, or null when none is saved. */
    public static Map<String, String> getIPCDeviceInfo(Context context, String devId) {
        String str = prefs(context).getString(g_ipcDeviceInfoKey + devId, null);
        if (str == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            LuLog.e(TAG, "bad device info " + e);
            return null;
        }
        return map;
    }

    public static void setIPCDeviceInfo(Context context, String devId, Map<String, String> map) {
        prefs(context).edit().putString(g_ipcDeviceInfoKey + devId, new JSONObject(map).toString()).apply();
    }

    public static void setLiteosSubkey(Context context, String subkey, String devId) {
        prefs(context).edit().putString(g_liteosSubkeyKey + devId, subkey).apply();
    }

    // MARK: values under the caller's own key

    public static int getIntForKey(Context context, String key) {
        return getIntForKey(context, key, 0);
    }

    public static int getIntForKey(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setIntForKey(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    // MARK: Wi-Fi passwords

    /** The password last used for the Wi-Fi ssid, or "" when none is saved. */
    public static String getPasswordBySSID(Context context, String ssid) {
        return prefs(context).getString(g_wifiPasswordKey + ssid, "");
    }

    public static void setPasswordToSSID(Context context, String ssid, String pwd) {
        prefs(context).edit().putString(g_wifiPasswordKey + ssid, pwd).apply();
    }
}
