/*
 * Holds face-snapshot detection settings as a JSON tree in configInfo and writes them back into
 * the device XML. Setters and getters read and write configInfo keys through LuJSONPath, storing
 * booleans and numbers as strings. saveParam starts from originalXML and rewrites each listed tag
 * from configInfo: polygon points, triggers, schedules and the VoiceAlarm section. Voice alarm
 * settings can be handed to an MView_AudioLightAlarmModel as a copy and later copied back.
 * saveParam returns an empty string until originalXML has been set.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MView_FaceSnapModel extends MView_AIBasicModel {
    /**
     * snapModeArr lists its labels in index order, quality first and speed second, so a picker
     * position can be passed straight to setSnapMode and snapMode's result used as a position.
     */
    public MView_FaceSnapModel(Context context) {
        super(context);
        snapModeArr = Arrays.asList(new String[]{
                context.getString(R.string.device_setting_face_snap_mode_quality),
                context.getString(R.string.device_setting_face_snap_mode_speed)});
    }

    /**
     * These indices match setSnapMode and snapMode: 1 maps to "fast" and 0 to "quality".
     */
    public static final int MView_FaceSnapMode_quality = 0;
    public static final int MView_FaceSnapMode_speed = 1;

    public List<String> snapModeArr;

    /**
     * The flag is stored as the string "true" or "false" under IsCaptureBackground, which
     * saveParam later copies into the XML tag of the same name.
     */
    @Override
    public void setIsPushBackgroundPicture(boolean b) {
        LuJSONPath.put(configInfo, "IsCaptureBackground", b ? "true" : "false");
    }

    @Override
    public boolean isPushBackgroundPicture() {
        return LuJSONPath.isTrue(configInfo, "IsCaptureBackground");
    }

    /**
     * Only 1 stores "fast"; any other index, including negative or out-of-range values, stores
     * "quality".
     */
    public void setSnapMode(int idx) {
        LuJSONPath.put(configInfo, "SnapshotMode", idx == 1 ? "fast" : "quality");
    }

    /**
     * A missing key falls back to "quality" and gives 0. The match ignores case, so "FAST" gives
     * 1, and any other string gives 0.
     */
    public int snapMode() {
        String str = LuJSONPath.getString(configInfo, "SnapshotMode", "quality");
        return "fast".equalsIgnoreCase(str) ? 1 : 0;
    }

    /**
     * The value is stored as a decimal string, so 75 becomes "75"; no range check is applied here.
     */
    public void setFaceQuality(int i) {
        LuJSONPath.put(configInfo, "FaceQuality", String.valueOf(i));
    }

    /**
     * 60 is the fallback handed to LuJSONPath.getInt for when the key is absent.
     */
    public int faceQuality() {
        return LuJSONPath.getInt(configInfo, "FaceQuality", 60);
    }

    public void setShowFaceFrame(boolean b) {
        LuJSONPath.put(configInfo, "ShowFaceFrame", b ? "true" : "false");
    }

    public boolean showFaceFrame() {
        return LuJSONPath.isTrue(configInfo, "ShowFaceFrame");
    }

    public void setShowSchedFrame(boolean b) {
        LuJSONPath.put(configInfo, "ShowSchedFrame", b ? "true" : "false");
    }

    public boolean showSchedFrame() {
        return LuJSONPath.isTrue(configInfo, "ShowSchedFrame");
    }

    /**
     * The point list replaces the whole Polygon object, and each point gets its list index as ID.
     * If a JSONException occurs before the final put, the old Polygon is left unchanged.
     */
    public void setPolygonPoints(List<Point> pts) {
        try {
            JSONObject objPolygonPoints = new JSONObject();
            for (int i=0; i<pts.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("PosX", pts.get(i).x);
                obj.put("PosY", pts.get(i).y);
                obj.put("ID", i);
                objPolygonPoints.put(String.valueOf(i), obj);
            }
            JSONArray arr = new JSONArray();
            // The array has at least four entries, and missing ones are padded with (0,0). For
            // example, 2 points give IDs 0 and 1 from the list plus IDs 2 and 3 at (0,0). 6 points
            // give all 6 with no padding.
            for (int i=0; i< Math.max(4, pts.size()); i++) {   // 目前最少 4 个点
                if (objPolygonPoints.has(String.valueOf(i))) {
                    arr.put(objPolygonPoints.getJSONObject(String.valueOf(i)));
                } else {
                    JSONObject objPoint = new JSONObject();
                    objPoint.put("ID", i);
                    objPoint.put("PosX", 0);
                    objPoint.put("PosY", 0);
                    arr.put(objPoint);
                }
            }
            JSONObject obj = new JSONObject();
            obj.put("Point", arr);
            configInfo.put("Polygon", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One Point is returned per stored array entry, so any (0,0) padding added by setPolygonPoints
     * comes back too. The list is empty when Polygon.Point is absent.
     */
    public List<Point> polygonPoints() {
        List<Point> pts = new ArrayList<>();
        JSONArray arr = LuJSONPath.getArray(configInfo, "Polygon.Point");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                Point p = new Point();
                p.x = LuJSONPath.getInt(obj, "PosX");
                p.y = LuJSONPath.getInt(obj, "PosY");
                pts.add(p);
            }
        }
        return pts;
    }

    /**
     * Returns the VoiceAlarm element cut from originalXML using the range from findRootTagRange as
     * a substring start and end. It returns an empty string when the XML is null or empty or the
     * tag is not found.
     */
    public String voiceAlarmXmlFragment() {
        String originalXML = this.originalXML == null ? "" : this.originalXML;
        if (originalXML.isEmpty()) {
            return "";
        }

        int[] range = findRootTagRange(originalXML, "VoiceAlarm");
        if (range == null) {
            return "";
        }

        return originalXML.substring(range[0], range[1]);
    }

    /**
     * The VoiceAlarm subtree, or an empty object when it is absent, is serialised and parsed
     * again. paramModel therefore gets its own copy, and edits made there do not reach configInfo
     * until applyVoiceAlarmFromLightAlarmModel is called.
     */
    public void copyVoiceAlarmToLightAlarmModel(MView_AudioLightAlarmModel paramModel) {
        if (paramModel == null) {
            return;
        }
        JSONObject voiceAlarm = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm");
        if (voiceAlarm == null) {
            voiceAlarm = new JSONObject();
        }
        try {
            voiceAlarm = new JSONObject(voiceAlarm.toString());
            paramModel.setConfigInfo(voiceAlarmXmlFragment(), voiceAlarm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The other model's entire configInfo is copied, by reparsing its text, into VoiceAlarm and
     * replaces the old subtree. Nothing changes when either the model or its configInfo is null.
     */
    public void applyVoiceAlarmFromLightAlarmModel(MView_AudioLightAlarmModel paramModel) {
        if (paramModel == null || paramModel.configInfo == null) {
            return;
        }
        try {
            JSONObject voiceAlarm = new JSONObject(paramModel.configInfo.toString());
            configInfo.put("VoiceAlarm", voiceAlarm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from a copy of originalXML and replaces one tag after another, so any tag not listed
     * below keeps its original content.
     */
    @Override
    public String saveParam() {
        if (TextUtils.isEmpty(originalXML)) {
            return "";
        }
        StringBuffer mutableXMLStr = new StringBuffer(originalXML);

        // Each value is whatever LuJSONPath.getValue returns for the top-level configInfo key,
        // placed between the tag's own open and close tags.
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "Enable") + "</Enable>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "SnapshotMode", "<SnapshotMode>" + LuJSONPath.getValue(configInfo, "SnapshotMode") + "</SnapshotMode>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "FaceQuality", "<FaceQuality>" + LuJSONPath.getValue(configInfo, "FaceQuality") + "</FaceQuality>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "ShowFaceFrame", "<ShowFaceFrame>" + LuJSONPath.getValue(configInfo, "ShowFaceFrame") + "</ShowFaceFrame>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "ShowSchedFrame", "<ShowSchedFrame>" + LuJSONPath.getValue(configInfo, "ShowSchedFrame") + "</ShowSchedFrame>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "IsCaptureBackground", "<IsCaptureBackground>" + LuJSONPath.getValue(configInfo, "IsCaptureBackground") + "</IsCaptureBackground>");

        StringBuilder strXml;
        strXml = new StringBuilder();
        // The whole Polygon element is rebuilt as one Point element per array entry, carrying its
        // stored ID, PosX and PosY.
        JSONArray arrPoint = LuJSONPath.getArray(configInfo, "Polygon.Point");
        for (int i=0; i<arrPoint.length(); i++) {
            JSONObject obj = arrPoint.optJSONObject(i);
            strXml.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>",
                    LuJSONPath.getValue(obj, "ID"), LuJSONPath.getValue(obj, "PosX"), LuJSONPath.getValue(obj, "PosY")));
        }

        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Polygon", "<Polygon>" + strXml + "</Polygon>");

        // The two-name form targets a child of Trigger. Each action is rewritten with only its
        // Enable value, and the mask elements are written empty.
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Push",
                "<Push Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Push.Enable") + "</Enable></Push>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Record",
                "<Record Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Record.Enable") + "</Enable><RecordMask></RecordMask></Record>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Snapshot",
                "<Snapshot Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable") + "</Enable><SnapshotMask></SnapshotMask></Snapshot>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "Ftp",
                "<Ftp Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable") + "</Enable></Ftp>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "BeepAlert",
                "<BeepAlert Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable") + "</Enable></BeepAlert>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "LightAlarm",
                "<LightAlarm Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.LightAlarm.Enable") + "</Enable></LightAlarm>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Trigger", "AlarmOut",
                "<AlarmOut Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.AlarmOut.Enable") + "</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>");

        strXml = new StringBuilder();
        // Each SchedTimeSlot entry in the array becomes one element with ID, Enable, StartTime,
        // EndTime and Weekday, and the element list replaces EventTimeSlotList.
        JSONArray arrEventTime = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
        for (int i=0; i<arrEventTime.length(); i++) {
            JSONObject obj = arrEventTime.optJSONObject(i);
            strXml.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(obj, "ID"), LuJSONPath.getValue(obj, "Enable"), LuJSONPath.getValue(obj, "StartTime"), LuJSONPath.getValue(obj, "EndTime"), LuJSONPath.getValue(obj, "Weekday")));
        }
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "EventTimeSlotList", "<EventTimeSlotList Version=\"1.0\">" + strXml + "</EventTimeSlotList>");

        // Schedule
        strXml = new StringBuilder();
        // Days are written as TimeBlock_0 through TimeBlock_6, seven elements. When TimeBlockList
        // is missing, the element is written empty but AllDay is still filled in.
        JSONObject obj = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");
        if (obj != null) {
            for (int i=0; i<=6; i++) {
                String strDay = "TimeBlock_" + i;
                strXml.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", strDay, LuJSONPath.getValue(obj, strDay), strDay));
            }
        }
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "Schedule", "<Schedule><AllDay>" + LuJSONPath.getValue(configInfo, "Schedule.AllDay") + "</AllDay><TimeBlockList>" + strXml + "</TimeBlockList></Schedule>");

        // VoiceAlarm
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "VoiceAlarm", "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "VoiceAlarm.Enable") + "</Enable>");
        // These values come from the VoiceAlarm subtree, which applyVoiceAlarmFromLightAlarmModel
        // may have replaced wholesale.
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "VoiceAlarm", "BroadcastCount", "<BroadcastCount>" + LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastCount") + "</BroadcastCount>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "VoiceAlarm", "BroadcastVolume", "<BroadcastVolume>" + LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastVolume") + "</BroadcastVolume>");
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "VoiceAlarm", "VoiceType", "<VoiceType>" + LuJSONPath.getValue(configInfo, "VoiceAlarm.VoiceType") + "</VoiceType>");

        // VoiceAlarmSchedule
        strXml = new StringBuilder();
        // The voice alarm schedule is built the same way as Schedule, with seven TimeBlock
        // entries, or an empty list when the object is missing.
        JSONObject objTimeBlock = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
        if (objTimeBlock != null) {
            for (int i=0; i<=6; i++) {
                String strDay = "TimeBlock_" + i;
                strXml.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", strDay, LuJSONPath.getValue(objTimeBlock, strDay), strDay));
            }
        }
        // Unlike Schedule.AllDay, this AllDay falls back to "disable" when the key is absent.
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "VoiceAlarm", "VoiceAlarmSchedule", "<VoiceAlarmSchedule><AllDay>" + LuJSONPath.getString(configInfo, "VoiceAlarm.VoiceAlarmSchedule.AllDay", "disable") + "</AllDay><TimeBlockList>" + strXml + "</TimeBlockList></VoiceAlarmSchedule>");

        // EventVoiceAlarmTimeSlotList
        strXml = new StringBuilder();
        JSONArray arrVoiceAlarmEventTime = LuJSONPath.getArray(configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        // A missing slot array counts as zero entries, so EventVoiceAlarmTimeSlotList is written
        // empty instead of failing.
        int numV = arrVoiceAlarmEventTime == null ? 0 : arrVoiceAlarmEventTime.length();
        for (int i=0; i<numV; i++) {
            JSONObject objSS = arrVoiceAlarmEventTime.optJSONObject(i);
            strXml.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(objSS, "ID"), LuJSONPath.getValue(objSS, "Enable"), LuJSONPath.getValue(objSS, "StartTime"), LuJSONPath.getValue(objSS, "EndTime"), LuJSONPath.getValue(objSS, "Weekday")));
        }
        mutableXMLStr = replaceValueForKey(mutableXMLStr, "VoiceAlarm", "EventVoiceAlarmTimeSlotList", "<EventVoiceAlarmTimeSlotList>" + strXml + "</EventVoiceAlarmTimeSlotList>");

        return mutableXMLStr.toString();
    }

    /**
     * Returns true no matter what configInfo holds.
     */
    @Override
    public boolean isScheduleTime() {
        return true;
    }

    /**
     * Returns false no matter what Schedule.AllDay holds in configInfo.
     */
    @Override
    public boolean scheduleAllDay() {
        return false;
    }
}
