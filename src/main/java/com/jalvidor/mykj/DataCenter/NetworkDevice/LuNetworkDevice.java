package com.jalvidor.mykj.DataCenter.NetworkDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A 4G router of the account: id, name, place, type (0 and 1 have their own pictures), whether it
 * answered the last query and its Wi-Fi and speed settings as it reported them (settingInfo).
 */
public class LuNetworkDevice implements Comparable<LuNetworkDevice> {

    public String devId;
    public String camAlias;
    public String location;
    public int type;
    public boolean isOnline = false;
    public JSONObject settingInfo = null;

    public LuNetworkDevice(String uid, String devname, String location, int type) {
        this.devId = uid;
        this.camAlias = devname;
        this.location = location == null ? "" : location;
        this.type = type;
    }

    public String wifiName() {
        return settingInfo == null ? "" : settingInfo.optString("ssidName", "");
    }

    public String wifiPwd() {
        return settingInfo == null ? "" : settingInfo.optString("ssidPwd", "");
    }

    public String getSignal() {
        return settingInfo == null ? "" : settingInfo.optString("signal", "");
    }

    public boolean getSSIDStatus() {
        return settingInfo != null && settingInfo.optInt("ssidStatus", 0) == 1;
    }

    public boolean getHideSSID() {
        return settingInfo != null && settingInfo.optInt("ssidHide", 0) == 1;
    }

    public String getUploadSpeedLimit() {
        return settingInfo == null ? "0" : String.valueOf(settingInfo.optInt("limitUpSpeed", 0));
    }

    public String getDownloadSpeedLimit() {
        return settingInfo == null ? "0" : String.valueOf(settingInfo.optInt("limitDownSpeed", 0));
    }

    JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("devId", devId);
            obj.put("camAlias", camAlias);
            obj.put("location", location);
            obj.put("type", type);
        } catch (JSONException ignored) {
        }
        return obj;
    }

    static LuNetworkDevice fromJson(JSONObject obj) {
        return new LuNetworkDevice(obj.optString("devId"), obj.optString("camAlias"), obj.optString("location"), obj.optInt("type"));
    }

    /** Online routers first, then by name. */
    @Override
    public int compareTo(LuNetworkDevice o) {
        if (isOnline != o.isOnline) return isOnline ? -1 : 1;
        String a = camAlias == null ? "" : camAlias;
        String b = o.camAlias == null ? "" : o.camAlias;
        return a.compareToIgnoreCase(b);
    }
}
