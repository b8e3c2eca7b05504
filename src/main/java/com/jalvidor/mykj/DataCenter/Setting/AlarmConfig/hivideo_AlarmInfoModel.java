/*
 * Keeps a device alarm configuration as a JSON tree in the inherited configInfo, plus a separate
 * motion-region grid in motionRegions, and turns edits back into XML. The schedule is seven
 * strings, TimeBlock_0 to TimeBlock_6 under Schedule.TimeBlockList, each read and rewritten two
 * characters per hour. The region grid is twelve strings, RegionX_0 to RegionX_11, one character
 * per cell. Only some methods check configInfo for null, so it should be loaded before the others
 * are called, and setMotionRegions must run before any region method or motionRegionParam.
 * saveParam and motionRegionParam splice the current values into the XML text each part was loaded
 * from.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class hivideo_AlarmInfoModel extends MView_BaseParamModel {

    /**
     * Localized labels for low, medium and high in that order, so a list position matches the
     * index taken by setSensitive and returned by sensitive.
     */
    public List<String> sensitiveArr;

    /**
     * XML text the regions were read from; motionRegionParam uses it as the template it rewrites.
     */
    String motionRegionsXML;
    public JSONObject motionRegions;

    /**
     * Reports whether a weekday's block is all zeros, meaning no hour has any record type; a
     * missing configInfo counts as empty. The comparison is exact, so a block of any other length
     * is never treated as empty.
     */
    public boolean isEmptyForWeek(int week) {
        if (configInfo == null) return true;
        String record = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_"+week);
        return record.equals("000000000000000000000000000000000000000000000000");   //   48 * 0
    }

    /**
     * Checks the same hour slot across all seven days; for hour 5 it compares characters 10 and 11
     * of each block with "00" and stops at the first day that differs.
     */
    public boolean isEmptyForHour(int hour) {
        if (configInfo == null) return true;
        for (int day = 0; day < 7; day ++) {
            String record = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_"+day);
            String recordForHour = record.substring(hour*2, hour*2+2);
            if (!recordForHour.equals("00")) return false;
        }
        return true;
    }

    /**
     * Needs no null check of its own: isEmptyForWeek returns true when configInfo is null, so the
     * result is then true.
     */
    public boolean isEmptyForAllday() {
        for (int i = 0; i < 7; i++) {
            if (!isEmptyForWeek(i)) return false;
        }
        return true;
    }

    /**
     * Reads only the first character of the hour's pair as a single digit, e.g. hour 3 of a block
     * starting "0000001100" reads index 6 and returns 1. A non-digit there makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int recTypeForWeek(int week, int hour) {
        if (configInfo == null) return 0;
        String record = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_"+week);
        String recTypeStr = record.substring(hour*2, hour*2+1);
        return Integer.parseInt(recTypeStr);
    }

    /**
     * Overwrites the whole weekday block rather than editing it: recType 2 produces "22" repeated
     * 24 times, a 48-character string.
     */
    public void selectWeekday(int weekday, int recType) {
        if (configInfo == null) return ;
        StringBuffer scheduleStrBuf= new StringBuffer();
        for(int i = 0; i<24; i++){
            scheduleStrBuf.append(String.format(Locale.ENGLISH, "%d%d",recType,recType));
        }
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_"+weekday, scheduleStrBuf.toString());
    }

    /**
     * Writes the doubled digit into the same hour of every day, reading and putting each block
     * back in turn; hour 0 replaces characters 0-1 and hour 23 characters 46-47.
     */
    public void selectHour(int hour, int recType) {
        if (configInfo == null) return ;
        String hourTypeStr = String.format(Locale.ENGLISH, "%d%d", recType, recType);
        for (int day = 0; day < 7; day ++) {
            String key = "Schedule.TimeBlockList.TimeBlock_"+day;
            String record = LuJSONPath.getString(configInfo, key);
            StringBuffer recordBuf = new StringBuffer(record);
            recordBuf.replace(hour*2, hour*2+2, hourTypeStr);
            LuJSONPath.put(configInfo, key, recordBuf.toString());
        }
    }

    /**
     * Same edit as the two-argument overload, but for a single day's block.
     */
    public void selectHour(int hour, int day, int recType) {
        if (configInfo == null) return ;
        String hourTypeStr = String.format(Locale.ENGLISH, "%d%d", recType, recType);
        String key = "Schedule.TimeBlockList.TimeBlock_"+day;
        String record = LuJSONPath.getString(configInfo, key);
        StringBuffer recordBuf = new StringBuffer(record);
        recordBuf.replace(hour*2, hour*2+2, hourTypeStr);
        LuJSONPath.put(configInfo, key, recordBuf.toString());
    }

    /**
     * Applies selectWeekday to days 0 through 6, so every hour of the week gets recType; passing 0
     * leaves the all-zero blocks that isEmptyForWeek treats as empty.
     */
    public void selectAllWithRecordType(int recType) {
        for (int w = 0; w < 7; w++) {
            selectWeekday(w, recType);
        }
    }

    /**
     * Cell (row, col) is selected when the col-th character of RegionX_row is 1; any other digit
     * reads as unselected, and a non-digit throws NumberFormatException.
     */
    public boolean isSelectRegionForRow(int row, int col) {
        String regionKey = "RegionX_"+row;
        String regionStr = LuJSONPath.getString(motionRegions, regionKey);
        String selStr = regionStr.substring(col, col+1);
        return (Integer.parseInt(selStr) == 1);
    }

    /**
     * Negative indices are ignored; otherwise the single character at col is swapped for "1" or
     * "0" and the row string is stored back.
     */
    public void selectRegion(boolean select, int row, int col) {
        if (row < 0 || col < 0) return ;
        String rowKey = "RegionX_"+row;
        String rowStr = LuJSONPath.getString(motionRegions, rowKey);
        rowStr = new StringBuffer(rowStr).replace(col, col+1, select?"1":"0").toString();
        LuJSONPath.put(motionRegions, rowKey, rowStr);
    }

    /**
     * Fills all twelve rows with a 16-character string of ones or zeros, giving a 12 by 16 grid
     * for later cell edits.
     */
    public void selectAllRegion(boolean select) {
        String regionStr = select?"1111111111111111":"0000000000000000";
        for (int i = 0; i < 12; i++) {
            String rowKey = "RegionX_"+i;
            LuJSONPath.put(motionRegions, rowKey, regionStr);
        }
    }

    /**
     * Must be called before any region method, since those read motionRegions and motionRegionsXML
     * directly.
     */
    public void setMotionRegions(String regionXML, JSONObject regions) {
        motionRegionsXML = regionXML;
        motionRegions = regions;
    }

    public hivideo_AlarmInfoModel(Context context) {
        m_context = context;
        sensitiveArr = Arrays.asList(m_context.getString(R.string.device_setting_alarm_sensitivity_low),
                m_context.getString(R.string.device_setting_alarm_sensitivity_medium),
                m_context.getString(R.string.device_setting_alarm_sensitivity_high));
    }

    /**
     * Flags are stored as the strings "true" and "false"; the matching getters read them back with
     * LuJSONPath.isTrue.
     */
    public void setEnable(boolean enable) {
        LuJSONPath.put(configInfo, "Enable", enable?"true":"false");
    }

    public void setEnableMail(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.Mail.Enable", enable?"true":"false");
    }

    public void setEnableFTP(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.Ftp.Enable", enable?"true":"false");
    }

    public void setEnableSDCapture(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.Snapshot.Enable", enable?"true":"false");
    }

    public void setEnableSDRecord(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.Record.Enable", enable?"true":"false");
    }

    public void setEnablePush(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.Push.Enable", enable?"true":"false");
    }

    public void setEnableAudio(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.BeepAlert.Enable", enable?"true":"false");
    }

    /**
     * Stores a Java boolean rather than a string; saveParam writes whichever value is held into
     * the element text.
     */
    public void setEnableFullscreen(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.FullScreen.Enable", enable);
    }

    public void setEnablePTZ(boolean enable) {
        LuJSONPath.put(configInfo, "Trigger.PTZ.Enable", enable?"true":"false");
    }

    public void setScheduleAllDay(boolean enable) {
        LuJSONPath.put(configInfo, "Schedule.AllDay", enable?"true":"false");
    }

    /**
     * Indices outside 0-2 fall through to "low", the same value as index 0.
     */
    public void setSensitive(int index) {
        String str = "low";
        switch (index) {
            case 0:
                str = "low";
                break;
            case 1:
                str = "middle";
                break;
            case 2:
                str = "high";
                break;
            default:
                break;
        }
        LuJSONPath.put(configInfo, "Senstive", str);
    }

    public boolean enable() {
        if (configInfo == null) return false;
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    public boolean enableMail() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Mail.Enable");
    }

    public boolean enableFTP() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Ftp.Enable");
    }

    public boolean enableSDCapture() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Snapshot.Enable");
    }

    public boolean enableSDRecord() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Record.Enable");
    }

    public boolean enablePush() {
        return LuJSONPath.isTrue(configInfo, "Trigger.Push.Enable");
    }

    public boolean enableAudio() {
        return LuJSONPath.isTrue(configInfo, "Trigger.BeepAlert.Enable");
    }

    public boolean enableFullscreen() {
        return LuJSONPath.isTrue(configInfo, "Trigger.FullScreen.Enable");
    }

    public boolean enablePTZ() {
        return LuJSONPath.isTrue(configInfo, "Trigger.PTZ.Enable");
    }

    public boolean scheduleAllDay() {
        return LuJSONPath.isTrue(configInfo, "Schedule.AllDay");
    }

    /**
     * Inverse of setSensitive: "high" gives 2, "middle" 1, and any other value, including "low",
     * gives 0.
     */
    public int sensitive() {
        String str = LuJSONPath.getString(configInfo, "Senstive");
        if (str.equals("high")) return 2;
        if (str.equals("middle")) return 1;
        return 0;
    }

    /**
     * Starts from a copy of originalXML and replaces each setting's element in turn, assigning the
     * returned buffer back each time. Enable, sensitivity and the beep, fullscreen, mail, FTP and
     * push triggers are rebuilt as whole elements. Snapshot, record and PTZ use the overload that
     * also names the child Enable tag inside the parent element. The schedule element is
     * regenerated entirely from AllDay and the seven current time blocks.
     */
    @Override
    public String saveParam() {
        StringBuffer newXMLBuf = new StringBuffer(originalXML);

        //  Enable
        newXMLBuf = replaceValueForKey(newXMLBuf, "Enable", "<Enable>"+LuJSONPath.getValue(configInfo, "Enable")+"</Enable>");
        //  Sensitive
        newXMLBuf = replaceValueForKey(newXMLBuf, "Senstive", "<Senstive>"+LuJSONPath.getValue(configInfo, "Senstive")+"</Senstive>");
        //  BeepAlert
        newXMLBuf = replaceValueForKey(newXMLBuf, "BeepAlert", "<BeepAlert Version=\"1.0\"><Enable>"+LuJSONPath.getValue(configInfo, "Trigger.BeepAlert.Enable")+"</Enable></BeepAlert>");
        //  Fullscreen
        newXMLBuf = replaceValueForKey(newXMLBuf, "FullScreen",  "<FullScreen Version=\"1.0\"><Enable>"+LuJSONPath.getValue(configInfo, "Trigger.FullScreen.Enable")+"</Enable></FullScreen>");
        //  MAIL
        newXMLBuf = replaceValueForKey(newXMLBuf, "Mail",  "<Mail Version=\"1.0\"><Enable>"+LuJSONPath.getValue(configInfo, "Trigger.Mail.Enable")+"</Enable></Mail>");
        //  FTP
        newXMLBuf = replaceValueForKey(newXMLBuf, "Ftp",  "<Ftp Version=\"1.0\"><Enable>"+LuJSONPath.getValue(configInfo, "Trigger.Ftp.Enable")+"</Enable></Ftp>");
        //  Push
        newXMLBuf = replaceValueForKey(newXMLBuf, "Push",  "<Push Version=\"1.0\"><Enable>"+LuJSONPath.getValue(configInfo, "Trigger.Push.Enable")+"</Enable></Push>");
        //  SD Capture
        newXMLBuf = replaceValueForKey(newXMLBuf, "Snapshot", "Enable", "<Enable>"+LuJSONPath.getValue(configInfo, "Trigger.Snapshot.Enable")+"</Enable>");
        //  SD Record
        newXMLBuf = replaceValueForKey(newXMLBuf, "Record", "Enable", "<Enable>"+LuJSONPath.getValue(configInfo, "Trigger.Record.Enable")+"</Enable>");
        //  PTZ
        newXMLBuf = replaceValueForKey(newXMLBuf, "PTZ", "Enable", "<Enable>"+LuJSONPath.getValue(configInfo, "Trigger.PTZ.Enable")+"</Enable>");

        //  Schedule
        newXMLBuf = replaceValueForKey(newXMLBuf, "Schedule",  "<Schedule Version=\"1.0\"><AllDay>"+LuJSONPath.getValue(configInfo, "Schedule.AllDay")+"</AllDay><TimeBlockList Version=\"1.0\">" +
                "<TimeBlock_0>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_0")+"</TimeBlock_0>" +
                "<TimeBlock_1>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_1")+"</TimeBlock_1>" +
                "<TimeBlock_2>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_2")+"</TimeBlock_2>" +
                "<TimeBlock_3>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_3")+"</TimeBlock_3>" +
                "<TimeBlock_4>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_4")+"</TimeBlock_4>" +
                "<TimeBlock_5>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_5")+"</TimeBlock_5>" +
                "<TimeBlock_6>"+LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_6")+"</TimeBlock_6>" +
                "</TimeBlockList></Schedule>");

        return newXMLBuf.toString();
    }

    /**
     * Rewrites each of the twelve RegionX tags in motionRegionsXML with the current row string.
     * The %1s width is only a minimum, so RegionX_3 with row "0000000000000011" formats to
     * "<RegionX_3>0000000000000011</RegionX_3>" unchanged.
     */
    public String motionRegionParam() {
        String[] configTags = new String[] {"RegionX_0", "RegionX_1", "RegionX_2", "RegionX_3", "RegionX_4", "RegionX_5",
                "RegionX_6", "RegionX_7", "RegionX_8", "RegionX_9", "RegionX_10", "RegionX_11"};
        StringBuffer regionSBuf = new StringBuffer(motionRegionsXML);
        for (String tag : Arrays.asList(configTags)) {
            regionSBuf = replaceValueForKey(regionSBuf, tag, String.format(Locale.ENGLISH, "<%1s>%2s</%3s>", tag, LuJSONPath.getString(motionRegions, tag), tag));
        }
        return regionSBuf.toString();
    }
}
