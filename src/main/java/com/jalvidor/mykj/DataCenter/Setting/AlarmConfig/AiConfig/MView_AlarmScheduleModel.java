/*
 * Edits an alarm schedule held in the inherited configInfo JSON: an AllDay flag plus seven strings
 * TimeBlockList.TimeBlock_0 to TimeBlock_6, each 48 digits, two per hour, so slot i covers hour
 * i/2 at minute 0 or 30 by parity. Preset modes, per-day and per-hour record-type edits, and an
 * HH:mm start/end range all rewrite those strings, while timeMode and getRecordTime read them
 * back. setConfigInfo from the base class must run first so configInfo and originalXML are set.
 * saveParam then writes only TimeBlockList and AllDay back into a copy of the original XML.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("JavadocBlankLines")
public class MView_AlarmScheduleModel extends  MView_BaseParamModel {

    /**
     * Labels in mode order, so index 0 to 3 matches the values setTimeMode takes and timeMode
     * returns.
     */
    public List<String> timeModeArr;

    /**
     * Labels are resolved once from the given context; the list is fixed-size, so add or remove
     * throws, and configInfo stays null until setConfigInfo.
     */
    public MView_AlarmScheduleModel(Context context) {
        super();
        //所有时间,白天时间,夜间时间,自定义时间
        timeModeArr = Arrays.asList(new String[]{
                context.getString(R.string.device_setting_alarm_motion_time_allday),
                context.getString(R.string.device_setting_alarm_motion_time_day),
                context.getString(R.string.device_setting_alarm_motion_time_night),
                context.getString(R.string.device_setting_alarm_motion_time_custom)
        });
    }

    /**
     * Mode 0 only sets AllDay and leaves the day strings as they were; mode 3 or any other value
     * only clears AllDay, so custom blocks already stored are kept.
     */
    public void setTimeMode(int mode){
        if (mode == 0) {
            setScheduleAllDay(true);
        }else {

            setScheduleAllDay(false);

            if (mode == 1) {
                for(int i=0;i<=6;i++) {
                    String key = "TimeBlock_" + String.valueOf(i);
                    // Same pattern for all seven days: slots 16 to 39 set, which getRecordTime
                    // reads back as 08:00 to 20:00 and timeMode recognises as mode 1.
                    LuJSONPath.put(this.configInfo,"TimeBlockList." + key,"000000000000000011111111111111111111111100000000");
                }
            }else if (mode == 2) {
                for(int i=0;i<=6;i++) {
                    String key = "TimeBlock_" + String.valueOf(i);
                    // Slots 0 to 15 and 40 to 47 set, read back as a range wrapping midnight,
                    // 20:00 to 08:00, and recognised as mode 2.
                    LuJSONPath.put(this.configInfo,"TimeBlockList." + key,"111111111111111100000000000000000000000011111111");
                }
            }

        }
    }

    /**
     * Only the first map is used; an empty list throws IndexOutOfBoundsException. Weekday must
     * hold at least seven characters, one per day from index 0, where '1' selects the day;
     * StartTime and EndTime are HH:mm strings passed on to setRecordTime.
     */
    public void setCustomTimer(List<Map<String, String>> list) {
        Map<String, String> dict = list.get(0);

        String startTim = dict.get("StartTime");
        String endTime = dict.get("EndTime");


        String weekDay = dict.get("Weekday");
        boolean[] daysFlag = new boolean[7];

        for(int i=0; i<7; i++) {
            daysFlag[i] = weekDay.substring(i, i+1).equals("1");
        }

        setRecordTime(startTim, endTime, daysFlag);

    }

    /**
     * Returns 0 when AllDay is true without looking at the blocks; otherwise 1 or 2 only when all
     * seven days equal that preset exactly, and 3 for anything else, including one differing day.
     */
    public int timeMode(){
        int ret = 0;

        if (scheduleAllDay() == false){

            boolean mode1 = true;
            boolean  mode2 = true;

            for (int i=0;i<=6;i++) {
                String key = "TimeBlock_" + String.valueOf(i);
                String value = LuJSONPath.getString( this.configInfo,"TimeBlockList." + key);

                if (value.equals("000000000000000011111111111111111111111100000000") == false) {
                    mode1 = false;
                }

                if (value.equals("111111111111111100000000000000000000000011111111") == false) {
                    mode2 = false;
                }


            }


            if (mode1 == true) {
                ret = 1;
            } else if (mode2 == true) {
                ret = 2;

            }else {
                ret = 3;
            }
        }



        return ret ;
    }



    public boolean scheduleAllDay()
    {

        return LuJSONPath.isTrue(this.configInfo,"AllDay");
    }

    public void setScheduleAllDay(boolean allDay){

        LuJSONPath.put(this.configInfo,"AllDay", (allDay == true ? "true" : "false"));
    }

    /**
     * A day is empty only when all 48 slots are '0'; any other digit, not just '1', makes it
     * non-empty.
     */
    public boolean isEmptyForWeek(int weekday)
    {
        String key = "TimeBlock_" + String.valueOf(weekday);
         String value = LuJSONPath.getString( this.configInfo,"TimeBlockList." + key);

        return value.equals("000000000000000000000000000000000000000000000000");
    }

    /**
     * hour must be 0 to 23; both half-hour slots of that hour are checked on every day, and any
     * non-zero digit returns false.
     */
    public boolean isEmptyForHour(int hour)
    {
        for (int i=0;i<7;i++) {
            String key = "TimeBlock_" + String.valueOf(i);
            String oneDay = LuJSONPath.getString( this.configInfo,"TimeBlockList." + key);
            String oneHour = oneDay.substring(hour * 2, hour * 2 + 2);

            if (oneHour.equals("00") == false) {
                return false;
            }
        }

        return true;
    }

    public boolean isEmptyForAllday()
    {

        for (int i=0; i<7; i++) {

            if (isEmptyForWeek(i) == false) {
                return false;
            }
        }


        return true;
    }

    /**
     * Reads only the first half-hour slot of the hour; e.g. hour 8 parses the digit at index 16.
     */
    public int recTypeForWeek(int weekday, int hour)
    {
        String key = "TimeBlock_" + String.valueOf(weekday);
        String value = LuJSONPath.getString( this.configInfo,"TimeBlockList." + key);

        return Integer.parseInt(value.substring(hour * 2, hour * 2 + 1));
    }

    /**
     * Fills the whole day with recordType, two digits per hour; recordType must be a single digit
     * 0 to 9, or the string grows past 48 characters and slot positions shift.
     */
    public void selectWeekday(int weekday,int recordType)
    {

        StringBuilder timeBlock = new StringBuilder();

        for(int i=0; i<24; i++)
        {
            timeBlock.append(String.format(Locale.ENGLISH, "%d%d",recordType, recordType));
        }

        String key = "TimeBlock_" + String.valueOf(weekday);
        LuJSONPath.put(this.configInfo,"TimeBlockList." + key,timeBlock.toString());

    }

    /**
     * Overwrites both half-hour slots of hour on all seven days, leaving other hours as stored.
     */
    public void selectHour(int hour, int recordType)
    {
        String newTimeBlock = String.format(Locale.ENGLISH,"%d%d",recordType, recordType);

        for (int i=0; i<7; i++)
        {
            String key = "TimeBlock_" + String.valueOf(i);
            String oldTimeBlock = LuJSONPath.getString( this.configInfo,"TimeBlockList." + key);
            StringBuilder mutStr = new StringBuilder(oldTimeBlock);

            mutStr.replace(hour * 2, hour * 2 + 2,newTimeBlock);

            LuJSONPath.put(this.configInfo,"TimeBlockList." + key,mutStr.toString());

        }

    }

    /**
     * Same as the two-argument form but for one day only.
     */
    public void selectHour(int hour, int weekday, int recordType)
    {

        String newTimeBlock = String.format(Locale.ENGLISH,"%d%d", recordType, recordType);

        String key = "TimeBlock_" + String.valueOf(weekday);
        String oldTimeBlock = LuJSONPath.getString( this.configInfo,"TimeBlockList." + key);
        StringBuilder mutStr = new StringBuilder(oldTimeBlock);

        mutStr.replace(hour * 2, hour * 2 + 2,newTimeBlock);

        LuJSONPath.put(this.configInfo,"TimeBlockList." + key,mutStr.toString());
    }



    public void selectAllWithRecordType(int recordType)
    {
        for (int i=0; i<7; i++)
        {
            selectWeekday(i, recordType);

        }
    }

    /**
     * Out-parameters: startTime and endTime need at least one element, daysFlag seven. With
     * configInfo null only the times are set and daysFlag is untouched. A day is flagged when its
     * string holds a '1'; other digits do not count. Only the first flagged day's string is
     * decoded, and only its first run of '1's, so differing days or a second range are not
     * reflected.
     */
    public void getRecordTime(String[] startTime,String[] endTime,boolean[] daysFlag)
    {
        if (this.configInfo == null) {
            startTime[0] = "00:00";
            endTime[0] = "24:00";
            return ;
        }

        String timeBlock = null;

        for ( int i = 0; i < 7; i++)
        {
            String key = "TimeBlock_" + String.valueOf(i);
            String value = LuJSONPath.getString( this.configInfo,  "TimeBlockList." + key);

            daysFlag[i] = value.contains("1");

            if (timeBlock == null && value.contains("1"))
            {
                timeBlock = value;
            }
        }

        // No flagged day, or every slot set, yields the full range 00:00 to 24:00.
        if (timeBlock == null || timeBlock.equals("111111111111111111111111111111111111111111111111"))
        {
            //全天
            startTime[0] = "00:00";
            endTime[0] = "24:00";
        }
        else {

            int endHour = 0;
            int endMin  = 0;
            int startHour = 0;
            int startMin = 0;


            // Set at both ends with a gap means the range wraps midnight: the first '0' gives the
            // end, the next '1' the start; with slots 0-15 and 40-47 set, index 16 gives end 08:00
            // and index 40 start 20:00.
            if (timeBlock.length() > 0 && timeBlock.startsWith("1") && timeBlock.endsWith("1") && timeBlock.contains("0")) {
                //1 跨天


                int i = 0;

                for (i = 0; i<  timeBlock.length(); i++) {

                    if (timeBlock.substring( i, i + 1).equals("0"))
                    {
                        endHour = i / 2;
                        endMin = i % 2 == 0 ? 0: 30;
                        break;
                    }
                }


                // Continues from the first '0', so the start found lies after the end.
                for (; i < timeBlock.length(); i++) {
                    if (timeBlock.substring(i, i + 1).equals("1"))
                    {
                        startHour = i / 2;
                        startMin = i % 2 == 0 ? 0 : 30;
                        break;
                    }
                }

            }
            else {

                int i = 0;
                // Slot i maps to hour i/2, with minute 30 when i is odd; e.g. index 17 gives
                // 08:30.
                for (i = 0; i < timeBlock.length(); i++) {

                    if (timeBlock.substring(i, i + 1).equals("1"))
                    {
                        startHour = i / 2;
                        startMin = i % 2 == 0 ? 0 : 30;
                        break;
                    }
                }


                boolean findTimeEnd = false;

                for (; i < timeBlock.length(); i++) {


                    if (timeBlock.substring(i, i + 1).equals("0"))
                    {
                        endHour = (i) / 2;
                        endMin = (i) % 2 == 0 ? 0 : 30;
                        findTimeEnd = true;
                        break;
                    }
                }

                // No '0' after the start means the run reaches the last slot: i is 48, giving
                // 24:00.
                if (findTimeEnd == false)
                {
                    endHour = i / 2;
                    endMin = i % 2 == 0 ? 0 : 30;
                }

            }


            startTime[0] = String.format(Locale.ENGLISH,String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMin));
            endTime[0] = String.format(Locale.ENGLISH,String.format(Locale.ENGLISH, "%02d:%02d", endHour, endMin));

        }
    }

    /**
     * Minutes are only tested for zero, so any non-zero minute counts as the half hour: a start of
     * 08:15 begins at 08:30 and an end of 20:15 runs to 20:30. The string comparison picks the
     * branch and expects zero-padded HH:mm, since "9:00" compares after "10:00".
     */
    private void setRecordTime( String startTime,String endTime, boolean[] daysFlag)
    {

        {

            String[] ar = startTime.split(":");
            int startHour = Integer.parseInt(ar[0]);
            int startMin = Integer.parseInt(ar[1]);

            ar = endTime.split(":");
            int endHour = Integer.parseInt(ar[0]);
            int endMin = Integer.parseInt(ar[1]);

            String timeBlock = "";
            if (( startTime.compareTo( endTime))  <= 0){


                // Example 08:00 to 20:00: hours 8 to 19 get "11", hour 20 "00" because the end is
                // exclusive, all others "00". With end 24:00, endHour is never reached, so 00:00
                // to 24:00 sets all 48 slots; equal start and end set none.
                for (int i = 0; i <= 23; i++)
                {
                    if (i >= startHour && i <= endHour) {
                        if (i == startHour && i == endHour)
                        {
                            // Start and end in the same hour: only the first half can be inside.
                            timeBlock += (startMin == 0 && endMin != 0 ? "10" : "00");
                        }
                        else if (i == startHour)
                        {
                            timeBlock +=  (startMin == 0  ? "11" : "01");
                        }
                        else if (i == endHour)
                        {
                            timeBlock +=  (endMin == 0  ? "00" : "10");
                        }
                        else
                        {
                            timeBlock += "11";
                        }
                    }
                    else
                    {
                        timeBlock += "00";
                    }
                }
            }
            else
            {

                // Start after end wraps midnight: hours outside endHour..startHour are fully set,
                // the end hour keeps its first half only when endMin is non-zero, the start hour
                // its second half or both. 20:00 to 08:00 gives slots 0-15 and 40-47, the mode 2
                // pattern.
                for (int i = 0; i <= 23; i++)
                {
                    if (i >= endHour && i <= startHour) {
                        if (i == endHour)
                        {
                            timeBlock += (endMin == 0  ? "00" : "10");
                        }
                        else if (i == startHour)
                        {
                            timeBlock += (startMin == 0  ? "11" : "01");
                        }
                        else
                        {
                            timeBlock += "00";
                        }
                    }
                    else
                    {
                        timeBlock += "11";
                    }
                }
            }

            //check daysFlag
            boolean allNull = true;
            for (int i=0; i<7; i++) {
                if (daysFlag[i] == true) {
                    allNull = false;
                    break;
                }

            }

            // No day selected is treated as every day, and the caller's array is set to all true.
            if (allNull){
                for (int i=0; i<7; i++) {
                    daysFlag[i] = true;

                }

            }

            for (int i=0; i<7; i++)
            {
                String key = "TimeBlock_" + String.valueOf(i);
                // Unselected days are cleared; selected days all get the same string of '1' and
                // '0', replacing any record types set per day or per hour.
                LuJSONPath.put(this.configInfo,  "TimeBlockList." + key,daysFlag[i] == true ? timeBlock : "000000000000000000000000000000000000000000000000");
            }

        }
    }



    /**
     * Needs setConfigInfo first, since the StringBuffer constructor throws on a null originalXML.
     * The first TimeBlockList element and the AllDay element are replaced whole, tags included; a
     * tag missing from the XML leaves that part as it was.
     */
    @Override
    public String saveParam(){

        StringBuffer xmlConfig = new StringBuffer(this.originalXML);

        StringBuilder TimeBlockListXML = new StringBuilder();

        for ( int i = 0; i <= 6; i++)
        {
            String key = "TimeBlock_" + String.valueOf(i);
            TimeBlockListXML.append(
                    String.format(Locale.ENGLISH,"<%s>%s</%s>",key,LuJSONPath.getValue( this.configInfo, "TimeBlockList." + key),key));

        }

        xmlConfig = replaceValueForKey(xmlConfig, "TimeBlockList", "<TimeBlockList>" + TimeBlockListXML + "</TimeBlockList>");

        xmlConfig = replaceValueForKey(xmlConfig, "AllDay", String.format(Locale.ENGLISH,"<AllDay>%s</AllDay>", LuJSONPath.getValue( this.configInfo, "AllDay")));


        return xmlConfig.toString();
    }
}
