/*
 * Holds one detection alarm's settings in two forms: the XML text the settings came from and a
 * parsed JSON copy. setConfigInfo must run first, because the setters and saveParam use both
 * fields without a null check. The getters turn the JSON into on-screen values: an on/off flag and
 * a sensitivity index 0–2 that lines up with sensitiveArr. The setters write the edits back into
 * the JSON. saveParam then splices the Enable and Senstive values into a copy of the stored XML.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_CarDetectInfoModel {
    /**
     * Parsed settings, null until setConfigInfo runs; every getter and setter works on this
     * object.
     */
    public JSONObject configInfo;
    /**
     * Display labels indexed 0 low, 1 medium, 2 high, the same index that sensitive() returns and
     * setSensitive accepts.
     */
    public List<String> sensitiveArr;
    Context m_context;
    /**
     * Kept so saveParam can rewrite just two elements and leave the rest of the device XML as
     * received.
     */
    String originXML;

    public hivideo_CarDetectInfoModel(Context context) {
        this.m_context = context;
        sensitiveArr = Arrays.asList(
                m_context.getString(R.string.device_setting_alarm_sensitivity_low),
                m_context.getString(R.string.device_setting_alarm_sensitivity_medium),
                m_context.getString(R.string.device_setting_alarm_sensitivity_high));
    }

    public void setConfigInfo(String xml, JSONObject json) {
        this.originXML = xml;
        this.configInfo = json;
    }

    public void setEnable(boolean en) {
        try {
            configInfo.put("Enable", en);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSensitive(int index) {
        // An index outside 0–2 matches no case and keeps this default, so setSensitive(5) stores
        // "low".
        String sensitive = "low";
        switch (index) {
            case 0:
                sensitive = "low";
                break;
            case 1:
                sensitive = "middle";
                break;
            case 2:
                sensitive = "high";
                break;
        }
        try {
            configInfo.put("Senstive", sensitive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean enable() {
        if (configInfo != null) {
            return configInfo.optBoolean("Enable", false);
        }
        return false;
    }

    public int sensitive() {
        if (configInfo != null) {
            // Maps "high" to 2, "middle" to 1, and "low" to 0; any other text, or a null
            // configInfo, also ends at 0.
            String sensitive = configInfo.optString("Senstive", "low");
            if (sensitive.equals("high")) {
                return 2;
            }
            if (sensitive.equals("low")) {
                return  0;
            }
            if (sensitive.equals("middle")) {
                return 1;
            }
        }
        return 0;
    }

    public String saveParam() {
        try {
            StringBuffer sb = new StringBuffer(originXML);
            // The flag goes through enable(), so a missing or non-boolean Enable is written as
            // false, giving "<Enable>false</Enable>".
            LuDataCenter.replaceValueForKey(sb, "Enable", "<Enable>" + enable() + "</Enable>");
            // get throws JSONException when Senstive is absent; the catch below then returns the
            // original XML unchanged.
            LuDataCenter.replaceValueForKey(sb, "Senstive", "<Senstive>" + configInfo.get("Senstive") + "</Senstive>");


            return sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the caller gets the untouched XML.
        return originXML;
    }
}
