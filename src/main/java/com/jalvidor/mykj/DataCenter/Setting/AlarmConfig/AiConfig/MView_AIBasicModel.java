/*
 * Reads and writes a device's AI alarm configuration JSON (configInfo, held by the base model)
 * through dotted paths with LuJSONPath, and turns its string values into the integer codes and
 * booleans a settings screen uses. Two schedule layouts are handled. One is a "Schedule" object
 * with TimeBlock_0 to TimeBlock_6 strings, two characters per hour. The other is an
 * "EventTimeSlotList.SchedTimeSlot" array of slots keyed by ID. isScheduleTime picks the layout,
 * and the time-mode and custom-timer methods branch on it. The label lists built in the
 * constructor share their indexes with the codes the sensitivity and time-mode setters take and
 * the getters return.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MView_AIBasicModel extends MView_BaseParamModel {
    public static final int MView_CrossDetectTarget_car = 0;
    public static final int MView_CrossDetectTarget_human = 1;

    public List<String> sensitiveArr;
    public List<String> timeModeArr;

    public boolean supportBackgroundImage;
    public String audioAlarmOperateCmd;
    public String audioAlarmResponseCmd;

    public MView_AIBasicModel(Context context) {
        this.m_context = context;

        // Index 0, 1 and 2 here match the codes setSensitive accepts and sensitive() returns, so a
        // picker position can be passed straight through.
        sensitiveArr = Arrays.asList(m_context.getString(R.string.device_setting_alarm_sensitivity_low), m_context.getString(R.string.device_setting_alarm_sensitivity_medium), m_context.getString(R.string.device_setting_alarm_sensitivity_high));
        // Four labels; indexes 0 to 2 are the preset modes that setTimeMode writes and timeMode()
        // detects, and index 3 is the custom case that timeMode() returns when nothing else
        // matches.
        timeModeArr = Arrays.asList(m_context.getString(R.string.device_setting_alarm_motion_time_allday), m_context.getString(R.string.device_setting_alarm_motion_time_day), m_context.getString(R.string.device_setting_alarm_motion_time_night), m_context.getString(R.string.device_setting_alarm_motion_time_custom));
    }

    public void setEnable(boolean b) {
        // Flags are stored as the strings "true"/"false", not JSON booleans; the getters read them
        // back with LuJSONPath.isTrue.
        LuJSONPath.put(configInfo, "Enable", b ? "true" : "false");
    }

    public void setSensitive(int index) {
        // Any index outside 0 to 2 keeps this default, so an out-of-range picker value is saved as
        // "low".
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
        LuJSONPath.put(configInfo, "Sensitivity", sensitive);
    }

    public void setTimeMode(int index) {
        // In the TimeBlock layout, presets are written as whole-week block strings; in the slot
        // layout, they are chosen by enabling one of the fixed slots with ID 1, 2 or 3.
        if (isScheduleTime()) {
            if (index == 0) {
                setScheduleAllDay(true);
                for (int w = 0; w <= 6; ++w) {
                    LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w, "111111111111111111111111111111111111111111111111");
                }
            } else {
                // Index 3 (custom) only clears AllDay and leaves the existing blocks untouched so
                // the user's own hours survive.
                setScheduleAllDay(false);
                if (index == 1) {
                    for (int w = 0; w <= 6; ++w) {
                        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w, "000000000000000011111111111111111111111100000000");
                    }
                } else if (index == 2) {
                    for (int w = 0; w <= 6; ++w) {
                        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w, "111111111111111100000000000000000000000011111111");
                    }
                }
            }
        } else {
            // Slot layout: slot ID 1 is enabled for index 0, ID 2 for index 1, ID 3 for index 2;
            // the other two are disabled.
            JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
            for (int i = 0; i < timeSlotArr.length(); i++) {
                JSONObject slot = timeSlotArr.optJSONObject(i);
                int ID = LuJSONPath.getInt(slot, "ID");
                if (ID == 1) {
                    LuJSONPath.put(slot, "Enable", index == 0 ? "true" : "false");
                } else if (ID == 2) {
                    LuJSONPath.put(slot, "Enable", index == 1 ? "true" : "false");
                } else if (ID == 3) {
                    LuJSONPath.put(slot, "Enable", index == 2 ? "true" : "false");
                } else {
                    // Slots with IDs other than 1 to 3 are custom spans; a preset disables them,
                    // while index 3 leaves their Enable values as they are so the custom spans
                    // stay in effect.
                    if (index != 3) {
                        LuJSONPath.put(slot, "Enable", "false");
                    }
                }
            }
        }
    }

    //自定义时间段设置
    public void setCustomTimer(List<Map<String, String>> timeSpanArr) {
        // The TimeBlock layout holds one span per week, so only the first map is used and an empty
        // list throws IndexOutOfBoundsException. Its Weekday must have at least seven '0'/'1'
        // characters, character w marking day w.
        if (isScheduleTime()) {
            Map<String, String> model = timeSpanArr.get(0);
            String weekday = model.get("Weekday");
            boolean[] weeks = new boolean[7];
            for (int w = 0; w < 7; w++) {
                weeks[w] = weekday.substring(w, w + 1).equals("1");
            }
            setRecordTime(model.get("StartTime"), model.get("EndTime"), weeks);
        } else {
            JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
            // k counts custom slots in array order; the k-th non-preset slot receives the k-th
            // span, so spans beyond the number of custom slots are dropped.
            int k = 0;
            for (int i = 0; i < timeSlotArr.length(); i++) {
                JSONObject slot = timeSlotArr.optJSONObject(i);
                int ID = LuJSONPath.getInt(slot, "ID");
                if (ID == 1 || ID == 2 || ID == 3) { //跳过

                } else {
                    if (k < timeSpanArr.size()) {
                        LuJSONPath.put(slot, "StartTime", timeSpanArr.get(k).get("StartTime"));
                        LuJSONPath.put(slot, "EndTime", timeSpanArr.get(k).get("EndTime"));
                        LuJSONPath.put(slot, "Weekday", timeSpanArr.get(k).get("Weekday"));
                        LuJSONPath.put(slot, "Enable", timeSpanArr.get(k).get("Enable"));
                    } else {
                        LuJSONPath.put(slot, "StartTime", "00:00");
                        LuJSONPath.put(slot, "EndTime", "00:00");
                        LuJSONPath.put(slot, "Weekday", "0000000");
                        LuJSONPath.put(slot, "Enable", "false");
                    }
                    // Custom slots are renumbered 4, 5, 6, and so on in array order, keeping them
                    // clear of the preset IDs 1 to 3. Example: three custom slots and two spans
                    // give IDs 4 and 5 filled and ID 6 cleared.
                    LuJSONPath.put(slot, "ID", k + 4);
                    k++;
                }
            }
        }
    }

    public void setEnablePush(boolean b) {
        // Every Trigger.* flag follows the same pattern of one "Enable" string per action under
        // the Trigger object.
        LuJSONPath.put(configInfo, "Trigger.Push.Enable", b ? "true" : "false");
    }

    public void setBeepAlert(boolean b) {
        LuJSONPath.put(configInfo, "Trigger.BeepAlert.Enable", b ? "true" : "false");
    }

    public void setLightAlarm(boolean b) {
        LuJSONPath.put(configInfo, "Trigger.LightAlarm.Enable", b ? "true" : "false");
    }

    public void setAlarmOut(boolean b) {
        LuJSONPath.put(configInfo, "Trigger.AlarmOut.Enable", b ? "true" : "false");
    }

    public void setEnableFTP(boolean b) {
        LuJSONPath.put(configInfo, "Trigger.Ftp.Enable", b ? "true" : "false");
    }

    public void setEnableCapture(boolean b) {
        LuJSONPath.put(configInfo, "Trigger.Snapshot.Enable", b ? "true" : "false");
    }

    public void setEnableRecord(boolean b) {
        LuJSONPath.put(configInfo, "Trigger.Record.Enable", b ? "true" : "false");
    }

    public void setIsPushBackgroundPicture(boolean b) {
        LuJSONPath.put(configInfo, "IsPushBackgroundPicture", b ? "true" : "false");
    }

    public boolean enable() {
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    public boolean enablePush() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Push.Enable");
    }

    public boolean beepAlert() {
        return LuJSONPath.isTrue(configInfo, "Trigger.BeepAlert.Enable");
    }

    public boolean lightAlarm() {
        return LuJSONPath.isTrue(configInfo, "Trigger.LightAlarm.Enable");
    }

    public boolean alarmOut() {
        return LuJSONPath.isTrue(configInfo, "Trigger.AlarmOut.Enable");
    }

    public boolean enableFTP() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Ftp.Enable");
    }

    public boolean enableCapture() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Snapshot.Enable");
    }

    public boolean enableRecord() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Record.Enable");
    }

    public boolean isPushBackgroundPicture() {
        return LuJSONPath.isTrue(configInfo, "IsPushBackgroundPicture");
    }

    public int timeMode() {
        if (isScheduleTime()) {
            // An AllDay flag set to true wins over the block contents.
            if (scheduleAllDay()) {
                return 0;
            }
            // All three flags start true and each is cleared by any weekday whose block differs,
            // so a flag survives only if all seven days hold the same pattern. A surviving flag
            // gives the index that setTimeMode writes for that pattern: 0 for all ones, 1 for the
            // first partial pattern, 2 for the second.
            boolean night = true;
            boolean day = true;
            boolean allday = true;
            for (int w = 0; w <= 6; ++w) {
                String value = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w);
                if (!value.equals("000000000000000011111111111111111111111100000000")) {
                    night = false;
                }
                if (!value.equals("111111111111111100000000000000000000000011111111")) {
                    day = false;
                }
                if (!value.equals("111111111111111111111111111111111111111111111111")) {
                    allday = false;
                }
            }
            if (allday) {
                return 0;
            }
            if (night) {
                return 1;
            }
            if (day) {
                return 2;
            }
            return 3;
        } else {
            // The first enabled slot decides the result. If it is a preset (ID 1, 2 or 3), its
            // index is returned. A custom slot breaks out, and so does finding no enabled slot;
            // both give 3.
            JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
            for (int i = 0; i < timeSlotArr.length(); i++) {
                JSONObject slot = timeSlotArr.optJSONObject(i);
                if (LuJSONPath.isTrue(slot, "Enable")) {
                    int ID = LuJSONPath.getInt(slot, "ID");
                    if (ID == 1) {
                        return 0;
                    } else if (ID == 2) {
                        return 1;
                    } else if (ID == 3) {
                        return 2;
                    } else {
                        break;
                    }
                }
            }
            return 3;
        }
    }

    /**
     * Reads only the slot layout. It returns one map per custom slot (ID not 1 to 3) whose
     * StartTime and EndTime are not both "00:00". Every key of the slot is copied as a string,
     * including ID and Enable, so the maps can be fed back to setCustomTimer.
     */
    public List<Map<String, String>> customTimer() {
        List<Map<String, String>> list = new ArrayList<>();
        JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < timeSlotArr.length(); i++) {
            JSONObject slot = timeSlotArr.optJSONObject(i);
            int ID = LuJSONPath.getInt(slot, "ID");
            if (ID == 1 || ID == 2 || ID == 3 ) {
                //跳过
            } else {
                String startTime = LuJSONPath.getString(slot, "StartTime");
                String endTime = LuJSONPath.getString(slot, "EndTime");
                if(!("00:00".equals(startTime) && "00:00".equals(endTime))) {
                    Map<String, String> timeSpanModel = new HashMap<>();
                    Iterator<String> keys = slot.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = slot.opt(key);
                        timeSpanModel.put(key, value != null ? String.valueOf(value) : "");
                    }
                    list.add(timeSpanModel);
                }
            }
        }
        return list;
    }

    public int sensitive() {
        // An unrecognised or missing value falls back to 0, the same as "low".
        String sensitivity = LuJSONPath.getString(configInfo, "Sensitivity");
        if ("high".equals(sensitivity)) {
            return 2;
        } else if ("low".equals(sensitivity)) {
            return 0;
        } else if ("middle".equals(sensitivity)) {
            return 1;
        }
        return 0;
    }

    public boolean scheduleAllDay() {
        return LuJSONPath.isTrue(configInfo, "Schedule.AllDay");
    }

    public void setScheduleAllDay(boolean allDay) {
        LuJSONPath.put(configInfo, "Schedule.AllDay", allDay ? "true" : "false");
    }


    public boolean isScheduleTime() { //是否是时间表 true 是 false 不是 时间段
        // The TimeBlock layout is assumed whenever EventTimeSlotList is absent or lacks a
        // SchedTimeSlot array; the two layouts are never mixed within one call.
        JSONObject eventTimeSlotList = LuJSONPath.getJSONObject(configInfo, "EventTimeSlotList");
        if (eventTimeSlotList == null || !eventTimeSlotList.has("SchedTimeSlot")) {
            return true;
        }
        return false;
    }

    //指定星期是否没有录像时间
    public boolean isEmptyForWeek(int week) {
        //00000000000000000000000000000000 0000000000000000
        String weekTimeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week);
        // A day counts as empty only if its block is exactly 48 zeros; a block of a different
        // length is never empty.
        return weekTimeBlock.equals("000000000000000000000000000000000000000000000000");
    }

    /**
     * hour runs from 0 to 23 and selects characters hour*2 and hour*2+1 of each weekday block; one
     * non-"00" pair on any day makes the hour non-empty.
     */
    public boolean isEmptyForHour(int hour) {
        for (int w = 0; w < 7; w++) {
            String weekTimeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w);
            if (!weekTimeBlock.substring(hour * 2, hour * 2 + 2).equals("00")) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmptyForAllday() {
        for (int w = 0; w < 7; w++) {
            if (!isEmptyForWeek(w)) {
                return false;
            }
        }
        return true;
    }

    //返回指定星期指定时间的录像标识
    public int recTypeForWeek(int week, int hour) {
        //00000000000000000000000000000000 0000000000000000
        String weekTimeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week);
        // Only the first character of the hour's pair is parsed. For example, hour 5 reads
        // character 10. A non-digit there throws NumberFormatException.
        return Integer.parseInt(weekTimeBlock.substring(hour * 2, hour * 2 + 1));
    }

    //选择指定星期时间
    public void selectWeekday(int week, int type) {
        // type must be a single digit 0 to 9 to keep the block at 48 characters; for example, type
        // 3 gives "33" repeated 24 times.
        StringBuilder stringBuilder = new StringBuilder();
        for (int h = 0; h < 24; ++h) {
            stringBuilder.append(String.format(Locale.ENGLISH, "%d%d", type, type));
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week, stringBuilder.toString());
    }

    public JSONObject getEventTimeSlotList() {
        // Returns null when the slot layout is absent; a non-object value at that key would fail
        // the cast.
        Object object = LuJSONPath.getValue(configInfo, "EventTimeSlotList");
        if (object == null) {
            return null;
        }
        return (JSONObject) object;
    }

    //选择指定小时
    public void selectHour(int hour, int type) {
        // Writes the same two-character pair at position hour*2 in all seven days, overwriting
        // whatever record type was there.
        String src = String.format(Locale.ENGLISH, "%d%d", type, type);
        for (int w = 0; w < 7; ++w) {
            String weekTimeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w);
            StringBuilder builder = new StringBuilder(weekTimeBlock);
            builder.replace(hour * 2, hour * 2 + 2, src);
            LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w, builder.toString());
        }
    }

    //选择指定星期指定小时
    public void selectHour(int hour, int week, int type) {
        String src = String.format(Locale.ENGLISH, "%d%d", type, type);
        String weekTimeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week);
        StringBuilder builder = new StringBuilder(weekTimeBlock);
        // StringBuilder.replace throws if hour*2 exceeds the stored block length, so the day's
        // block must already exist at full length.
        builder.replace(hour * 2, hour * 2 + 2, src);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week, builder.toString());
    }

    //选择所有时间
    public void selectAllWithRecordType(int type) {
        for (int w = 0; w < 7; ++w) {
            selectWeekday(w, type);
        }
    }

    public void getRecordTime(String[] startTime, String[] endTime, boolean[] weeks) {
        // startTime and endTime are out-parameters read at index 0, and weeks needs seven entries.
        // On any invalid argument the defaults 00:00 and 24:00 are written where possible, and
        // weeks is left unchanged.
        if (configInfo == null || startTime == null || startTime.length < 1 || endTime == null || endTime.length < 1 || weeks == null || weeks.length < 7) {
            if (startTime != null && startTime.length > 0) {
                startTime[0] = "00:00";
            }
            if (endTime != null && endTime.length > 0) {
                endTime[0] = "24:00";
            }
            return;
        }

        JSONObject obj = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");
        // Parsing of the seven blocks into a start time, an end time and weekday flags is
        // delegated to parseBlockTimeList.
        parseBlockTimeList(obj, startTime, endTime, weeks);
    }

    private void setRecordTime(String startTime, String endTime, boolean[] weeks) {
        // One block string is built from the time range and copied to every selected weekday;
        // unselected days are set to all zeros, so days outside weeks lose any earlier hours.
        String value = timeBlockFromStartTime(startTime, endTime, weeks);
        for(int w = 0; w < 7; w++) {
            LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + w, weeks[w] ? value : "000000000000000000000000000000000000000000000000");
        }
    }
}
