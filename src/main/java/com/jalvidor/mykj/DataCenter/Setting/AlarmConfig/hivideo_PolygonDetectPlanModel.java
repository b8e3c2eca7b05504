/*
 * Edits a weekly alarm schedule held in configInfo and writes it back into the device's original
 * XML. Each day 0–6 is a 48-character string under TimeBlockList.TimeBlock_n, with one character
 * per half hour starting at 00:00, and an AllDay flag sits beside them. timeMode and setTimeMode
 * map between those strings and four modes whose labels fill timeModeArr. The select methods paint
 * whole days, single hours or single cells, while setCustomTimer and getRecordTime turn one
 * start–end range plus weekday flags into the strings and back. saveParam copies AllDay and the
 * seven strings into originalXML, so it must run after the edits.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class hivideo_PolygonDetectPlanModel extends MView_BaseParamModel{

    public hivideo_PolygonDetectPlanModel(Context context)
    {
        // The labels follow the values timeMode returns: index 0 all day, 1 day, 2 night, 3
        // custom.
        timeModeArr = Arrays.asList(new String[]{context.getString(R.string.device_setting_alarm_motion_time_allday), context.getString(R.string.device_setting_alarm_motion_time_day),
                context.getString(R.string.device_setting_alarm_motion_time_night), context.getString(R.string.device_setting_alarm_motion_time_custom)});

    }


    //布控计划
    //不限 白天 夜晚 自定义
    public List<String> timeModeArr  ;

    /**
     * The result is 0 when AllDay is set. Otherwise it is 1 only if all seven days equal the day
     * pattern (half hours 16–39 set, i.e. 08:00–20:00), and 2 only if all seven equal the night
     * pattern (00:00–08:00 and 20:00–24:00). Anything else is 3.
     */
    public int timeMode(){
        int mode = 0;

        if (!scheduleAllDay()) {
            boolean day = true, night = true;

            for (int i = 0; i <= 6; i++) {
                String weekTimeStr = LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_" + i);

                // A single day that differs from a pattern clears that flag for the whole week, so
                // one odd day makes the mode custom.
                if (!weekTimeStr.equals("000000000000000011111111111111111111111100000000"))
                {
                    day = false;
                }

                if (!weekTimeStr.equals("111111111111111100000000000000000000000011111111"))
                {
                    night = false;
                }
            }

            if (day)
                mode = 1;
            else if (night)
                mode = 2;
            else
                mode = 3;
        }

        return mode;
    }
    public boolean scheduleAllDay(){
        return LuJSONPath.isTrue(configInfo,"AllDay");
    }
    public boolean isEmptyForWeek(int week)
    {
        if (configInfo == null)
            return true;

        String weekTimeStr = LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_" + week);
        // Only an all-zero string counts as empty; any other recording digit makes the day
        // non-empty.
        return weekTimeStr.equals("000000000000000000000000000000000000000000000000");
    }
    public boolean isEmptyForHour(int hour)
    {
        if (configInfo == null)
            return true;
        for (int i = 0; i <= 6; i++) {
            String weekTimeStr = LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_" + i);
            // Hour h covers characters 2h and 2h+1, so hour must be 0–23 or substring throws. For
            // example, hour 9 checks positions 18–19 on every day, and any pair other than 00
            // makes the hour non-empty.
            String hourTimeStr = weekTimeStr.substring(2*hour, 2*hour+2);
            if (!hourTimeStr.equals("00"))
                return false;
        }

        return  true;
    }
    /**
     * Each day goes through isEmptyForWeek, so with no config loaded this returns true.
     */
    public boolean isEmptyForAllday(){
        for (int i = 0; i <= 6; i++) {
           if (!isEmptyForWeek(i))
               return false;
        }
        return  true;
    }
    public int recTypeForWeek(int week, int hour){
        if (configInfo == null)
            return 0;
        String weekTimeStr = LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_" + week);
        // Only the first half hour of the hour is read, as a single digit; for example, hour 9
        // returns the digit at position 18.
        String hourTimeStr = weekTimeStr.substring(2*hour, 2*hour+1);
        return Integer.parseInt(hourTimeStr);
    }

    public void setTimeMode(int timeMode)
    {
        // Mode 0 only sets AllDay and leaves the day strings as they are. Mode 3 only clears
        // AllDay, so the current strings become the custom schedule.
        if (timeMode == 0) {
            setScheduleAllDay(true);
        }else {
            setScheduleAllDay(false);
            if (timeMode == 1) {
                for (int i = 0; i <= 6; i++) {
                    LuJSONPath.put(configInfo,"TimeBlockList.TimeBlock_" + i,"000000000000000011111111111111111111111100000000");
                }
            } else if (timeMode == 2) {
                for (int i = 0; i <= 6; i++) {
                    LuJSONPath.put(configInfo,"TimeBlockList.TimeBlock_" + i,"111111111111111100000000000000000000000011111111");
                }
            }
        }
    }
    public void setScheduleAllDay(boolean allday){
        LuJSONPath.put(configInfo,"AllDay",allday?"true":"false");
    }

    public void selectWeekday(int week, int recType)
    {
        if (configInfo == null)
            return;
        // recType is written twice for each of the 24 hours, giving 48 characters; for example,
        // recType 1 gives 48 ones and 0 gives 48 zeros. recType is meant to be one digit so that
        // each hour stays two characters wide.
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i <=23; i++) {
            strBuff = strBuff.append(String.format(Locale.ENGLISH,"%d%d",recType,recType));
        }
        String recTimeStr = strBuff.toString();
        LuJSONPath.put(configInfo,"TimeBlockList.TimeBlock_" + week,recTimeStr);
    }
    public void selectHour(int hour, int recType)
    {
        if (configInfo == null)
            return;
        String timeValue = String.format(Locale.ENGLISH,"%d%d",recType,recType);
        for (int i = 0; i <= 6 ; i++) {
            String dayKey = "TimeBlockList.TimeBlock_" + i;
            String recTimeStr = LuJSONPath.getString(configInfo,dayKey);
            StringBuffer buff = new StringBuffer(recTimeStr);
            // Characters 2h and 2h+1 are overwritten on every day; for example, hour 23 replaces
            // positions 46–47.
            buff.replace(hour*2,hour*2+2,timeValue);
            LuJSONPath.put(configInfo,dayKey,buff.toString());
        }
    }

    public void selectHour(int hour,int week, int recType)
    {
        if (configInfo == null)
            return;
        String timeValue = String.format(Locale.ENGLISH,"%d%d",recType,recType);

        String dayKey = "TimeBlockList.TimeBlock_" + week;
        String recTimeStr = LuJSONPath.getString(configInfo,dayKey);
        StringBuffer buff = new StringBuffer(recTimeStr);
        // This is the same two-character overwrite, but on the given day only.
        buff.replace(hour*2,hour*2+2,timeValue);
        LuJSONPath.put(configInfo,dayKey,buff.toString());

    }

    public void selectAllWithRecordType(int recType){
        // Every day is painted from 00:00 to 24:00 with the same recType.
        for (int i = 0; i <= 6 ; i++) {
            selectWeekday(i,recType);
        }
    }


    public void setCustomTimer(List<Map<String,String>> customTimer)
    {
        // Only the first map is used. Its Weekday value needs at least seven characters, and a '1'
        // at index i selects TimeBlock_i. StartTime and EndTime are passed on as hour:minute text.
        Map<String,String> map0 = customTimer.get(0);
        String weekdayStr = map0.get("Weekday");
        boolean[] weekdayState = new boolean[7];
        for (int i = 0; i < 7; i++) {
            weekdayState[i] = weekdayStr.substring(i,i+1).equals("1");
        }
        // 不支持多个time 只支持0
        String startTime = map0.get("StartTime");
        String endTime = map0.get("EndTime");
        setRecordTime(startTime,endTime, weekdayState);
    }
    /**
     * The range comes back in the first element of each array, and weekdayState gets one flag per
     * day that has any '1'. Only the first such day decides the range; with no such day, or a
     * fully set one, the range is 00:00–24:00.
     */
    public void getRecordTime(String[] startArr, String[] endArr, boolean[] weekdayState)
    {

        String newDay = null;
        if (configInfo == null)
        {
            startArr[0] = "00:00";
            endArr[0] = "24:00";
            return;
        }

        for (int i = 0; i < 7; i++) {
            String dayKey = "TimeBlock_"+(i);
            String dayTimeBlock= LuJSONPath.getString(configInfo,"TimeBlockList." + dayKey) ;

            weekdayState[i] = dayTimeBlock.contains("1");
            if (newDay == null && dayTimeBlock.contains("1")) {
                newDay = dayTimeBlock;
            }
        }

        if (newDay == null || (newDay != null && newDay.equals("111111111111111111111111111111111111111111111111")))
        {
            startArr[0] = "00:00";
            endArr[0] = "24:00";
            return;
        }

        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;

        //判断是否是夜间模式（跨天）
        if (newDay.substring(0,1).equals("1")&& newDay.substring(newDay.length()-1).equals("1") && newDay.contains("0"))
        {
            // 查找结束时间 -- 第一个"0"的位置
            int nextPosition = 0;
            // In the wrapping case, the first 0 marks the end and the next 1 after it marks the
            // start. For example, the night pattern gives end 08:00 (index 16) and start 20:00
            // (index 40).
            for (int i = 0; i < newDay.length(); i++) {
                if (newDay.substring(i,i+1).equals("0")){
                    endHour = i/2; // 最小是00:00  最大是23:30
                    endMinute = i%2==0?0:30;
                    nextPosition = i + 1;
                    break;
                }
            }

            // 查找起始时间
            for (int i = nextPosition; i < newDay.length(); i++) {
                if (newDay.substring(i,i+1).equals("1"))
                {
                    startHour = i/2; // 最小是00:00  最大是23:30
                    startMinute = i%2==0?0:30;
                    break;
                }
            }
            startArr[0] = String.format(Locale.ENGLISH,"%02d:%02d",startHour,startMinute);
            endArr[0] = String.format(Locale.ENGLISH,"%02d:%02d",endHour,endMinute);

        }
        else
        {
            // 查找起始时间
            int startPosition = newDay.length();
            // In the same-day case, the first 1 is the start and the first 0 after it is the end.
            // For example, the day pattern gives start 08:00 (index 16) and end 20:00 (index 40).
            for (int i = 0; i < newDay.length(); i++) {
                if (newDay.substring(i,i+1).equals("1")){
                    startHour = i/2; // 最小是00:00  最大是23:30
                    startMinute = i%2==0?0:30;
                    startPosition = i + 1;
                    break;
                }
            }
            // 查找结束时间
            boolean existMatchCode = false;
            for (int i = startPosition; i < newDay.length(); i++) {
                if (newDay.substring(i,i+1).equals("0"))
                {
                    endHour = i/2; // 最小是00:00  最大是23:30
                    endMinute = i%2==0?0:30;
                    existMatchCode = true;
                    break;
                }
            }

            // 未找到"0"时结束于 24:00
            if (!existMatchCode)
            {
                // A range that runs to the last half hour ends at 24:00, a value the index math
                // (at most 23:30) cannot produce.
                endHour = 24;
                endMinute = 0;
            }

            startArr[0] =  String.format(Locale.ENGLISH,"%02d:%02d",startHour,startMinute);
            endArr[0] = String.format(Locale.ENGLISH,"%02d:%02d",endHour,endMinute);
        }
    }
    private void setRecordTime(String startTime, String endTime, boolean[] weekdayState)
    {
        // Both times must split on ':' into an hour and a minute that parseInt accepts, or this
        // throws.
        String[] startTimeArr = startTime.split(":");
        int startHour = Integer.parseInt(startTimeArr[0]);
        int startMinute = Integer.parseInt(startTimeArr[1]);
        String[] endTimeArr = endTime.split(":");
        int endHour = Integer.parseInt(endTimeArr[0]);
        int endMinute = Integer.parseInt(endTimeArr[1]);

        String timerStr = "";

        // 自定义录像时间（以48位二进制表示，周天～周六，每天48位，每位表示半小时，1表示选中，0表示未选中）
        if (startTime.compareTo(endTime) <= 0){ /*有效时间区间*/
            // In the same-day case, each hour adds a first-half and a second-half character: 00
            // outside the range, 11 inside it, 01 at a half-past start and 10 at a half-past end.
            // For example, 08:00–20:00 yields exactly the day pattern.
            for (int i = 00; i <= 23; i++)
            {
                if (i >= startHour && i <= endHour) /*在有效时间内*/
                {
                    if (i == startHour){ /*在选定的起始时间点*/
                        if (i == endHour)
                            timerStr += (startMinute == 0 && endMinute != 0) ? "10" : "00";
                        else if (startMinute == 0)
                            timerStr += "11"; /*0分，二进制标识11*/
                        else  /*30分，二进制标识01*/
                            timerStr += "01";
                    }else if(i == endHour) {/*在选定的结束时间点*/

                        if ( endMinute == 0) /*0分，二进制标识00*/
                            timerStr += "00";
                        else  /*30分，二进制标识10*/
                            timerStr += "10";
                    } else
                        timerStr += "11";
                } else {
                    timerStr += "00"; /*无效时间，二进制标识00*/
                }
            }
        }else{ /*有效时间区间，跨天*/
            // When the start sorts after the end, the range wraps midnight: hours before the end
            // or after the start are 11, and hours between them are 00. For example, 20:00–08:00
            // yields exactly the night pattern.
            for (int i = 00; i <= 23; i++)
            {
                if (i >= endHour && i <= startHour)
                {
                    if (i == endHour){ /*在选定的结束时间点*/
                        if (endMinute == 0) /*0分，二进制标识00*/
                            timerStr += "00";
                        else  /*30分，二进制标识10*/
                            timerStr += "10";
                    }else if(i == startHour) {/*在选定的开始时间点*/
                        if ( startMinute == 0)  /*0分，二进制标识11*/
                            timerStr += "11";
                        else
                            timerStr += "01";/*30分，二进制标识01*/
                    } else
                        timerStr += "00";
                } else {
                    timerStr += "11"; /*有效时间，二进制标识11*/
                }
            }
        }
        // 未选择任何一天时默认全选
        boolean anySelected = false;
        // The array is changed in place, so the caller's weekdayState ends up all true when
        // nothing was selected.
        for (int i = 0; i < 7; i++) {
            if (weekdayState[i]) {
                anySelected = true;
                break;
            }
        }
        if (!anySelected) {
            for (int i = 0; i < 7; i++) {
                weekdayState[i] = true;
            }
        }

        for (int i = 0; i < 7; i++) {
            String dayKey = "TimeBlock_"+(i);
            // Unselected days are cleared to all zeros, so a custom range replaces every day's
            // previous schedule.
            LuJSONPath.put(configInfo,"TimeBlockList." + dayKey, weekdayState[i] ? timerStr:"000000000000000000000000000000000000000000000000");
        }
    }


    @Override
    public String saveParam() {
        // Without the device's original XML there is nothing to patch, so an empty string is
        // returned.
        if (TextUtils.isEmpty(originalXML))
            return "";

        StringBuffer strBuff = new StringBuffer(originalXML);
        //配置 AllDay 与 TimeBlockList
        strBuff = replaceValueForKey(strBuff, "AllDay", "<AllDay>"+scheduleAllDay()+"</AllDay>");
        // Each day string is handed to replaceValueForKey under TimeBlockList in day order 0–6,
        // copied exactly as it is stored in configInfo.
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_0", "<TimeBlock_0>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_0") +"</TimeBlock_0>");
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_1", "<TimeBlock_1>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_1")+"</TimeBlock_1>");
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_2", "<TimeBlock_2>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_2")+"</TimeBlock_2>");
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_3", "<TimeBlock_3>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_3")+"</TimeBlock_3>");
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_4", "<TimeBlock_4>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_4")+"</TimeBlock_4>");
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_5", "<TimeBlock_5>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_5")+"</TimeBlock_5>");
        strBuff = replaceValueForKey(strBuff, "TimeBlockList", "TimeBlock_6", "<TimeBlock_6>"+ LuJSONPath.getString(configInfo,"TimeBlockList.TimeBlock_6")+"</TimeBlock_6>");


        return strBuff.toString();
    }

}
