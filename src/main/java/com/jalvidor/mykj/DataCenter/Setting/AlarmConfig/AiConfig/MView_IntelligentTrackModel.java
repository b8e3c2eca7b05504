/*
 * Keeps one intelligent-track alarm configuration in two inherited forms: a JSON tree in
 * configInfo and raw XML text in originalXML. Setters and getters move UI values such as
 * sensitivity indexes in and out of configInfo. The VoiceAlarm helpers cut out or replace that
 * section of the XML, or exchange its JSON with an MView_AudioLightAlarmModel. saveParam runs
 * after the edits: it copies originalXML and rebuilds the elements it names from configInfo, so
 * only those elements take their values from the JSON.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MView_IntelligentTrackModel extends MView_AIBasicModel {

    /**
     * Runs the base constructor with the same context, then sets the two inherited command strings
     * for this feature.
     */
    public MView_IntelligentTrackModel(Context context) {
        super(context);
        this.audioAlarmOperateCmd = "/AI/IntelligentTrack";
        this.audioAlarmResponseCmd = "AIIntelligentTrack";
    }

    /**
     * Maps index 1 to "middle" and 2 to "high"; 0 or any other value, e.g. -1 or 5, becomes "low",
     * so the stored Sensitivity is always one of three words.
     */
    @Override
    public void setSensitive(int sensitive) {
        String strValue;
        switch (sensitive) {
            case 0:
            default:
                strValue = "low";
                break;
            case 1:
                strValue = "middle";
                break;
            case 2:
                strValue = "high";
                break;
        }
        LuJSONPath.put(this.configInfo, "Sensitivity", strValue);
    }

    /**
     * Replaces the text in originalXML from the first "<VoiceAlarm" through the first
     * "</VoiceAlarm>" with voiceXml; if either marker is missing, originalXML is left as it is.
     * Only originalXML changes, and configInfo is not touched.
     */
    public void setLightAlarmXML(String voiceXml) {
        String originalXML = this.originalXML;

        int index = originalXML.indexOf("<VoiceAlarm");
        int end = originalXML.indexOf("</VoiceAlarm>");

        if (index != -1 && end != -1) {
            // Moves end past the 13-character closing tag, e.g. from 40 to 53, so the old closing
            // tag is dropped instead of being left after voiceXml.
            end += "</VoiceAlarm>".length();
            String updatedXML = originalXML.substring(0, index) + voiceXml + originalXML.substring(end);
            this.originalXML = updatedXML;
        }
    }

    /**
     * Stores the dictionary as VoiceAlarm in configInfo, where saveParam later reads its Enable,
     * broadcast, VoiceType and schedule keys.
     */
    public void setLightAlarmDict(JSONObject lightAlarmDict) {
        LuJSONPath.put(this.configInfo, "VoiceAlarm", lightAlarmDict);
    }

    /**
     * Inverse of setSensitive: "high" gives 2 and "middle" gives 1. A missing key, which defaults
     * to "low", or any other word gives 0.
     */
    @Override
    public int sensitive() {
        String senstive = LuJSONPath.getString(this.configInfo, "Sensitivity", "low");

        if (senstive.equals("high")) {
            return 2;
        } else if (senstive.equals("middle")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the same range that setLightAlarmXML would replace, both tags included, or an empty
     * string when either marker is absent.
     */
    public String lightAlarmXML() {
        String originalXML = this.originalXML;

        int index = originalXML.indexOf("<VoiceAlarm");
        int end = originalXML.indexOf("</VoiceAlarm>");

        if (index != -1 && end != -1) {
            end += "</VoiceAlarm>".length();
            String lightAlarm = originalXML.substring(index, end);
            return lightAlarm;
        }

        return "";
    }

    public JSONObject lightAlarmDict() {
        JSONObject lightAlarmDict = LuJSONPath.getJSONObject(this.configInfo, "VoiceAlarm");
        return lightAlarmDict;
    }

    /**
     * Unlike lightAlarmXML, finds the range with the inherited findRootTagRange, reading
     * indexes[0] as the start and indexes[1] as the end. A null or empty originalXML, or a null
     * range, gives an empty fragment.
     */
    public String voiceAlarmXmlFragment() {
        if (originalXML == null || originalXML.isEmpty()) {
            return "";
        } else {
            int[] indexes = findRootTagRange(originalXML, "VoiceAlarm");
            if (indexes == null) {
                return "";
            } else {
                return originalXML.substring(indexes[0], indexes[1]);
            }
        }
    }

    /**
     * Hands the VoiceAlarm section to the model as both XML and JSON. A null model is ignored, and
     * a missing VoiceAlarm is sent as an empty object.
     */
    public void copyVoiceAlarmToLightAlarmModel(MView_AudioLightAlarmModel model) {
        if (model == null) {
            return;
        }
        JSONObject voiceAlarmDict = LuJSONPath.getJSONObject(this.configInfo, "VoiceAlarm");
        if (voiceAlarmDict == null) {
            voiceAlarmDict = new JSONObject();
        }

        try {
            // Reparsing the text makes an independent copy, so edits in the other model do not
            // reach this configInfo until applyVoiceAlarmFromLightAlarmModel copies them back.
            voiceAlarmDict = new JSONObject(voiceAlarmDict.toString());
            model.setConfigInfo(voiceAlarmXmlFragment(), voiceAlarmDict);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces VoiceAlarm in configInfo with a copy of the model's configInfo. Nothing changes if
     * the model or its configInfo is null, and a parse failure is only printed. The XML is not
     * touched here; saveParam carries the values into it.
     */
    public void applyVoiceAlarmFromLightAlarmModel(MView_AudioLightAlarmModel model) {
        if (model == null || model.configInfo == null) {
            return;
        }

        try {
            JSONObject voiceAlarmDict = new JSONObject(model.configInfo.toString());
            this.configInfo.put("VoiceAlarm", voiceAlarmDict);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String saveParam() {
        // Each step passes the current buffer and keeps the one returned. Three-argument calls
        // name a parent such as Trigger before the child tag, and two-argument calls name a single
        // tag.
        StringBuffer originalXMLMB = new StringBuffer(this.originalXML);

        // Values are concatenated exactly as LuJSONPath.getValue returns them, with no XML
        // escaping.
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Enable", "<Enable>" + LuJSONPath.getValue(this.configInfo, "Enable") + "</Enable>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Sensitivity", "<Sensitivity>" + LuJSONPath.getValue(this.configInfo, "Sensitivity") + "</Sensitivity>");

        // Each trigger element is written whole with a Version attribute and its Enable flag.
        // Record, Snapshot and AlarmOut also get an empty mask element.
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Push",  "<Push Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.Push.Enable")+"</Enable></Push>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Record",  "<Record Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.Record.Enable")+"</Enable><RecordMask></RecordMask></Record>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Snapshot",  "<Snapshot Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.Snapshot.Enable")+"</Enable><SnapshotMask></SnapshotMask></Snapshot>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Ftp",  "<Ftp Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.Ftp.Enable")+"</Enable></Ftp>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "BeepAlert",  "<BeepAlert Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.BeepAlert.Enable")+"</Enable></BeepAlert>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "LightAlarm",  "<LightAlarm Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.LightAlarm.Enable")+"</Enable></LightAlarm>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "AlarmOut",  "<AlarmOut Version=\"1.0\"><Enable>"+LuJSONPath.getValue(this.configInfo, "Trigger.AlarmOut.Enable")+"</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>");



        //语音提示参数
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "VoiceAlarm", "Enable", "<Enable>" + LuJSONPath.getValue(this.configInfo, "VoiceAlarm.Enable") + "</Enable>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "VoiceAlarm", "BroadcastCount", "<BroadcastCount>" + LuJSONPath.getValue(this.configInfo, "VoiceAlarm.BroadcastCount") + "</BroadcastCount>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "VoiceAlarm", "BroadcastVolume", "<BroadcastVolume>" + LuJSONPath.getValue(this.configInfo, "VoiceAlarm.BroadcastVolume") + "</BroadcastVolume>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "VoiceAlarm", "VoiceType", "<VoiceType>" + LuJSONPath.getValue(this.configInfo, "VoiceAlarm.VoiceType") + "</VoiceType>");

        StringBuilder tbb = new StringBuilder();
        // The seven day blocks, TimeBlock_0 to TimeBlock_6, are written only when TimeBlockList
        // exists; otherwise the schedule gets an empty TimeBlockList. AllDay falls back to
        // "disable" when missing.
        JSONObject voiceAlarmSchedule = LuJSONPath.getJSONObject(this.configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
        if (voiceAlarmSchedule != null) {
            for (int i=0; i<=6; i++) {
                String timeBlockN = "TimeBlock_" + i;
                tbb.append(String.format(Locale.ENGLISH,"<%s>%s</%s>", timeBlockN, LuJSONPath.getValue(voiceAlarmSchedule, timeBlockN), timeBlockN));
            }
        }
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "VoiceAlarm", "VoiceAlarmSchedule", "<VoiceAlarmSchedule><AllDay>"+LuJSONPath.getString(this.configInfo, "VoiceAlarm.VoiceAlarmSchedule.AllDay", "disable")+"</AllDay><TimeBlockList>"+tbb+"</TimeBlockList></VoiceAlarmSchedule>");


        tbb = new StringBuilder();
        JSONArray schedTimeSlotList = LuJSONPath.getArray(this.configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        // A missing slot array counts as zero slots, which writes an empty
        // EventVoiceAlarmTimeSlotList.
        int schedTimeSlotListCnt = schedTimeSlotList != null ? schedTimeSlotList.length() : 0;
        for (int i=0; i<schedTimeSlotListCnt; i++) {
            JSONObject schedTimeSlotDict = schedTimeSlotList.optJSONObject(i);
            // Each slot is written in full with ID, Enable, StartTime, EndTime and Weekday in that
            // order, so two slots in the array give two SchedTimeSlot elements.
            tbb.append(String.format(Locale.ENGLISH,"<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(schedTimeSlotDict, "ID"),
                    LuJSONPath.getValue(schedTimeSlotDict, "Enable"),
                    LuJSONPath.getValue(schedTimeSlotDict, "StartTime"),
                    LuJSONPath.getValue(schedTimeSlotDict, "EndTime"),
                    LuJSONPath.getValue(schedTimeSlotDict, "Weekday")
            ));
        }
        originalXMLMB = this.replaceValueForKey(originalXMLMB, "VoiceAlarm", "EventVoiceAlarmTimeSlotList", "<EventVoiceAlarmTimeSlotList>" + tbb + "</EventVoiceAlarmTimeSlotList>");

        tbb = new StringBuilder();
        // Uses the same seven-block pattern for the main Schedule, but here AllDay has no default,
        // and both Schedule and TimeBlockList carry a Version attribute.
        JSONObject scheduleList = LuJSONPath.getJSONObject(this.configInfo, "Schedule.TimeBlockList");
        if (scheduleList != null) {
            for (int i = 0; i <= 6; i++) {
                String timeBlockN = "TimeBlock_" + i;
                tbb.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", timeBlockN, LuJSONPath.getValue(scheduleList, timeBlockN), timeBlockN));
            }
        }
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Schedule", "<Schedule Version=\"1.0\"><AllDay>" + LuJSONPath.getValue(this.configInfo, "Schedule.AllDay") + "</AllDay><TimeBlockList Version=\"1.0\">" + tbb + "</TimeBlockList></Schedule>");



        tbb = new StringBuilder();
        // Repeats the slot logic for the top-level event time slots; a missing array again yields
        // an empty list element.
        schedTimeSlotList = LuJSONPath.getArray(this.configInfo, "EventTimeSlotList.SchedTimeSlot");
        schedTimeSlotListCnt = schedTimeSlotList != null ? schedTimeSlotList.length() : 0;
        for (int i=0; i<schedTimeSlotListCnt; i++) {
            JSONObject schedTimeSlotDict = schedTimeSlotList.optJSONObject(i);
            tbb.append(String.format(Locale.ENGLISH,"<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(schedTimeSlotDict, "ID"),
                    LuJSONPath.getValue(schedTimeSlotDict, "Enable"),
                    LuJSONPath.getValue(schedTimeSlotDict, "StartTime"),
                    LuJSONPath.getValue(schedTimeSlotDict, "EndTime"),
                    LuJSONPath.getValue(schedTimeSlotDict, "Weekday")
            ));
        }
        originalXMLMB = replaceValueForKey(originalXMLMB, "EventTimeSlotList",
                "<EventTimeSlotList Version=\"1.0\">" + tbb + "</EventTimeSlotList>");


        String result = originalXMLMB.toString();

        return result;
    }

}
