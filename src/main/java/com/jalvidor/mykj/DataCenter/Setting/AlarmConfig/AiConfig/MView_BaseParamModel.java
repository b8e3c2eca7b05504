/*
 * Base for the alarm parameter models: it holds the device's original XML, the configInfo JSON
 * kept beside it and a loaded flag, and gives subclasses tools to write values back. Elements are
 * replaced by plain text search for opening and closing tags, either anywhere or inside a named
 * parent, while findRootTagRange with spliceXml do the same by index range. parseBlockTimeList and
 * timeBlockFromStartTime convert between 48-slot day strings and HH:mm ranges with the schedule
 * model's rules. Static helpers map audio alarm type keys to localized text through a lazily built
 * shared map.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig;

import android.content.Context;

import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("JavadocBlankLines")

public class MView_BaseParamModel {
    /**
     * These match the ints MView_AlarmScheduleModel.setTimeMode takes and timeMode returns.
     */
    public static final int MView_CustomDetectTimeMode_allday = 0;   //所有时间
    public static final int MView_CustomDetectTimeMode_day = 1;      //白天时间
    public static final int MView_CustomDetectTimeMode_night = 2;    //夜间时间
    public static final int MView_CustomDetectTimeMode_custom = 3;   //自定义


    /**
     * Values stay single digits, which the schedule model's selectWeekday and selectHour need to
     * keep one digit per slot.
     */
    public static final int MView_RecordType_none = 0;     //无
    public static final int MView_RecordType_timer = 1;    //定时
    public static final int MView_RecordType_motion = 2;   //运动检测
    public static final int MView_RecordType_alarm = 3;    //告警
    public static final int MView_RecordType_human = 4;    //人体检测

    public static final int hivideo_MotionSenstive_low = 0;     //低
    public static final int hivideo_MotionSenstive_medium = 1;  //中
    public static final int hivideo_MotionSenstive_high = 2;    //高

    public Context m_context;
    /**
     * Kept unchanged; saveParam implementations copy it and replace elements in the copy.
     */
    public String originalXML;
    /**
     * Null until setConfigInfo; subclasses read and write it through LuJSONPath paths.
     */
    public JSONObject configInfo;

    public boolean isLoaded = false;



    /**
     * Stores references, not copies, so edits made through configInfo are seen by whoever passed
     * it in.
     */
    public void setConfigInfo(String xml, JSONObject configInfo) {

        this.originalXML = xml;
        this.configInfo = configInfo;
        isLoaded = true;


    }

    /**
     * Default gives an empty string; subclasses override it to return the updated XML.
     */
    public String saveParam(){
        return "";
    }



    /**
     * Replaces the whole element, tags included, so value must carry its own opening and closing
     * tags. The opening tag is tried bare and then with attributes; the closing tag is the first
     * one in the whole buffer. Missing tags, or a closing tag before the opening, leave the buffer
     * unchanged. StringBuffer.replace edits the passed buffer in place and returns it.
     */
    public StringBuffer replaceValueForKey(StringBuffer xmlConfig,String key,String value) {

        String keyBegin = String.format(Locale.ENGLISH,"<%s>",key);
        String keyEnd = String.format(Locale.ENGLISH,"</%s>",key);

        int idxBegin = xmlConfig.indexOf(keyBegin);

        if (idxBegin < 0) {
            // The trailing space matches an opening tag with attributes but not a longer tag name
            // sharing the prefix.
            keyBegin = String.format(Locale.ENGLISH,"<%s ",key);
            idxBegin = xmlConfig.indexOf(keyBegin);
        }

        //非xml
        if (idxBegin < 0) {
            return xmlConfig;
        }

        int idxEnd = xmlConfig.indexOf(keyEnd);
        if (idxEnd < 0) {
            return xmlConfig;
        }

        idxEnd = idxEnd + keyEnd.length();

        if (idxBegin > idxEnd) {
            return xmlConfig;
        }

        xmlConfig = xmlConfig.replace(idxBegin, idxEnd,  value);

        return xmlConfig;

    }

    /**
     * Limits the replacement to the first key1 element: it is cut out, key is replaced inside it
     * with the rules above, and the result is spliced back, so e.g. key1 "Outer" and key "Inner"
     * changes only an Inner element inside Outer.
     */
    public StringBuffer replaceValueForKey(StringBuffer xmlConfig, String key1 ,String key, String value) {

        String keyBegin = String.format(Locale.ENGLISH,"<%s>",key1);
        String keyEnd = String.format(Locale.ENGLISH,"</%s>",key1);

        int idxBegin = xmlConfig.indexOf(keyBegin);

        if (idxBegin < 0) {
            keyBegin = String.format(Locale.ENGLISH,"<%s ",key1);
            idxBegin = xmlConfig.indexOf(keyBegin);
        }

        //非xml
        if (idxBegin < 0) {
            return xmlConfig;
        }

        int idxEnd = xmlConfig.indexOf(keyEnd);
        if (idxEnd < 0) {
            return xmlConfig;
        }

        idxEnd = idxEnd + keyEnd.length();

        if (idxBegin > idxEnd) {
            return xmlConfig;
        }

        String subxml = xmlConfig.substring(idxBegin, idxEnd) ;

        subxml = replaceValueForKey( new StringBuffer(subxml), key, value).toString();

        // Replacing the same range with the edited copy keeps everything outside key1 as it was,
        // even when the inner change alters its length.
        xmlConfig = xmlConfig.replace(idxBegin, idxEnd,  subxml);

        return xmlConfig;
    }

    /**
     * Same decoding as the schedule model's getRecordTime but read from blockList. Returns at once
     * if daysFlag is null or shorter than seven; a missing or null entry counts as an empty day.
     * daysFlag is filled before the time arrays are checked, so an absent startTime or endTime
     * still yields the day flags.
     */
    public void parseBlockTimeList(JSONObject blockList, String[] startTime,String[] endTime,boolean[] daysFlag)
    {
        if (daysFlag == null || daysFlag.length < 7) {
            return;
        }


        String timeBlock = null;
        for ( int i = 0; i < 7; i++)
        {
            String key = "TimeBlock_" + String.valueOf(i);
            String value = "";

            if (blockList != null && blockList.has(key)) {
                Object value_raw =  blockList.opt(key);

                if (value_raw != null) {
                    value = String.valueOf(value_raw) ;
                }

            }

            daysFlag[i] = value.contains("1");

            if (timeBlock == null && value.contains("1"))
            {
                timeBlock = value;
            }
        }

        if (startTime == null || startTime.length < 1)
            return;


        if (endTime == null || endTime.length < 1)
            return;

        // No active day or every slot set gives 00:00 to 24:00; e.g. a null blockList leaves all
        // flags false and ends here.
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


            // Set at both ends with a gap wraps midnight: the first '0' gives the end and the next
            // '1' after it the start.
            if (timeBlock.length() > 0 && timeBlock.startsWith("1") && timeBlock.endsWith("1") && timeBlock.contains("0")) {
                //1 跨天


                int i = 0;

                for (i = 0; i<  timeBlock.length(); i++) {

                    if ("0".equals(timeBlock.substring( i, i + 1)))
                    {
                        endHour = i / 2;
                        endMin = i % 2 == 0 ? 0: 30;
                        break;
                    }
                }


                for (; i < timeBlock.length(); i++) {
                    if ("1".equals(timeBlock.substring(i, i + 1)))
                    {
                        startHour = i / 2;
                        startMin = i % 2 == 0 ? 0 : 30;
                        break;
                    }
                }

            }
            else {

                // Single range: the first '1' is the start and the next '0' the end; slot i is
                // hour i/2, minute 30 when i is odd.
                int i = 0;
                for (i = 0; i < timeBlock.length(); i++) {

                    if ("1".equals(timeBlock.substring(i, i + 1)))
                    {
                        startHour = i / 2;
                        startMin = i % 2 == 0 ? 0 : 30;
                        break;
                    }
                }


                boolean findTimeEnd = false;

                for (; i < timeBlock.length(); i++) {


                    if ("0".equals(timeBlock.substring(i, i + 1)))
                    {
                        endHour = (i) / 2;
                        endMin = (i) % 2 == 0 ? 0 : 30;
                        findTimeEnd = true;
                        break;
                    }
                }

                // A run of '1's reaching the last slot ends at i = 48, i.e. 24:00.
                if (findTimeEnd == false)
                {
                    endHour = i / 2;
                    endMin = i % 2 == 0 ? 0 : 30;
                }

            }


            startTime[0] = String.format(Locale.ENGLISH,"%02d:%02d", startHour, startMin);
            endTime[0] = String.format(Locale.ENGLISH,"%02d:%02d", endHour, endMin);
        }
    }

    /**
     * Builds one day string from HH:mm start and end with the schedule model's setRecordTime rules
     * but only returns it: non-zero minutes count as the half hour and the string comparison
     * expects zero-padded times. daysFlag may be null; otherwise it needs seven entries and, when
     * none is true, is set to all true in place.
     */
    public String timeBlockFromStartTime(String startTime, String endTime, boolean[] daysFlag)
    {


        String[] ar = startTime.split(":");
        int startHour = Integer.parseInt(ar[0]);
        int startMin = Integer.parseInt(ar[1]);

        ar = endTime.split(":");
        int endHour = Integer.parseInt(ar[0]);
        int endMin = Integer.parseInt(ar[1]);

        StringBuilder timeBlock = new StringBuilder();
        if (( startTime.compareTo( endTime))  <= 0){

            // Example 08:30 to 12:00: hour 8 gives "01", hours 9 to 11 "11", hour 12 "00", so
            // slots 17 to 23 are set.
            for (int i = 0; i <= 23; i++) {
                if (i >= startHour && i <= endHour) {
                    if (i == startHour && i == endHour)
                        timeBlock.append(  startMin == 0 && endMin != 0 ? "10" : "00");
                    else if (i == startHour)
                        timeBlock.append(  startMin == 0  ? "11" : "01");
                    else if (i == endHour)
                        timeBlock.append(  endMin == 0 ? "00" : "10");
                    else
                        timeBlock.append(  "11");
                } else {
                    timeBlock.append(  "00");
                }
            }
        }
        else
        {

            // Start after end wraps midnight: hours before endHour and after startHour are fully
            // set. E.g. 22:00 to 06:30 sets slots 0 to 12 and 44 to 47.
            for (int i = 0; i <= 23; i++) {
                if (i >= endHour && i <= startHour) {
                    if (i == endHour)
                        timeBlock.append(  endMin == 0 ? "00" : "10");
                    else if (i == startHour)
                        timeBlock.append( startMin == 0  ? "11" : "01");
                    else
                        timeBlock.append(  "00");
                } else {
                    timeBlock.append(  "11");
                }
            }
        }

        if (daysFlag != null) {
            //daysFlag 全false的时候，外部 视为全为true
            boolean allNull = true;
            for (int i = 0; i < 7; i++) {
                if (daysFlag[i] == true) {
                    allNull = false;
                    break;
                }
    
            }
    
            if (allNull) {
                for (int i = 0; i < 7; i++) {
                    daysFlag[i] = true;

                }
    
            }
        }


       return  timeBlock.toString();
    }

    /**
     * Returns [start, end) with end just past the closing tag, or null if either tag is missing.
     * The opening search is a prefix match so attributes are allowed; the closing tag is searched
     * from the opening onward.
     */
    public int[] findRootTagRange(String xml, String tagName) {
        if (xml == null || tagName == null)
            return null;

        String startTag = "<" + tagName;              // 可能含属性
        String endTag   = "</" + tagName + ">";

        int s = xml.indexOf(startTag);                // 第一个 <Tag...
        if (s < 0) return null;

        int e = xml.indexOf(endTag, s);               // 对应的 </Tag>
        if (e < 0) return null;

        return new int[]{s, e + endTag.length()};     // [start,end)
    }

    /**
     * Returns originXml unchanged on a null string or an invalid range; the range is half-open, as
     * from findRootTagRange.
     */
    public String spliceXml(String originXml, int start, int end, String midXml) {
        if (originXml == null || start < 0 || end > originXml.length() || start > end)
            return originXml;

        return originXml.substring(0, start) + midXml + originXml.substring(end);
    }

    /**
     * Built on the first call with a non-null context and shared by all instances; strings are
     * resolved from that context once, and later calls reuse them.
     */
    private static Map<String, String> g_audioTypeResMap;

    /**
     * 音频告警类型描述列表
     *
     * @param audioList 音频告警类型列表
     * @return 描述列表
     */
    public static List<String> audioAlarmTypeDescribArr(Context context, List<String> audioList) {

        // With no context the map is not built and an empty list is returned.
        if (context == null) {
            return Collections.emptyList();
        }

        if (g_audioTypeResMap == null) {

            g_audioTypeResMap =  new HashMap<>();

            g_audioTypeResMap.put("alarm", context.getString(R.string.device_setting_audio_alarm_type_alarm));
            g_audioTypeResMap.put("dog", context.getString(R.string.device_setting_audio_alarm_type_dog));
            g_audioTypeResMap.put("warning area", context.getString(R.string.device_setting_audio_alarm_type_warning_area));
            g_audioTypeResMap.put("monitoring area", context.getString(R.string.device_setting_audio_alarm_type_monitoring_area));
            g_audioTypeResMap.put("welcome", context.getString(R.string.device_setting_audio_alarm_type_welcome));
            g_audioTypeResMap.put("Deep Water Warning", context.getString(R.string.device_setting_audio_alarm_type_deep_water_warning));
            g_audioTypeResMap.put("Private territory", context.getString(R.string.device_setting_audio_alarm_type_private_territory));
            g_audioTypeResMap.put("danger zone", context.getString(R.string.device_setting_audio_alarm_type_danger_zone));
            g_audioTypeResMap.put("Valuable objects", context.getString(R.string.device_setting_audio_alarm_type_valuable_objects));
            g_audioTypeResMap.put("High Warning", context.getString(R.string.device_setting_audio_alarm_type_high_warning));
            g_audioTypeResMap.put("Private Parking", context.getString(R.string.device_setting_audio_alarm_type_private_parking));
            g_audioTypeResMap.put("custom", context.getString(R.string.device_setting_audio_alarm_type_custom));
            g_audioTypeResMap.put("YouHaveOffDuty", context.getString(R.string.device_setting_audio_alarm_type_off_duty));
            g_audioTypeResMap.put("OffDuty", context.getString(R.string.device_setting_audio_alarm_type_off_duty));
            g_audioTypeResMap.put("ThankYou", context.getString(R.string.device_setting_audio_alarm_type_thankyou));
            g_audioTypeResMap.put("MindPersonalBelongings", context.getString(R.string.device_setting_audio_alarm_type_mind_personal));
            g_audioTypeResMap.put("CatchThief", context.getString(R.string.device_setting_audio_alarm_type_catch_thief));
            g_audioTypeResMap.put("Help", context.getString(R.string.device_setting_audio_alarm_type_help));
            g_audioTypeResMap.put("FireAlarm", context.getString(R.string.device_setting_audio_alarm_type_firealarm));

        }


        // Unknown types pass through unchanged, keeping one output entry per input at the same
        // position; a null list returns null once the map is built.
        if (audioList != null) {
            List<String> output = new ArrayList<>(audioList.size());
            for (String value : audioList)  //output和输入的数组每个单元的位置相同
            {
                if (g_audioTypeResMap.containsKey(value)) {
                    output.add(g_audioTypeResMap.get(value));
                }
                else {
                    output.add(value);
                }
            }

            return output;
        }

        return null;
    }

    /**
     * 音频告警类型描述
     *
     * @param audioType 音频告警类型
     * @return 描述
     */
    public static String audioAlarmTypeDescrib(Context context, String audioType) {
        // Called with a null list only to build the map, which exists only once a non-null context
        // has been given on this or an earlier call.
        audioAlarmTypeDescribArr(context, null);

        if (g_audioTypeResMap.containsKey(audioType)) {
            return g_audioTypeResMap.get(audioType);
        }

        return audioType;
    }


}
