/*
 * Holds the settings of a polygon fence detection rule as JSON in the inherited configInfo and
 * writes them back into the device's XML text. Setters turn UI indexes into the strings stored
 * under keys such as AlarmMode and DetectDirection. Getters map those strings back to the same
 * indexes, with a default when a key is missing. setPolygonPoints stores the fence corners as a
 * padded array, which polygonPoints and saveParam both read from Polygon.Point. saveParam copies
 * the inherited originalXML and replaces the scalar fields, polygon, trigger switches, time slots
 * and weekly schedule from configInfo, so changes must be set before it runs.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MView_ElectronicFenceModel extends MView_AIBasicModel {
    /**
     * Labels in the order of the MView_AlarmMode constants, direction first, then position.
     */
    public List<String> alarmModeArr;
    /**
     * Car, then human, matching index 0 and 1 of setDetectTarget and detectTarget.
     */
    public List<String> detectTargetArr;
    /**
     * Labels for both, enter and exit, in the order of the MView_DetectDirection constants 0, 1
     * and 2, so a list position maps straight onto setDetectDirection.
     */
    public List<String> detectDirectionArr;

    public static final int MView_AlarmMode_ByDirect = 0;
    public static final int MView_AlarmMode_ByPosition = 1;
    public static final int MView_DetectDirection_OutAndIn = 0;
    public static final int MView_DetectDirection_In = 1;
    public static final int MView_DetectDirection_Out = 2;

    public MView_ElectronicFenceModel(Context c) {
        super(c);
        this.alarmModeArr = new ArrayList<>();
        this.alarmModeArr.add(c.getString(R.string.device_setting_alarm_mode_direction));
        this.alarmModeArr.add(c.getString(R.string.device_setting_alarm_mode_position));

        this.detectTargetArr = new ArrayList<>();
        this.detectTargetArr.add(c.getString(R.string.device_setting_traverse_plane_detect_target_car));
        this.detectTargetArr.add(c.getString(R.string.device_setting_traverse_plane_detect_target_human));

        this.detectDirectionArr = new ArrayList<>();
        this.detectDirectionArr.add(c.getString(R.string.device_setting_detect_direction_both));
        this.detectDirectionArr.add(c.getString(R.string.device_setting_detect_direction_enter));
        this.detectDirectionArr.add(c.getString(R.string.device_setting_detect_direction_exit));

        // Command path and response name stored in inherited fields; the code here sets them but
        // does not read them.
        this.audioAlarmOperateCmd = "/System/ElectronicDenceCfgEx";
        this.audioAlarmResponseCmd = "ElectronicDenceCfgEx";
    }

    @Override
    public void setSensitive(int v) {
        String sense = "low";
        switch (v){
            case 2:
                sense = "high";
                break;
            case 1:
                sense = "middle";
                break;
        }
        LuJSONPath.put(configInfo, "Sensitivity", sense);
    };
    public void setWarningFrame(boolean enable) {
        LuJSONPath.put(configInfo, "WarningFrame", enable ? "true" : "false");
    }
    public void setTargetFrame(boolean enable) {
        LuJSONPath.put(configInfo, "TargetFrame", enable ? "true" : "false");
    }
    public void setAlarmMode(int v) {
        // Values other than 0 or 1 write nothing and keep the previous AlarmMode.
        if (v == MView_AlarmMode_ByDirect) {
            LuJSONPath.put(configInfo, "AlarmMode", "ByDirection");
        } else if (v == MView_AlarmMode_ByPosition) {
            LuJSONPath.put(configInfo, "AlarmMode", "ByPosition");
        }
    }
    public void setDetectDirection(int v) {
        // Values outside 0 to 2 write nothing and keep the previous DetectDirection.
        if (v == MView_DetectDirection_OutAndIn) {
            LuJSONPath.put(configInfo, "DetectDirection", "outAndin");
        } else if (v == MView_DetectDirection_In) {
            LuJSONPath.put(configInfo, "DetectDirection", "in");
        } else if (v == MView_DetectDirection_Out) {
            LuJSONPath.put(configInfo, "DetectDirection", "out");
        }
    }
    public void setDetectTarget(int index) {
        LuJSONPath.put(configInfo, "DetectTarget", index == 0 ? "car" : "human");
    };
    public void setIntrusionDuration(int sec) {
        // Stores the number as given, with no range check; intrusionDuration reads it back with 0
        // as the default.
        LuJSONPath.put(configInfo, "IntrusionDuration", sec);
    }
    /**
     * Keys the points by their position in a temporary object, then copies them into an array of
     * at least four entries. Each position with no point is padded with ID i at (0, 0). Three
     * points give IDs 0, 1 and 2 with their coordinates, plus ID 3 at (0, 0). Six points give six
     * entries, and an empty list gives four zero points.
     */
    public void setPolygonPoints(List<Point> points) {
        try {
            JSONObject ppo = new JSONObject();
            for (int i = 0; i < points.size(); i++) {
                JSONObject o = new JSONObject();
                o.put("PosX", points.get(i).x); o.put("PosY", points.get(i).y); o.put("ID", i);
                ppo.put(String.valueOf(i), o);
            }
            JSONArray parr = new JSONArray();
            for (int i = 0; i < Math.max(4, points.size()); i++) {
                if (ppo.has(String.valueOf(i))) {
                    parr.put(ppo.getJSONObject(String.valueOf(i)));
                } else {
                    JSONObject o = new JSONObject();
                    o.put("ID", i); o.put("PosX", 0); o.put("PosY", 0);
                    parr.put(o);
                }
            }
            JSONObject p = new JSONObject();
            p.put("Point", parr);
            // Puts a new Polygon object in place of the old one, so no point from an earlier call
            // survives.
            configInfo.put("Polygon", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Point> polygonPoints() {
        List<Point> list = new ArrayList<>();
        // Reads back the padded array, so after setPolygonPoints with two points this returns four
        // points, the last two at (0, 0); a missing array gives an empty list.
        JSONArray a = LuJSONPath.getArray(configInfo, "Polygon.Point");
        if (null != a) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                Point p = new Point();
                p.x = LuJSONPath.getInt(o, "PosX"); p.y = LuJSONPath.getInt(o, "PosY");
                list.add(p);
            }
        }
        return list;
    }

    public boolean warningFrame() {
        return LuJSONPath.isTrue(configInfo, "WarningFrame");
    }
    public boolean targetFrame() {
        return LuJSONPath.isTrue(configInfo, "TargetFrame");
    }
    public int alarmMode() {
        // A missing key reads as "ByDirection" (0); any other stored string, not just
        // "ByPosition", gives 1.
        return LuJSONPath.getString(configInfo, "AlarmMode", "ByDirection").equals("ByDirection") ? 0 : 1;
    }
    public int detectDirection() {
        // A missing key, or any string other than "in" or "out", reports 0, both directions.
        String direction = LuJSONPath.getString(configInfo, "DetectDirection", "outAndin");
        if (direction.equals("in")) {
            return 1;
        } else if (direction.equals("out")) {
            return 2;
        }
        return 0;
    }
    public int intrusionDuration() {
        return LuJSONPath.getInt(configInfo, "IntrusionDuration", 0);
    }
    public int detectTarget() {
        // A missing key reads as "human", so an unset target reports 1.
        return LuJSONPath.getString(configInfo, "DetectTarget", "human").equals("car") ? 0 : 1;
    }

    @Override
    public int sensitive() {
        // Reverses setSensitive; a missing key or an unknown string gives 0.
        String sense = LuJSONPath.getString(configInfo, "Sensitivity", "low");
        if (sense.equals("high")) {
            return 2;
        } else if (sense.equals("low")) {
            return 0;
        } else if (sense.equals("middle")) {
            return 1;
        }
        return 0;
    }

    @Override
    public String saveParam() {
        // Works on a copy of originalXML; each replaceValueForKey result feeds the next call, so
        // the edits accumulate in this order.
        StringBuffer buffer = new StringBuffer(this.originalXML);
        buffer = replaceValueForKey(buffer, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "Enable") + "</Enable>");
        buffer = replaceValueForKey(buffer, "DetectTarget", "<DetectTarget>" + LuJSONPath.getValue(configInfo, "DetectTarget") + "</DetectTarget>");
        buffer = replaceValueForKey(buffer, "AlarmMode", "<AlarmMode>" + LuJSONPath.getValue(configInfo, "AlarmMode") + "</AlarmMode>");
        buffer = replaceValueForKey(buffer, "Sensitivity", "<Sensitivity>" + LuJSONPath.getValue(configInfo, "Sensitivity") + "</Sensitivity>");
        buffer = replaceValueForKey(buffer, "WarningFrame", "<WarningFrame>" + LuJSONPath.getValue(configInfo, "WarningFrame") + "</WarningFrame>");
        buffer = replaceValueForKey(buffer, "TargetFrame", "<TargetFrame>" + LuJSONPath.getValue(configInfo, "TargetFrame") + "</TargetFrame>");
        buffer = replaceValueForKey(buffer, "IntrusionDuration", "<IntrusionDuration>" + LuJSONPath.getValue(configInfo, "IntrusionDuration") + "</IntrusionDuration>");
        buffer = replaceValueForKey(buffer, "DetectDirection", "<DetectDirection>" + LuJSONPath.getValue(configInfo, "DetectDirection") + "</DetectDirection>");
        // The background-picture element is rewritten only when the inherited
        // supportBackgroundImage flag is set.
        if (supportBackgroundImage) {
            buffer = replaceValueForKey(buffer, "IsPushBackgroundPicture", "<IsPushBackgroundPicture>" + LuJSONPath.getValue(configInfo, "IsPushBackgroundPicture") + "</IsPushBackgroundPicture>");
        }

        StringBuilder regionXML = new StringBuilder();
        JSONArray arr = LuJSONPath.getArray(configInfo, "Polygon.Point");
        // Emits one Point element per array entry, padded zero entries included, in array order,
        // each holding its ID, PosX and PosY in that order.
        for (int i = 0; i < arr.length(); i++) {
            JSONObject p = arr.optJSONObject(i);
            regionXML.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>",
                    LuJSONPath.getValue(p, "ID"), LuJSONPath.getValue(p,"PosX"), LuJSONPath.getValue(p,"PosY")));
        }

        // The Point elements are wrapped in a single Polygon fragment for the Polygon key.
        buffer = replaceValueForKey(buffer, "Polygon", "<Polygon>" + regionXML + "</Polygon>");
        // Trigger actions are passed with Trigger as parent key and their own element name;
        // Record, Snapshot and AlarmOut carry empty mask elements.
        String pushStr = "<Push Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Push.Enable") + "</Enable></Push>";
        buffer = replaceValueForKey(buffer, "Trigger", "Push", pushStr);
        String recordStr = "<Record Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Record.Enable") + "</Enable><RecordMask></RecordMask></Record>";
        buffer = replaceValueForKey(buffer, "Trigger", "Record", recordStr);
        String snapshotStr = "<Snapshot Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable") + "</Enable><SnapshotMask></SnapshotMask></Snapshot>";
        buffer = replaceValueForKey(buffer, "Trigger", "Snapshot", snapshotStr);
        String ftpStr = "<Ftp Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable") + "</Enable></Ftp>";
        buffer = replaceValueForKey(buffer, "Trigger", "Ftp", ftpStr);
        String buzzStr = "<BeepAlert Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable") + "</Enable></BeepAlert>";
        buffer = replaceValueForKey(buffer, "Trigger", "BeepAlert", buzzStr);
        String lightStr = "<LightAlarm Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.LightAlarm.Enable") + "</Enable></LightAlarm>";
        buffer = replaceValueForKey(buffer, "Trigger", "LightAlarm", lightStr);
        String outStr = "<AlarmOut Version=\"1.0\"><Enable>" + LuJSONPath.getValue(configInfo, "Trigger.AlarmOut.Enable") + "</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>";
        buffer = replaceValueForKey(buffer, "Trigger", "AlarmOut", outStr);

        StringBuilder timeSlotList = new StringBuilder();
        JSONArray slotCfg = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
        // Appends one SchedTimeSlot per stored entry, in order; an empty array gives an empty
        // EventTimeSlotList.
        for (int i = 0; i < slotCfg.length(); i++) {
            JSONObject o = slotCfg.optJSONObject(i);
            timeSlotList.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID>" +
                            "<Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(o, "ID"), LuJSONPath.getValue(o,"Enable"), LuJSONPath.getValue(o,"StartTime"),
                    LuJSONPath.getValue(o,"EndTime"), LuJSONPath.getValue(o,"Weekday")));
        }

        buffer = replaceValueForKey(buffer, "EventTimeSlotList", "<EventTimeSlotList Version=\"1.0\">" + timeSlotList + "</EventTimeSlotList>");

        StringBuilder timeBlockList = new StringBuilder();
        // i runs from 0 to 6, so exactly seven TimeBlock elements are written, TimeBlock_0 to
        // TimeBlock_6, whatever the stored schedule holds.
        for (int i = 0; i <= 6; i++) {
            String daykey = "TimeBlock_" + i;
            timeBlockList.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", daykey, LuJSONPath.getValue(configInfo, "Schedule.TimeBlockList." + daykey), daykey));
        }
        // AllDay and the seven blocks go into one fragment passed for the Schedule key.
        String schedule = "<Schedule><AllDay>" + LuJSONPath.getValue(configInfo, "Schedule.AllDay") + "</AllDay>"
                + "<TimeBlockList>" + timeBlockList + "</TimeBlockList></Schedule>";
        buffer = replaceValueForKey(buffer, "Schedule", schedule);

        return buffer.toString();
    }
}
