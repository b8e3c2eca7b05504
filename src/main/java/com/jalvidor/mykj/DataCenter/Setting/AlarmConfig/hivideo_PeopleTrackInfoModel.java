/*
 * Keeps two separate device configs, a people stay time and a watch-care preset, each held as XML
 * text together with its JSON form. The caller passes them in through the two setters, edits them
 * with the value setters and getters, then turns each into a small XML fragment with its SaveParam
 * method. Stay time is stored in seconds but set and read in minutes. The constructor fills the
 * two parallel lists used to pick a stay time.
 */
package com.jalvidor.mykj.DataCenter.Setting.AlarmConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_PeopleTrackInfoModel extends MView_BaseParamModel {
    String statimeInfoXML;
    public JSONObject statimeInfo;
    String watchCarInfoXML;
    public JSONObject watchCarInfo;

    /**
     * Fills the two lists in parallel for 1 to 10 minutes. Label i pairs the number i with the
     * localized minute word, and value i is the plain minute count.
     */
    public hivideo_PeopleTrackInfoModel(Context context) {
        m_context = context;
        for (int i = 1; i <= 10; i++) {
            stayTimeArr.add(String.format(Locale.ENGLISH, "%d%s", i, m_context.getString(R.string.global_minute)));
            stayTimeValueArr.add(i);
        }
    }

    public void setStaytimeInfo(String staytimeInfoXML,JSONObject statimeInfo) {
        this.statimeInfoXML = staytimeInfoXML;
        this.statimeInfo = statimeInfo;
    }

    public void setWatchCarInfo(String watchCarInfoXML, JSONObject watchCarInfo) {
        this.watchCarInfoXML = watchCarInfoXML;
        this.watchCarInfo = watchCarInfo;
    }

    /**
     * Minutes are stored as seconds, so 3 is stored as 180.
     */
    public void setStayTime(int stayTime) {
        LuJSONPath.put(statimeInfo, "StayTime", stayTime * 60);
    }

    public void setWatchCarePreset(int Preset) {
        LuJSONPath.put(watchCarInfo, "Preset", Preset);
    }

    /**
     * Values below 60 seconds are raised to 60, then integer division gives minutes. For example,
     * 150 gives 2 and 30 gives 1.
     */
    public int stayTime(){
        int StayTime = LuJSONPath.getInt(statimeInfo,"StayTime");
        if(StayTime < 60) StayTime = 60;
        return StayTime / 60;
    }

    public int watchCarePreset(){
        return LuJSONPath.getInt(watchCarInfo,"Preset", 0);
    }

    public String stayTimeSaveParam(){
        String saveParam = "";
        try {
            // JSONObject.get throws JSONException when StayTime is missing. The exception is
            // printed and an empty string is returned.
            saveParam =  "<PeopleDetectStayTime Version=\"1.0\"><StayTime>" + statimeInfo.get("StayTime") + "</StayTime></PeopleDetectStayTime>";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return saveParam;
    }

    public String watchCareSaveParam(){
        String saveParam = "";
        try {
            // If Preset is missing, the JSONException is printed and the method returns an empty
            // string.
            saveParam =  "<WatchCarePreset Version=\"1.0\"><Preset>" + watchCarInfo.get("Preset") + "</Preset></WatchCarePreset>";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return saveParam;
    }
    
    public List<String> stayTimeArr = new ArrayList<>();
    public List<Integer> stayTimeValueArr = new ArrayList<>();
}
