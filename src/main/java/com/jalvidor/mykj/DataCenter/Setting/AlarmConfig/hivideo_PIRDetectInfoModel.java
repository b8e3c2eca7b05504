/*
 * Models PIR detection settings on MView_BaseParamModel. The labels shown are distances near,
 * medium and far, but they are stored as the same "low", "middle" and "high" strings used for
 * sensitivity. Enable is written as a boolean and read back with getBoolean. saveParam patches
 * only the Enable and Senstive elements of the XML received, and it returns an empty string when
 * there is none.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

public class hivideo_PIRDetectInfoModel extends MView_BaseParamModel {
    /**
     * Index 0 near maps to "low", 1 medium to "middle", and 2 far to "high".
     */
    public List<String> sensitiveArr;

    public hivideo_PIRDetectInfoModel(Context context) {
        super();
        this.m_context = context;
        sensitiveArr = Arrays.asList(
                m_context.getString(R.string.device_setting_pir_detect_distance_near),
                m_context.getString(R.string.device_setting_pir_detect_distance_medium),
                m_context.getString(R.string.device_setting_pir_detect_distance_far));
    }

    public void setEnable(boolean en) {
        LuJSONPath.put(configInfo, "Enable", en);
    }

    public void setSensitive(int index) {
        // Indexes outside 0–2 keep this default, so setSensitive(3) stores "low".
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
        LuJSONPath.put(configInfo, "Senstive", sensitive);
    }

    public boolean enable() {
        return LuJSONPath.getBoolean(configInfo, "Enable", false);
    }

    public int sensitive() {
        // Unrecognised text maps to 0, the same as "low".
        String sensitive = LuJSONPath.getString(configInfo, "Senstive", "low");
        if (sensitive.equals("high")) {
            return 2;
        }
        if (sensitive.equals("low")) {
            return 0;
        }
        if (sensitive.equals("middle")) {
            return 1;
        }
        return 0;
    }

    @Override
    public String saveParam() {
        // With no XML to patch, an empty string is returned and no default document is generated.
        if (originalXML == null || originalXML.isEmpty()) {
            return "";
        }

        StringBuffer xmlSB = new StringBuffer(originalXML);
        // Chained edits on one buffer: Enable first, then Senstive, with a missing Senstive
        // written as "low".
        return replaceValueForKey(replaceValueForKey(xmlSB, "Enable", "<Enable>" + enable() + "</Enable>"),
                "Senstive", "<Senstive>" + LuJSONPath.getString(configInfo, "Senstive", "low") + "</Senstive>").toString();
    }
}
