/*
 * Holds a device's video encoding settings for up to three streams (IDs 1, 2 and 3). Each stream
 * is kept as a JSON object parsed from the device, alongside its raw XML. updateStreamInfo files
 * each incoming stream by its ID, and curStreamID then selects the stream that every getter,
 * setter and saveParam works on, so it must be set before those calls. The resolution and
 * frame-rate choices come from capacityInfo, and the sub-stream lists depend on the capability
 * entry that matches the main stream's current resolution. saveParam writes the edited JSON values
 * back into the current stream's stored XML and returns that XML.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_VideoStreamModel extends MView_BaseParamModel {
    public enum hivideo_streamType{
        hivideo_streamType_video,
        hivideo_streamType_videoandaudio
    }
    hivideo_streamType streamType;

    public enum hivideo_bitrateType{
        hivideo_bitrateType_cbr,
        hivideo_bitrateType_vbr,
    }
    hivideo_bitrateType bitrateType;

    /**
     * Stream IDs as they appear in the "ID" value of each stream's JSON; curStreamID is compared
     * against these three values.
     */
    public static final int _main_stream_id = 1;
    public static final int _sub1_stream_id = 2;
    public static final int _sub2_stream_id = 3;

    /**
     * Selects the stream that the per-stream getters, setters and saveParam act on. A value other
     * than 1, 2 or 3 leaves their streamInfo null and makes resolutionArr return an empty list.
     */
    public int curStreamID = _main_stream_id;
    private int maxFramerate;
    private int framerate;
    private int bitrate;
    private String resolutionStr;
    private String codecName;
    /**
     * The Info objects are the live per-stream JSON that the setters edit. The Copy objects keep
     * the values as received. The XML strings hold the raw XML from "<StreamConfig" onward, which
     * saveParam uses as its template.
     */
    public JSONObject mainStreamInfo;
    public JSONObject mainStreamInfoCopy;
    String mainStreamXML;
    public JSONObject subStream1Info;
    public JSONObject subStream1InfoCopy;
    String subStream1XML;
    public JSONObject subStream2Info;
    public JSONObject subStream2InfoCopy;
    String subStream2XML;
    /**
     * Six localized quality labels, filled by the constructor in order from the quality0 string to
     * the quality5 string.
     */
    public List<String> qualityArr = new ArrayList<>();
    /**
     * Capability data read by codecArr, maxFramerate and resolutionArr. Nothing in this class
     * assigns it, so callers must set it before those lists are read.
     */
    public JSONObject capacityInfo;

    public hivideo_VideoStreamModel(Context context) {
        m_context = context;
        curStreamID = _main_stream_id;
        qualityArr.clear();
        qualityArr.add(context.getString(R.string.device_setting_video_quality0));
        qualityArr.add(context.getString(R.string.device_setting_video_quality1));
        qualityArr.add(context.getString(R.string.device_setting_video_quality2));
        qualityArr.add(context.getString(R.string.device_setting_video_quality3));
        qualityArr.add(context.getString(R.string.device_setting_video_quality4));
        qualityArr.add(context.getString(R.string.device_setting_video_quality5));
    }

    /**
     * Files the stream under the "ID" in its JSON. The object itself becomes the live info. A
     * re-parse of its text becomes a separate copy that later setter edits do not touch. The XML
     * is cut to start at "<StreamConfig", which drops anything before that tag. The xml must
     * contain the tag, because otherwise indexOf gives -1 and substring throws. An ID outside 1 to
     * 3 stores nothing.
     */
    public void updateStreamInfo(String xml, JSONObject object) {
        try {
            int streamID = LuJSONPath.getInt(object,"ID");
            if (streamID == _main_stream_id) {
                mainStreamInfo = object;
                mainStreamInfoCopy = new JSONObject(object.toString());
                mainStreamXML = xml.substring(xml.indexOf("<StreamConfig"));
            }
            else if (streamID == _sub1_stream_id) {
                subStream1Info = object;
                subStream1InfoCopy = new JSONObject(object.toString());
                subStream1XML = xml.substring(xml.indexOf("<StreamConfig"));
            }
            else if (streamID == _sub2_stream_id) {
                subStream2Info = object;
                subStream2InfoCopy = new JSONObject(object.toString());
                subStream2XML = xml.substring(xml.indexOf("<StreamConfig"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set even when the ID matched no stream or parsing failed, so a loaded flag does not show
        // that any stream was stored.
        this.isLoaded = true;
    }

    /**
     * Any type other than video-and-audio is written as "Video", and streamType() reads that
     * string back.
     */
    public void setStreamType(hivideo_streamType type) {
        JSONObject streamInfo = null;
        // The same ID-to-object selection opens every per-stream method below, and it always picks
        // the live objects, never the copies.
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        LuJSONPath.put(streamInfo,"StreamType",type == hivideo_streamType.hivideo_streamType_videoandaudio ? "VideoAndAudio" : "Video");
    }

    public void setBitrateType(hivideo_bitrateType bitrateType) {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // CBR is written as "CBR" and the only other value as "VBR", the strings that
        // bitrateType() reads back.
        LuJSONPath.put(streamInfo,"BitrateType",bitrateType == hivideo_bitrateType.hivideo_bitrateType_cbr ? "CBR" : "VBR");
    }

    public void setCodecName(String codecName) {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        LuJSONPath.put(streamInfo,"VideoCodecType",codecName);
    }

    /**
     * For "1920*1080" the split gives ["1920","1080"], so 1920 and 1080 are written. Input without
     * exactly one "*", such as "1080p", writes 0 and 0. A part that is not an integer makes
     * parseInt throw NumberFormatException. The height key is spelled "ResolutionHeigth" here, in
     * resolutionStr() and in saveParam, and all three must match.
     */
    public void setResolutionStr(String resolutionStr) {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        int width = 0;
        int height = 0;

        // expected format: "width*height"
        String[] resolutionArr = resolutionStr.split("\\*");
        if (resolutionArr.length == 2){
            width = Integer.parseInt(resolutionArr[0]);
            height = Integer.parseInt(resolutionArr[1]);
        }
        LuJSONPath.put(streamInfo,"ResolutionWidth",width);
        LuJSONPath.put(streamInfo,"ResolutionHeigth",height);
    }

    /**
     * A frame rate of 25 is stored as 2500, and framerate() divides by 100 to read it back.
     */
    public void setFramerate(int framerate) {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // the device stores the frame rate in hundredths
        LuJSONPath.put(streamInfo,"FrameRate",framerate * 100);
    }

    /**
     * Stores the number as given, with no check against the size of qualityArr.
     */
    public void setQuality(int quality) {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        LuJSONPath.put(streamInfo,"FixedQuality",quality);
    }

    /**
     * Stores the value as given, with no check against bitrateArr, so a custom value is accepted
     * the same way as a listed one.
     */
    public void setBitrate(int bitrate) {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        LuJSONPath.put(streamInfo,"Bitrate",bitrate);
    }

    public hivideo_streamType streamType() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        String streamTypeStr = LuJSONPath.getString(streamInfo,"StreamType");
        // Only the exact string "VideoAndAudio" maps to video-and-audio; any other value maps to
        // video.
        return streamTypeStr.equals("VideoAndAudio") ? hivideo_streamType.hivideo_streamType_videoandaudio : hivideo_streamType.hivideo_streamType_video;
    }

    public hivideo_bitrateType bitrateType() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // A missing BitrateType reads as "CBR", and any value other than "CBR" maps to VBR.
        String bitrateTypeStr = LuJSONPath.getString(streamInfo,"BitrateType","CBR");
        return bitrateTypeStr.equals("CBR") ? hivideo_bitrateType.hivideo_bitrateType_cbr : hivideo_bitrateType.hivideo_bitrateType_vbr;
    }

    public int bitrate() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // Falls back to 500 when Bitrate is absent.
        return LuJSONPath.getInt(streamInfo,"Bitrate",500);
    }
    /**
     * The main stream gets thirteen values from 128 to 12288, and any other stream ID gets seven
     * values from 64 to 2048. In both lists the localized custom label is the last entry, so its
     * index is the list size minus one.
     */
    public List<String> bitrateArr() {
        List<String> arr = null;
        if (curStreamID == _main_stream_id){
            arr = Arrays.asList("128", "256", "512", "1024", "1536", "2048", "3072", "4096", "5120", "6144", "8192", "10240", "12288", m_context.getString(R.string.device_setting_video_bitrate_custom));
        }
        else {
            arr = Arrays.asList("64","128", "256", "512", "1024", "1536", "2048", m_context.getString(R.string.device_setting_video_bitrate_custom));
        }
        return arr;
    }
    public int quality() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // Reads 0 when FixedQuality is absent.
        return LuJSONPath.getInt(streamInfo,"FixedQuality",0);
    }
    public String codecName() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // Returns an empty string when no codec is set.
        return LuJSONPath.getString(streamInfo,"VideoCodecType","");
    }
    public JSONArray codecArr() {
        // Reads the codec capability list straight from capacityInfo, so curStreamID has no effect
        // here.
        return LuJSONPath.getArray(capacityInfo,"CodecCapabilityList.streamCodecCapability");
    }
    public String resolutionStr() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }

        int width = LuJSONPath.getInt(streamInfo,"ResolutionWidth");
        int height = LuJSONPath.getInt(streamInfo,"ResolutionHeigth");

        // Joins width and height as "width*height", so 1280 and 720 give "1280*720". This is the
        // form setResolutionStr parses and resolutionArr produces, so entries can be compared as
        // strings. Locale.ENGLISH keeps the digits ASCII.
        String resolutionStr = String.format(Locale.ENGLISH,"%d*%d",width,height);
        return resolutionStr;
    }
    public int framerate() {
        JSONObject streamInfo = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
        }
        // The stored value is in hundredths and is capped by the main-stream capability. With a
        // maximum of 25, a stored 2500 reads as 25 and 3000 reads as 30, which is capped to 25.
        // Integer division turns 2550 into 25. A missing FrameRate defaults to max*100 and so
        // reads as the maximum.
        int maxFramerate = maxFramerate();
        int curFramerate = LuJSONPath.getInt(streamInfo,"FrameRate",maxFramerate * 100) / 100;
        return curFramerate <= maxFramerate ? curFramerate : maxFramerate;
    }
    /**
     * Uses the capability entry for the main stream's resolution even when a sub stream is
     * current. Falls back to 25 when no entry matches or the entry has no MaxFrameRate.
     */
    public int maxFramerate() {
        JSONObject capabilityInfo = curMainStreamCapability();
        if (capabilityInfo != null){
            return LuJSONPath.getInt(capabilityInfo,"MaxFrameRate",25);
        }
        return 25;
    }
    // capability entry matching the main stream's current resolution
    public JSONObject curMainStreamCapability(){
        // Compares each entry's "width*height" with the main stream's, never with the current
        // stream's, and returns the first match. With no match it returns null, which leaves
        // maxFramerate at 25.
        JSONArray mainStreamsCapability = LuJSONPath.getArray(capacityInfo,"MainStreamCapabilityList.MainStreamCapability");

        for (int i = 0; i < mainStreamsCapability.length(); i++){
            JSONObject capabilityInfo = mainStreamsCapability.optJSONObject(i);
            String resolution1 = String.format(Locale.ENGLISH,"%d*%d",LuJSONPath.getInt(capabilityInfo,"ResolutionWidth"),LuJSONPath.getInt(capabilityInfo,"ResolutionHeigth"));
            String resolution2 = String.format(Locale.ENGLISH,"%d*%d",LuJSONPath.getInt(mainStreamInfo,"ResolutionWidth"),LuJSONPath.getInt(mainStreamInfo,"ResolutionHeigth"));
            if (resolution1.equals(resolution2)) {
                return capabilityInfo;
            }
        }
        return null;
    }
    /**
     * For the main stream, lists every resolution in the main capability list. Stream 2 lists
     * SubStreamCapabilityList and stream 3 lists SecondStreamCapabilityList, both taken from the
     * matched main entry, so changing the main resolution changes the sub-stream choices. Any
     * other ID returns an empty list.
     */
    public List<String> resolutionArr() {
        List<String> arr = new ArrayList<>();
        if (curStreamID == _main_stream_id){
            JSONArray mainStreamsCapability = LuJSONPath.getArray(capacityInfo,"MainStreamCapabilityList.MainStreamCapability");

            for (int i = 0; i < mainStreamsCapability.length(); i++){
                JSONObject capabilityInfo_ = mainStreamsCapability.optJSONObject(i);
                arr.add(String.format(Locale.ENGLISH,"%d*%d",LuJSONPath.getInt(capabilityInfo_,"ResolutionWidth"),LuJSONPath.getInt(capabilityInfo_,"ResolutionHeigth")));
            }
        }
        else if (curStreamID == 2){
            // This local shadows the field of the same name and holds a capability entry, not
            // stream settings.
            JSONObject mainStreamInfo = curMainStreamCapability();
            JSONArray streamsCapability = LuJSONPath.getArray(mainStreamInfo,"SubStreamCapabilityList.StreamCapability");
            for (int i = 0; i < streamsCapability.length(); i++){
                JSONObject capabilityInfo = streamsCapability.optJSONObject(i);
                arr.add(String.format(Locale.ENGLISH,"%d*%d",LuJSONPath.getInt(capabilityInfo,"ResolutionWidth"),LuJSONPath.getInt(capabilityInfo,"ResolutionHeigth")));

            }
        }
        else if (curStreamID == 3){
            JSONObject mainStreamInfo = curMainStreamCapability();
            JSONArray streamsCapability = LuJSONPath.getArray(mainStreamInfo,"SecondStreamCapabilityList.StreamCapability");
            for (int i = 0; i < streamsCapability.length(); i++){
                JSONObject capabilityInfo = streamsCapability.optJSONObject(i);
                arr.add(String.format(Locale.ENGLISH,"%d*%d",LuJSONPath.getInt(capabilityInfo,"ResolutionWidth"),LuJSONPath.getInt(capabilityInfo,"ResolutionHeigth")));

            }
        }
        return arr;
    }

    @Override
    public String saveParam() {
        // Selects both the live JSON and the stored XML of the current stream. With no XML stored
        // for it, the method returns "". Each value is written exactly as it is stored, so
        // FrameRate goes out in hundredths, and keyFrameInterval is copied whenever present even
        // though no setter here writes it.
        JSONObject streamInfo = null;
        String streamXML = null;
        if (curStreamID == _main_stream_id) {
            streamInfo = mainStreamInfo;
            streamXML = mainStreamXML;
        }
        else if (curStreamID == _sub1_stream_id){
            streamInfo = subStream1Info;
            streamXML = subStream1XML;
        }
        else if (curStreamID == _sub2_stream_id) {
            streamInfo = subStream2Info;
            streamXML = subStream2XML;
        }
        if (TextUtils.isEmpty(streamXML)){
            return "";
        }
        // replaceValueForKey returns the buffer that the next step uses, so the replacements are
        // applied one after another on the same text.
        StringBuffer buffer = new StringBuffer(streamXML);
        try {
            // A key missing from the stream info skips only its own tag, and the other tags are
            // still replaced.
            if (streamInfo.has("StreamType")) buffer = replaceValueForKey(buffer,"StreamType","<StreamType>" + streamInfo.get("StreamType") + "</StreamType>");
            if (streamInfo.has("VideoCodecType")) buffer = replaceValueForKey(buffer,"VideoCodecType","<VideoCodecType>" + streamInfo.get("VideoCodecType") + "</VideoCodecType>");
            if (streamInfo.has("ResolutionWidth")) buffer = replaceValueForKey(buffer,"ResolutionWidth","<ResolutionWidth>" + streamInfo.get("ResolutionWidth") + "</ResolutionWidth>");
            if (streamInfo.has("ResolutionHeigth")) buffer = replaceValueForKey(buffer,"ResolutionHeigth","<ResolutionHeigth>" + streamInfo.get("ResolutionHeigth") + "</ResolutionHeigth>");
            if (streamInfo.has("FrameRate")) buffer = replaceValueForKey(buffer,"FrameRate","<FrameRate>" + streamInfo.get("FrameRate") + "</FrameRate>");
            if (streamInfo.has("BitrateType")) buffer = replaceValueForKey(buffer,"BitrateType","<BitrateType>" + streamInfo.get("BitrateType") + "</BitrateType>");
            if (streamInfo.has("Bitrate")) buffer = replaceValueForKey(buffer,"Bitrate","<Bitrate>" + streamInfo.get("Bitrate") + "</Bitrate>");
            if (streamInfo.has("FixedQuality")) buffer = replaceValueForKey(buffer,"FixedQuality","<FixedQuality>" + streamInfo.get("FixedQuality") + "</FixedQuality>");
            if (streamInfo.has("keyFrameInterval")) buffer = replaceValueForKey(buffer,"keyFrameInterval","<keyFrameInterval>" + streamInfo.get("keyFrameInterval") + "</keyFrameInterval>");
        } catch (JSONException e) {
            // If get throws partway through, the tags already replaced stay in place and the
            // partly updated XML is returned.
            e.printStackTrace();
        }

        return buffer.toString();
    }
}
