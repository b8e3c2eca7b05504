/*
 * Reads a device-info JSON object into public fields and builds a settings command from them. init
 * must run before saveParam, because saveParam copies several values straight from the stored
 * devinfoJson. init uses the throwing JSON getters, so any missing key stops it with a
 * JSONException, and the fields set before that point keep their new values. saveParam joins the
 * fields with those copied values and a language code taken from the default locale.
 */
package com.jalvidor.mykj.DataCenter.liteos;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosDeviceInfoModel {
    /*设备信息*/
    public String frimwareVersion ="";

    public int timeDst = 0;
    public int timeZone = 0;
    public int talkVol = 0;
    public int micVolume = 0;
    public int ringVolume = 0;
    public int ledSwitch = 0;
    public int removeAlarm = 0;
    public String wifiname="";
    public int wifiQuality =0;
    public double sdTotalMB = 0.0;
    public double sdFreeMB = 0.0;
    public double sdUsedMB = 0.0;
    public boolean capacityDualLed = false;
    public int devType = 0;
    public int batPerCent =0;
    public boolean supportCW2015 = false;
    public boolean supportPtz = false;

    /**
     * Kept so that saveParam can send back keys that have no field, such as powerFreq and
     * recordMode.
     */
    JSONObject devinfoJson = null;

    public void init(Context context, JSONObject devinfo) throws JSONException {
        // Stored before any key is read, so it is kept even if a later getter throws.
        devinfoJson = devinfo;

        /*设备信息*/
        frimwareVersion = devinfo.getString("versionName");

        timeDst = devinfo.getInt("timeDst");
        timeZone = devinfo.getInt("timeZone");
        talkVol = devinfo.getInt("talkVol");
        micVolume = devinfo.getInt("micVolume");
        ringVolume = devinfo.getInt("ringVolume");
        ledSwitch = devinfo.getInt("ledSwitch");
        removeAlarm = devinfo.getInt("removeAlarm");
        wifiname = devinfo.getString("connectedWiFi");
        wifiQuality = devinfo.getInt("wifiQuality");
        sdTotalMB = devinfo.getDouble("sdTotalMB");
        // The device value is divided by 1024; 2048 becomes 2.0, and sdFreeMB below is scaled the
        // same way.
        sdTotalMB = sdTotalMB /1024.0;
        sdFreeMB = devinfo.getDouble("sdFreeMB");
        sdFreeMB = sdFreeMB/1024.0;
        // Worked out from the scaled values; a total of 2.0 and free space of 0.5 give 1.5.
        sdUsedMB = sdTotalMB - sdFreeMB;
// 电量百分比
        batPerCent = devinfo.getInt("batPercent");
// 是否支持间接测量电量
        supportCW2015 = devinfo.getInt("supportCW2015") == 1;

//能力集信息，用来判断是否支持红蓝灯照明，是否支持PTZ
        capacityDualLed = devinfo.getJSONObject("capability").getInt("dualLed") == 1;
        // The capability object is looked up for each flag, and if it is missing, init throws
        // here.
        devType = devinfo.getJSONObject("capability").getInt("devType");
        supportPtz = devinfo.getJSONObject("capability").getInt("supportPtz") == 1;

    }

    public void reset() {
        // Clears only the stored JSON and the version, and the other fields keep their last
        // values.
        devinfoJson = null;
        frimwareVersion ="";
    }

    public String saveParam() {
        Locale current = Locale.getDefault();
        int lang = 0;
        String language = current.getLanguage();
        // The language comes from the default locale: "zh" maps to 1, "de" to 2, and every other
        // language to 0.
        if(language.equals("zh")) {
            lang = 0x01;
        }
        else if (language.equals("de")) {
            lang = 0x02;
        }
        else {
            lang = 0;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("cmdId", 513);
            param.put("timeZone", timeZone);
            // These values are echoed from the stored JSON as received, not taken from fields.
            param.put("powerFreq", devinfoJson.get("powerFreq"));
            param.put("langCode", lang);
            param.put("recordMode", devinfoJson.get("recordMode"));
            param.put("talkVol", talkVol);
            param.put("timeDst", timeDst);
            param.put("removeAlarm", removeAlarm);
            param.put("batType", devinfoJson.get("batType"));
            param.put("audioSwitchRing", devinfoJson.get("audioSwitchRing"));
            param.put("ledSwitch", ledSwitch);
            param.put("ringVolume", ringVolume);
            param.put("micVolume", micVolume);
            return param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error returns "" instead of a partly built command.
        return "";
    }
}
