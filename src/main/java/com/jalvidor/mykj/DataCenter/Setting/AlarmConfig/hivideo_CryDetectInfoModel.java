/*
 * Models cry and scream detection settings on top of MView_BaseParamModel, which supplies
 * m_context, configInfo, originalXML and replaceValueForKey. Enable is stored as the text "true"
 * or "false" and read back through LuJSONPath.isTrue. Sensitivity travels as the strings "low",
 * "middle" and "high", shown as indexes 0–2 that match sensitiveArr. saveParam patches the XML
 * received from the device. When there is none, it builds a complete default CryScreamDetect
 * document, so a save still produces a payload.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

public class hivideo_CryDetectInfoModel extends MView_BaseParamModel {

    public List<String> sensitiveArr;

    public hivideo_CryDetectInfoModel(Context context) {
        super();
        // Assigned before the labels are built, since building them needs the context.
        this.m_context = context;
        sensitiveArr = Arrays.asList(
                m_context.getString(R.string.device_setting_alarm_sensitivity_low),
                m_context.getString(R.string.device_setting_alarm_sensitivity_medium),
                m_context.getString(R.string.device_setting_alarm_sensitivity_high));
    }

    public boolean enable() {
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    /**
     * Any value other than "high" or "middle" falls through to 0, including "low" and the "low"
     * default used for a missing key.
     */
    public int sensitive() {
        String sensitive = LuJSONPath.getString(configInfo, "Senstive", "low");
        if (sensitive.equals("high")) {
            return 2;
        }
        if (sensitive.equals("middle")) {
            return 1;
        }
        return 0;
    }

    public void setEnable(boolean en) {
        // Stored as text rather than a boolean; enable() reads it back with isTrue, so the two
        // must stay paired.
        LuJSONPath.put(configInfo, "Enable", en ? "true" : "false");
    }

    public void setSensitive(int index) {
        String sensitive = "low";
        // Through the default branch, any index except 1 or 2 becomes "low"; for example, -1
        // stores "low".
        switch (index) {
            case 1:
                sensitive = "middle";
                break;
            case 2:
                sensitive = "high";
                break;
            case 0:
            default:
                sensitive = "low";
                break;
        }
        LuJSONPath.put(configInfo, "Senstive", sensitive);
    }



    @Override
    public String saveParam() {
        // No XML to patch, so a full document is generated from the current JSON values instead.
        if (originalXML == null || originalXML.isEmpty()) {
            return defaultCryScreamDetectXml();
        }
        StringBuffer xmlSB = new StringBuffer(originalXML);
        // The inner call returns the buffer it edited, which lets Enable be replaced first and
        // Senstive second. Senstive uses the "low" fallback, so a missing key still writes
        // "<Senstive>low</Senstive>".
        return replaceValueForKey(replaceValueForKey(xmlSB, "Enable", "<Enable>" + enable() + "</Enable>"),
                "Senstive", "<Senstive>" + LuJSONPath.getString(configInfo, "Senstive", "low") + "</Senstive>").toString();
    }

    /**
     * Only Enable and Senstive carry values. The Polygon, Trigger actions and Schedule time blocks
     * are written as empty elements with their Version attributes.
     */
    private String defaultCryScreamDetectXml() {
        String sensitive = LuJSONPath.getString(configInfo, "Senstive", "low");
        return "<CryScreamDetect Version=\"1.0\">" +
                "<Enable>" + enable() + "</Enable>" +
                "<Senstive>" + sensitive + "</Senstive>" +
                "<Polygon Version=\"1.0\"/>" +
                "<Trigger Version=\"1.0\">" +
                "<NotifyAMS Version=\"1.0\"><Enable></Enable></NotifyAMS>" +
                "<BeepAlert Version=\"1.0\"><Enable></Enable></BeepAlert>" +
                "<FullScreen Version=\"1.0\"><Enable></Enable></FullScreen>" +
                "<Mail Version=\"1.0\"><Enable></Enable></Mail>" +
                "<Ftp Version=\"1.0\"><Enable></Enable></Ftp>" +
                "<Push Version=\"1.0\"><Enable></Enable></Push>" +
                "<AlarmOut Version=\"1.0\"><Enable></Enable><AlarmOutMask></AlarmOutMask></AlarmOut>" +
                "<Snapshot Version=\"1.0\"><Enable></Enable><SnapshotMask></SnapshotMask></Snapshot>" +
                "<Record Version=\"1.0\"><Enable></Enable><RecordMask></RecordMask></Record>" +
                "<PTZ Version=\"1.0\"><Enable></Enable><PTZActionList Version=\"1.0\"><PTZAction Version=\"1.0\"><ChannelID></ChannelID><ActionName></ActionName><ActionNum></ActionNum></PTZAction></PTZActionList></PTZ>" +
                "<LightAlarm Version=\"1.0\"><Enable></Enable></LightAlarm>" +
                "</Trigger>" +
                "<Schedule Version=\"1.0\"><AllDay></AllDay><TimeBlockList Version=\"1.0\"><TimeBlock_0></TimeBlock_0><TimeBlock_1></TimeBlock_1><TimeBlock_2></TimeBlock_2><TimeBlock_3></TimeBlock_3><TimeBlock_4></TimeBlock_4><TimeBlock_5></TimeBlock_5><TimeBlock_6></TimeBlock_6></TimeBlockList></Schedule>" +
                "</CryScreamDetect>";
    }
}
