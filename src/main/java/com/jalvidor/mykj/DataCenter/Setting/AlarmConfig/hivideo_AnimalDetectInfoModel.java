/*
 * Holds an animal-detection alarm setting as a plain JSONObject with an enable flag and a
 * sensitivity level, using the same sensitivity mapping as the alarm model. It writes both values
 * back into the XML template held in originXML. The setters catch and print JSONException instead
 * of passing it on.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_AnimalDetectInfoModel {

    Context m_context;
    String originXML;
    public JSONObject configInfo;

    public List<String> sensitiveArr;

    public hivideo_AnimalDetectInfoModel(Context context) {
        m_context = context;
        sensitiveArr = Arrays.asList(m_context.getString(R.string.device_setting_alarm_sensitivity_low),
                m_context.getString(R.string.device_setting_alarm_sensitivity_medium),
                m_context.getString(R.string.device_setting_alarm_sensitivity_high));
    }

    /**
     * configInfo must be non-null; put stores a Java boolean, which enable() reads back with
     * optBoolean, defaulting to false.
     */
    public void setEnable(boolean enable) {
        try {
            configInfo.put("Enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same index mapping as the alarm model: 0 is low, 1 middle, 2 high, and anything else low.
     */
    public void setSensitive(int index) {
        String str = "low";
        switch (index) {
            case 0:
                str = "low";
                break;
            case 1:
                str = "middle";
                break;
            case 2:
                str = "high";
                break;
            default:
                break;
        }
        try {
            configInfo.put("Senstive", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean enable() {
        if (configInfo != null) return configInfo.optBoolean("Enable", false);
        return false;
    }

    /**
     * A missing key defaults to "low", and any unrecognised string also yields 0, so the result is
     * 0, 1 or 2.
     */
    public int sensitive() {
        if (configInfo != null) {
            String str = configInfo.optString("Senstive", "low");
            if (str.equals("high")) {
                return 2;
            } else if (str.equals("low")) {
                return 0;
            } else if (str.equals("middle")) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * JSONObject.get throws JSONException when Senstive is absent; in that case the catch block
     * leads to originXML being returned unchanged.
     */
    public String saveParam() {
        try {
            StringBuffer newXMLBuf = new StringBuffer(originXML);

            //  Enable
            LuDataCenter.replaceValueForKey(newXMLBuf, "Enable", "<Enable>"+enable()+"</Enable>");
            //  Sensitive
            LuDataCenter.replaceValueForKey(newXMLBuf, "Senstive", "<Senstive>"+configInfo.get("Senstive")+"</Senstive>");

            return newXMLBuf.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return originXML;
    }

}
