/*
 * Holds one passenger-flow statistics AI setting as the JSON object configInfo from the base
 * model, and turns it back into the XML text the config arrived in. Each setter and getter writes
 * or reads one path in that object through LuJSONPath, so saveParam sees exactly what the setters
 * last stored. The voice schedule is kept as seven strings, TimeBlock_0 to TimeBlock_6.
 * setVoiceTimeMode writes one preset to all seven, voiceTimeMode maps them back to a mode, and
 * saveParam uses that mode to build AllDay and DayMode. saveParam starts from originalXML and
 * swaps in each element, so elements it does not rebuild keep their first values.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MView_PassengerFlowStatisticsModel extends MView_AIBasicModel {

    /**
     * Sets the request path and response name held in the inherited fields for this config type.
     * The two differ only by the leading "/System/" prefix.
     */
    public MView_PassengerFlowStatisticsModel(Context context) {
        super(context);
        audioAlarmOperateCmd = "/System/PassengerFlowStatisticsUIDesignCfg";
        audioAlarmResponseCmd = "PassengerFlowStatisticsUIDesignCfg";
    }

    /**
     * Maps 0, 1 and 2 to "low", "middle" and "high"; sensitive() reverses the mapping. Any other
     * index keeps the "low" default, so 5 is stored as "low".
     */
    @Override
    public void setSensitive(int i) {
        String sensistive = "low";
        switch (i) {
            case 0:
                sensistive = "low";
                break;
            case 1:
                sensistive = "middle";
                break;
            case 2:
                sensistive = "high";
                break;
        }
        LuJSONPath.put(configInfo, "Sensitivity", sensistive);
    }

    public void setDetectArea(boolean enable) {
        // Flags are stored as the strings "true" and "false", not JSON booleans. saveParam copies
        // them into the XML as they are, and detectArea reads them back with LuJSONPath.isTrue.
        LuJSONPath.put(configInfo, "DetectArea", enable ? "true" : "false");
    }

    public void setShowStatisticalResults(boolean show) {
        LuJSONPath.put(configInfo, "StatisticalResults", show ? "true" : "false");
    }

    /**
     * Modes 0, 1 and 2 each write one preset string to all seven weekday blocks. Any other mode,
     * such as 3 from voiceTimeMode, writes nothing and leaves the current blocks as they are.
     */
    public void setVoiceTimeMode(int mode) {
        if (mode == 0) { //all day
            for (int i = 0; i <= 6; i++) {
                LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, "111111111111111111111111111111111111111111111111");
            }
        } else if (mode == 1) { //day
            for (int i = 0; i <= 6; i++) {
                LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, "000000000000000011111111111111111111111100000000");
            }
        } else if (mode == 2) { //evening
            for (int i = 0; i <= 6; i++) {
                LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, "111111111111111100000000000000000000000011111111");
            }
        }
    }

    /**
     * Each flag starts true and is cleared once any day differs from its preset, so a preset is
     * reported only when all seven days match it. All-day is checked first. If one day differs,
     * for example TimeBlock_6 is all zeros, every flag is false and the result is 3.
     */
    public int voiceTimeMode() {
        boolean isDay = true;
        boolean isEvening = true;
        boolean isAllDay = true;
        for (int i = 0; i <= 6; i++) {
            String timeBlock = LuJSONPath.getString(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i);
            if (!timeBlock.equals("000000000000000011111111111111111111111100000000")) {
                isDay = false;
            }
            if (!timeBlock.equals("111111111111111100000000000000000000000011111111")) {
                isEvening = false;
            }
            if (!timeBlock.equals("111111111111111111111111111111111111111111111111")) {
                isAllDay = false;
            }
        }
        int mode = 3; //none of the presets
        if (isAllDay) {
            mode = 0; //all day
        } else if (isDay) {
            mode = 1; //day
        } else if (isEvening) {
            mode = 2; //evening
        }
        return mode;
    }

    /**
     * Needs a loaded config, at least one slot in each time array and seven week slots. If any is
     * missing, it writes "00:00" and "24:00" into the first slot of whichever time array can take
     * it, returns, and leaves week untouched.
     */
    public void getVoiceRecordTime(String[] startTime, String[] endTime, boolean week[]) {
        if (configInfo == null || startTime == null || startTime.length < 1 || endTime == null || endTime.length < 1 || week == null ||
                week.length < 7) {
            if (startTime != null && startTime.length > 0) {
                startTime[0] = "00:00";
            }
            if (endTime != null && endTime.length > 0) {
                endTime[0] = "24:00";
            }
            return;
        }
        JSONObject timeBlockObj = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
        // The TimeBlockList object is passed to the inherited parser, which fills the output
        // arrays.
        parseBlockTimeList(timeBlockObj, startTime, endTime, week);
    }


    /**
     * Builds a single block string from the start and end times, then gives it to every day whose
     * week flag is set; unset days get an all-zero block. week must have at least seven entries,
     * or the loop runs past its end.
     */
    public void setVoiceRecordTime(String startTime, String endTime, boolean week[]) {
        String timeBlock = timeBlockFromStartTime(startTime, endTime, week);

        for (int i = 0; i < 7; i++) {
            String weekDay = week[i] ? timeBlock : "000000000000000000000000000000000000000000000000";
            LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, weekDay);
        }
    }

    /**
     * Only the first map in the list is used. If there is no list, or its Weekday is missing or
     * shorter than seven characters, it returns without changing the schedule.
     */
    public void setCustomVoiceTimer(List<Map<String, String>> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Map<String, String> timer = list.get(0);
        String weekStr = timer.get("Weekday");
        if (weekStr == null || weekStr.length() < 7) {
            return;
        }
        // Each of the first seven Weekday characters sets one day, and only '1' turns a day on.
        // For example, "1100000" selects days 0 and 1, and any longer tail is ignored.
        boolean[] week = new boolean[7];
        for (int i = 0; i < 7; i++) {
            week[i] = weekStr.substring(i, i + 1).equals("1");
        }
        String startTime = timer.get("StartTime");
        String endTime = timer.get("EndTime");
        setVoiceRecordTime(startTime, endTime, week);
    }

    public void setBroadcastCount(int i) {
        // Count and volume are stored as ints, not strings, and broadcastCount and broadcastVolume
        // read them back with getInt.
        LuJSONPath.put(configInfo, "VoiceAlarm.BroadcastCount", i);
    }

    public int broadcastCount() {
        return LuJSONPath.getInt(configInfo, "VoiceAlarm.BroadcastCount");
    }

    public void setBroadcastVolume(int i) {
        LuJSONPath.put(configInfo, "VoiceAlarm.BroadcastVolume", i);
    }

    public int broadcastVolume() {
        return LuJSONPath.getInt(configInfo, "VoiceAlarm.BroadcastVolume");
    }

    public void setEnterVoiceEnable(boolean enable) {
        LuJSONPath.put(configInfo, "VoiceAlarm.EnterVoiceEnable", enable ? "true" : "false");
    }

    public boolean enterVoiceEnable() {
        return LuJSONPath.isTrue(configInfo, "VoiceAlarm.EnterVoiceEnable");
    }

    public void setLeaveVoiceEnable(boolean enable) {
        LuJSONPath.put(configInfo, "VoiceAlarm.LeaveVoiceEnable", enable ? "true" : "false");
    }

    public boolean leaveVoiceEnable() {
        return LuJSONPath.isTrue(configInfo, "VoiceAlarm.LeaveVoiceEnable");
    }

    public void setEnterVoiceType(String type) {
        LuJSONPath.put(configInfo, "VoiceAlarm.EnterVoiceType", type);
    }

    public String enterVoiceType() {
        // Returns "" when no type has been stored, and the matching Describ method passes that on
        // to the shared text lookup.
        return LuJSONPath.getString(configInfo, "VoiceAlarm.EnterVoiceType", "");
    }

    public String enterVoiceTypeDescrib() {
        // The stored type code is turned into display text by the base model's helper, using this
        // model's context.
        return MView_BaseParamModel.audioAlarmTypeDescrib(m_context, enterVoiceType());
    }

    public void setLeaveVoiceType(String type) {
        LuJSONPath.put(configInfo, "VoiceAlarm.LeaveVoiceType", type);
    }

    public String leaveVoiceType() {
        return LuJSONPath.getString(configInfo, "VoiceAlarm.LeaveVoiceType", "");
    }

    public String leaveVoiceTypeDescrib() {
        return MView_BaseParamModel.audioAlarmTypeDescrib(m_context, leaveVoiceType());
    }

    /**
     * Replaces the whole Polygon object with a Point array whose IDs match the list indexes. A
     * null list throws before anything is written. Because configInfo.put runs last, a
     * JSONException is printed and leaves the old polygon in place. configInfo must be non-null at
     * that point.
     */
    public void setPolygonPoints(List<Point> list) {

        JSONObject pointsMap = new JSONObject();

        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject pointObj = new JSONObject();
                pointObj.put("PosX", list.get(i).x);
                pointObj.put("PosY", list.get(i).y);
                pointObj.put("ID", i);
                // Keying points by their index string lets the padding loop below tell real points
                // from missing slots.
                pointsMap.put(String.valueOf(i), pointObj);

            }

            // pad the point list with (0, 0) points up to at least 4 points
            JSONArray pointsArray = new JSONArray();
            // Pads to at least four entries. Two points give IDs 0 to 3, with entries 2 and 3 at
            // (0, 0). Lists longer than four are copied as they are.
            for (int i = 0; i < Math.max(4, list.size()); i++) {
                if (pointsMap.has(String.valueOf(i))) {
                    pointsArray.put(pointsMap.getJSONObject(String.valueOf(i)));
                } else {
                    JSONObject pointObj = new JSONObject();
                    pointObj.put("ID", i);
                    pointObj.put("PosX", 0);
                    pointObj.put("PosY", 0);
                    pointsArray.put(pointObj);
                }
            }

            // set the polygon points
            JSONObject pointObj = new JSONObject();
            pointObj.put("Point", pointsArray);

            // update the json
            configInfo.put("Polygon", pointObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int sensitive() {
        // Returns 0 for a missing value and also for any unknown string, so an unexpected device
        // value looks the same as "low".
        String sensistive = LuJSONPath.getString(configInfo, "Sensitivity", "low");
        if (sensistive.equals("low")) {
            return 0;
        } else if (sensistive.equals("middle")) {
            return 1;
        } else if (sensistive.equals("high")) {
            return 2;
        }
        return 0;
    }

    public boolean detectArea() {
        return LuJSONPath.isTrue(configInfo, "DetectArea");
    }

    public boolean showStatisticalResults() {
        return LuJSONPath.isTrue(configInfo, "StatisticalResults");
    }

    public List<Point> polygonPoints() {
        List<Point> newList = new ArrayList<>();
        // Points are returned in array order, padding entries included, so a polygon saved with
        // two points reads back as four. The ID field is not read.
        JSONArray array = LuJSONPath.getArray(configInfo, "Polygon.Point");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                Point point = new Point();
                point.x = LuJSONPath.getInt(obj, "PosX");
                point.y = LuJSONPath.getInt(obj, "PosY");
                newList.add(point);
            }
        }
        return newList;
    }

    @Override
    public String saveParam() {
        // Each replaceValueForKey call gets the buffer from the one before, so all changes build
        // up on a copy of the XML first received.
        StringBuffer xmlBuffer = new StringBuffer(originalXML);
        xmlBuffer = replaceValueForKey(xmlBuffer, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "Enable") + "</Enable>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "Sensitivity", "<Sensitivity>" + LuJSONPath.getValue(configInfo, "Sensitivity") + "</Sensitivity>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "DetectArea", "<DetectArea>" + LuJSONPath.getValue(configInfo, "DetectArea") + "</DetectArea>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "StatisticalResults", "<StatisticalResults>" + LuJSONPath.getValue(configInfo, "StatisticalResults")
                + "</StatisticalResults>");

        // IsPushBackgroundPicture is written only when background images are supported; otherwise
        // that element keeps its original text.
        if (supportBackgroundImage) {
            xmlBuffer = replaceValueForKey(xmlBuffer, "IsPushBackgroundPicture", "<IsPushBackgroundPicture>" +
                    LuJSONPath.getValue(configInfo, "IsPushBackgroundPicture") + "</IsPushBackgroundPicture>");
        }

        // Each JSON point becomes one Point element with Version "1.0", and ID, PosX and PosY are
        // copied from the stored entry. The whole Polygon element is then replaced, so the point
        // count in the XML follows the JSON array.
        StringBuilder polygonBuffer = new StringBuilder();
        JSONArray array = LuJSONPath.getArray(configInfo, "Polygon.Point");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            polygonBuffer.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>",
                    LuJSONPath.getValue(obj, "ID"), LuJSONPath.getValue(obj, "PosX"), LuJSONPath.getValue(obj, "PosY")));
        }

        xmlBuffer = replaceValueForKey(xmlBuffer, "Polygon", "<Polygon>" + polygonBuffer + "</Polygon>");

        // triggers配置
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "Push", "<Push Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.Push.Enable") + "</Enable></Push>");
        // Record, Snapshot and AlarmOut are rebuilt with empty mask elements. Only their Enable
        // value comes from configInfo, and any mask in the original XML is dropped.
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "Record", "<Record Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.Record.Enable") +
                "</Enable><RecordMask></RecordMask></Record>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "Snapshot", "<Snapshot Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable") +
                "</Enable><SnapshotMask></SnapshotMask></Snapshot>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "Ftp", "<Ftp Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable") + "</Enable></Ftp>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "BeepAlert", "<BeepAlert Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable") + "</Enable></BeepAlert>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "LightAlarm", "<LightAlarm Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.LightAlarm.Enable") + "</Enable></LightAlarm>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "Trigger", "AlarmOut", "<AlarmOut Version=\"1.0\"><Enable>"
                + LuJSONPath.getValue(configInfo, "Trigger.AlarmOut.Enable") +
                "</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>");

        // 语音播报配置
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarm", "BroadcastCount", "<BroadcastCount>" +
                LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastCount") + "</BroadcastCount>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarm", "BroadcastVolume", "<BroadcastVolume>" +
                LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastVolume") + "</BroadcastVolume>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarm", "EnterVoiceEnable", "<EnterVoiceEnable>" +
                LuJSONPath.getValue(configInfo, "VoiceAlarm.EnterVoiceEnable") + "</EnterVoiceEnable>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarm", "EnterVoiceType", "<EnterVoiceType>" +
                LuJSONPath.getValue(configInfo, "VoiceAlarm.EnterVoiceType") + "</EnterVoiceType>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarm", "LeaveVoiceEnable", "<LeaveVoiceEnable>" +
                LuJSONPath.getValue(configInfo, "VoiceAlarm.LeaveVoiceEnable") + "</LeaveVoiceEnable>");
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarm", "LeaveVoiceType", "<LeaveVoiceType>" +
                LuJSONPath.getValue(configInfo, "VoiceAlarm.LeaveVoiceType") + "</LeaveVoiceType>");

        StringBuilder voiceBuffer = new StringBuilder();
        // The schedule is rewritten as a whole. AllDay is true only for mode 0. DayMode is "day"
        // for 1, "evening" for 2 and "disable" otherwise. TimeBlockList holds the seven stored
        // blocks, or is empty when the list is missing.
        JSONObject timeBlockList = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
        if (timeBlockList != null) {
            for (int i = 0; i <= 6; i++) {
                String weekDayday = "TimeBlock_" + i;
                // Each block is written as an element named after its key, TimeBlock_0 to
                // TimeBlock_6, with the stored string as its text.
                voiceBuffer.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", weekDayday, LuJSONPath.getValue(timeBlockList, weekDayday), weekDayday));
            }
        }

        // VoiceAlarmSchedule 配置
        xmlBuffer = replaceValueForKey(xmlBuffer, "VoiceAlarmSchedule", "<VoiceAlarmSchedule><AllDay>" + (voiceTimeMode() == 0 ? "true" : "false") +
                "</AllDay>" + "<DayMode>" + (voiceTimeMode() == 1 ? "day" : (voiceTimeMode() == 2 ? "evening" : "disable")) + "</DayMode>" +
                "<TimeBlockList>" + voiceBuffer + "</TimeBlockList></VoiceAlarmSchedule>");
        // The patched XML is returned as the text to send; configInfo itself is not changed by
        // saving.
        return xmlBuffer.toString();
    }
}
