/*
 * Holds light-warning settings in the inherited configInfo: an on/off flag, a light mode and a
 * delay. The getters turn the stored strings back into UI values, and saveParam writes the three
 * values into a copy of the inherited originalXML text.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

public class MView_LightWarningModel extends MView_BaseParamModel {
    public static final int MView_LightMode_AlwaysOpen = 0;
    public static final int MView_LightMode_Twinkle = 1;

    /**
     * Display labels in the order of the mode constants, so position 0 is always-on and 1 is
     * flashing, and a picker index can go straight to setLightMode.
     */
    public List<String> lightModeArr;

    public MView_LightWarningModel (Context context) {
        this.lightModeArr = Arrays.asList(
                context.getString(R.string.gran_light_mode_keepon),
                context.getString(R.string.gran_light_mode_flash)
        );
    }


    /**
     * Stores the strings "true" or "false", which enable reads back through LuJSONPath.isTrue.
     */
    public void setEnable(boolean value) {
        String strValue = value ? "true" : "false";
        LuJSONPath.put(this.configInfo,"Enable", strValue);
    }

    /**
     * Index 1 stores "Twinkle"; 0 and any other value fall back to "AlwaysOpen".
     */
    public void setLightMode(int lightModeIndex) {
        String strValue;
        switch (lightModeIndex) {
            case MView_LightMode_AlwaysOpen:
            default:
                strValue = "AlwaysOpen";
                break;
            case MView_LightMode_Twinkle:
                strValue = "Twinkle";
                break;
        }
        LuJSONPath.put(this.configInfo,"LightMode", strValue);
    }

    public void setDelayTime(int delayTime) {
        LuJSONPath.put(this.configInfo,"DelayTime", delayTime);
    }

    public boolean enable() {
        return LuJSONPath.isTrue(this.configInfo,"Enable");
    }

    /**
     * Anything other than "Twinkle", including a missing key, reads back as
     * MView_LightMode_AlwaysOpen (0).
     */
    public int lightMode() {
        String strValue = LuJSONPath.getString(this.configInfo,"LightMode", "AlwaysOpen");

        if ("Twinkle".equals(strValue)) {
            return MView_LightMode_Twinkle;
        } else {
            return MView_LightMode_AlwaysOpen;
        }
    }

    /**
     * Returns 0 when DelayTime is missing.
     */
    public int delayTime() {
        return LuJSONPath.getInt(this.configInfo, "DelayTime", 0);
    }

    @Override
    public String saveParam() {
        // Builds from a copy of originalXML, so originalXML itself stays as loaded; the Enable,
        // LightMode and DelayTime elements are rebuilt from configInfo.
        StringBuffer originalXMLMB = new StringBuffer(this.originalXML);

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Enable", "<Enable>"+LuJSONPath.getValue(this.configInfo, "Enable")+"</Enable>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "LightMode", "<LightMode>"+LuJSONPath.getValue(this.configInfo, "LightMode")+"</LightMode>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "DelayTime", "<DelayTime>"+LuJSONPath.getValue(this.configInfo, "DelayTime")+"</DelayTime>");

        String result = originalXMLMB.toString();
        return result;
    }
}
