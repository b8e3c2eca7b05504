/*
 * Models an audio alarm setting that arrives in one of two layouts. The flat layout is keyed
 * Enable, Volume, Delay and Type; the V1 layout is keyed AudioVolume, AudioOutputDelay and a
 * per-category audio type. The loader picks the layout by calling setAudioAlarmInfo or
 * setAudioAlarmInfoV1, which sets isV1Config, and later getters, setters and saveParam branch on
 * that flag, so one of them must run first. Delays move through the API as indexes 0-3 that match
 * delayArr and are stored as seconds.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class hivideo_AudioAlarmInfoModel extends MView_BaseParamModel {

    /**
     * True when configInfo uses the V1 key names.
     */
    public boolean isV1Config;

    /**
     * Indexes into delayArr; setDelay turns them into 5, 10, 20 or 30 seconds.
     */
    public static final int hivideo_AudioAlarmDelay_5s = 0;
    public static final int hivideo_AudioAlarmDelay_10s = 1;
    public static final int hivideo_AudioAlarmDelay_20s = 2;
    public static final int hivideo_AudioAlarmDelay_30s = 3;

    /**
     * Display labels in the same order as the delay index constants.
     */
    public List<String> delayArr;

    public hivideo_AudioAlarmInfoModel(Context context) {
        m_context = context;
        delayArr = Arrays.asList("5s", "10s", "20s", "30s");
    }

    public void setAudioAlarmInfo(String xml, JSONObject obj) {
        originalXML = xml;
        configInfo = obj;
        isV1Config = false;
    }

    public void setAudioAlarmInfoV1(String xml, JSONObject obj) {
        originalXML = xml;
        configInfo = obj;
        isV1Config = true;
    }

    public void setEnable(boolean enable) {
        if (configInfo == null) return ;
        LuJSONPath.put(configInfo, "Enable", enable?"true":"false");
    }

    public void setVolume(int vol) {
        if (isV1Config) {
            LuJSONPath.put(configInfo, "AudioVolume", vol);
        } else {
            LuJSONPath.put(configInfo, "Volume", vol);
        }
    }

    /**
     * Values outside 0-3 match no case and leave the stored delay untouched; index 2, for example,
     * stores 20 under AudioOutputDelay in V1 or under Delay otherwise.
     */
    public void setDelay(int delay) {
        if (isV1Config) {
            switch (delay) {
                case hivideo_AudioAlarmDelay_5s:
                    LuJSONPath.put(configInfo, "AudioOutputDelay", 5);
                    break;
                case hivideo_AudioAlarmDelay_10s:
                    LuJSONPath.put(configInfo, "AudioOutputDelay", 10);
                    break;
                case hivideo_AudioAlarmDelay_20s:
                    LuJSONPath.put(configInfo, "AudioOutputDelay", 20);
                    break;
                case hivideo_AudioAlarmDelay_30s:
                    LuJSONPath.put(configInfo, "AudioOutputDelay", 30);
                    break;
                default:
                    break;
            }
        } else {
            switch (delay) {
                case hivideo_AudioAlarmDelay_5s:
                    LuJSONPath.put(configInfo, "Delay", 5);
                    break;
                case hivideo_AudioAlarmDelay_10s:
                    LuJSONPath.put(configInfo, "Delay", 10);
                    break;
                case hivideo_AudioAlarmDelay_20s:
                    LuJSONPath.put(configInfo, "Delay", 20);
                    break;
                case hivideo_AudioAlarmDelay_30s:
                    LuJSONPath.put(configInfo, "Delay", 30);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In V1 the same type goes to seven category keys, so all categories share one value; the flat
     * layout has a single Type key.
     */
    public void setAudioType(String type) {
        if (isV1Config) {
            LuJSONPath.put(configInfo, "CarAudioType", type);
            LuJSONPath.put(configInfo, "CryScreamAudioType", type);
            LuJSONPath.put(configInfo, "FireAudioType", type);
            LuJSONPath.put(configInfo, "IntelligenceTrackAudioType", type);
            LuJSONPath.put(configInfo, "PassengerInAudioType", type);
            LuJSONPath.put(configInfo, "PassengerOutAudioType", type);
            LuJSONPath.put(configInfo, "PeopleAudioType", type);
        } else {
            LuJSONPath.put(configInfo, "Type", type);
        }
    }

    public boolean isEnable() {
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    public boolean enable() { return isEnable(); }

    /**
     * Maps stored seconds back to an index by upper bounds: up to 5 gives 0, up to 10 gives 1, up
     * to 20 gives 2, above 20 gives 3. A stored 15 therefore reads as index 2, and is saved as 20
     * if set again. The 0 passed as the default also lands in index 0.
     */
    public int getDelay() {
        int delay = 0;
        if (isV1Config) {
            delay = LuJSONPath.getInt(configInfo, "AudioOutputDelay", 0);
        } else {
            delay = LuJSONPath.getInt(configInfo, "Delay", 0);
        }

        if (delay <= 5) {
            return 0;
        } else if (delay <= 10) {
            return 1;
        } else if (delay <= 20) {
            return 2;
        }
        return 3;
    }

    public int delay() { return getDelay(); }

    public int volume() {
        if (isV1Config) {
            return LuJSONPath.getInt(configInfo, "AudioVolume", 0);
        } else {
            return LuJSONPath.getInt(configInfo, "Volume", 0);
        }
    }

    /**
     * In V1 the PeopleAudioType value stands for the single type, since setAudioType writes the
     * same value to every category key.
     */
    public String audioType() {
        if (isV1Config) {
            return LuJSONPath.getString(configInfo, "PeopleAudioType", "");
        } else {
            return LuJSONPath.getString(configInfo, "Type", "");
        }
    }

    /**
     * Same lookup as audioType, passed with the context to audioAlarmTypeDescrib to get a display
     * string.
     */
    public String audioTypeDescrib() {
        String type = "";
        if (isV1Config) {
            type = LuJSONPath.getString(configInfo, "PeopleAudioType", "");
        } else {
            type = LuJSONPath.getString(configInfo, "Type", "");
        }
        return audioAlarmTypeDescrib(m_context, type);
    }

    /**
     * Returns an empty string when nothing has been loaded. In V1 every category tag is written
     * with audioType(), including the two TrafficStatistics tags that setAudioType never stores,
     * so all categories are saved with the PeopleAudioType value.
     */
    @Override
    public String saveParam() {
        if (configInfo == null) return "";
        StringBuffer newXMLBuf = new StringBuffer(originalXML);
        if (isV1Config) {   //  分类报警

            //  AudioOutputDelay   延迟
            newXMLBuf = replaceValueForKey(newXMLBuf, "AudioOutputDelay", "<AudioOutputDelay>"+LuJSONPath.getValue(configInfo, "AudioOutputDelay")+"</AudioOutputDelay>");
            //  AudioVolume 音量
            newXMLBuf = replaceValueForKey(newXMLBuf, "AudioVolume", "<AudioVolume>"+LuJSONPath.getValue(configInfo, "AudioVolume")+"</AudioVolume>");
            //  Enable
            newXMLBuf = replaceValueForKey(newXMLBuf, "Enable", "<Enable>"+LuJSONPath.getValue(configInfo, "Enable")+"</Enable>");

            //  PeopleAudioType
            newXMLBuf = replaceValueForKey(newXMLBuf, "PeopleAudioType", "<PeopleAudioType>"+audioType()+"</PeopleAudioType>");

            newXMLBuf = replaceValueForKey(newXMLBuf, "CarAudioType", "<CarAudioType>"+audioType()+"</CarAudioType>");
            newXMLBuf = replaceValueForKey(newXMLBuf, "FireAudioType", "<FireAudioType>"+audioType()+"</FireAudioType>");
            newXMLBuf = replaceValueForKey(newXMLBuf, "CryScreamAudioType", "<CryScreamAudioType>"+audioType()+"</CryScreamAudioType>");
            newXMLBuf = replaceValueForKey(newXMLBuf, "PassengerInAudioType", "<PassengerInAudioType>"+audioType()+"</PassengerInAudioType>");
            newXMLBuf = replaceValueForKey(newXMLBuf, "PassengerOutAudioType", "<PassengerOutAudioType>"+audioType()+"</PassengerOutAudioType>");
            newXMLBuf = replaceValueForKey(newXMLBuf, "IntelligenceTrackAudioType", "<IntelligenceTrackAudioType>"+audioType()+"</IntelligenceTrackAudioType>");

            newXMLBuf = replaceValueForKey(newXMLBuf, "TrafficStatisticsInAudioType", "<TrafficStatisticsInAudioType>"+audioType()+"</TrafficStatisticsInAudioType>");
            newXMLBuf = replaceValueForKey(newXMLBuf, "TrafficStatisticsOutAudioType", "<TrafficStatisticsOutAudioType>"+audioType()+"</TrafficStatisticsOutAudioType>");
        } else {
            //  Delay
            newXMLBuf = replaceValueForKey(newXMLBuf, "Delay", "<Delay>"+LuJSONPath.getValue(configInfo, "Delay")+"</Delay>");
            //  Enable
            newXMLBuf = replaceValueForKey(newXMLBuf, "Enable", "<Enable>"+LuJSONPath.getValue(configInfo, "Enable")+"</Enable>");
            //  Type
            newXMLBuf = replaceValueForKey(newXMLBuf, "Type", "<Type>"+LuJSONPath.getValue(configInfo, "Type")+"</Type>");
            //  Volume
            newXMLBuf = replaceValueForKey(newXMLBuf, "Volume", "<Volume>"+LuJSONPath.getValue(configInfo, "Volume")+"</Volume>");
        }

        return newXMLBuf.toString();
    }

}
