/*
 * Models a device's sleep switch and weekly sleep schedule as values kept in the inherited
 * configInfo JSON, and writes them back into the inherited originalXML text. The schedule has
 * seven day entries, Schedule.TimeBlockList.TimeBlock_0 to TimeBlock_6, each a string of 48 digits
 * in which hour h owns characters 2h and 2h+1. Preset setters, per-day bitmask setters and
 * per-hour or per-day selectors all rewrite those strings, and timerType, customDescription, the
 * pirWeek getters and the isEmpty checks read them back. saveParam should run after the edits,
 * since it copies Enable and the seven day strings from configInfo into a copy of originalXML.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Locale;

/**
 * configInfo, originalXML, m_context and replaceValueForKey are used here without being declared,
 * so they come from MView_BaseParamModel.
 */
public class hivideo_SleepControlModel extends MView_BaseParamModel {
    /**
     * Results of timerType: night and day mean the matching fixed preset is on all seven days, and
     * custom covers everything else.
     */
    public static final int LuSleepTimerType_night = 0;
    public static final int LuSleepTimerType_day = 1;
    public static final int LuSleepTimerType_custom = 2;

    /**
     * The context is kept so customDescription can load its localized labels.
     */
    public hivideo_SleepControlModel(Context context) {
        m_context = context;
    }

    public boolean enableTimer() {
        // setEnableTimer stores this flag as the text true or false, which is read back here
        // through LuJSONPath.isTrue.
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    public boolean isSleeping() {
        // Sleeping is encoded as SleepStatus "0". The third argument "1" is passed as the default,
        // so the result is false when that default is used.
        return LuJSONPath.getString(configInfo, "SleepStatus", "1").equals("0");
    }

    public void setTimerForNight() {
        // Hours 0 to 7 and 20 to 23 are set: 16 ones, then 24 zeros, then 8 ones, at two
        // characters per hour. The same string goes to all seven days, which is the exact pattern
        // timerType reports as night.
        String strTypeList = "111111111111111100000000000000000000000011111111";
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_0", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_1", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_2", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_3", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_4", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_5", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_6", strTypeList);

    }

    public void setTimerForDay() {
        // This is the inverse of the night preset. Hours 8 to 19 are set and hours 0 to 7 and 20
        // to 23 are clear.
        String strTypeList = "000000000000000011111111111111111111111100000000";
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_0", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_1", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_2", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_3", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_4", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_5", strTypeList);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_6", strTypeList);
    }

    public void setEnableTimer(boolean b) {
        // The value is stored as text rather than a JSON boolean, and saveParam later writes
        // enableTimer() back into the XML.
        LuJSONPath.put(configInfo, "Enable", b ? "true" : "false");
    }

    public void setIsSleeping(boolean b) {
        // The mapping is inverted to match isSleeping, so true writes "0" and false writes "1".
        LuJSONPath.put(configInfo, "SleepStatus", b ? "0" : "1");
    }

    /**
     * Bit i of value marks hour i, and each hour becomes "11" or "00", for 48 characters in all.
     * For example, value 5 (bits 0 and 2) gives "110011" followed by 36 zeros. Bits above 23 are
     * ignored.
     */
    public void setPirWeek0Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_0", strTypeList);
    }

    /**
     * This uses the same bitmask-to-string conversion as setPirWeek0Time, and each of
     * setPirWeek1Time to setPirWeek6Time overwrites only its own day's TimeBlock entry.
     */
    public void setPirWeek1Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_1", strTypeList);
    }

    public void setPirWeek2Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_2", strTypeList);
    }

    public void setPirWeek3Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_3", strTypeList);
    }

    public void setPirWeek4Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_4", strTypeList);
    }

    public void setPirWeek5Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_5", strTypeList);
    }

    public void setPirWeek6Time(int value) {
        String strTypeList = "";
        for (int i = 0; i <= 23; i++) {
            if ((1 << i & value) != 0)
                strTypeList += "11";
            else
                strTypeList += "00";
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_6", strTypeList);
    }

    /**
     * All seven day strings are compared to the night preset first and then to the day preset. A
     * single day that differs from the preset makes the result custom.
     */
    public int timerType() {
        String strType0 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_0");
        String strType1 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_1");
        String strType2 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_2");
        String strType3 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_3");
        String strType4 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_4");
        String strType5 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_5");
        String strType6 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_6");
        String strTypeList = "111111111111111100000000000000000000000011111111";
        if (strType0.equals(strTypeList) && strType1.equals(strTypeList) && strType2.equals(strTypeList) && strType3.equals(strTypeList) &&
                strType4.equals(strTypeList) && strType5.equals(strTypeList) && strType6.equals(strTypeList)) {
            return LuSleepTimerType_night;
        }

        strTypeList = "000000000000000011111111111111111111111100000000";
        if (strType0.equals(strTypeList) && strType1.equals(strTypeList) && strType2.equals(strTypeList) && strType3.equals(strTypeList) &&
                strType4.equals(strTypeList) && strType5.equals(strTypeList) && strType6.equals(strTypeList)) {
            return LuSleepTimerType_day;
        }
        return LuSleepTimerType_custom;
    }

    /**
     * The never label needs 48 zeros on every day and the always label needs 48 ones on every day.
     * Any other pattern, including one that only some days share or one with digits such as "22",
     * gets the custom label.
     */
    public String customDescription() {
        String strType0 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_0");
        String strType1 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_1");
        String strType2 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_2");
        String strType3 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_3");
        String strType4 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_4");
        String strType5 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_5");
        String strType6 = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_6");
        String strTypeList = "000000000000000000000000000000000000000000000000";
        if (strType0.equals(strTypeList) && strType1.equals(strTypeList) && strType2.equals(strTypeList) && strType3.equals(strTypeList) &&
                strType4.equals(strTypeList) && strType5.equals(strTypeList) && strType6.equals(strTypeList)) {
            return m_context.getString(R.string.device_setting_sleep_timer_never);
        }

        strTypeList = "111111111111111111111111111111111111111111111111";
        if (strType0.equals(strTypeList) && strType1.equals(strTypeList) && strType2.equals(strTypeList) && strType3.equals(strTypeList) &&
                strType4.equals(strTypeList) && strType5.equals(strTypeList) && strType6.equals(strTypeList)) {
            return m_context.getString(R.string.device_setting_sleep_timer_always);
        }

        return m_context.getString(R.string.lu_download_search_custom);
    }

    // Each hour of the day is two characters; any pair other than "00" sets that hour's bit.
    public int valueFromTimeBlockString(String strList) {
        // A null string, or one shorter than 48 characters, decodes to 0, the same value as a day
        // with every hour clear.
        if (strList == null) return 0;
        if (strList.length() < 48) return 0;

        int ret = 0;
        for (int i = 0; i <= 23; i++) {
            // Only the first 48 characters are read. For example, "110011" followed by zeros sets
            // bits 0 and 2 and returns 5, which is the inverse of setPirWeek0Time.
            String strTypeList = strList.substring(i * 2, i * 2 + 2);
            if (strTypeList.equals("00"))
                ret |= 0;
            else
                ret |= 1 << i;
        }
        return ret;
    }

    /**
     * Each pirWeek getter decodes its own TimeBlock entry into a 24-bit hour mask. Because pairs
     * such as "22" also set the bit, the mask shows only whether an hour is used, not its type.
     */
    public int pirWeek0Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_0"));
    }

    public int pirWeek1Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_1"));
    }

    public int pirWeek2Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_2"));
    }

    public int pirWeek3Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_3"));
    }

    public int pirWeek4Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_4"));
    }

    public int pirWeek5Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_5"));
    }

    public int pirWeek6Time() {
        return valueFromTimeBlockString(LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_6"));
    }

    /**
     * This is an exact match against 48 zeros, so a string of any other length never counts as
     * empty.
     */
    public boolean isEmptyForWeek(int day) {
        String block = "TimeBlock_" + String.valueOf(day);
        String strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        return strTypeList.equals("000000000000000000000000000000000000000000000000");
    }

    /**
     * The loop returns false at the first day whose pair for this hour is not "00", and returns
     * true when no day rejects the hour.
     */
    public boolean isEmptyForHour(int hour) {
        for (int day = 0; day < 7; day++) {
            String block = "TimeBlock_" + String.valueOf(day);
            String strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
            // A day too short to hold this hour is skipped. Later days are still looked at.
            if (strTypeList.length() < hour * 2 + 2) continue;
            if (!strTypeList.substring(hour * 2, hour * 2 + 2).equals("00")) return false;
        }
        return true;
    }

    /**
     * The loop stops at the first day that isEmptyForWeek rejects, so the result is true only when
     * all seven strings are exactly 48 zeros.
     */
    public boolean isEmptyForAllday() {
        for (int day = 0; day < 7; day++) {
            if (!isEmptyForWeek(day)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first digit of the hour's pair is parsed, so "11" gives 1 and "22" gives 2. A
     * string too short to hold that digit gives 0. A non-digit in that place makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int recTypeForWeek(int day, int hour) {
        String block = "TimeBlock_" + String.valueOf(day);
        String strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        if (strTypeList.length() < hour * 2 + 1) return 0;
        String strType = strTypeList.substring(hour * 2, hour * 2 + 1);
        return Integer.parseInt(strType);
    }

    /**
     * recType is written twice for each of the 24 hours and replaces the day's string whatever it
     * held. A one-digit recType gives 48 characters, while a value such as 10 gives four
     * characters per hour.
     */
    public void selectWeekday(int day, int recType) {
        StringBuffer strTypeList = new StringBuffer();
        for (int j = 0; j < 24; j++) {
            strTypeList = strTypeList.append(String.format(Locale.ENGLISH, "%d%d", recType, recType));
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + day, strTypeList.toString());
    }

    /**
     * This sets the hour to recType on all seven days. Days too short for the hour are left
     * unchanged, with the same length test that isEmptyForHour uses.
     */
    public void selectHour(int hour, int recType) {
        String type = String.format(Locale.ENGLISH, "%d%d", recType, recType);
        for (int day = 0; day < 7; day++) {
            String block = "TimeBlock_" + String.valueOf(day);
            String strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
            if (strTypeList.length() < hour * 2 + 2) continue;
            StringBuffer result = new StringBuffer(strTypeList);
            // Exactly the hour's two characters are swapped, so the string keeps its length when
            // type is two characters long.
            result.replace(hour * 2, hour * 2 + 2, type);
            LuJSONPath.put(configInfo, "Schedule.TimeBlockList." + block, result.toString());
        }
    }

    /**
     * This is the single-day form. A string too short for the hour leaves that day's entry
     * untouched instead of growing it.
     */
    public void selectHour(int hour, int day, int recType) {
        String type = String.format(Locale.ENGLISH, "%d%d", recType, recType);
        String block = "TimeBlock_" + String.valueOf(day);
        String strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        if (strTypeList.length() < hour * 2 + 2) return;

        StringBuffer result = new StringBuffer(strTypeList);
        result.replace(hour * 2, hour * 2 + 2, type);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList." + block, result.toString());
    }

    /**
     * The whole week is filled through selectWeekday. recType 0 produces the state that
     * isEmptyForAllday and customDescription's never case both recognize.
     */
    public void selectAllWithRecordType(int recType) {
        for (int day = 0; day < 7; day++) {
            selectWeekday(day, recType);
        }
    }

    /**
     * This builds a standalone XML payload from the argument alone, without reading configInfo. As
     * with SleepStatus, sleeping maps to 0 and awake maps to 1.
     */
    public String sleepControlParam(boolean sleeping) {
        return String.format(Locale.ENGLISH, "<DeviceSleepControl Version=\"1.0\"><SleepControl>%d</SleepControl></DeviceSleepControl>", sleeping ? 0 : 1);
    }

    @Override
    public String saveParam() {
        // Without an originalXML template there is nothing to patch, so an empty string is
        // returned.
        if (originalXML == null || originalXML.isEmpty()) return "";

        int day = 0;
        // The edits work on a copy, so originalXML itself keeps the text it held before.
        StringBuffer result = new StringBuffer(originalXML);
        // enableTimer() is concatenated as a boolean, so the element holds true or false.
        // SleepStatus is not copied into the XML here.
        result = replaceValueForKey(result, "Enable", "<Enable>" + enableTimer() + "</Enable>");
        String block = "TimeBlock_" + String.valueOf(day);
        String strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        // Each day's TimeBlock element inside Schedule is replaced in turn with the current string
        // from configInfo. Every call takes the previous result and returns the buffer used by the
        // next call.
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");

        day = 1;
        block = "TimeBlock_" + String.valueOf(day);
        strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");

        day = 2;
        block = "TimeBlock_" + String.valueOf(day);
        strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");

        day = 3;
        block = "TimeBlock_" + String.valueOf(day);
        strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");

        day = 4;
        block = "TimeBlock_" + String.valueOf(day);
        strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");

        day = 5;
        block = "TimeBlock_" + String.valueOf(day);
        strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");

        day = 6;
        block = "TimeBlock_" + String.valueOf(day);
        strTypeList = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList." + block);
        // TimeBlock_6 is the last of the seven replacements, and the edited copy is returned as a
        // string.
        result = replaceValueForKey(result, "Schedule", block, "<" + block + ">" + strTypeList + "</" + block + ">");
        return result.toString();
    }
}
