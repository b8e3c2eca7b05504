/*
 * Holds a device's audio input settings and its intercom mode, mapping between the list indices
 * the app uses and the strings the device uses. The audio settings live in the inherited
 * configInfo and originalXML, filled through setAudioStreamInfo, and saveParam writes the edited
 * values back into that XML. The intercom mode lives in a separate JSON object supplied by
 * setIntercomModeInfo, which must be called before the speak-type methods. intercomSaveParam
 * builds a fresh request body for the mode rather than editing received XML.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_audioStreamModel extends MView_BaseParamModel {
    /**
     * Speak-type indices follow the order of speakTypeArr: phone maps to "FullDuplex" and talk
     * maps to "HalfDuplex".
     */
    public static final int hivideo_SpeakType_phone = 0;
    public static final int hivideo_SpeakType_talk = 1;
    public List<String> speakTypeArr;

    /**
     * Audio-input indices follow the order of audioMethodArr, with line-in first.
     */
    public static final int hivideo_audioMethod_line_in = 0;
    public static final int hivideo_audioMethod_microphone = 1;
    public List<String> audioMethodArr;
    int audioMethod;
    JSONObject intercomModeInfo;
    public hivideo_audioStreamModel(Context context) {
        super();
        m_context = context;
        audioMethodArr = Arrays.asList(
                m_context.getString(R.string.device_setting_audio_mothod_linein),
                m_context.getString(R.string.device_setting_audio_mothod_microphone)
        );
        speakTypeArr = Arrays.asList(
                m_context.getString(R.string.speak_type_phone),
                m_context.getString(R.string.speak_type_talk)
        );
    }

    public void setAudioStreamInfo(String xmlStr,JSONObject jsonObject) {
        setConfigInfo(xmlStr,jsonObject);
    }

    public void setIntercomModeInfo(JSONObject object) {
        intercomModeInfo = object;
    }
    /**
     * Values other than the two constants change nothing.
     */
    public void setAudioMethod(int audioMethod) {
        if (audioMethod == hivideo_audioMethod_line_in){
            LuJSONPath.put(configInfo,"AudioInMethod","line-in");
        }
        else if (audioMethod == hivideo_audioMethod_microphone){
            LuJSONPath.put(configInfo,"AudioInMethod","microphone");
        }

    }
    public void setAudioInVolume(int audioInVolume) {
        LuJSONPath.put(configInfo,"AudioInVolume",audioInVolume);
    }
    public void setAudioOutVolume(int audioOutVolume) {
        LuJSONPath.put(configInfo,"AudioOutVolume",audioOutVolume);
    }

    /**
     * Any value other than the two constants leaves the stored mode as it was.
     */
    public void setSpeakType(int speakType) {
        if (speakType == hivideo_SpeakType_phone){
            LuJSONPath.put(intercomModeInfo,"IntercomMode","FullDuplex");
        }
        else if (speakType == hivideo_SpeakType_talk){
            LuJSONPath.put(intercomModeInfo,"IntercomMode","HalfDuplex");
        }
    }


    public int speakType() {
        String speakTypeStr = LuJSONPath.getString(intercomModeInfo,"IntercomMode");
        // Only "FullDuplex" reads as phone; any other mode reads as talk.
        if (speakTypeStr.equals("FullDuplex")){
            return hivideo_SpeakType_phone;
        }
        else {
            return hivideo_SpeakType_talk;
        }
    }
    public int audioMethod(){
        String audioMethodStr = LuJSONPath.getString(configInfo,"AudioInMethod");
        // Only "microphone" reads as microphone; any other string reads as line-in.
        if (audioMethodStr.equals("microphone")){
           return hivideo_audioMethod_microphone;
        }
        else {
            return hivideo_audioMethod_line_in;
        }
    }

    /**
     * No setter here changes the codec, but saveParam still writes back whatever configInfo holds
     * for it.
     */
    public String audioCodec(){
        return LuJSONPath.getString(configInfo,"AudioInCodec");
    }

    public int audioInVolume(){
        return LuJSONPath.getInt(configInfo,"AudioInVolume");
    }

    public int audioOutVolume(){
        return LuJSONPath.getInt(configInfo,"AudioOutVolume");
    }

    @Override
    public String saveParam() {
        // With no received XML to use as a template, the method returns "".
        if (TextUtils.isEmpty(originalXML)){
            return "";
        }
        StringBuffer buffer = new StringBuffer(originalXML);
        try {
            // A key missing from the config skips only its own tag, and the other tags are still
            // replaced.
            if (configInfo.has("AudioInMethod")) buffer = replaceValueForKey(buffer,"AudioInMethod","<AudioInMethod>" + configInfo.get("AudioInMethod") + "</AudioInMethod>");
            if (configInfo.has("AudioInCodec")) buffer = replaceValueForKey(buffer,"AudioInCodec","<AudioInCodec>" + configInfo.get("AudioInCodec") + "</AudioInCodec>");
            if (configInfo.has("AudioInVolume")) buffer = replaceValueForKey(buffer,"AudioInVolume","<AudioInVolume>" + configInfo.get("AudioInVolume") + "</AudioInVolume>");
            if (configInfo.has("AudioOutVolume")) buffer = replaceValueForKey(buffer,"AudioOutVolume","<AudioOutVolume>" + configInfo.get("AudioOutVolume") + "</AudioOutVolume>");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buffer.toString();
    }

    public String intercomSaveParam() {
        String rstString = "";

        try {
            // With HalfDuplex stored this yields <DeviceIntercomMode
            // Version="1.0"><IntercomMode>HalfDuplex</IntercomMode></DeviceIntercomMode>. If the
            // key is missing, get throws and the method returns "".
            rstString = "<DeviceIntercomMode Version=\"1.0\"><IntercomMode>" + intercomModeInfo.get("IntercomMode") + "</IntercomMode></DeviceIntercomMode>";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rstString;
    }
}
