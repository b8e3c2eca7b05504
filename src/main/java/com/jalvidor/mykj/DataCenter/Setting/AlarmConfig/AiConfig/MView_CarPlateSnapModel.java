/*
 * Holds the car-plate snapshot alarm settings as a JSON tree in the inherited configInfo and
 * writes them back into the device's XML. Setters store values at dotted paths through LuJSONPath,
 * and getters map them back to the index constants that match the label lists built in the
 * constructor. Voice-alarm time slots with IDs 1 to 3 act as preset modes, and the other slots
 * hold custom periods. saveParam rebuilds the CarPlateSnapCfg element of originalXML from
 * configInfo and splices it back into the full text. The VoiceAlarm subtree can be copied to and
 * from an MView_AudioLightAlarmModel as an independent copy.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;
import android.graphics.Point;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.MView_AudioLightAlarmModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each int constant below is the position of its label in the matching list, so a picker's
 * selected index can be passed straight to a setter and a getter's result used to select a label.
 */
public class MView_CarPlateSnapModel extends MView_AIBasicModel {

    public static final int MView_CarPlateSnapMode_auto = 0;//自动
    public static final int MView_CarPlateSnapMode_manual = 1;//手动
    /**
     * Labels for the snap modes, in the order of the constants above: index 0 is auto and index 1
     * is manual.
     */
    public List<String> snapModeArr;

    public static final int MView_CarPlateIncomingDirection_Down = 0;
    public static final int MView_CarPlateIncomingDirection_Up = 1;
    /**
     * Labels for the incoming direction, with Down at index 0 and Up at index 1, as in the
     * constants.
     */
    public List<String> incomingDirectionArr;

    public static final int MView_CarPlateAlarmRules_DriveIn = 0;
    public static final int MView_CarPlateAlarmRules_DriveOut = 1;
    public static final int MView_CarPlateAlarmRules_DriveInAndOut = 2;
    /**
     * Labels for the three alarm rules, ordered DriveIn, DriveOut, DriveInAndOut to match the
     * constants 0, 1 and 2.
     */
    public List<String> alarmRulesArr;

    public MView_CarPlateSnapModel(Context context) {
        super(context);
        // The list order here must match the constant values; reordering these resource strings
        // would make the getters select the wrong label.
        snapModeArr = Arrays.asList(context.getString(R.string.device_setting_carplate_snap_mode_auto), context.getString(R.string.device_setting_carplate_snap_mode_manual));
        incomingDirectionArr = Arrays.asList(context.getString(R.string.device_setting_carplate_incoming_down), context.getString(R.string.device_setting_carplate_incoming_up));
        alarmRulesArr = Arrays.asList(context.getString(R.string.device_setting_carplate_alarm_drive_in), context.getString(R.string.device_setting_carplate_alarm_drive_out), context.getString(R.string.device_setting_carplate_alarm_drive_in_and_out));
    }

    //车身辅助线设置
    public void setCarFrame(boolean open) {
        // Flags are stored as the strings "true" and "false" rather than JSON booleans; isTrue
        // reads them back, and saveParam writes the string into the XML unchanged.
        LuJSONPath.put(configInfo, "CarFrame", open ? "true" : "false");
    }

    //车牌框开启关闭
    public void setCarPlateFrame(boolean open) {
        LuJSONPath.put(configInfo, "CarPlateFrame", open ? "true" : "false");
    }

    //抓拍类型
    public void setSnapMode(int index) {
        // Only the manual index gives "Manual"; any other index, including an out-of-range one, is
        // stored as "Auto".
        LuJSONPath.put(configInfo, "SnapMode", index == MView_CarPlateSnapMode_manual ? "Manual" : "Auto");
    }

    //抓拍张数
    public void setSnapSpeed(int speed) {
        // Stored as a plain int and later written into the SnapSpeed element as is, with no range
        // check.
        LuJSONPath.put(configInfo, "SnapSpeed", speed);
    }

    //进车方向
    public void setIncomingDirection(int index) {
        // Only index 0 gives "Down"; every other value is stored as "Up".
        LuJSONPath.put(configInfo, "IncomingDirection", index == MView_CarPlateIncomingDirection_Down ? "Down" : "Up");
    }

    //告警规则
    public void setAlarmRules(int index) {
        // Index 0, and any index that matches no constant, falls through to "DriveIn".
        String alarmRules = "DriveIn";
        if (index == MView_CarPlateAlarmRules_DriveOut) {
            alarmRules = "DriveOut";
        } else if (index == MView_CarPlateAlarmRules_DriveInAndOut) {
            alarmRules = "DriveInAndOut";
        }
        LuJSONPath.put(configInfo, "AlarmRules", alarmRules);
    }

    //是否重复推送
    public void setIsRepeatPush(boolean isRepeat) {
        LuJSONPath.put(configInfo, "IsRepeatPush", isRepeat ? "true" : "false");
    }

    //车辆辅助信息
    public void setCarInfo(boolean open) {
        LuJSONPath.put(configInfo, "CarInfo", open ? "true" : "false");
    }

    //显示智能框
    public void setShowSchedFrame(boolean open) {
        LuJSONPath.put(configInfo, "ShowSchedFrame", open ? "true" : "false");
    }

    //未检测到移动设备不检测
    public void setNoMoveNoInspect(boolean open) {
        LuJSONPath.put(configInfo, "NoMoveNoInspect", open ? "true" : "false");
    }

    //是否识别车牌号
    public void setIsIdentifyLicensePlateNum(boolean isIdentify) {
        LuJSONPath.put(configInfo, "IsIdentifyLicensePlateNum", isIdentify ? "true" : "false");
    }

    //语音播报提醒
    public void setVoiceTimeMode(int mode) {
        // Mode 0, 1 or 2 enables only the preset slot with ID 1, 2 or 3 and disables the other
        // two. For example, mode 1 writes ID1=false, ID2=true, ID3=false. Mode 3 disables all
        // three presets but leaves custom slots as they are. Any mode other than 3 also disables
        // every custom slot.
        String switchStr;
        JSONArray voiceArr = LuJSONPath.getArray(configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < voiceArr.length(); i++) {
            JSONObject obj = voiceArr.optJSONObject(i);
            int id = LuJSONPath.getInt(obj, "ID");
            if (id == 1) {
                switchStr = mode == 0 ? "true" : "false";
                LuJSONPath.put(obj, "Enable", switchStr);
            } else if (id == 2) {
                switchStr = mode == 1 ? "true" : "false";
                LuJSONPath.put(obj, "Enable", switchStr);
            } else if (id == 3) {
                switchStr = mode == 2 ? "true" : "false";
                LuJSONPath.put(obj, "Enable", switchStr);
            } else if (mode != 3) {
                // 非自定义模式时关闭所有自定义时段
                LuJSONPath.put(obj, "Enable", "false");
            }
        }
    }

    //语音播报提醒
    public int voiceTimeMode() {
        // Scans slots in array order and stops at the first enabled one. If that slot has ID 1, 2
        // or 3, the result is 0, 1 or 2. If the first enabled slot has any other ID, or no slot is
        // enabled, the result is 3. For example, with ID1 disabled and ID4 enabled, the result is
        // 3.
        JSONArray voiceArr = LuJSONPath.getArray(configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < voiceArr.length(); i++) {
            JSONObject obj = voiceArr.optJSONObject(i);
            if (LuJSONPath.isTrue(obj, "Enable") == false) {
                continue;
            }
            int id = LuJSONPath.getInt(obj, "ID");
            if (id == 1) {
                return 0;
            } else if (id == 2) {
                return 1;
            } else if (id == 3) {
                return 2;
            } else {
                // An enabled custom slot ends the scan, so the method returns the custom mode even
                // if a preset slot with a higher index is also enabled.
                break;
            }
        }
        return 3;
    }

    // 获取自定义语音时段，跳过ID 1~3及起止时间均为00:00的时段
    public List<Map<String, String>> customVoiceTimer() {
        // Returns one string map per custom slot, in array order, and skips slots cleared to
        // 00:00–00:00, which is how setCustomVoiceTimer blanks unused slots.
        List<Map<String, String>> arr = new ArrayList<>();
        JSONArray voiceArr = LuJSONPath.getArray(configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < voiceArr.length(); i++) {
            JSONObject obj = voiceArr.optJSONObject(i);
            int id = LuJSONPath.getInt(obj, "ID");
            if (id == 1 || id == 2 || id == 3) {
                continue;
            }
            String starTime = LuJSONPath.getString(obj, "StartTime");
            String endTime = LuJSONPath.getString(obj, "EndTime");
            // A slot with both times at 00:00 counts as empty and is left out, so a real period
            // from 00:00 to 00:00 cannot be returned.
            if ("00:00".equals(starTime) && "00:00".equals(endTime)) {
                continue;
            }
            Map<String, String> map = new HashMap<>();
            // Copies every key of the slot, such as ID, Enable, StartTime, EndTime and Weekday,
            // turning each value into a string and an absent value into "".
            Iterator<String> keysIter = obj.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                Object value = obj.opt(key);
                map.put(key, value != null ? String.valueOf(value) : "");
            }
            arr.add(map);
        }
        return arr;
    }

    //设置自定义时段 数组 [{"Enable":"true","StartTime":"00:00","EndTime":"23:59","Weekday":"0000000"}]
    public void setCustomVoiceTimer(List<Map<String, String>> arr) {
        // Fills the custom slots in their existing array order from arr. The number of slots comes
        // from configInfo, so map entries beyond that count are dropped. For example, with three
        // custom slots and a list of one map, the first slot takes the map and the other two are
        // cleared.
        JSONArray voiceArr = LuJSONPath.getArray(configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        int arrIndex = 0;
        for (int i = 0; i < voiceArr.length(); i++) {
            JSONObject obj = voiceArr.optJSONObject(i);
            int id = LuJSONPath.getInt(obj, "ID");
            if (id == 1 || id == 2 || id == 3) {
                continue;
            }
            // Slots beyond the end of arr are reset to an empty, disabled period, which
            // customVoiceTimer then skips.
            if (arrIndex < arr.size()) {
                Map<String, String> timer = arr.get(arrIndex);
                LuJSONPath.put(obj, "StartTime", timer.get("StartTime"));
                LuJSONPath.put(obj, "EndTime", timer.get("EndTime"));
                LuJSONPath.put(obj, "Weekday", timer.get("Weekday"));
                LuJSONPath.put(obj, "Enable", timer.get("Enable"));
            } else {
                LuJSONPath.put(obj, "StartTime", "00:00");
                LuJSONPath.put(obj, "EndTime", "00:00");
                LuJSONPath.put(obj, "Weekday", "0000000");
                LuJSONPath.put(obj, "Enable", "false");
            }
            // IDs are reassigned by position among the custom slots, so the slots become 4, 5, 6
            // and so on, whatever IDs they had before.
            LuJSONPath.put(obj, "ID", arrIndex + 4);//自定义时段ID从4开始递增
            arrIndex += 1;
        }
    }

    //播放次数
    public void setBroadcastCount(int count) {
        // Broadcast count and volume are stored as ints under VoiceAlarm and written into the XML
        // as is by saveParam.
        LuJSONPath.put(configInfo, "VoiceAlarm.BroadcastCount", count);
    }

    public int broadcastCount() {
        return LuJSONPath.getInt(configInfo, "VoiceAlarm.BroadcastCount");
    }

    public void setBroadcastVolume(int progress) {
        LuJSONPath.put(configInfo, "VoiceAlarm.BroadcastVolume", progress);
    }

    public int broadcastVolume() {
        return LuJSONPath.getInt(configInfo, "VoiceAlarm.BroadcastVolume");
    }

    public void setVoiceEnable(boolean enable) {
        LuJSONPath.put(configInfo, "VoiceAlarm.Enable", enable ? "true" : "false");
    }

    public boolean voiceEnable() {
        return LuJSONPath.isTrue(configInfo, "VoiceAlarm.Enable");
    }

    //提示类型
    public void setAudioType(String type) {
        LuJSONPath.put(configInfo, "VoiceAlarm.VoiceType", type);
    }

    public String audioType() {
        // Returns "" when no voice type is stored.
        return LuJSONPath.getString(configInfo, "VoiceAlarm.VoiceType", "");
    }

    public String audioTypeDescrib() {
        String voiceType = audioType();
        // The display text comes from the shared lookup in MView_BaseParamModel, using this
        // model's context.
        return MView_BaseParamModel.audioAlarmTypeDescrib(m_context, voiceType);
    }

    public boolean carFrame() {
        return LuJSONPath.isTrue(configInfo, "CarFrame");
    }

    public boolean carPlateFrame() {
        return LuJSONPath.isTrue(configInfo, "CarPlateFrame");
    }

    public int snapMode() {
        // A missing SnapMode is read as "Auto", so the result is 0.
        return "Manual".equals(LuJSONPath.getString(configInfo, "SnapMode", "Auto")) ?
                MView_CarPlateSnapMode_manual : MView_CarPlateSnapMode_auto;
    }

    public int snapSpeed() {
        return LuJSONPath.getInt(configInfo, "SnapSpeed");
    }

    public int incomingDirection() {
        // A missing or unrecognised IncomingDirection is read as Up (1); only the exact string
        // "Down" gives 0.
        return "Down".equals(LuJSONPath.getString(configInfo, "IncomingDirection", "Up")) ?
                MView_CarPlateIncomingDirection_Down : MView_CarPlateIncomingDirection_Up;
    }

    public int alarmRules() {
        // A missing or unknown rule string gives DriveIn (0).
        String rulesStr = LuJSONPath.getString(configInfo, "AlarmRules", "DriveIn");
        if ("DriveOut".equals(rulesStr)) {
            return MView_CarPlateAlarmRules_DriveOut;
        } else if ("DriveInAndOut".equals(rulesStr)) {
            return MView_CarPlateAlarmRules_DriveInAndOut;
        }
        return MView_CarPlateAlarmRules_DriveIn;
    }

    public boolean isRepeatPush() {
        return LuJSONPath.isTrue(configInfo, "IsRepeatPush");
    }

    public boolean carInfo() {
        return LuJSONPath.isTrue(configInfo, "CarInfo");
    }

    public boolean showSchedFrame() {
        return LuJSONPath.isTrue(configInfo, "ShowSchedFrame");
    }

    public boolean noMoveNoInspect() {
        return LuJSONPath.isTrue(configInfo, "NoMoveNoInspect");
    }

    public boolean isIdentifyLicensePlateNum() {
        return LuJSONPath.isTrue(configInfo, "IsIdentifyLicensePlateNum");
    }

    /**
     * Always reports that this alarm uses a schedule.
     */
    @Override
    public boolean isScheduleTime() {
        return true;
    }

    /**
     * Always reports that the schedule is not all-day.
     */
    @Override
    public boolean scheduleAllDay() {
        return false;
    }

    /**
     * Replaces the whole Polygon object with at least four points, and each point's ID is its list
     * position. Lists shorter than four are padded with (0,0). For example, two points give IDs 0
     * to 3, with IDs 2 and 3 at (0,0). Lists longer than four are kept in full.
     */
    public void setPolygonPoints(List<Point> points) {
        try {
            // Points are first keyed by their index as a string, so the second loop can tell real
            // points from the padding it must add.
            JSONObject d = new JSONObject();
            for (int i = 0; i < points.size(); i++) {
                JSONObject pointObj = new JSONObject();
                pointObj.put("PosX", points.get(i).x);
                pointObj.put("PosY", points.get(i).y);
                pointObj.put("ID", i);
                d.put(String.valueOf(i), pointObj);
            }
            JSONArray arr = new JSONArray();
            for (int i = 0; i < Math.max(4, points.size()); i++) {
                if (d.has(String.valueOf(i))) {
                    arr.put(d.getJSONObject(String.valueOf(i)));
                } else {
                    JSONObject pointObj = new JSONObject();
                    pointObj.put("ID", i);
                    pointObj.put("PosX", 0);
                    pointObj.put("PosY", 0);
                    arr.put(pointObj);
                }
            }
            JSONObject polygonObj = new JSONObject();
            polygonObj.put("Point", arr);
            configInfo.put("Polygon", polygonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored point in array order, including the (0,0) padding added by
     * setPolygonPoints, and ignores each point's ID. Returns an empty list when there is no
     * Polygon.Point array.
     */
    public List<Point> polygonPoints() {
        List<Point> result = new ArrayList<>();
        JSONArray arr = LuJSONPath.getArray(configInfo, "Polygon.Point");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i += 1) {
                JSONObject obj = arr.optJSONObject(i);
                Point point = new Point();
                point.x = LuJSONPath.getInt(obj, "PosX");
                point.y = LuJSONPath.getInt(obj, "PosY");
                result.add(point);
            }
        }
        return result;
    }

    /**
     * 从本机 XML 原文中提取 &lt;VoiceAlarm&gt;…&lt;/VoiceAlarm&gt; 块，找不到时返回空字符串。
     */
    public String voiceAlarmXmlFragment() {
        if (originalXML == null || originalXML.isEmpty()) {
            return "";
        }
        // The two ints are the start and end offsets of the element, used directly as substring
        // bounds.
        int[] r = findRootTagRange(originalXML, "VoiceAlarm");
        if (r == null) {
            return "";
        }
        return originalXML.substring(r[0], r[1]);
    }

    /**
     * 将当前 configInfo 的 VoiceAlarm 子树复制一份到传入的 Model。
     */
    public void copyVoiceAlarmToLightAlarmModel(MView_AudioLightAlarmModel model) {
        if (model == null) {
            return;
        }
        // A missing VoiceAlarm becomes an empty object, so the target model still receives a
        // config.
        JSONObject va = LuJSONPath.getJSONObject(configInfo, "VoiceAlarm");
        if (va == null) {
            va = new JSONObject();
        }
        try {
            // Serialising and reparsing gives a deep copy, so later edits in the light-alarm model
            // do not change this model's configInfo.
            JSONObject copy = new JSONObject(va.toString());
            model.setConfigInfo(voiceAlarmXmlFragment(), copy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将传入 Model 的配置作为 VoiceAlarm 复制回当前模型。
     */
    public void applyVoiceAlarmFromLightAlarmModel(MView_AudioLightAlarmModel model) {
        if (model == null || model.configInfo == null) {
            return;
        }
        try {
            // Replaces the entire VoiceAlarm subtree with a parsed copy of the other model's
            // config. saveParam later reads every VoiceAlarm.* value from this copy.
            configInfo.put("VoiceAlarm", new JSONObject(model.configInfo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String saveParam() {
        String groupName = "CarPlateSnapCfg";
        // Only the CarPlateSnapCfg element is rewritten, so any text outside it in originalXML is
        // returned as it was.
        String xmlStr = originalXML;
        int[] range = findRootTagRange(xmlStr, groupName);
        // Without a CarPlateSnapCfg element nothing is changed, and the stored XML is returned as
        // is.
        if (range == null) {
            return xmlStr;
        }
        StringBuffer tmp = new StringBuffer(xmlStr.substring(range[0], range[1]));
        // Each call rebuilds one element from the current configInfo value, inserted into the text
        // as is. The calls run on tmp in sequence, each on the result of the one before.
        tmp = replaceValueForKey(tmp, "Enable", String.format(Locale.ENGLISH, "<Enable>%s</Enable>", LuJSONPath.getValue(this.configInfo, "Enable")));
        tmp = replaceValueForKey(tmp, "CarFrame", String.format(Locale.ENGLISH, "<CarFrame>%s</CarFrame>", LuJSONPath.getValue(this.configInfo, "CarFrame")));
        tmp = replaceValueForKey(tmp, "CarPlateFrame", String.format(Locale.ENGLISH, "<CarPlateFrame>%s</CarPlateFrame>", LuJSONPath.getValue(this.configInfo, "CarPlateFrame")));
        tmp = replaceValueForKey(tmp, "SnapMode", String.format(Locale.ENGLISH, "<SnapMode>%s</SnapMode>", LuJSONPath.getValue(this.configInfo, "SnapMode")));
        tmp = replaceValueForKey(tmp, "SnapSpeed", String.format(Locale.ENGLISH, "<SnapSpeed>%s</SnapSpeed>", LuJSONPath.getValue(this.configInfo, "SnapSpeed")));
        tmp = replaceValueForKey(tmp, "IncomingDirection", String.format(Locale.ENGLISH, "<IncomingDirection>%s</IncomingDirection>", LuJSONPath.getValue(this.configInfo, "IncomingDirection")));
        tmp = replaceValueForKey(tmp, "AlarmRules", String.format(Locale.ENGLISH, "<AlarmRules>%s</AlarmRules>", LuJSONPath.getValue(this.configInfo, "AlarmRules")));
        tmp = replaceValueForKey(tmp, "IsPushBackgroundPicture", String.format(Locale.ENGLISH, "<IsPushBackgroundPicture>%s</IsPushBackgroundPicture>", LuJSONPath.getValue(this.configInfo, "IsPushBackgroundPicture")));
        tmp = replaceValueForKey(tmp, "IsRepeatPush", String.format(Locale.ENGLISH, "<IsRepeatPush>%s</IsRepeatPush>", LuJSONPath.getValue(this.configInfo, "IsRepeatPush")));
        tmp = replaceValueForKey(tmp, "CarInfo", String.format(Locale.ENGLISH, "<CarInfo>%s</CarInfo>", LuJSONPath.getValue(this.configInfo, "CarInfo")));
        tmp = replaceValueForKey(tmp, "ShowSchedFrame", String.format(Locale.ENGLISH, "<ShowSchedFrame>%s</ShowSchedFrame>", LuJSONPath.getValue(this.configInfo, "ShowSchedFrame")));
        tmp = replaceValueForKey(tmp, "NoMoveNoInspect", String.format(Locale.ENGLISH, "<NoMoveNoInspect>%s</NoMoveNoInspect>", LuJSONPath.getValue(this.configInfo, "NoMoveNoInspect")));
        tmp = replaceValueForKey(tmp, "IsIdentifyLicensePlateNum", String.format(Locale.ENGLISH, "<IsIdentifyLicensePlateNum>%s</IsIdentifyLicensePlateNum>", LuJSONPath.getValue(this.configInfo, "IsIdentifyLicensePlateNum")));
        // polygon
        StringBuilder polygonPointBuffer = new StringBuilder();
        // The Polygon element is rebuilt from the JSON point array in array order, so the padding
        // points from setPolygonPoints are written too.
        JSONArray polygonPointArr = LuJSONPath.getArray(this.configInfo, "Polygon.Point");
        for (int i = 0; i < polygonPointArr.length(); i++) {
            JSONObject pointObj = polygonPointArr.optJSONObject(i);
            polygonPointBuffer.append(String.format(Locale.ENGLISH, "<Point Version=\"1.0\"><ID>%s</ID><PosX>%s</PosX><PosY>%s</PosY></Point>", LuJSONPath.getValue(pointObj, "ID"), LuJSONPath.getValue(pointObj, "PosX"), LuJSONPath.getValue(pointObj, "PosY")));
        }
        tmp = replaceValueForKey(tmp, "Polygon", "<Polygon>" + polygonPointBuffer + "</Polygon>");
        // Trigger
        tmp = replaceValueForKey(tmp, "Trigger", "Push", String.format(Locale.ENGLISH, "<Push Version=\"1.0\"><Enable>%s</Enable></Push>", LuJSONPath.getValue(configInfo, "Trigger.Push.Enable")));
        tmp = replaceValueForKey(tmp, "Trigger", "Record", String.format(Locale.ENGLISH, "<Record Version=\"1.0\"><Enable>%s</Enable><RecordMask></RecordMask></Record>", LuJSONPath.getValue(configInfo, "Trigger.Record.Enable")));
        tmp = replaceValueForKey(tmp, "Trigger", "Snapshot", String.format(Locale.ENGLISH, "<Snapshot Version=\"1.0\"><Enable>%s</Enable><SnapshotMask></SnapshotMask></Snapshot>", LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable")));
        tmp = replaceValueForKey(tmp, "Trigger", "Ftp", String.format(Locale.ENGLISH, "<Ftp Version=\"1.0\"><Enable>%s</Enable></Ftp>", LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable")));
        tmp = replaceValueForKey(tmp, "Trigger", "BeepAlert", String.format(Locale.ENGLISH, "<BeepAlert Version=\"1.0\"><Enable>%s</Enable></BeepAlert>", LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable")));
        tmp = replaceValueForKey(tmp, "Trigger", "LightAlarm", String.format(Locale.ENGLISH, "<LightAlarm Version=\"1.0\"><Enable>%s</Enable></LightAlarm>", LuJSONPath.getValue(configInfo, "Trigger.LightAlarm.Enable")));
        tmp = replaceValueForKey(tmp, "Trigger", "AlarmOut", String.format(Locale.ENGLISH, "<AlarmOut Version=\"1.0\"><Enable>%s</Enable><AlarmOutMask></AlarmOutMask></AlarmOut>", LuJSONPath.getValue(configInfo, "Trigger.AlarmOut.Enable")));
        StringBuilder eventTimeSlotBuffer = new StringBuilder();
        // All event time slots are written back in array order with their five fields, replacing
        // the whole EventTimeSlotList element.
        JSONArray eventTimeSlotArr = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < eventTimeSlotArr.length(); i++) {
            JSONObject obj = eventTimeSlotArr.optJSONObject(i);
            eventTimeSlotBuffer.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                    LuJSONPath.getValue(obj, "ID"),
                    LuJSONPath.getValue(obj, "Enable"),
                    LuJSONPath.getValue(obj, "StartTime"),
                    LuJSONPath.getValue(obj, "EndTime"),
                    LuJSONPath.getValue(obj, "Weekday")));
        }
        tmp = replaceValueForKey(tmp, "EventTimeSlotList", "<EventTimeSlotList Version=\"1.0\">" + eventTimeSlotBuffer + "</EventTimeSlotList>");
        // Schedule
        StringBuilder timeBlockListBuffer = new StringBuilder();
        JSONObject timeBlockListObj = LuJSONPath.getJSONObject(this.configInfo, "Schedule.TimeBlockList");
        if (timeBlockListObj != null) {
            // Exactly seven blocks, TimeBlock_0 to TimeBlock_6, are written, and only when
            // Schedule.TimeBlockList exists; otherwise the TimeBlockList element is written empty.
            for (int i = 0; i <= 6; i++) {
                String key = "TimeBlock_" + i;
                timeBlockListBuffer.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", key, LuJSONPath.getValue(timeBlockListObj, key), key));
            }
        }
        tmp = replaceValueForKey(tmp, "Schedule", "<Schedule><AllDay>"
                + LuJSONPath.getValue(configInfo, "Schedule.AllDay")
                + "</AllDay><TimeBlockList>" + timeBlockListBuffer + "</TimeBlockList></Schedule>");

        {
            //语音提醒设置
            tmp = replaceValueForKey(tmp, "VoiceAlarm", "Enable", String.format(Locale.ENGLISH, "<Enable>%s</Enable>", LuJSONPath.getValue(configInfo, "VoiceAlarm.Enable")));
            tmp = replaceValueForKey(tmp, "VoiceAlarm", "BroadcastCount", String.format(Locale.ENGLISH, "<BroadcastCount>%s</BroadcastCount>", LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastCount")));
            tmp = replaceValueForKey(tmp, "VoiceAlarm", "BroadcastVolume", String.format(Locale.ENGLISH, "<BroadcastVolume>%s</BroadcastVolume>", LuJSONPath.getValue(configInfo, "VoiceAlarm.BroadcastVolume")));
            tmp = replaceValueForKey(tmp, "VoiceAlarm", "VoiceType", String.format(Locale.ENGLISH, "<VoiceType>%s</VoiceType>", LuJSONPath.getValue(configInfo, "VoiceAlarm.VoiceType")));
            // voice Schedule
            StringBuilder voiceTimeBlockListBuffer = new StringBuilder();
            // The voice schedule follows the same seven-block rule as the main Schedule above.
            JSONObject voiceTimeBlockListObj = LuJSONPath.getJSONObject(this.configInfo, "VoiceAlarm.VoiceAlarmSchedule.TimeBlockList");
            if (voiceTimeBlockListObj != null) {
                for (int i = 0; i <= 6; i++) {
                    String key = "TimeBlock_" + i;
                    voiceTimeBlockListBuffer.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", key, LuJSONPath.getValue(voiceTimeBlockListObj, key), key));
                }
            }
            tmp = replaceValueForKey(tmp, "VoiceAlarm", "VoiceAlarmSchedule", "<VoiceAlarmSchedule><AllDay>"
                    + LuJSONPath.getString(configInfo, "VoiceAlarm.VoiceAlarmSchedule.AllDay", "disable")
                    + "</AllDay><TimeBlockList>" + voiceTimeBlockListBuffer + "</TimeBlockList></VoiceAlarmSchedule>");

            // voice EventVoiceAlarmTimeSlotList
            StringBuilder voiceTimeSlotBuffer = new StringBuilder();
            JSONArray voiceTimeSlotArr = LuJSONPath.getArray(configInfo, "VoiceAlarm.EventVoiceAlarmTimeSlotList.SchedTimeSlot");
            // A missing voice slot array writes an empty EventVoiceAlarmTimeSlotList instead of
            // failing.
            int voiceCount = voiceTimeSlotArr != null ? voiceTimeSlotArr.length() : 0;
            for (int i = 0; i < voiceCount; i++) {
                JSONObject obj = voiceTimeSlotArr.optJSONObject(i);
                voiceTimeSlotBuffer.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\"><ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday></SchedTimeSlot>",
                        LuJSONPath.getValue(obj, "ID"),
                        LuJSONPath.getValue(obj, "Enable"),
                        LuJSONPath.getValue(obj, "StartTime"),
                        LuJSONPath.getValue(obj, "EndTime"),
                        LuJSONPath.getValue(obj, "Weekday")));
            }
            tmp = replaceValueForKey(tmp, "VoiceAlarm", "EventVoiceAlarmTimeSlotList", "<EventVoiceAlarmTimeSlotList>" + voiceTimeSlotBuffer + "</EventVoiceAlarmTimeSlotList>");
        }
        // The rebuilt element text replaces the range found earlier, and the rest of the original
        // XML is kept around it.
        return spliceXml(xmlStr, range[0], range[1], tmp.toString());
    }
}
