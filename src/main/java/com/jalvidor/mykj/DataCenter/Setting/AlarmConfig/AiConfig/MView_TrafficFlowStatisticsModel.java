/*
 * Keeps the settings of a traffic-flow statistics alarm in the inherited JSON object configInfo
 * and writes them back into the device XML. Setters store values at dotted paths through
 * LuJSONPath, and getters read them back into ints, booleans and Points. The crossing line's two
 * end points come from CrossBorderLine, or from the Polygon points with ID 0 and 1 when that is
 * empty. Reading a point this way also stores the fallback. The voice alarm schedule is seven
 * TimeBlock strings, one per TimeBlock_0 to TimeBlock_6. saveParam first copies the line points
 * into Polygon, then rewrites elements inside the TrafficStatisticsUIDesignCfg element of
 * originalXML.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds traffic-specific fields (crossing line, direction, statistics display, voice alarm) to the
 * settings handled by MView_AIBasicModel.
 */
public class MView_TrafficFlowStatisticsModel extends MView_AIBasicModel {
    // Orientation:AtoB A、B两点中，A点为第一点的位置,BtoA : B点为第一点的位置
    public static final int MView_TrafficCrossOrientation_AB = 0;
    /**
     * These two values are the ints that setOrientation accepts and orientation returns.
     */
    public static final int MView_TrafficCrossOrientation_BA = 1;
    /**
     * Index 0 and 1 line up with the two orientation constants above, so an orientation int can
     * index this list directly.
     */
    public List<String> orientationArr = Arrays.asList("A -> B", "B -> A");

    public MView_TrafficFlowStatisticsModel(Context c) {
        super(c);
    }

    @Override
    public void setSensitive(int sensitive) {
        // Any value outside 0 to 2 keeps this default, so setSensitive(5) stores "low".
        String value = "low";
        switch (sensitive) {
            case 0: // low
                value = "low";
                break;
            case 1:
                value = "middle";
                break;
            case 2:
                value = "high";
                break;
        }
        // Stores the word rather than the number, because sensitive() and saveParam both read and
        // write "low", "middle" or "high".
        LuJSONPath.put(configInfo, "Sensitivity", value);
    }

    public void setOrientation(int orientation) {// 0:AtoB  1:BtoA
        // Only 1 means B to A; 0, 2 or a negative value all store "AtoB".
        String value = orientation == 1 ? "BtoA" : "AtoB";
        LuJSONPath.put(configInfo, "Orientation", value);
    }

    public void setBeginPoint(Point p) {
        try {
            // Each call builds a new object, so the whole BeginPoint entry is replaced. If
            // JSONException is thrown it is only logged and the stored point stays as it was.
            JSONObject beginPoint = new JSONObject();
            beginPoint.put("X", p.x);
            beginPoint.put("Y", p.y);
            LuJSONPath.put(configInfo, "CrossBorderLine.BeginPoint", beginPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setEndPoint(Point p) {
        try {
            JSONObject endPoint = new JSONObject();
            endPoint.put("X", p.x);
            endPoint.put("Y", p.y);
            LuJSONPath.put(configInfo, "CrossBorderLine.EndPoint", endPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDetectArea(boolean enable) {
        // Booleans are stored as the strings "true" and "false" so saveParam can place them
        // straight into the XML text; isTrue reads them back.
        LuJSONPath.put(configInfo, "DetectArea", enable ? "true" : "false");
    }

    public void setShowStatisticalResults(boolean show) {
        LuJSONPath.put(configInfo, "StatisticalResults", show ? "true" : "false");
    }

    public void setTargetFrame(boolean show) {
        LuJSONPath.put(configInfo, "TargetFrame", show ? "true" : "false");
    }

    public void setVoiceTimeMode(int mode) {
        // Each preset writes the same pattern to all seven TimeBlock entries. A mode other than 0,
        // 1 or 2 writes nothing and leaves the current blocks in place.
        if (mode == 0) {
            for (int i = 0; i <= 6; ++i) {
                LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, "111111111111111111111111111111111111111111111111");
            }
        } else if (mode == 1) { // day
            for (int i = 0; i <= 6; ++i) {
                LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, "000000000000000011111111111111111111111100000000");
            }
        } else if (mode == 2) { // evening
            for (int i = 0; i <= 6; ++i) {
                LuJSONPath.put(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i, "111111111111111100000000000000000000000011111111");
            }
        }
    }

    /**
     * Starts with every flag set, and clears a flag as soon as any one day differs from that
     * preset. Mode 3 is returned whenever the days differ from each other or match no preset, as
     * after a custom setVoiceRecordTime.
     */
    public int voiceTimeMode() { // 0:全天, 1:白天, 2:晚上, 3:关闭
        boolean isAll = true;
        boolean isDay = true;
        boolean isEvening = true;
        for (int i = 0; i <= 6; ++i) {
            String value = LuJSONPath.getString(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i);
            if (!value.equals("000000000000000011111111111111111111111100000000")) {
                isDay = false;
            }
            if (!value.equals("111111111111111100000000000000000000000011111111")) {
                isEvening = false;
            }
            if (!value.equals("111111111111111111111111111111111111111111111111")) {
                isAll = false;
            }
        }

        int mode = 3; // 关闭
        // The all-day preset is checked first, so it wins if more than one flag were still set.
        if (isAll) {
            mode = 0; // 全天
        } else if (isDay) {
            mode = 1; // 白天
        } else if (isEvening) {
            mode = 2; // 晚上
        } else {
            mode = 3; // 关闭
        }
        return mode;
    }

    /**
     * Fills the caller's arrays in place. startTime and endTime need at least one slot and
     * daysStartTime needs seven.
     */
    public void getVoiceRecordTime(String[] startTime, String[] endTime, boolean[] daysStartTime) {
        // On bad input, whichever time array has a slot gets "00:00" and "24:00". daysStartTime is
        // left as passed in.
        if (configInfo == null || startTime == null || startTime.length < 1 ||
                endTime == null || endTime.length < 1 ||
                daysStartTime == null || daysStartTime.length < 7) {
            if (startTime != null && startTime.length > 0) {
                startTime[0] = "00:00";
            }
            if (endTime != null && endTime.length > 0) {
                endTime[0] = "24:00";
            }
            return;
        }

        JSONObject blockTimeList = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
        // The stored TimeBlockList is handed to the inherited parser, which fills the three
        // arrays.
        parseBlockTimeList(blockTimeList, startTime, endTime, daysStartTime);
    }

    /**
     * Builds one block string from the start and end times, then gives it to every day whose flag
     * is set. Index i of daysStartTime maps to TimeBlock_i, so the array needs at least seven
     * entries.
     */
    public void setVoiceRecordTime(String startTime, String endTime, boolean[] daysStartTime) {
        String value = timeBlockFromStartTime(startTime, endTime, daysStartTime);
        for (int i = 0; i < 7; ++i) {
            String key = "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList.TimeBlock_" + i;
            // Days that are not selected get the all-zero pattern.
            LuJSONPath.put(configInfo, key, daysStartTime[i] ? value : "000000000000000000000000000000000000000000000000");
        }
    }

    public void setCustomVoiceTimer(List<Map<String, String>> timer) {
        // timer: 只支持单个定时
        if (timer == null || timer.isEmpty()) {
            return;
        } else {
            // Only the first map is used; later entries are ignored.
            Map<String, String> time = timer.get(0);
            String weekdayStr = time.get("Weekday");
            // A missing Weekday, or one shorter than seven characters, leaves the schedule
            // unchanged.
            if (weekdayStr != null && weekdayStr.length() >= 7) {
                boolean[] availWeekday = new boolean[7];
                for (int i = 0; i < 7; ++i) {
                    // Each of the first seven characters enables one day when it is "1". For
                    // example "1010000" enables TimeBlock_0 and TimeBlock_2 and clears the other
                    // five.
                    availWeekday[i] = weekdayStr.substring(i, i + 1).equals("1");
                }
                String startTime = time.get("StartTime");
                String endTime = time.get("EndTime");
                setVoiceRecordTime(startTime, endTime, availWeekday);
            }
        }
    }

    public void setBroadcastCount(int count) {
        // Stored as a number, unlike the string booleans, and read back with getInt.
        LuJSONPath.put(configInfo, "VoiceAlarm.BroadcastCount", count);
    }

    public int broadcastCount() {
        return LuJSONPath.getInt(configInfo, "VoiceAlarm.BroadcastCount");
    }

    public void setBroadcastVolume(int volume) {
        LuJSONPath.put(configInfo, "VoiceAlarm.BroadcastVolume", volume);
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

    public void setEnterVoiceType(String value) {
        LuJSONPath.put(configInfo, "VoiceAlarm.EnterVoiceType", value);
    }

    public String enterVoiceType() {
        // Returns an empty string when no enter voice type is stored.
        return LuJSONPath.getString(configInfo, "VoiceAlarm.EnterVoiceType", "");
    }

    public String enterVoiceTypeDescrib() {
        String value = enterVoiceType();
        // Turns the stored type code into display text, using m_context.
        return MView_BaseParamModel.audioAlarmTypeDescrib(m_context, value);
    }

    public void setLeaveVoiceType(String value) {
        LuJSONPath.put(configInfo, "VoiceAlarm.LeaveVoiceType", value);
    }

    public String leaveVoiceType() {
        // Returns an empty string when no leave voice type is stored.
        return LuJSONPath.getString(configInfo, "VoiceAlarm.LeaveVoiceType", "");
    }

    public String leaveVoiceTypeDescrib() {
        String value = leaveVoiceType();
        return MView_BaseParamModel.audioAlarmTypeDescrib(m_context, value);
    }

    @Override
    public int sensitive() { // 0:low, 1: middle, 2:high
        // A missing value reads as "low", and any unknown word also maps to 0.
        String value = LuJSONPath.getString(configInfo, "Sensitivity", "low");
        int sensitive = 0;
        if ("high".equals(value)) {
            sensitive = 2;
        } else if ("low".equals(value)) {
            sensitive = 0;
        } else if ("middle".equals(value)) {
            sensitive = 1;
        }
        return sensitive;
    }

    public int orientation() {
        // Anything other than exactly "BtoA", including a missing value, gives 0.
        String value =  LuJSONPath.getString(configInfo, "Orientation", "AtoB");
        // value: BtoA或AtoB
        return "BtoA".equals(value) ? 1 : 0;
    }

    @Override
    public void setScheduleAllDay(boolean allDay) {
        LuJSONPath.put(configInfo, "Schedule.AllDay", allDay ? "true" : "false");
    }

    @Override
    public boolean scheduleAllDay() {
        return false;
    }

    /**
     * Reads CrossBorderLine.BeginPoint. When it is missing or empty, the Polygon point with ID 0
     * is used and then written into CrossBorderLine, so later calls take the direct path.
     */
    public Point beginPoint() {
        JSONObject obj = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine.BeginPoint");
        if (obj == null || obj.length() <= 0) {
            JSONArray points = LuJSONPath.getArray(configInfo, "Polygon.Point");
            Point pt = null;
            // Takes the first point whose ID is 0, wherever it sits in the array. For example,
            // with [{ID:1,...},{ID:0,PosX:10,PosY:20}] the result is (10,20).
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.optJSONObject(i);
                int pointId = LuJSONPath.getInt(point, "ID");
                if (pointId == 0) {
                    pt = new Point(LuJSONPath.getInt(point, "PosX"), LuJSONPath.getInt(point, "PosY"));
                    break;
                }
            }

            if (pt == null) {
                pt = new Point(0, 0); // 如果给出的默认警戒行坐标以及线上坐标均为空，此处默认为（0,0）
            }

            // Starts from the existing CrossBorderLine, or an empty object when there is none.
            JSONObject crossBorderLine = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine", new JSONObject());
            JSONObject beginPoint = new JSONObject();
            try {
                beginPoint.put("X", pt.x);
                beginPoint.put("Y", pt.y);
                crossBorderLine.put("BeginPoint", beginPoint);
                // Writes only BeginPoint, keeping any other CrossBorderLine entries.
                LuJSONPath.put(configInfo, "CrossBorderLine", crossBorderLine);
            } catch (JSONException ignored) {
            }

            return pt;
        } else {
            // The stored point uses X/Y keys, while Polygon points use PosX/PosY.
            return new Point(LuJSONPath.getInt(obj, "X"), LuJSONPath.getInt(obj, "Y"));
        }
    }

    /**
     * Mirrors beginPoint, but for EndPoint, falling back to the Polygon point with ID 1.
     */
    public Point endPoint() {
        JSONObject obj = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine.EndPoint");
        if (obj == null || obj.length() <= 0) {
            JSONArray points = LuJSONPath.getArray(configInfo, "Polygon.Point");
            Point pt = null;
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.optJSONObject(i);
                int pointId = LuJSONPath.getInt(point, "ID");
                // Stops at the first point with ID 1. If none is found, the default below is used.
                if (pointId == 1) {
                    pt = new Point(LuJSONPath.getInt(point, "PosX"), LuJSONPath.getInt(point, "PosY"));
                    break;
                }
            }

            if (pt == null) {
                pt = new Point(0, 0); // 如果给出的默认警戒行坐标以及线上坐标均为空，此处默认为（0,0）
            }

            // Starts from the existing CrossBorderLine, or an empty object when there is none.
            JSONObject crossBorderLine = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine", new JSONObject());
            JSONObject endPoint = new JSONObject();
            try {
                endPoint.put("X", pt.x);
                endPoint.put("Y", pt.y);
                crossBorderLine.put("EndPoint", endPoint);
                // Writes only EndPoint, keeping any other CrossBorderLine entries.
                LuJSONPath.put(configInfo, "CrossBorderLine", crossBorderLine);
            } catch (JSONException ignored) {
            }

            return pt;
        } else {
            return new Point(LuJSONPath.getInt(obj, "X"), LuJSONPath.getInt(obj, "Y"));
        }
    }

    public boolean detectArea() {
        return LuJSONPath.isTrue(configInfo, "DetectArea");
    }

    public boolean targetFrame() {
        return LuJSONPath.isTrue(configInfo, "TargetFrame");
    }

    public boolean showStatisticalResults() {
        return LuJSONPath.isTrue(configInfo, "StatisticalResults");
    }

    /**
     * Returns the Polygon points in array order, ignoring their IDs. An absent array gives an
     * empty list.
     */
    public List<Point> polygonPoints() {
        List<Point> pts = new ArrayList<>();
        JSONArray points = LuJSONPath.getArray(configInfo, "Polygon.Point");
        if (points != null) {
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.optJSONObject(i);
                Point pt = new Point(LuJSONPath.getInt(point, "PosX"), LuJSONPath.getInt(point, "PosY"));
                pts.add(pt);
            }
        }
        return pts;
    }

    /**
     * Replaces Polygon with exactly two points, ID 0 from the begin point and ID 1 from the end
     * point.
     */
    private void syncPolygonFromLinePoints() {
        // Both points must be read before Polygon is overwritten, because each getter may fall
        // back to the old Polygon coordinates.
        Point beginPoint = beginPoint();
        Point endPoint = endPoint();
        try {
            JSONArray pointArr = new JSONArray();
            JSONObject p0 = new JSONObject();
            p0.put("ID", 0);
            p0.put("PosX", beginPoint.x);
            p0.put("PosY", beginPoint.y);
            pointArr.put(p0);

            JSONObject p1 = new JSONObject();
            p1.put("ID", 1);
            p1.put("PosX", endPoint.x);
            p1.put("PosY", endPoint.y);
            pointArr.put(p1);

            JSONObject polygon = new JSONObject();
            polygon.put("Point", pointArr);
            // Any extra points the old Polygon held are dropped here.
            configInfo.put("Polygon", polygon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String saveParam() {
        // Runs first so the Polygon serialized below matches the crossing line.
        syncPolygonFromLinePoints();
        String xmlBuf = originalXML;
        String rootKey = "TrafficStatisticsUIDesignCfg";
        // The two returned values are used as start and end indices into xmlBuf. If the root
        // element is not found, the original XML is returned unedited.
        int[] rootArr = findRootTagRange(xmlBuf, rootKey);
        if (rootArr == null) {
            return xmlBuf;
        }
        // Only this slice is edited; spliceXml puts it back between the same two indices at the
        // end.
        String xml = xmlBuf.substring(rootArr[0], rootArr[1]);
        StringBuffer sb = new StringBuffer(xml);
        // Each call swaps the element named by the key for a newly formatted one holding the
        // current configInfo value.
        sb = replaceValueForKey(sb, "Enable", String.format("<Enable>%s</Enable>", LuJSONPath.getValue(configInfo, "Enable")));
        sb = replaceValueForKey(sb, "Sensitivity", String.format("<Sensitivity>%s</Sensitivity>", LuJSONPath.getValue(configInfo, "Sensitivity")));
        sb = replaceValueForKey(sb, "DetectArea", String.format("<DetectArea>%s</DetectArea>", LuJSONPath.getValue(configInfo, "DetectArea")));
        sb = replaceValueForKey(sb, "TargetFrame", String.format("<TargetFrame>%s</TargetFrame>", LuJSONPath.getValue(configInfo, "TargetFrame")));
        sb = replaceValueForKey(sb, "StatisticalResults", String.format("<StatisticalResults>%s</StatisticalResults>", LuJSONPath.getValue(configInfo, "StatisticalResults")));
        sb = replaceValueForKey(sb, "Orientation", String.format("<Orientation>%s</Orientation>", LuJSONPath.getValue(configInfo, "Orientation")));

        // IsPushBackgroundPicture is rewritten only when supportBackgroundImage is set.
        if (supportBackgroundImage) {
            sb = replaceValueForKey(sb, "IsPushBackgroundPicture", String.format("<IsPushBackgroundPicture>%s</IsPushBackgroundPicture>", LuJSONPath.getValue(configInfo, "IsPushBackgroundPicture")));
        }

        // CrossBorderLine: 斜线
        StringBuilder polygonBuilder = new StringBuilder();
        JSONArray points = LuJSONPath.getArray(configInfo, "Polygon.Point");
        // After the sync above, this writes two Point elements, ID 0 then ID 1.
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            String pointFmt = "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>";
            // Locale.ENGLISH keeps number formatting independent of the device language.
            String item = String.format(Locale.ENGLISH, pointFmt,
                    LuJSONPath.getValue(point, "ID"),
                    LuJSONPath.getValue(point, "PosX"),
                    LuJSONPath.getValue(point, "PosY"));
            polygonBuilder.append(item);
        }
        sb = replaceValueForKey(sb, "Polygon", String.format("<Polygon>%s</Polygon>", polygonBuilder));

        // Trigger:
        sb = replaceValueForKey(sb, "Trigger", "Push", String.format("<Push Version=\"1.0\"><Enable>%s</Enable></Push>", LuJSONPath.getValue(configInfo, "Trigger.Push.Enable")));
        // Record, Snapshot and AlarmOut are written with empty mask elements; only their Enable
        // value comes from configInfo.
        String recordXmlFmt = "<Record Version=\"1.0\"><Enable>%s</Enable><RecordMask></RecordMask></Record>";
        sb = replaceValueForKey(sb, "Trigger", "Record", String.format(recordXmlFmt, LuJSONPath.getValue(configInfo, "Trigger.Record.Enable")));

        String snapshotXmlFmt = "<Snapshot Version=\"1.0\"><Enable>%s</Enable><SnapshotMask></SnapshotMask></Snapshot>";
        sb = replaceValueForKey(sb, "Trigger", "Snapshot", String.format(snapshotXmlFmt, LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable")));

        String ftpXmlFmt = "<Ftp Version=\"1.0\"><Enable>%s</Enable></Ftp>";
        sb = replaceValueForKey(sb, "Trigger", "Ftp", String.format(ftpXmlFmt, LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable")));

        String beepXmlFmt = "<BeepAlert Version=\"1.0\"><Enable>%s</Enable></BeepAlert>";
        sb = replaceValueForKey(sb, "Trigger", "BeepAlert", String.format(beepXmlFmt, LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable")));

        String lightAlarmXmlFmt = "<LightAlarm Version=\"1.0\"><Enable>%s</Enable></LightAlarm>";
        sb = replaceValueForKey(sb, "Trigger", "LightAlarm", String.format(lightAlarmXmlFmt, LuJSONPath.getValue(configInfo, "Trigger.LightAlarm.Enable")));

        String alarmOutXmlFmt = "<AlarmOut Version=\"1.0\"><Enable>%s</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>";
        sb = replaceValueForKey(sb, "Trigger", "AlarmOut", String.format(alarmOutXmlFmt, LuJSONPath.getValue(configInfo, "Trigger.AlarmOut.Enable")));

        // Schedule:
        String scheduleXmlFmt = "<Schedule><AllDay>%s</AllDay><TimeBlockList>%s</TimeBlockList></Schedule>";
        StringBuilder scheduleBuilder = new StringBuilder();
        JSONObject timeBlockList = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");
        // If Schedule.TimeBlockList is absent, the TimeBlockList element is written empty.
        if (timeBlockList != null) {
            String timeBlockFmt = "<%s>%s</%s>";
            // Writes TimeBlock_0 to TimeBlock_6 in order, each wrapped in a tag of its own name.
            for (int i = 0; i <= 6; ++i) {
                String timeBlockKey = "TimeBlock_" + i;
                String item = String.format(Locale.ENGLISH, timeBlockFmt, timeBlockKey, LuJSONPath.getValue(timeBlockList, timeBlockKey), timeBlockKey);
                scheduleBuilder.append(item);
            }
        }

        // AllDay is taken from the stored Schedule.AllDay string.
        sb = replaceValueForKey(sb, "Schedule", String.format(scheduleXmlFmt, LuJSONPath.getValue(configInfo, "Schedule.AllDay"), scheduleBuilder));

        // 语音警戒:
        sb = replaceValueForKey(sb, "VoiceAlarm", "BroadcastCount", String.format("<BroadcastCount>%s</BroadcastCount>", LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastCount")));
        sb = replaceValueForKey(sb, "VoiceAlarm", "BroadcastVolume", String.format("<BroadcastVolume>%s</BroadcastVolume>", LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastVolume")));
        sb = replaceValueForKey(sb, "VoiceAlarm", "EnterVoiceEnable", String.format("<EnterVoiceEnable>%s</EnterVoiceEnable>", LuJSONPath.getValue(configInfo, "VoiceAlarm.EnterVoiceEnable")));
        sb = replaceValueForKey(sb, "VoiceAlarm", "EnterVoiceType", String.format("<EnterVoiceType>%s</EnterVoiceType>", LuJSONPath.getValue(configInfo, "VoiceAlarm.EnterVoiceType")));
        sb = replaceValueForKey(sb, "VoiceAlarm", "LeaveVoiceEnable", String.format("<LeaveVoiceEnable>%s</LeaveVoiceEnable>", LuJSONPath.getValue(configInfo, "VoiceAlarm.LeaveVoiceEnable")));
        sb = replaceValueForKey(sb, "VoiceAlarm", "LeaveVoiceType", String.format("<LeaveVoiceType>%s</LeaveVoiceType>", LuJSONPath.getValue(configInfo, "VoiceAlarm.LeaveVoiceType")));
        String voiceScheduleFmt = "<VoiceAlarmSchedule><AllDay>%s</AllDay><DayMode>%s</DayMode><TimeBlockList>%s</TimeBlockList></VoiceAlarmSchedule>";
        StringBuilder voiceTimeListBuf = new StringBuilder();
        JSONObject voiceTimeList = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
        // If the voice TimeBlockList is absent, its TimeBlockList element is written empty.
        if(voiceTimeList != null) {
            String timeBlockFmt = "<%s>%s</%s>";
            for(int i = 0; i <= 6; ++i) {
                String timeBlockKey = "TimeBlock_" + i;
                String item = String.format(Locale.ENGLISH, timeBlockFmt, timeBlockKey, LuJSONPath.getValue(voiceTimeList, timeBlockKey), timeBlockKey);
                voiceTimeListBuf.append(item);
            }
        }

        // Mode 1 gives "day" and 2 gives "evening". Both 0 and 3 give "disable", and mode 0 is
        // shown through AllDay instead. For example, seven all-ones blocks give AllDay true and
        // DayMode disable.
        String mode = "disable";
        // voiceTimeMode rescans all seven blocks on each call, so up to three scans run here over
        // the same data.
        if (voiceTimeMode() == 1) {
            mode = "day";
        } else if (voiceTimeMode() == 2) {
            mode = "evening";
        }

        sb = replaceValueForKey(sb, "VoiceAlarmSchedule",
                String.format(voiceScheduleFmt, voiceTimeMode() == 0 ? "true": "false",
                        mode, voiceTimeListBuf));
        // Puts the edited slice back into the full XML in place of the original root element and
        // returns the result.
        return spliceXml(xmlBuf, rootArr[0], rootArr[1], sb.toString());
    }
}
