/*
 * Holds a simpler recording config: an on/off flag, a record type, a stream and one time range,
 * all as top-level keys of configInfo. The two integer constants map to the strings "EventRecord"
 * and "SequenceRecord". recordTypeArr holds their labels in the same order, so a list index equals
 * a constant. saveParam patches a copy of originalXML with the caller's channel and each key that
 * is present.
 */
package com.jalvidor.mykj.DataCenter.Setting.RecordConfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class hivideo_RecordInfoV2Model extends MView_BaseParamModel {

    public static final int hivideo_RecordType_event = 0;
    public static final int hivideo_RecordType_sequence = 1;
    /**
     * Index 0 is the event label and index 1 is the sequence label, matching the constants above.
     */
    public List<String> recordTypeArr = new ArrayList<>();

    public hivideo_RecordInfoV2Model(Context context) {
        m_context = context;
        // The labels must be added in this order so that each index lines up with its constant.
        recordTypeArr.add(context.getString(R.string.device_setting_record_v2_type_event));
        recordTypeArr.add(context.getString(R.string.device_setting_record_v2_type_sequence));
    }

    public void setEnable(boolean enable) {
        LuJSONPath.put(configInfo, "Enable", enable);
    }

    public void setRecordMainStream(boolean isMain) {
        LuJSONPath.put(configInfo, "StreamType", isMain ? "main" : "sub");
    }

    public void setRecordType(int recordType) {
        // Any value other than 0 is stored as SequenceRecord.
        LuJSONPath.put(configInfo, "RecordType", recordType==hivideo_RecordType_event ? "EventRecord":"SequenceRecord");
    }

    public void setRecordTime(String start, String end) {
        // Stored as "start-end"; "08:00" and "18:00" give "08:00-18:00", the form that
        // getRecordTime returns.
        LuJSONPath.put(configInfo, "TimeBlock_0", start + "-" + end);
    }

    public boolean enable() {
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    public boolean recordMainStream() {
        return LuJSONPath.getString(configInfo, "StreamType").equals("main");
    }

    public int getRecordType() {
        String record = LuJSONPath.getString(configInfo, "RecordType");
        // Any value other than exactly "EventRecord" reads as sequence.
        if(record.equals("EventRecord")) {
            return hivideo_RecordType_event;
        }
        return hivideo_RecordType_sequence;
    }

    public String getRecordTime() {
        // With no range stored, the whole day "00:00-24:00" is returned.
        return LuJSONPath.getString(configInfo, "TimeBlock_0", "00:00-24:00");
    }

    //保存参数
    public String saveParam(int streamIndex) {
        // Without the original XML nothing can be patched, so "" is returned.
        if(TextUtils.isEmpty(originalXML)) {
            return "";
        }
        StringBuffer xml = new StringBuffer(originalXML);
        try {
            // ChannelID is always written from streamIndex, even when the config is empty.
            xml = replaceValueForKey(xml, "ChannelID", "<ChannelID>"+ streamIndex +"</ChannelID>");
            // A key missing from the config skips only its own tag, and the other tags are still
            // replaced.
            if (configInfo.has("Enable")) xml = replaceValueForKey(xml, "Enable", "<Enable>"+ configInfo.get("Enable") +"</Enable>");
            if (configInfo.has("RecordType")) xml = replaceValueForKey(xml, "RecordType", "<RecordType>"+ configInfo.get("RecordType") +"</RecordType>");
            if (configInfo.has("StreamType")) xml = replaceValueForKey(xml, "StreamType", "<StreamType>"+ configInfo.get("StreamType") +"</StreamType>");
            if (configInfo.has("TimeBlock_0")) xml = replaceValueForKey(xml, "TimeBlock_0", "<TimeBlock_0>"+ configInfo.get("TimeBlock_0") +"</TimeBlock_0>");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xml.toString();
    }
}
