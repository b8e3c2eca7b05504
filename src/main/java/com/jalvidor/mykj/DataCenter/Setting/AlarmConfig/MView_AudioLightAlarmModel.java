/*
 * Holds a voice and light alarm configuration as JSON in configInfo beside originalXML, offers
 * getters and setters for the switch, broadcast count and volume, voice type and effective time,
 * and saveParam splices the edited values back into that XML. Effective time takes one of two
 * shapes: a weekly schedule of seven 48-character 0/1 block strings under VoiceAlarmSchedule or
 * Schedule, or a SchedTimeSlot list where IDs 1 to 3 are presets and other IDs are custom.
 * isScheduleTime picks the shape, and the time setters, timeMode and saveParam branch on it, so
 * set isForceScheduleTime first.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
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

public class MView_AudioLightAlarmModel extends MView_BaseParamModel {
    /**
     * One label per time mode, with the index equal to the mode number 0 to 3 that timeMode
     * returns and setTimeMode takes.
     */
    public List<String> timeModeArr;

    public String audioAlarmOperateCmd = null;
    public String audioAlarmResponseCmd = null;
    /**
     * When true, isScheduleTime reports the weekly schedule shape even if a SchedTimeSlot list
     * exists.
     */
    public boolean isForceScheduleTime = false;

    public MView_AudioLightAlarmModel(Context context) {
        this.m_context = context;
        timeModeArr = Arrays.asList(
                m_context.getString(R.string.device_setting_alarm_motion_time_allday),
                m_context.getString(R.string.device_setting_alarm_motion_time_day),
                m_context.getString(R.string.device_setting_alarm_motion_time_night),
                m_context.getString(R.string.device_setting_alarm_motion_time_custom));
    }

    /**
     * Prefers VoiceAlarmSchedule when configInfo has it; with no config loaded it still yields
     * Schedule, so building a path does not dereference null.
     */
    private String scheduleKey() {
        if (configInfo == null) {
            return "Schedule";
        }
        return (configInfo.has("VoiceAlarmSchedule")) ? "VoiceAlarmSchedule" : "Schedule";
    }

    /**
     * Example: block 3 with no VoiceAlarmSchedule key gives Schedule.TimeBlockList.TimeBlock_3.
     */
    private String scheduleTimeBlockPath(int blockIndex) {
        return scheduleKey() + ".TimeBlockList.TimeBlock_" + blockIndex;
    }

    // ---------------------------------------
    // 外部设置/获取方法
    // ---------------------------------------
    /**
     * 使能开关
     *
     * @param open
     */
    public void setEnable(boolean open) {
        // Stored as the text true or false, which saveParam copies verbatim into the Enable
        // element.
        LuJSONPath.put(configInfo, "Enable", (open) ? "true" : "false");
    }

    /**
     * In the schedule shape, mode 0 sets AllDay and fills all seven days with ones, and modes 1
     * and 2 each write one fixed pattern to every day. Mode 3 and any other value only clear
     * AllDay, leaving the blocks for setCustomTimer.
     */
    public void setTimeMode(int mode) {
        // 设置生效时间
        if (isScheduleTime()) {
            String key = scheduleKey();
            if (mode == 0) {
                setScheduleAllDay(true);
                for (int i = 0; i <= 6; i++) {
                    LuJSONPath.put(configInfo, key + ".TimeBlockList.TimeBlock_" + i, "111111111111111111111111111111111111111111111111");
                }
            } else {
                setScheduleAllDay(false);
                if (mode == 1) {
                    for (int i = 0; i <= 6; i++) {
                        LuJSONPath.put(configInfo, key + ".TimeBlockList.TimeBlock_" + i, "000000000000000011111111111111111111111100000000");
                    }
                } else if (mode == 2) {
                    for (int i = 0; i <= 6; i++) {
                        LuJSONPath.put(configInfo, key + ".TimeBlockList.TimeBlock_" + i, "111111111111111100000000000000000000000011111111");
                    }
                }
            }
        } else {
            // Slot shape: each preset slot is enabled only when its ID matches the mode (ID 1 for
            // mode 0, ID 2 for mode 1, ID 3 for mode 2). Custom slots are switched off for every
            // mode except 3, which keeps their own Enable values. Example: mode 1 leaves ID 2 on
            // and IDs 1, 3 and 4 off.
            JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventVoiceAlarmTimeSlotList.SchedTimeSlot");
            for (int i = 0; i < timeSlotArr.length(); i++) {
                JSONObject timeSlotObj = timeSlotArr.optJSONObject(i);
                int timeSlotId = LuJSONPath.getInt(timeSlotObj, "ID");
                if (timeSlotId == 1) {
                    // 全天
                    LuJSONPath.put(timeSlotObj, "Enable", (mode == 0) ? "true" : "false");
                } else if (timeSlotId == 2) {
                    // 白天
                    LuJSONPath.put(timeSlotObj, "Enable", (mode == 1) ? "true" : "false");
                } else if (timeSlotId == 3) {
                    // 夜晚
                    LuJSONPath.put(timeSlotObj, "Enable", (mode == 2) ? "true" : "false");
                } else if (mode != 3) {
                    LuJSONPath.put(timeSlotObj, "Enable", "false");
                }
            }
        }
    }

    /**
     * 设置自定义时间
     *
     * @param timeSlotList
     */
    public void setCustomTimer(List<Map<String, String>> timeSlotList) {
        // Schedule shape reads only the first map, and its Weekday must hold at least seven 0/1
        // characters; for example 1100000 selects days 0 and 1 and clears the rest.
        if (isScheduleTime()) {
            Map<String, String> timer = timeSlotList.get(0);
            String inWeekday = timer.get("Weekday");
            boolean[] weekdayVal = new boolean[7];
            for (int j = 0; j < 7; j++) {
                weekdayVal[j] = inWeekday.substring(j, j + 1).equals("1");
            }
            setRecordTime(timer.get("StartTime"), timer.get("EndTime"), weekdayVal);
        } else {
            // Slot shape fills the custom slots in array order from the list, blanks any slots
            // left over and renumbers them from ID 4. Example: three custom slots and one map give
            // IDs 4, 5 and 6, with 5 and 6 set to 00:00 to 00:00 and disabled. Maps beyond the
            // number of custom slots are ignored.
            JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventVoiceAlarmTimeSlotList.SchedTimeSlot");
            int customTimeSlotIndex = 0;
            for (int i = 0; i < timeSlotArr.length(); i++) {
                JSONObject timeSlotObj = timeSlotArr.optJSONObject(i);
                int timeSlotId = LuJSONPath.getInt(timeSlotObj, "ID");
                if ((timeSlotId == 1) || (timeSlotId == 2) || (timeSlotId == 3)) {
                    continue;
                }

                if (customTimeSlotIndex < timeSlotList.size()) {
                    LuJSONPath.put(timeSlotObj, "StartTime", timeSlotList.get(customTimeSlotIndex).get("StartTime"));
                    LuJSONPath.put(timeSlotObj, "EndTime", timeSlotList.get(customTimeSlotIndex).get("EndTime"));
                    LuJSONPath.put(timeSlotObj, "Weekday", timeSlotList.get(customTimeSlotIndex).get("Weekday"));
                    LuJSONPath.put(timeSlotObj, "Enable", timeSlotList.get(customTimeSlotIndex).get("Enable"));
                } else {
                    LuJSONPath.put(timeSlotObj, "StartTime", "00:00");
                    LuJSONPath.put(timeSlotObj, "EndTime", "00:00");
                    LuJSONPath.put(timeSlotObj, "Weekday", "0000000");
                    LuJSONPath.put(timeSlotObj, "Enable", "false");
                }
                // IDs are rewritten in visiting order, so custom slots always run 4, 5, 6 and
                // upward regardless of their earlier IDs.
                LuJSONPath.put(timeSlotObj, "ID", customTimeSlotIndex + 4);
                customTimeSlotIndex++;
            }
        }
    }

    /**
     * 广播次数
     *
     * @param count
     */
    public void setBroadcastCount(int count) {
        LuJSONPath.put(configInfo, "BroadcastCount", count);
    }

    /**
     * 广播音量
     *
     * @param volume
     */
    public void setBroadcastVolume(int volume) {
        // The volume is named either BroadcastVolume or BroadcastCountVolume; only a key already
        // present is written, so with neither key the call does nothing.
        if (configInfo.has("BroadcastVolume")) {
            LuJSONPath.put(configInfo, "BroadcastVolume", volume);
        } else if (configInfo.has("BroadcastCountVolume")) {
            LuJSONPath.put(configInfo, "BroadcastCountVolume", volume);
        }
    }

    /**
     * 设置音频类型
     *
     * @param type
     */
    public void setAudioType(String type) {
        LuJSONPath.put(configInfo, "VoiceType", type);
    }


    // ---------------------------------------
    // 数据层－》业务层
    // ---------------------------------------
    /**
     * 是否使能
     */
    public boolean enable() {
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    /**
     * 广播次数
     */
    public int broadcastCount() {
        return LuJSONPath.getInt(configInfo, "BroadcastCount", 0);
    }

    /**
     * 广播音量
     */
    public int broadcastVolume() {
        // Same key preference as setBroadcastVolume; returns 0 when neither key exists.
        if (configInfo.has("BroadcastVolume")) {
            return LuJSONPath.getInt(configInfo, "BroadcastVolume", 0);
        } else if (configInfo.has("BroadcastCountVolume")) {
            return LuJSONPath.getInt(configInfo, "BroadcastCountVolume", 0);
        }
        return 0;
    }


    public boolean isCustomAudio() {
        // An absent VoiceType counts as alarm, so only an explicit custom value returns true.
        String type = LuJSONPath.getString(configInfo, "VoiceType", "alarm");
        return "custom".equals(type);
    }

    /**
     * 音频类型
     */
    public String audioType() {
        return LuJSONPath.getString(configInfo, "VoiceType", "alarm");
    }

    /**
     * 音频类型描述
     */
    public String audioTypeDescrib() {
        String type = LuJSONPath.getString(configInfo, "VoiceType", "alarm");
        return audioAlarmTypeDescrib(m_context, type);
    }

    /**
     * 时间模式
     */
    public int timeMode() {
        // 生效时间
        if (isScheduleTime()) {
            if (scheduleAllDay()) {
                return 0;
            }
            // Each flag starts true and turns false as soon as one day differs from its pattern,
            // so a mode is reported only when all seven days match. All ones gives 0, the pattern
            // setTimeMode writes for mode 1 gives 1, the mode 2 pattern gives 2, and any mix falls
            // through to 3.
            boolean isEdited = true;
            boolean isNightMode = true;
            boolean isDayMode = true;
            for (int i = 0; i <= 6; i++) {
                String timeBlockStr = LuJSONPath.getString(configInfo, scheduleTimeBlockPath(i));
                if (!"000000000000000011111111111111111111111100000000".equals(timeBlockStr)) {
                    isNightMode = false;
                }
                if (!"111111111111111100000000000000000000000011111111".equals(timeBlockStr)) {
                    isDayMode = false;
                }
                if (!"111111111111111111111111111111111111111111111111".equals(timeBlockStr)) {
                    isEdited = false;
                }
            }
            if (isEdited) {
                return 0;
            } else if (isNightMode) {
                return 1;
            } else if (isDayMode) {
                return 2;
            }
        } else {
            // Slot shape: the first enabled slot in array order decides. IDs 1, 2 and 3 map to
            // modes 0, 1 and 2, any other ID maps to 3, and no enabled slot also yields 3.
            JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventVoiceAlarmTimeSlotList.SchedTimeSlot");
            for (int i = 0; i < timeSlotArr.length(); i++) {
                JSONObject timeSlotObj = timeSlotArr.optJSONObject(i);
                if (LuJSONPath.isTrue(timeSlotObj, "Enable")) {
                    int timeSlotId = LuJSONPath.getInt(timeSlotObj, "ID");
                    if (timeSlotId == 1) {
                        // 全天
                        return 0;
                    } else if (timeSlotId == 2) {
                        // 白天
                        return 1;
                    } else if (timeSlotId == 3) {
                        // 夜晚
                        return 2;
                    }
                    return 3;
                }
            }
        }
        return 3;
    }

    /**
     * Reads the slot list whatever isScheduleTime says, skipping preset IDs 1 to 3 and blank
     * slots. Each map carries every key of the slot as text, ID included, in the form
     * setCustomTimer accepts.
     */
    public List<Map<String, String>> customTimer() {
        List<Map<String, String>> customTimerList = new ArrayList<>();
        JSONArray timeSlotArr = LuJSONPath.getArray(configInfo, "EventVoiceAlarmTimeSlotList.SchedTimeSlot");
        for (int i = 0; i < timeSlotArr.length(); i++) {
            JSONObject timeSlotObj = timeSlotArr.optJSONObject(i);
            int timeSlotId = LuJSONPath.getInt(timeSlotObj, "ID");
            if ((timeSlotId == 1) || (timeSlotId == 2) || (timeSlotId == 3)) {
                continue;
            }
            String startTime = LuJSONPath.getString(timeSlotObj, "StartTime");
            String endTime = LuJSONPath.getString(timeSlotObj, "EndTime");
            // A slot from 00:00 to 00:00 is the blank form setCustomTimer writes for unused slots,
            // so the list can be shorter than the number of custom slots.
            if ("00:00".equals(startTime) && "00:00".equals(endTime)) {
                continue;
            }
            Map<String, String> timerMap = new HashMap<>();
            Iterator<String> iterator = timeSlotObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = timeSlotObj.opt(key);
                timerMap.put(key, value != null ? String.valueOf(value) : "");
            }
            customTimerList.add(timerMap);
        }
        return customTimerList;
    }

    /**
     * 时间段是否为周计划
     */
    public boolean isScheduleTime() {
        // The schedule shape is used when forced, when EventVoiceAlarmTimeSlotList is missing, or
        // when it exists without a SchedTimeSlot child.
        if (isForceScheduleTime) {
            return true;
        }
        JSONObject slotListObj = LuJSONPath.getJSONObject(configInfo, "EventVoiceAlarmTimeSlotList");
        if (slotListObj == null) {
            return true;
        }
        // 判断是否存在SchedTimeSlot节点
        return !slotListObj.has("SchedTimeSlot");
    }

    /**
     * 是否全天模式
     */
    public boolean scheduleAllDay() {
        return false;
    }

    /**
     * 设置周计划是否全天模式
     */
    public void setScheduleAllDay(boolean allDay) {
        // Chooses the schedule key the same way as scheduleKey, but needs configInfo to be loaded.
        if (configInfo.has("VoiceAlarmSchedule")) {
            LuJSONPath.put(configInfo, "VoiceAlarmSchedule.AllDay", allDay ? "true" : "false");
        } else {
            LuJSONPath.put(configInfo, "Schedule.AllDay", allDay ? "true" : "false");
        }
    }

    /**
     * 获取全天时间数组
     */
    public void getRecordTime(String[] startTimes, String[] endTimes, boolean[] weekdays) {
        // Results go into the caller's arrays. With no config, empty start or end arrays, or fewer
        // than seven weekday entries, only index 0 of the time arrays gets the defaults 00:00 and
        // 24:00, and weekdays is left untouched.
        if ((configInfo == null) || (startTimes == null) || (startTimes.length < 1) ||
                (endTimes == null) || (endTimes.length < 1) ||
                (weekdays == null) || (weekdays.length < 7)) {
            if ((startTimes != null) && (startTimes.length > 0)) {
                startTimes[0] = "00:00";
            }
            if ((endTimes != null) && (endTimes.length > 0)) {
                endTimes[0] = "24:00";
            }
            return;
        }
        JSONObject timeBlocksObj = null;
        // The TimeBlockList under the preferred schedule key is handed to parseBlockTimeList along
        // with the three output arrays.
        if (configInfo.has("VoiceAlarmSchedule")) {
            timeBlocksObj = LuJSONPath.getJSONObject(configInfo, "VoiceAlarmSchedule.TimeBlockList");
        } else {
            timeBlocksObj = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");

        }
        parseBlockTimeList(timeBlocksObj, startTimes, endTimes, weekdays);

    }

    /**
     * One block string is built from the times and days and written to every selected day;
     * unselected days get all zeros, so every day is rewritten. weekdays needs seven entries.
     */
    private void setRecordTime(String startTime, String endTime, boolean []weekdays) {
        String blockTime = timeBlockFromStartTime(startTime, endTime, weekdays);
        for (int j = 0; j < 7; j++) {
            String timeBlockStr = "000000000000000000000000000000000000000000000000";
            if (weekdays[j]) {
                timeBlockStr = blockTime;
            }
            LuJSONPath.put(configInfo, scheduleTimeBlockPath(j), timeBlockStr);
        }
    }
    // ---------------------------------------
    // 丛业务层－》数据层
    // ---------------------------------------
    @Override
    public String saveParam() {
        // With no loaded XML there is nothing to patch, so an empty string is returned.
        if (originalXML == null) {
            return "";
        }
        StringBuffer dsBuffer = new StringBuffer(originalXML);
        // Each replacement passes a complete element whose tag equals the key, with the value
        // taken straight from configInfo through getValue.
        dsBuffer = replaceValueForKey(dsBuffer, "Enable", "<Enable>" + LuJSONPath.getValue(configInfo, "Enable") + "</Enable>");
        String voiceTypeKey = "VoiceType";
        dsBuffer = replaceValueForKey(dsBuffer, voiceTypeKey, "<" + voiceTypeKey + ">" + LuJSONPath.getValue(configInfo, voiceTypeKey) + "</" + voiceTypeKey + ">");
        dsBuffer = replaceValueForKey(dsBuffer, "BroadcastCount", "<BroadcastCount>" + LuJSONPath.getValue(configInfo, "BroadcastCount") + "</BroadcastCount>");
        // Only the volume key that is present gets written, matching setBroadcastVolume.
        if (configInfo.has("BroadcastVolume")) {
            dsBuffer = replaceValueForKey(dsBuffer, "BroadcastVolume", "<BroadcastVolume>" + LuJSONPath.getValue(configInfo, "BroadcastVolume") + "</BroadcastVolume>");
        } else if (configInfo.has("BroadcastCountVolume")) {
            dsBuffer = replaceValueForKey(dsBuffer, "BroadcastCountVolume", "<BroadcastCountVolume>" + LuJSONPath.getValue(configInfo, "BroadcastCountVolume") + "</BroadcastCountVolume>");
        }
        if (isScheduleTime()) {
            // 生效时间表
            String key = scheduleKey();
            StringBuilder timeBlockListXML = new StringBuilder();
            for (int j = 0; j <= 6; j++) {
                String timeBlockKey = "TimeBlock_" + j;
                Object timeBlockStr = LuJSONPath.getValue(configInfo, key + ".TimeBlockList." + timeBlockKey);
                timeBlockListXML.append(String.format(Locale.ENGLISH, "<%s>%s</%s>", timeBlockKey, timeBlockStr, timeBlockKey));
            }
            // AllDay is derived from timeMode rather than read from configInfo: mode 1 writes day,
            // mode 2 writes evening, and modes 0 and 3 write disable. Example: every day holding
            // the mode 2 pattern saves AllDay as evening.
            String allDayStr = "disable";
            int timeMode = timeMode();
            if (timeMode == 1) {
                allDayStr = "day";
            } else if (timeMode == 2) {
                allDayStr = "evening";
            }
            dsBuffer = replaceValueForKey(dsBuffer, key, "<" + key + ">" + "<AllDay>" + allDayStr + "</AllDay>" + "<TimeBlockList>" + timeBlockListXML + "</TimeBlockList>" + "</" + key + ">");
        } else {
            // 自定义
            StringBuilder timeSlotListXML = new StringBuilder();
            JSONArray tempArray = LuJSONPath.getArray(configInfo, "EventVoiceAlarmTimeSlotList.SchedTimeSlot");
            if (tempArray != null) {
                for (int j = 0; j < tempArray.length(); j++) {
                    JSONObject tempDic = tempArray.optJSONObject(j);
                    timeSlotListXML.append(String.format(Locale.ENGLISH, "<SchedTimeSlot Version=\"1.0\">" +
                                    "<ID>%s</ID><Enable>%s</Enable><StartTime>%s</StartTime><EndTime>%s</EndTime><Weekday>%s</Weekday>" +
                                    "</SchedTimeSlot>", LuJSONPath.getInt(tempDic, "ID"),
                            LuJSONPath.getString(tempDic, "Enable"),
                            LuJSONPath.getString(tempDic, "StartTime"),
                            LuJSONPath.getString(tempDic, "EndTime"),
                            LuJSONPath.getString(tempDic, "Weekday")));
                }
            }
            dsBuffer = replaceValueForKey(dsBuffer, "EventVoiceAlarmTimeSlotList", "<EventVoiceAlarmTimeSlotList Version=\"1.0\">" + timeSlotListXML + "</EventVoiceAlarmTimeSlotList>");
        }
        return dsBuffer.toString();
    }
}
