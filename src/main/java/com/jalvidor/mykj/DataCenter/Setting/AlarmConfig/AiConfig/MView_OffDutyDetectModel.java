/*
 * Models an off-duty detection alarm. The inherited configInfo holds sensitivity, overlay flags,
 * an absence time in seconds, a detection polygon, triggers and schedules, and saveParam writes
 * them into a copy of the inherited originalXML. Setters convert UI values on the way in: minutes
 * to seconds, a sensitivity index to a word, and points to a padded list. The getters undo each
 * conversion. saveParam reads the Polygon.Point and EventTimeSlotList.SchedTimeSlot arrays without
 * a null check, so both are expected in configInfo before it runs.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MView_OffDutyDetectModel extends MView_AIBasicModel {
    /**
     * Sets the two inherited command strings for the off-duty configuration.
     */
    public MView_OffDutyDetectModel(Context context) {
        super(context);
        this.audioAlarmOperateCmd = "/System/OffDutyDetectCfgEx";
        this.audioAlarmResponseCmd = "OffDutyDetectCfgEx";
    }

    /**
     * Uses the same three-word mapping as the other AI models: 1 is "middle", 2 is "high", and
     * anything else is "low".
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
     * Stored as the string "true" or "false", which warningFrame reads back through
     * LuJSONPath.isTrue.
     */
    public void setWarningFrame(boolean value) {
        String strValue = value ? "true" : "false";
        LuJSONPath.put(this.configInfo, "WarningFrame", strValue);
    }

    public void setTargetFrame(boolean value) {
        String strValue = value ? "true" : "false";
        LuJSONPath.put(this.configInfo, "TargetFrame", strValue);
    }

    /**
     * Takes minutes and stores seconds, e.g. 5 becomes 300; offDutyTime divides back.
     */
    public void setOffDutyTime(int offDutyTime) {
        int strValue = offDutyTime * 60;
        LuJSONPath.put(this.configInfo, "OffDutyTime", strValue);
    }

    /**
     * Replaces the whole Polygon object. Points are numbered by list position, and when fewer than
     * four are given, (0,0) points are added up to ID 3. A JSON error is printed and leaves
     * Polygon as it was.
     */
    public void setPolygonPoints(List<Point> points) {
        try {
            // Keyed by the index as a string, so the second loop can tell given points from
            // padding.
            JSONObject tempPointDict = new JSONObject();
            for (int i = 0; i < points.size(); i++) {
                JSONObject tempPointObject = new JSONObject();
                tempPointObject.put("PosX", points.get(i).x);
                tempPointObject.put("PosY", points.get(i).y);
                tempPointObject.put("ID", i);
                tempPointDict.put(String.valueOf(i), tempPointObject);
            }

            JSONArray pointList = new JSONArray();
            // Runs at least four times: two points give IDs 0 and 1 from the list plus 2 and 3 at
            // (0,0), while six points give all six with none added.
            for (int i = 0; i < Math.max(4, points.size()); i++) {
                if (tempPointDict.has(String.valueOf(i))) {
                    JSONObject tempObject = tempPointDict.getJSONObject(String.valueOf(i));
                    pointList.put(tempObject);
                } else {
                    JSONObject pointDict = new JSONObject();
                    pointDict.put("ID", i);
                    pointDict.put("PosX", 0);
                    pointDict.put("PosY", 0);
                    pointList.put(pointDict);
                }
            }

            JSONObject polygonDict = new JSONObject();
            polygonDict.put("Point", pointList);

            this.configInfo.put("Polygon", polygonDict);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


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

    public boolean warningFrame() {
        return LuJSONPath.isTrue(this.configInfo, "WarningFrame");
    }

    public boolean targetFrame() {
        return LuJSONPath.isTrue(this.configInfo, "TargetFrame");
    }

    /**
     * Converts the stored seconds to whole minutes, rounding down: 150 gives 2, and anything under
     * 60, including a missing key, gives 0.
     */
    public int offDutyTime() {
        int intVal = LuJSONPath.getInt(this.configInfo, "OffDutyTime", 0);

        if (intVal < 60) {
            return 0;
        } else {
            return intVal / 60;
        }
    }

    /**
     * Reads every stored point in order, padding included, so after setting two points this
     * returns four. IDs are ignored, and a missing Polygon gives an empty list.
     */
    public List<Point> polygonPoints() {
        List<Point> points = new ArrayList<Point>();
        JSONArray pointList = LuJSONPath.getArray(this.configInfo, "Polygon.Point");
        if (pointList != null) {
            for (int i = 0; i < pointList.length(); i++) {
                JSONObject pointDict = pointList.optJSONObject(i);
                Point point = new Point();
                point.x = LuJSONPath.getInt(pointDict, "PosX");
                point.y = LuJSONPath.getInt(pointDict, "PosY");
                points.add(point);
            }
        }
        return points;
    }

    @Override
    public String saveParam() {
        // Each step passes the current buffer and keeps the one returned. Building from a copy
        // leaves originalXML as loaded.
        StringBuffer originalXMLMB = new StringBuffer(this.originalXML);

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Enable", "<Enable>" + LuJSONPath.getValue(this.configInfo, "Enable") + "</Enable>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Sensitivity", "<Sensitivity>" + LuJSONPath.getValue(this.configInfo, "Sensitivity") + "</Sensitivity>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "WarningFrame", "<WarningFrame>" + LuJSONPath.getValue(this.configInfo, "WarningFrame") + "</WarningFrame>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "TargetFrame", "<TargetFrame>" + LuJSONPath.getValue(this.configInfo, "TargetFrame") + "</TargetFrame>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "OffDutyTime", "<OffDutyTime>" + LuJSONPath.getValue(this.configInfo, "OffDutyTime") + "</OffDutyTime>");

        // IsPushBackgroundPicture is rebuilt only when the inherited supportBackgroundImage flag
        // is set.
        if(supportBackgroundImage){
            originalXMLMB = this.replaceValueForKey(originalXMLMB,
                    "IsPushBackgroundPicture", "<IsPushBackgroundPicture>" + LuJSONPath.getValue(this.configInfo, "IsPushBackgroundPicture") + "</IsPushBackgroundPicture>");
        }

        StringBuilder tbb = new StringBuilder();
        // Writes each point from configInfo with its ID, PosX and PosY, so the padding points
        // added by setPolygonPoints are written as well.
        JSONArray pointList = LuJSONPath.getArray(this.configInfo, "Polygon.Point");
        for (int i = 0; i < pointList.length(); i++) {
            JSONObject resource = pointList.optJSONObject(i);
            tbb.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>",
                    LuJSONPath.getValue(resource, "ID"),
                    LuJSONPath.getValue(resource, "PosX"),
                    LuJSONPath.getValue(resource, "PosY")
            ));
        }
        originalXMLMB = this.replaceValueForKey(originalXMLMB, "Polygon", "<Polygon>" + tbb + "</Polygon>");

        // Each trigger child is written whole with a Version attribute; Record, Snapshot and
        // AlarmOut get empty mask elements.
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Push", "<Push Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.Push.Enable") + "</Enable></Push>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Record", "<Record Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.Record.Enable") + "</Enable><RecordMask></RecordMask></Record>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Snapshot", "<Snapshot Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.Snapshot.Enable") + "</Enable><SnapshotMask></SnapshotMask></Snapshot>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "Ftp", "<Ftp Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.Ftp.Enable") + "</Enable></Ftp>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "BeepAlert", "<BeepAlert Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.BeepAlert.Enable") + "</Enable></BeepAlert>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "LightAlarm", "<LightAlarm Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.LightAlarm.Enable") + "</Enable></LightAlarm>");

        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Trigger", "AlarmOut", "<AlarmOut Version=\"1.0\"><Enable>" + LuJSONPath.getValue(this.configInfo, "Trigger.AlarmOut.Enable") + "</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>");

        tbb = new StringBuilder();
        // Each event slot is written with ID, Enable, StartTime, EndTime and Weekday in that
        // order.
        JSONArray schedTimeSlotList = LuJSONPath.getArray(this.configInfo, "EventTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < schedTimeSlotList.length(); i++) {
            JSONObject schedTimeSlotDict = schedTimeSlotList.optJSONObject(i);
            tbb.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(schedTimeSlotDict, "ID"),
                    LuJSONPath.getValue(schedTimeSlotDict, "Enable"),
                    LuJSONPath.getValue(schedTimeSlotDict, "StartTime"),
                    LuJSONPath.getValue(schedTimeSlotDict, "EndTime"),
                    LuJSONPath.getValue(schedTimeSlotDict, "Weekday")
            ));
        }
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "EventTimeSlotList", "<EventTimeSlotList Version=\"1.0\">" + tbb + "</EventTimeSlotList>");

        tbb = new StringBuilder();
        // Builds TimeBlock_0 to TimeBlock_6 by reading each value through a dotted path, so unlike
        // the slot loop this always runs seven times.
        for (int i = 0; i <= 6; i++) {
            String timeBlockN = "TimeBlock_" + i;
            tbb.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", timeBlockN, LuJSONPath.getValue(this.configInfo, "Schedule.TimeBlockList." + timeBlockN), timeBlockN));
        }
        originalXMLMB = this.replaceValueForKey(originalXMLMB,
                "Schedule", "<Schedule><AllDay>" + LuJSONPath.getValue(this.configInfo, "Schedule.AllDay") + "</AllDay><TimeBlockList>" + tbb + "</TimeBlockList></Schedule>");

        String result = originalXMLMB.toString();

        return result;
    }
}
