/*
 * Holds a people-detection alarm configuration as the JSON object configInfo, changes it through
 * path-keyed LuJSONPath reads and writes, and then splices the current values back into the XML
 * text originalXML in saveParam. The weekly schedule is kept as seven TimeBlock strings for
 * weekdays 0 to 6. Each block has two characters per hour, and selectWeekday writes 24 such pairs.
 * Up to four detection rectangles are stored with IDs 1 to 4. isHumanDetectV1 chooses which
 * sensitivity key is used, so it must be set before setSensitive, sensitive or saveParam is
 * called.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_PeopleDetectInfoModel extends MView_BaseParamModel
{
    /**
     * These level indices are what setSensitive takes and sensitive returns, and they are also
     * positions in sensitiveArr.
     */
    public static final int hivideo_HumanDetecSenstive_low = 0;//低
    public static final int hivideo_HumanDetecSenstive_medium = 1;//中
    public static final int hivideo_HumanDetecSenstive_high = 2;//高

    /**
     * When true, sensitivity is kept as the number SenstiveV1 (15, 25 or 35). When false, it is
     * kept as the word Senstive ("low", "middle" or "high").
     */
    public boolean isHumanDetectV1 = false;

    /**
     * The labels are added in the order low, medium, high, so each list index equals the matching
     * sensitivity constant.
     */
    public hivideo_PeopleDetectInfoModel(Context context) {
        super();
        m_context = context;
        sensitiveArr = Arrays.asList(m_context.getString(R.string.device_setting_alarm_sensitivity_low), m_context.getString(R.string.device_setting_alarm_sensitivity_medium), m_context.getString(R.string.device_setting_alarm_sensitivity_high));
    }


    /**
     * A weekday is empty only when its block equals 48 zeros, which is 24 hours of "00". A null
     * config also counts as empty.
     */
    public boolean isEmptyForWeek(int index) {
        if (configInfo == null) {
            return true;
        }
        String timeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + index);
        return timeBlock.equals("000000000000000000000000000000000000000000000000");
    }
    /**
     * Checks the same hour pair on every weekday. For example, hour 3 reads characters 6 to 7 of
     * each block. The first pair that is not "00" returns false.
     */
    public boolean isEmptyForHour(int index){
        if (configInfo == null) {
            return true;
        }
        for (int i = 0; i < 7; i++) {
            String timeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + i);
            if (!timeBlock.substring(index * 2, index * 2 + 2).equals("00")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true only if each of the seven weekdays is empty, and that includes the case where
     * configInfo is null.
     */
    public boolean isEmptyForAllday() {
        for (int i = 0; i < 7; i++) {
            if (!isEmptyForWeek(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads only the first character of the hour's pair. For example, hour 5 reads character 10.
     * Integer.parseInt throws NumberFormatException if that character is not a digit. A null
     * config yields 0.
     */
    public int recTypeForWeek(int index, int hourIndex){
        if (configInfo == null) {
            return 0;
        }
        String timeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + index);
        String recTimeStr = timeBlock.substring(0 + hourIndex * 2, 0 + hourIndex * 2 + 1);

        return Integer.parseInt(recTimeStr);
    }

    /**
     * Replaces the whole weekday block with 24 copies of recType written twice. For example,
     * recType 1 gives "11" repeated 24 times, which is 48 characters.
     */
    public void selectWeekday(int index, int recType) {
        if (configInfo == null) {
            return;
        }
        StringBuffer newWeek = new StringBuffer();
        for (int j = 0; j < 24; j++) {
            newWeek = newWeek.append(String.format(Locale.ENGLISH, "%d%d", recType, recType));
        }

        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + index, newWeek.toString());
    }

    /**
     * Sets one hour to recType on all seven weekdays by overwriting characters index*2 to
     * index*2+1 in each block.
     */
    public void selectHour(int index, int recType) {
        if(configInfo == null) {
            return;
        }
        String hourString = String.format(Locale.ENGLISH,"%d%d", recType,recType);

        for (int i = 0; i < 7; i++) {
            String timeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + i);

            StringBuffer updateTime = new StringBuffer(timeBlock);
            // replace keeps the block length unchanged as long as recType is a single digit, so
            // the other hour pairs keep their positions.
            updateTime.replace(index*2, index*2 + 2, hourString);
            LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + i, updateTime.toString());

        }
    }

    /**
     * Changes a single hour pair in a single weekday block. The other days and hours are left as
     * they were.
     */
    public void selectHour(int week, int hour, int recType) {
        if(configInfo == null){
            return;
        }

        String hourString = String.format(Locale.ENGLISH,"%d%d", recType,recType);
        String timeBlock = LuJSONPath.getString(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week);

        StringBuffer updateTime = new StringBuffer(timeBlock);
        updateTime.replace(hour*2, hour*2 + 2, hourString);
        LuJSONPath.put(configInfo, "Schedule.TimeBlockList.TimeBlock_" + week, updateTime.toString());
    }

    /**
     * Fills every hour of every weekday. A null config is handled by selectWeekday, which returns
     * without writing.
     */
    public void selectAllWithRecordType(int recordType) {
        for(int i=0; i<7; i++)
        {
            selectWeekday(i,recordType);
        }
    }



    /**
     * The zero-based index maps to the stored region ID index+1, so index 0 finds ID 1. An empty
     * RectF is returned when the config is null or no entry has that ID.
     */
    public RectF regionForIndex(int index){
        if(configInfo == null){
            return new RectF();
        }

        JSONArray regionArr = LuJSONPath.getArray(configInfo, "PeopleDetectRegionList.Region");


        for (int i = 0; i < regionArr.length(); i++) {
            JSONObject tmpInfo = regionArr.optJSONObject(i);
            int ID = LuJSONPath.getInt(tmpInfo,"ID");
            if(ID == index + 1) {
                int TopLeftX = LuJSONPath.getInt(tmpInfo, "TopLeftX");
                int TopLeftY = LuJSONPath.getInt(tmpInfo, "TopLeftY");
                int BottomRightX = LuJSONPath.getInt(tmpInfo, "BottomRightX");
                int BottomRightY = LuJSONPath.getInt(tmpInfo, "BottomRightY");
                RectF rectF = new RectF(TopLeftX, TopLeftY, BottomRightX, BottomRightY);
                return rectF;
            }
        }

        return new RectF();
    }

    /**
     * Rebuilds the whole region list from the four rectangles and replaces the previous list. A
     * rectangle for which RectF.isEmpty is true (width or height not positive) is left out, so its
     * ID disappears. Coordinates are truncated to int.
     */
    public void setRegion(RectF region1, RectF region2, RectF region3, RectF region4){
        if(configInfo == null) {
            return;
        }
        try {

            JSONArray tmpRegionInfo = new JSONArray();
            if(!region1.isEmpty()) {
                JSONObject tmpInfo1 = new JSONObject();
                tmpInfo1.put("TopLeftX", (int) region1.left);
                tmpInfo1.put("TopLeftY", (int) region1.top);
                tmpInfo1.put("BottomRightX", (int) region1.right);
                tmpInfo1.put("BottomRightY", (int) region1.bottom);
                tmpInfo1.put("ID", 1);
                tmpRegionInfo.put(tmpInfo1);
            }

            if(!region2.isEmpty()) {
                JSONObject tmpInfo2 = new JSONObject();
                tmpInfo2.put("TopLeftX", (int) region2.left);
                tmpInfo2.put("TopLeftY", (int) region2.top);
                tmpInfo2.put("BottomRightX", (int) region2.right);
                tmpInfo2.put("BottomRightY", (int) region2.bottom);
                tmpInfo2.put("ID", 2);
                tmpRegionInfo.put(tmpInfo2);
            }

            if(!region3.isEmpty()) {
                JSONObject tmpInfo3 = new JSONObject();
                tmpInfo3.put("TopLeftX", (int) region3.left);
                tmpInfo3.put("TopLeftY", (int) region3.top);
                tmpInfo3.put("BottomRightX", (int) region3.right);
                tmpInfo3.put("BottomRightY", (int) region3.bottom);
                tmpInfo3.put("ID", 3);
                tmpRegionInfo.put(tmpInfo3);
            }

            if(!region4.isEmpty()) {
                JSONObject tmpInfo4 = new JSONObject();
                tmpInfo4.put("TopLeftX", (int) region4.left);
                tmpInfo4.put("TopLeftY", (int) region4.top);
                tmpInfo4.put("BottomRightX", (int) region4.right);
                tmpInfo4.put("BottomRightY", (int) region4.bottom);
                tmpInfo4.put("ID", 4);
                tmpRegionInfo.put(tmpInfo4);
            }

            JSONObject regionVar = new JSONObject();
            regionVar.put("Region", tmpRegionInfo);

            // The stored list is replaced only after all entries have been built. If a
            // JSONException is thrown earlier, it is printed and the previous list stays in place.
            LuJSONPath.put(configInfo,"PeopleDetectRegionList",regionVar);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    //mview XML
    String motionRegionsXML;
    public JSONObject motionRegions;

    /**
     * Stores the XML text and its JSON form exactly as given, without parsing or checking them.
     */
    public void setMotionRegions(String motionRegionsXML,JSONObject motionRegions) {
        this.motionRegionsXML = motionRegionsXML;
        this.motionRegions = motionRegions;
    }

    /**
     * Flags are written as the strings "true" and "false", not as JSON booleans. The matching
     * getters read them back with LuJSONPath.isTrue.
     */
    public void setEnable(boolean enable){
        LuJSONPath.put(configInfo, "Enable",enable ? "true":"false");
    }


    /**
     * One switch writes both the main and sub stream keys. streamOverlay reads back only
     * MainStreamOverlay.
     */
    public void setStreamOverlay(boolean streamOverlay){
        LuJSONPath.put(configInfo, "MainStreamOverlay",streamOverlay ? "true":"false");
        LuJSONPath.put(configInfo, "SubStreamOverlay",streamOverlay ? "true":"false");
    }


    public void setHumanFollow(boolean humanFollow){
        LuJSONPath.put(configInfo, "Track",humanFollow ? "true":"false");
    }

    public void setTrackZoom(boolean trackZoom) {
        LuJSONPath.put(configInfo, "TrackZoom",trackZoom ? "true":"false");
    }

    public void setEnableMail(boolean mail){
        LuJSONPath.put(configInfo, "Trigger.Mail.Enable",mail ? "true":"false");
    }
    public void setEnableFTP(boolean ftp){
        LuJSONPath.put(configInfo, "Trigger.Ftp.Enable",ftp ? "true":"false");
    }
    public void setEnableSDCapture(boolean sdCapture){
        LuJSONPath.put(configInfo, "Trigger.Snapshot.Enable",sdCapture ? "true":"false");
    }
    public void setEnableSDRecord(boolean sdRecord){
        LuJSONPath.put(configInfo, "Trigger.Record.Enable",sdRecord ? "true":"false");
    }
    public void setEnablePush(boolean push){
        LuJSONPath.put(configInfo, "Trigger.Push.Enable",push ? "true":"false");
    }
    public void setEnableAudio(boolean isAudio){
        LuJSONPath.put(configInfo, "Trigger.BeepAlert.Enable",isAudio ? "true":"false");
    }
    public void setScheduleAllDay(boolean allDay) {
        LuJSONPath.put(configInfo, "Schedule.AllDay", allDay ? "true":"false");
    }
    /**
     * An index outside 0 to 2 keeps the default of low, which is 15 or "low". For example, medium
     * writes 25 in V1 mode and "middle" otherwise.
     */
    public void setSensitive(int index){
        if(isHumanDetectV1){
            int sensitiveV1= 15;
            switch (index) {
                case hivideo_HumanDetecSenstive_low:sensitiveV1 = 15;break;
                case hivideo_HumanDetecSenstive_medium:sensitiveV1 = 25;break;
                case hivideo_HumanDetecSenstive_high:sensitiveV1 = 35;break;
            }
            LuJSONPath.put(configInfo, "SenstiveV1", sensitiveV1);
        }else{
            String Senstive = "low";
            switch (index) {
                case hivideo_HumanDetecSenstive_low:Senstive = "low";break;
                case hivideo_HumanDetecSenstive_medium:Senstive = "middle";break;
                case hivideo_HumanDetecSenstive_high:Senstive = "high";break;
            }
            LuJSONPath.put(configInfo, "Senstive", Senstive);
        }
    }


    public boolean enable(){
        return LuJSONPath.isTrue(configInfo,"Enable");
    }

    /**
     * Overlay support is judged only by whether MainStreamOverlay is present in the config,
     * whatever its value.
     */
    public boolean supportOverlay() {
        if(configInfo == null){
            return false;
        }
        return configInfo.has("MainStreamOverlay");
    }

    public boolean streamOverlay(){
        return LuJSONPath.isTrue(configInfo,"MainStreamOverlay");
    }

    public boolean humanFollow(){
        return LuJSONPath.isTrue(configInfo,"Track");
    }

    public boolean trackZoom() {
        return LuJSONPath.isTrue(configInfo,"TrackZoom");
    }

    public boolean enableMail(){
        return LuJSONPath.isTrue(configInfo,"Trigger.Mail.Enable");
    }
    public boolean enableFTP(){
        return LuJSONPath.isTrue(configInfo,"Trigger.Ftp.Enable");
    }
    public boolean enableSDCapture(){
        return LuJSONPath.isTrue(configInfo,"Trigger.Snapshot.Enable");
    }
    public boolean enableSDRecord(){
        return LuJSONPath.isTrue(configInfo,"Trigger.Record.Enable");
    }
    public boolean enablePush(){
        return LuJSONPath.isTrue(configInfo,"Trigger.Push.Enable");
    }
    public boolean enableAudio(){
        return LuJSONPath.isTrue(configInfo,"Trigger.BeepAlert.Enable");
    }
    public boolean scheduleAllDay() {
        return LuJSONPath.isTrue(configInfo,"Schedule.AllDay");
    }

    /**
     * In V1 mode, a missing value defaults to 15. Values up to 15 map to low, 16 to 25 map to
     * medium, and anything above maps to high, so 20 gives medium. Otherwise, a word other than
     * "high" or "middle", or a missing word, gives low.
     */
    public int sensitive(){
        if(isHumanDetectV1){
            int sensitiveV1 = LuJSONPath.getInt(configInfo,"SenstiveV1", 15);

            if (sensitiveV1 <= 15) {
                return hivideo_HumanDetecSenstive_low;
            } else if (sensitiveV1 <= 25) {
                return hivideo_HumanDetecSenstive_medium;
            } else{
                return hivideo_HumanDetecSenstive_high;
            }
        }
        String Senstive = LuJSONPath.getString(configInfo,"Senstive", "low");

        if (Senstive.equals("high")) {
            return hivideo_HumanDetecSenstive_high;
        } else if (Senstive.equals("middle")) {
            return hivideo_HumanDetecSenstive_medium;
        } else {
            return hivideo_HumanDetecSenstive_low;
        }
    }

    /**
     * Builds one Region XML element per stored entry, in array order, and joins them without
     * separators. With no entries it returns an empty string.
     */
    public String regionStr(){
        String tmpRegionStr = "";
        JSONArray regionArr = LuJSONPath.getArray(configInfo, "PeopleDetectRegionList.Region");

        for (int i = 0; i < regionArr.length(); i++) {
            JSONObject tmpInfo = regionArr.optJSONObject(i);

            String regionInfo = String.format(Locale.ENGLISH, "<Region Version=\"1.0\"><ID>%d</ID>"
                            + "<TopLeftX>%d</TopLeftX><TopLeftY>%d</TopLeftY>"
                            + "<BottomRightX>%d</BottomRightX><BottomRightY>%d</BottomRightY></Region>",
                    LuJSONPath.getInt(tmpInfo, "ID"),
                    LuJSONPath.getInt(tmpInfo, "TopLeftX"),
                    LuJSONPath.getInt(tmpInfo, "TopLeftY"),
                    LuJSONPath.getInt(tmpInfo, "BottomRightX"),
                    LuJSONPath.getInt(tmpInfo, "BottomRightY"));

            tmpRegionStr = tmpRegionStr + regionInfo;
        }

        return tmpRegionStr;
    }

    /**
     * Returns "" when there is no original XML. Otherwise it copies originalXML and replaces each
     * known element with one built from configInfo. Enable and AllDay come from the boolean
     * getters. The other fields insert the stored value through LuJSONPath.getValue.
     */
    @Override
    public String saveParam() {
        if(TextUtils.isEmpty(originalXML)){
            return "";
        }

        StringBuffer needSaveParam = new StringBuffer(originalXML);

        //Enable
        String enableStr = String.format(Locale.ENGLISH, "<Enable>%s</Enable>", enable());
        replaceValueForKey(needSaveParam,"Enable",enableStr);

        //Senstive
        if(isHumanDetectV1){
            String SenstiveV1Str = String.format(Locale.ENGLISH, "<SenstiveV1>%s</SenstiveV1>", LuJSONPath.getValue(configInfo,"SenstiveV1"));
            replaceValueForKey(needSaveParam,"SenstiveV1",SenstiveV1Str);
        }else{
            String SenstiveStr = String.format(Locale.ENGLISH, "<Senstive>%s</Senstive>", LuJSONPath.getValue(configInfo,"Senstive"));
            replaceValueForKey(needSaveParam,"Senstive",SenstiveStr);
        }

        //Track / TrackZoom
        String TrackStr = String.format(Locale.ENGLISH, "<Track>%s</Track>", LuJSONPath.getValue(configInfo,"Track"));
        replaceValueForKey(needSaveParam,"Track",TrackStr);

	    // TrackZoom is rewritten only when the config contains that key.
	    if(configInfo != null && configInfo.has("TrackZoom")){
	    	 String TrackZoomStr = String.format(Locale.ENGLISH, "<TrackZoom>%s</TrackZoom>", LuJSONPath.getValue(configInfo,"TrackZoom"));
             replaceValueForKey(needSaveParam,"TrackZoom",TrackZoomStr);
	    }

        //overlay
        String mainStreamOverlayStr = String.format(Locale.ENGLISH, "<MainStreamOverlay>%s</MainStreamOverlay>", LuJSONPath.getValue(configInfo, "MainStreamOverlay"));
        replaceValueForKey(needSaveParam, "MainStreamOverlay", mainStreamOverlayStr);

        String subStreamOverlayStr = String.format(Locale.ENGLISH, "<SubStreamOverlay>%s</SubStreamOverlay>", LuJSONPath.getValue(configInfo, "SubStreamOverlay"));
        replaceValueForKey(needSaveParam, "SubStreamOverlay", subStreamOverlayStr);

        //BeepAlert
        String beepAlertStr = String.format(Locale.ENGLISH, "<BeepAlert Version=\"1.0\"><Enable>%s</Enable></BeepAlert>", LuJSONPath.getValue(configInfo,"Trigger.BeepAlert.Enable"));
        replaceValueForKey(needSaveParam,"BeepAlert",beepAlertStr);

        //Ftp
        String FtpStr = String.format(Locale.ENGLISH, "<Ftp Version=\"1.0\"><Enable>%s</Enable></Ftp>", LuJSONPath.getValue(configInfo,"Trigger.Ftp.Enable"));
        replaceValueForKey(needSaveParam,"Ftp",FtpStr);

        //Mail
        String MailStr = String.format(Locale.ENGLISH, "<Mail Version=\"1.0\"><Enable>%s</Enable></Mail>", LuJSONPath.getValue(configInfo,"Trigger.Mail.Enable"));
        replaceValueForKey(needSaveParam,"Mail",MailStr);

        //Push
        String PushStr = String.format(Locale.ENGLISH, "<Push Version=\"1.0\"><Enable>%s</Enable></Push>", LuJSONPath.getValue(configInfo,"Trigger.Push.Enable"));
        replaceValueForKey(needSaveParam,"Push",PushStr);

        //Snapshot
        String SnapshotStr = String.format(Locale.ENGLISH, "<Snapshot Version=\"1.0\"><Enable>%s</Enable><SnapshotMask></SnapshotMask></Snapshot>", LuJSONPath.getValue(configInfo,"Trigger.Snapshot.Enable"));
        replaceValueForKey(needSaveParam,"Snapshot",SnapshotStr);

        //Record
        String RecordStr = String.format(Locale.ENGLISH, "<Record Version=\"1.0\"><Enable>%s</Enable><RecordMask></RecordMask></Record>", LuJSONPath.getValue(configInfo,"Trigger.Record.Enable"));
        replaceValueForKey(needSaveParam,"Record",RecordStr);

        //Schedule
        String ScheduleStr = String.format(Locale.ENGLISH, "<Schedule Version=\"1.0\"><AllDay>%s</AllDay><TimeBlockList Version=\"1.0\"><TimeBlock_0>%s</TimeBlock_0><TimeBlock_1>%s</TimeBlock_1><TimeBlock_2>%s</TimeBlock_2><TimeBlock_3>%s</TimeBlock_3><TimeBlock_4>%s</TimeBlock_4><TimeBlock_5>%s</TimeBlock_5><TimeBlock_6>%s</TimeBlock_6></TimeBlockList></Schedule>",
                scheduleAllDay(),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_0"),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_1"),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_2"),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_3"),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_4"),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_5"),
                LuJSONPath.getValue(configInfo,"Schedule.TimeBlockList.TimeBlock_6"));
        replaceValueForKey(needSaveParam,"Schedule",ScheduleStr);

        //PeopleDetectRegionList
        String MotionRegionsStr = String.format(Locale.ENGLISH, "<PeopleDetectRegionList Version=\"1.0\">%s</PeopleDetectRegionList>", regionStr());
        replaceValueForKey(needSaveParam,"PeopleDetectRegionList",MotionRegionsStr);

        return needSaveParam.toString();
    }


    //UI
    public List<String> sensitiveArr;

}
