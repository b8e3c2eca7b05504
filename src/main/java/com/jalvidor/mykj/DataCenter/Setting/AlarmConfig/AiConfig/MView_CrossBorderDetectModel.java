/*
 * Holds the settings of a line-crossing detection rule as JSON in the inherited configInfo and
 * writes them back into the device's XML text. Each setter turns a UI index or value into the
 * string or object stored under a key. Each getter maps that stored value back to the same index,
 * or falls back to a default when the key is absent. saveParam starts from the inherited
 * originalXML and rebuilds the scalar fields, the crossing line, the trigger switches, the time
 * slots and the weekly schedule from configInfo. Setters must therefore run before saveParam for
 * their changes to reach the output.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MView_CrossBorderDetectModel extends MView_AIBasicModel {
    /**
     * Option labels in the order of the MView_CrossOrientation constants, so a list position can
     * be passed straight to setOrientation, and orientation() returns a position in this list.
     */
    public List<String> orientationArr = Arrays.asList("A <-> B", "A -> B", "B -> A");
    /**
     * Labels built from string resources in the order car, then human, matching index 0 and 1 of
     * setDetectTarget and detectTarget.
     */
    public List<String> detectTargetArr;

    public static final int MView_CrossOrientation_AB_BA = 0;
    public static final int MView_CrossOrientation_AB = 1;
    public static final int MView_CrossOrientation_BA = 2;

    public MView_CrossBorderDetectModel(Context c) {
        super(c);
        this.detectTargetArr = Arrays.asList(c.getString(R.string.device_setting_traverse_plane_detect_target_car),
                c.getString(R.string.device_setting_traverse_plane_detect_target_human));
        // Command path and response name for this rule, stored in inherited fields that the code
        // here sets but does not read.
        this.audioAlarmOperateCmd = "/System/CrossBorderDetectCfgEx";
        this.audioAlarmResponseCmd = "CrossBorderDetectCfgEx";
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
        LuJSONPath.put(configInfo, "Senstive", sense);
    };
    public void setWarningFrame(boolean enable) {
        LuJSONPath.put(configInfo, "WarningFrame", enable ? "true" : "false");
    }
    public void setTargetFrame(boolean enable) {
        LuJSONPath.put(configInfo, "TargetFrame", enable ? "true" : "false");
    }
    public void setOrientation(int v) {
        // Values outside 0 to 2 match no branch and leave any stored Orientation unchanged.
        if (v == MView_CrossOrientation_BA) {
            LuJSONPath.put(configInfo, "Orientation", "BtoA");
        } else if (v == MView_CrossOrientation_AB) {
            LuJSONPath.put(configInfo, "Orientation", "AtoB");
        } else if (v == MView_CrossOrientation_AB_BA) {
            LuJSONPath.put(configInfo, "Orientation", "AB");
        }
    }
    public void setDetectTarget(int index) {
        // Index 0 stores "car"; any other index, such as 1 or -1, stores "human".
        LuJSONPath.put(configInfo, "DetectTarget", index == 0 ? "car" : "human");
    };
    public void setBeginPoint(Point p) {
        // Builds a fresh object with X and Y and stores it under CrossBorderLine.BeginPoint,
        // replacing the previous point instead of editing it; saveParam reads the same key.
        JSONObject o = new JSONObject();
        LuJSONPath.put(o, "X", p.x); LuJSONPath.put(o, "Y", p.y);
        LuJSONPath.put(configInfo, "CrossBorderLine.BeginPoint", o);
    }
    public void setEndPoint(Point p) {
        JSONObject o = new JSONObject();
        LuJSONPath.put(o, "X", p.x); LuJSONPath.put(o, "Y", p.y);
        LuJSONPath.put(configInfo, "CrossBorderLine.EndPoint", o);
    }

    @Override
    public int sensitive() {
        // Reverses setSensitive: a missing key reads as "low" and gives 0, and an unknown string
        // also falls through to 0.
        String sense = LuJSONPath.getString(configInfo, "Senstive", "low");
        if (sense.equals("high")) {
            return 2;
        } else if (sense.equals("low")) {
            return 0;
        } else if (sense.equals("middle")) {
            return 1;
        }
        return 0;
    }
    public boolean warningFrame() {
        return LuJSONPath.isTrue(configInfo, "WarningFrame");
    }
    public boolean targetFrame() {
        return LuJSONPath.isTrue(configInfo, "TargetFrame");
    }
    public int orientation() {
        // A missing key defaults to "AB", and any string other than "AtoB" or "BtoA" is also
        // reported as both directions (0).
        String ori = LuJSONPath.getString(configInfo, "Orientation", "AB");
        if (ori.equals("AtoB")) {
            return MView_CrossOrientation_AB;
        } else if (ori.equals("BtoA")) {
            return MView_CrossOrientation_BA;
        }
        return MView_CrossOrientation_AB_BA;
    }
    public int detectTarget() {
        // A missing key reads as "human", so an unset target reports index 1.
        return LuJSONPath.getString(configInfo, "DetectTarget", "human").equals("car") ? 0 : 1;
    }
    public Point beginPoint() {
        // Builds a new Point on each call from the stored X and Y, so changing the returned Point
        // does not touch configInfo until setBeginPoint is called.
        JSONObject o = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine.BeginPoint");
        Point p = new Point(); p.x = LuJSONPath.getInt(o, "X"); p.y = LuJSONPath.getInt(o, "Y");
        return p;
    };
    public Point endPoint() {
        JSONObject o = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine.EndPoint");
        Point p = new Point(); p.x = LuJSONPath.getInt(o, "X"); p.y = LuJSONPath.getInt(o, "Y");
        return p;
    };

    @Override
    public String saveParam() {
        // Works on a copy of originalXML; each replaceValueForKey result becomes the buffer for
        // the next call, so the edits build on one another in this order.
        StringBuffer buffer = new StringBuffer(this.originalXML);
        buffer = replaceValueForKey(buffer, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "Enable") + "</Enable>");
        buffer = replaceValueForKey(buffer, "DetectTarget", "<DetectTarget>" + LuJSONPath.getValue(configInfo, "DetectTarget") + "</DetectTarget>");
        buffer = replaceValueForKey(buffer, "Senstive", "<Senstive>" + LuJSONPath.getValue(configInfo, "Senstive") + "</Senstive>");
        buffer = replaceValueForKey(buffer, "WarningFrame", "<WarningFrame>" + LuJSONPath.getValue(configInfo, "WarningFrame") + "</WarningFrame>");
        buffer = replaceValueForKey(buffer, "TargetFrame", "<TargetFrame>" + LuJSONPath.getValue(configInfo, "TargetFrame") + "</TargetFrame>");
        buffer = replaceValueForKey(buffer, "Orientation", "<Orientation>" + LuJSONPath.getValue(configInfo, "Orientation") + "</Orientation>");
        // The background-picture element is rewritten only when the inherited
        // supportBackgroundImage flag is set.
        if (supportBackgroundImage) {
            buffer = replaceValueForKey(buffer, "IsPushBackgroundPicture", "<IsPushBackgroundPicture>" + LuJSONPath.getValue(configInfo, "IsPushBackgroundPicture") + "</IsPushBackgroundPicture>");
        }
        JSONObject beginPoint = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine.BeginPoint");
        JSONObject endPoint = LuJSONPath.getJSONObject(configInfo, "CrossBorderLine.EndPoint");
        // Fills the four placeholders in fixed order: begin X, begin Y, end X, end Y, inside one
        // CrossBorderLine fragment.
        String crossBorderLine = String.format(Locale.ENGLISH, "<CrossBorderLine Version=\"1.0\"><BeginPoint><X>%s</X><Y>%s</Y></BeginPoint><EndPoint><X>%s</X><Y>%s</Y></EndPoint></CrossBorderLine>"
                , LuJSONPath.getValue(beginPoint, "X"), LuJSONPath.getValue(beginPoint, "Y"), LuJSONPath.getValue(endPoint, "X"), LuJSONPath.getValue(endPoint, "Y"));
        buffer = replaceValueForKey(buffer, "CrossBorderLine", crossBorderLine);

        // Each trigger action is passed with Trigger as parent key and its own element name;
        // Record, Snapshot and AlarmOut are written with empty mask elements.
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
        // Appends one SchedTimeSlot element per entry of the stored array, in array order; an
        // empty array gives an empty EventTimeSlotList.
        for (int i = 0; i < slotCfg.length(); i++) {
            JSONObject o = slotCfg.optJSONObject(i);
            timeSlotList.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID>" +
                            "<Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(o, "ID"), LuJSONPath.getValue(o,"Enable"), LuJSONPath.getValue(o,"StartTime"),
                    LuJSONPath.getValue(o,"EndTime"), LuJSONPath.getValue(o,"Weekday")));
        }

        buffer = replaceValueForKey(buffer, "EventTimeSlotList", "<EventTimeSlotList Version=\"1.0\">" + timeSlotList + "</EventTimeSlotList>");

        StringBuilder timeBlockList = new StringBuilder();
        // i runs from 0 to 6, so exactly seven elements, TimeBlock_0 to TimeBlock_6, are emitted
        // whether or not the stored schedule holds them.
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
