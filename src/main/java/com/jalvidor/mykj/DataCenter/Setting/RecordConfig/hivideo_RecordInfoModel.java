/*
 * Edits a weekly recording schedule and the record stream held in the shared configInfo JSON, then
 * patches them back into the original XML. Each day is stored under
 * Schedule.TimeBlockList.TimeBlock_0 to TimeBlock_6 as a string with two characters per hour, so
 * hour h uses positions 2h and 2h+1. A full day is therefore 48 characters. The selector methods
 * rewrite those pairs in place, and recTypeForWeek reads the first character of a pair. saveParam
 * rebuilds StreamType and the whole TimeBlockList inside a copy of originalXML, so it needs config
 * that was loaded from XML.
 */
package com.jalvidor.mykj.DataCenter.Setting.RecordConfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import java.util.Locale;

import org.json.JSONObject;

public class hivideo_RecordInfoModel extends MView_BaseParamModel {

    public hivideo_RecordInfoModel(Context context) {
        m_context = context;
    }

    //录像星期参数

    //获取某一天7*24小时录像状态
    public int recTypeForWeek(int week, int hour) {
        JSONObject schedule = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");
		// A missing day reads as "", so the length check below returns 0.
		String blocks = LuJSONPath.getString(schedule, "TimeBlock_" + week, "");
        // Hour 3, for example, needs a string of at least 7 characters and reads index 6.
        if(blocks.length() >= hour*2 + 1) {
            // Only the first digit of the pair is parsed; for "1122", hour 0 gives 1 and hour 1
            // gives 2.
            String sections = blocks.substring(hour*2, hour*2+1);
            try {
                return Integer.parseInt(sections);
            }
            catch (Exception e) {
                // A non-digit character gives 0, the same result as a missing hour.
                return 0;
            }
        }
        return 0;
    }

    /**
     * Replaces the whole day with 24 identical pairs; recordType 2 gives "22" repeated to 48
     * characters.
     */
    public void selectWeekday(int day, int recordType) {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<24; i++) {
            // Each pair is two characters only when recordType is between 0 and 9.
            sb = sb.append(String.format(Locale.ENGLISH, "%d%d", recordType, recordType));
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_"+day, sb.toString());
    }

    //将一周每天的该小时设置为指定录像类型
    public void selectHour(int hour, int recordType) {
        // The same pair is applied to this hour on every day from 0 to 6.
        String replaceSec = String.format(Locale.ENGLISH, "%d%d", recordType, recordType);
        for(int i=0; i< 7; i++) {
            String dayKey = "Schedule.TimeBlockList.TimeBlock_" + i;
            String dayStr = LuJSONPath.getString(configInfo, dayKey, "");
            // A day too short to hold the pair is skipped without padding; hour 23, for example,
            // needs 48 characters.
            if(dayStr.length() >= hour*2+2) {
                StringBuffer sb = new StringBuffer(dayStr);
                // Only positions 2h and 2h+1 change, and the rest of the day stays as it was.
                sb.replace(hour*2, hour*2+2, replaceSec);
                LuJSONPath.put(configInfo, dayKey, sb.toString());
            }
        }
    }

    /**
     * Single-day form of selectHour, with the same length rule.
     */
    public void selectHour(int hour, int day, int recordType) {
        String replaceSec = String.format(Locale.ENGLISH, "%d%d", recordType, recordType);
        
        String dayKey = "Schedule.TimeBlockList.TimeBlock_" + day;
        String dayStr = LuJSONPath.getString(configInfo, dayKey, "");
        if(dayStr.length() >= hour*2+2) {
            StringBuffer sb = new StringBuffer(dayStr);
            sb.replace(hour*2, hour*2+2, replaceSec);
            LuJSONPath.put(configInfo, dayKey, sb.toString());
        }
    }

    public void selectAllWithRecordType(int recordType) {
        for (int i=0; i<7; i++) {
            this.selectWeekday(i, recordType);
        }
    }

    //录像码流
    public void setRecordMainStream(boolean isMain) {
        LuJSONPath.put(configInfo, "StreamType", isMain?"main":"sub");
    }

    public boolean recordMainStream() {
        // A missing StreamType reads as sub here, while saveParam writes main for a missing value.
        String byteStream = LuJSONPath.getString(configInfo, "StreamType", "sub");
        return byteStream.equals("main");
    }

    //保存参数
    @Override
    public String saveParam() {
        // Without the original XML there is nothing to patch, so "" is returned.
        if(TextUtils.isEmpty(originalXML)) {
            return "";
        }
        StringBuffer xml = new StringBuffer(originalXML);
        xml = replaceValueForKey(xml, "StreamType", "<StreamType>"+ LuJSONPath.getString(configInfo, "StreamType", "main")+"</StreamType>");

        JSONObject jsonTimeBlock = LuJSONPath.getJSONObject(configInfo, "Schedule.TimeBlockList");
        // All seven days are written back in order, each as its own element inside a TimeBlockList
        // with Version "1.0".
        String timeBlock = "<TimeBlockList Version=\"1.0\"><TimeBlock_0>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_0")+"</TimeBlock_0>" +
                "<TimeBlock_1>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_1")+"</TimeBlock_1>" +
                "<TimeBlock_2>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_2")+"</TimeBlock_2>" +
                "<TimeBlock_3>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_3")+"</TimeBlock_3>" +
                "<TimeBlock_4>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_4")+"</TimeBlock_4>" +
                "<TimeBlock_5>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_5")+"</TimeBlock_5>" +
                "<TimeBlock_6>"+LuJSONPath.getString(jsonTimeBlock, "TimeBlock_6")+"</TimeBlock_6></TimeBlockList>";
        // Schedule is passed along with TimeBlockList, so the replacement is made under that
        // parent.
        xml = replaceValueForKey(xml, "Schedule", "TimeBlockList", timeBlock);
        return xml.toString();
    }
}
