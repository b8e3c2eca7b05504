/*
 * Holds a camera's IR-cut and night-vision settings as a JSON object beside the XML text it came
 * from. It translates between the raw strings stored there and the localized labels and integer
 * indices a settings screen uses. setConfigInfo must run first: it stores both copies, seeds an
 * IRCutMode key from Mode, and builds the offered night and image modes from the device capability
 * JSON. After that, the Mode value steers most accessors by choosing which keys a time, threshold
 * or control-mode read or write touches. saveParam finally writes every JSON entry back into the
 * XML text through the inherited replaceValueForKey.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_IRCutInfoModel extends MView_BaseParamModel {
    private static final String TAG = "IRCutInfoModel";
    /**
     * Capability flags that setConfigInfo fills from the channel section of the app configuration;
     * they stay false when no configuration is passed. The two control-mode flags are read only
     * from the nested IrCutMode object, so they stay false whenever VariableInfrared or
     * VariableWhite sits at the channel's top level.
     */
    public boolean supportImageMode, supportColorControlMode, supportVarInfraredControlMode,
            supportVarWhiteControlMode;
    /**
     * Labels in the order of the hivideo_IRCutMode constants, so index 0 is passivity and index 4
     * is initiative; reordering the adds in the constructor breaks that mapping.
     */
    public List<String> ircutModeArr = new ArrayList<>();
    /**
     * Labels indexed like the hivideo_variableWorkMode constants: timer at 0, threshold at 1.
     */
    public List<String> workModeArr = new ArrayList<>();
    public List<String> sensitivityDescribArr = new ArrayList<>();
    /**
     * Parallel to sensitivityDescribArr: the value at index i is the raw Sensitivity that belongs
     * to the label at the same index.
     */
    public List<String> sensitivityValueArr = new ArrayList<>();
    /**
     * Keys are raw Mode strings (the _nightmode_ constants) and values are their localized labels.
     * Only modes the device offers are present, and the map is empty until setConfigInfo sees an
     * app configuration.
     */
    Map<String, String> nightModeDict = new HashMap<>();
    /**
     * Maps raw ImageMode values (normal, licenseplate, facenoexposure) to labels; it is filled
     * only when the channel reports ImageMode.
     */
    Map<String, String> imageModeDict = new HashMap<>();


    /**
     * Integer IR-cut modes; ircutMode and setIrcutMode translate them to and from the Mode strings
     * passivity, day, night, time and initiative.
     */
    public static final int hivideo_IRCutMode_passivity = 0;
    public static final int hivideo_IRCutMode_day = 1;
    public static final int hivideo_IRCutMode_night = 2;
    public static final int hivideo_IRCutMode_timer = 3;
    public static final int hivideo_IRCutMode_initiative = 4;


    /**
     * Raw night-mode names as stored in Mode. setNightMode never stores NormalMode itself;
     * NormalMode stands for the IR-cut modes as a group and is written as passivity.
     */
    public static final String _nightmode_normal = "NormalMode";
    public static final String _nightmode_color = "color";
    public static final String _nightmode_smart = "intelligent";
    public static final String _nightmode_variable_infrared = "variableinfraredlight";
    public static final String _nightmode_variable_white = "variablewhitelight";
    public static final String _nightmode_star_light = "starlightnightvision";

    public static final int  hivideo_NightMode_normal = 0;
    public static final int  hivideo_NightMode_color = 1;
    public static final int  hivideo_NightMode_smart = 2;
    public static final int  hivideo_NightMode_variable_white = 3;

    /**
     * Index values for the two-entry choices: for variableWorkMode 0 is timing and 1 is threshold;
     * for variableControlMode 0 is auto and 1 is custom. These match the positions in workModeArr
     * and controlModeArr.
     */
    public static final int hivideo_variableWorkMode_timer = 0;
    public static final int hivideo_variableWorkMode_manule = 1;
    public static final int hivideo_variableControlMode_auto = 0;
    public static final int hivideo_variableControlMode_manule = 1;

    /**
     * Only fills the label lists from string resources; the support flags and mode dictionaries
     * stay empty until setConfigInfo runs.
     */
    public hivideo_IRCutInfoModel(Context context) {
        m_context = context;
        workModeArr.add(m_context.getString(R.string.device_setting_ircut_control_type_timer));
        workModeArr.add(m_context.getString(R.string.device_setting_ircut_control_type_threshold));
        ircutModeArr.add(m_context.getString(R.string.device_setting_ircut_mode_passivity));
        ircutModeArr.add(m_context.getString(R.string.device_setting_ircut_mode_day));
        ircutModeArr.add(m_context.getString(R.string.device_setting_ircut_mode_night));
        ircutModeArr.add(m_context.getString(R.string.device_setting_ircut_mode_timer));
        ircutModeArr.add(m_context.getString(R.string.device_setting_ircut_mode_initiative));
        // Arrays.asList yields a fixed-size list, so nothing can be added later; its five values
        // line up index by index with the five labels added next.
        sensitivityValueArr = Arrays.asList("0","25","50","75","99");
        sensitivityDescribArr.add(m_context.getString(R.string.device_setting_ircut_smart_sensitivity_smallest));
        sensitivityDescribArr.add(m_context.getString(R.string.device_setting_ircut_smart_sensitivity_low));
        sensitivityDescribArr.add(m_context.getString(R.string.device_setting_ircut_smart_sensitivity_medium));
        sensitivityDescribArr.add(m_context.getString(R.string.device_setting_ircut_smart_sensitivity_high));
        sensitivityDescribArr.add(m_context.getString(R.string.device_setting_ircut_smart_sensitivity_highest));
    }

    public void setConfigInfo(
            String originalXML,
            JSONObject configInfo,
            JSONObject appConfigure) {
        this.originalXML = originalXML;
        this.configInfo = configInfo;
        isLoaded = true;
        // Keeps a copy of the device's current Mode under IRCutMode, so choosing the normal night
        // label later can restore that same IR-cut mode. setIrcutMode also writes this key, and
        // saveParam emits it too because it iterates every key.
        LuJSONPath.put(this.configInfo,"IRCutMode",LuJSONPath.getString(this.configInfo,"Mode"));
        LuLog.d(TAG, TAG +": "+this.configInfo);
        // Without an app configuration the flags and dictionaries keep their earlier values, which
        // on a fresh object means no night or image modes are offered.
        if (appConfigure == null) return;
        JSONObject cc = LuJSONPath.getJSONObject(appConfigure,"FunctionListAboutChannel.ChannelList.Channel");
        try {
            supportImageMode = cc.has("ImageMode");

            Map<String, String> tempModeDict = new HashMap<String, String>();
            boolean isNormal = true;
            // Normal infrared is offered when NormalInfrared is absent, or when it is present and
            // true (isTrue with a default of true).
            if(cc.has("NormalInfrared")) isNormal = LuJSONPath.isTrue(cc,"NormalInfrared",true);
            if(isNormal) tempModeDict.put(_nightmode_normal,m_context.getString(R.string.device_setting_ircut_night_mode_normal));
            if (LuJSONPath.isTrue(cc, "ColorNight")) tempModeDict.put(_nightmode_color,m_context.getString(R.string.device_setting_ircut_night_mode_color));
            supportColorControlMode = LuJSONPath.isTrue(cc, "WarmLight");
            if (LuJSONPath.isTrue(cc, "IntelligentNight")) tempModeDict.put(_nightmode_smart,m_context.getString(R.string.device_setting_ircut_night_mode_intelligent));
            // A top-level VariableInfrared key decides on its own, even when false. Only when it
            // is absent is the nested IrCutMode object consulted, and that path also sets the
            // control-mode flag.
            if (cc.has("VariableInfrared")){
                if (LuJSONPath.isTrue(cc, "VariableInfrared")) tempModeDict.put(_nightmode_variable_infrared,m_context.getString(R.string.device_setting_ircut_night_mode_variable_infrared));
            }else {
                JSONObject irCutMode = LuJSONPath.getJSONObject(cc,"IrCutMode");
                if (irCutMode!=null){
                    if (LuJSONPath.isTrue(irCutMode, "VariableInfrared")) tempModeDict.put(_nightmode_variable_infrared,m_context.getString(R.string.device_setting_ircut_night_mode_variable_infrared));
                    supportVarInfraredControlMode = LuJSONPath.isTrue(irCutMode, "WorkMode");
                }
            }
            if (cc.has("VariableWhite")){
                if (LuJSONPath.isTrue(cc, "VariableWhite")) tempModeDict.put(_nightmode_variable_white,m_context.getString(R.string.device_setting_ircut_night_mode_variable_white));
            }else {
                JSONObject irCutMode = LuJSONPath.getJSONObject(cc,"IrCutMode");
                if (irCutMode!=null){
                    if (LuJSONPath.isTrue(irCutMode, "VariableWhite")) tempModeDict.put(_nightmode_variable_white,m_context.getString(R.string.device_setting_ircut_night_mode_variable_white));
                    supportVarWhiteControlMode = LuJSONPath.isTrue(irCutMode, "VarWhiteControlMode");
                }
            }

            JSONObject fl = LuJSONPath.getJSONObject(appConfigure,"FunctionList.AppUI");
            // Star light is offered when AppUI merely has the StarlightNight key, whatever its
            // value.
            if (fl != null && fl.has("StarlightNight")) tempModeDict.put(_nightmode_star_light,m_context.getString(R.string.device_setting_ircut_night_mode_star_light));

            // The night dictionary is swapped in before the image-mode block, so a JSONException
            // there still leaves the new night modes in place.
            nightModeDict = tempModeDict;
            if (supportImageMode) {
                Map<String, String> tempDict = new HashMap<>();
                Object obj = cc.get("ImageMode");
                // An ImageMode object lists the modes with one flag each; any other form offers
                // only facenoexposure.
                if (obj instanceof JSONObject){
                    JSONObject temp = (JSONObject)obj;
                    if (LuJSONPath.isTrue(temp, "Normal")) tempDict.put("normal",m_context.getString(R.string.device_setting_ircut_image_mode_normal));
                    if (LuJSONPath.isTrue(temp, "LicensePlate")) tempDict.put("licenseplate",m_context.getString(R.string.device_setting_ircut_image_mode_licenseplate));
                    if (LuJSONPath.isTrue(temp, "FaceNoExposure")) tempDict.put("facenoexposure",m_context.getString(R.string.device_setting_ircut_image_mode_facenoexposure));
                }else {
                    tempDict.put("facenoexposure",m_context.getString(R.string.device_setting_ircut_image_mode_facenoexposure));
                }
                imageModeDict = tempDict;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public boolean supportLight() {
        // Together with nightMode, the only accessor here that tolerates a null configInfo; the
        // other getters and setters assume setConfigInfo has run.
        if(configInfo == null) return false;
        return configInfo.has("EnableLight");
    }
    public boolean light() {
        String state = LuJSONPath.getString(configInfo, "EnableLight");
        // Only the exact string true counts as on; setLight writes true or false as text.
        return state.equals("true");
    }
    public void setLight(boolean light) {
        LuJSONPath.put(configInfo,"EnableLight", light ? "true" : "false");
    }
    public boolean supportReverse() {
        String state = LuJSONPath.getString(configInfo, "IrCutReverse");
        // Any value other than notsupport counts as support.
        return !state.equals("notsupport");
    }
    public boolean reverse() {
        String reverseStr = LuJSONPath.getString(configInfo, "IrCutReverse");
        // Both true and reverse read as reversed, but setReverse writes only reverse or positive.
        return reverseStr.equals("true") || reverseStr.equals("reverse");
    }
    public void setReverse(boolean reverse) {
        LuJSONPath.put(configInfo,"IrCutReverse", reverse ? "reverse" : "positive");
    }
    public int switchTime() {
        String ircutMode = LuJSONPath.getString(configInfo, "Mode");
        int ret = 0;
        // The key depends on Mode: initiative reads InitiveSwitchTime, passivity reads
        // PassivitySwitchTime, and any other mode yields 0.
        if(ircutMode.equals("initiative"))
            ret = LuJSONPath.getInt(configInfo,"InitiveSwitchTime");
        else if(ircutMode.equals("passivity"))
            ret = LuJSONPath.getInt(configInfo,"PassivitySwitchTime");
        return ret;
    }
    public void setSwitchTime(int switchTime) {
        String ircutMode = LuJSONPath.getString(configInfo, "Mode");
        if(ircutMode.equals("initiative"))
        {
            LuJSONPath.put(configInfo,"InitiveSwitchTime",switchTime);
        }
        else if(ircutMode.equals("passivity"))
        {
            LuJSONPath.put(configInfo,"PassivitySwitchTime",switchTime);
        }
        // SwitchTime is written in every mode, so a call under color mode, for example, changes
        // only SwitchTime.
        LuJSONPath.put(configInfo,"SwitchTime", switchTime);
    }
    public int whiteThreshold() {
        String ircutMode = LuJSONPath.getString(configInfo, "Mode");
        int ret = 0;
        // Variable infrared reads VariableInfraredThreshold and variable white reads
        // VariableWhiteThreshold; other modes give 0, and the setter writes nothing for them.
        if(ircutMode.equals("variableinfraredlight"))
            ret = LuJSONPath.getInt(configInfo,"VariableInfraredThreshold");
        else if(ircutMode.equals("variablewhitelight"))
            ret = LuJSONPath.getInt(configInfo,"VariableWhiteThreshold");
        return ret;
    }
    public void setWhiteThreshold(int whiteThreshold) {
        String ircutMode = LuJSONPath.getString(configInfo, "Mode");
        if(ircutMode.equals("variableinfraredlight"))
        {
            LuJSONPath.put(configInfo,"VariableInfraredThreshold",whiteThreshold);
        }
        else if(ircutMode.equals("variablewhitelight"))
        {
            LuJSONPath.put(configInfo,"VariableWhiteThreshold",whiteThreshold);
        }
    }
    public int varInfraredBrightness() {
        return LuJSONPath.getInt(configInfo, "VarInfraredBrightness");
    }

    public void setVarInfraredBrightness(int varInfraredBrightness) {
        LuJSONPath.put(configInfo,"VarInfraredBrightness",varInfraredBrightness);
    }

    public int varWhiteBrightness() {
        return LuJSONPath.getInt(configInfo, "VarWhiteBrightness");
    }

    public void setVarWhiteBrightness(int varWhiteBrightness) {
        LuJSONPath.put(configInfo,"VarWhiteBrightness",varWhiteBrightness);
    }

    public int varWhiteLightOffThreshold() {
        return LuJSONPath.getInt(configInfo, "VarWhiteLightOffThreshold");
    }

    public void setVarWhiteLightOffThreshold(int varWhiteLightOffThreshold) {
        LuJSONPath.put(configInfo,"VarWhiteLightOffThreshold",varWhiteLightOffThreshold);
    }

    public int varWhiteLightOnThreshold() {
        return LuJSONPath.getInt(configInfo, "VarWhiteLightOnThreshold");
    }

    public void setVarWhiteLightOnThreshold(int varWhiteLightOnThreshold) {
        LuJSONPath.put(configInfo,"VarWhiteLightOnThreshold",varWhiteLightOnThreshold);
    }

    public int sensitivity() {
        return LuJSONPath.getInt(configInfo, "Sensitivity");
    }
    public void setSensitivity(int sensitivity) {
        LuJSONPath.put(configInfo,"Sensitivity", sensitivity);
    }
    public int smartDelay() {
        return LuJSONPath.getInt(configInfo, "ColorLastTime");
    }
    public void setSmartDelay(int smartDelay) {
        LuJSONPath.put(configInfo,"ColorLastTime", smartDelay);
    }

    public String sensifitityStr() {
        int sen = sensitivity();
        int idx = 0;
        // Linear search for an exact match: a Sensitivity of 50 stops at index 2 and returns the
        // medium label, while 60 matches nothing and falls back to index 0, the smallest label.
        for(int i = 0;i<sensitivityValueArr.size();i++){
            if(Integer.parseInt(sensitivityValueArr.get(i)) == sen){
                idx = i;
                break;
            }
        }
        return sensitivityDescribArr.get(idx);
    }
    public String nightMode() {
        // Folds the five IR-cut modes into NormalMode so callers see a single normal choice; any
        // other Mode is returned unchanged.
        if(configInfo == null) return _nightmode_normal;
        String mode = LuJSONPath.getString(configInfo, "Mode");
        if(mode.equals("initiative")||mode.equals("day")||mode.equals("night")||mode.equals("time")||mode.equals("passivity"))
            mode = _nightmode_normal;
        return mode;
    }
    public String nightModeDescrib() {
        String mode = LuJSONPath.getString(configInfo, "Mode");
        if(mode.equals("initiative")||mode.equals("day")||mode.equals("night")||mode.equals("time")||mode.equals("passivity"))
            mode = m_context.getString(R.string.device_setting_ircut_night_mode_normal);
        else{
            // Gives null for a Mode that the device doesn't list in nightModeDict.
            mode = nightModeDict.get(mode);
        }
        return mode;
    }
    public List<String> nightModeArr() {
        // Fixed display order (normal, color, smart, variable infrared, variable white, star
        // light), skipping modes not offered, so the list doesn't follow HashMap iteration order.
        List<String> temArr = new ArrayList<>();
        if (nightModeDict.containsKey(_nightmode_normal)) temArr.add(nightModeDict.get(_nightmode_normal));
        if (nightModeDict.containsKey(_nightmode_color)) temArr.add(nightModeDict.get(_nightmode_color));
        if (nightModeDict.containsKey(_nightmode_smart)) temArr.add(nightModeDict.get(_nightmode_smart));
        if (nightModeDict.containsKey(_nightmode_variable_infrared)) temArr.add(nightModeDict.get(_nightmode_variable_infrared));
        if (nightModeDict.containsKey(_nightmode_variable_white)) temArr.add(nightModeDict.get(_nightmode_variable_white));
        if (nightModeDict.containsKey(_nightmode_star_light)) temArr.add(nightModeDict.get(_nightmode_star_light));
        return temArr;
    }
    public void setNightMode(String nightMode) {
        if(nightMode.equals(_nightmode_normal)){
            // Choosing normal resets the device to passivity with SwitchTime 3, the value of
            // hivideo_IRCutMode_timer; star light uses the same SwitchTime.
            LuJSONPath.put(configInfo,"Mode", "passivity");
            LuJSONPath.put(configInfo,"SwitchTime", hivideo_IRCutMode_timer);
        }else if(nightMode.equals(_nightmode_star_light)){
            LuJSONPath.put(configInfo,"Mode", nightMode);
            LuJSONPath.put(configInfo,"SwitchTime", hivideo_IRCutMode_timer);
        }else {
            LuJSONPath.put(configInfo,"Mode", nightMode);
            LuJSONPath.put(configInfo,"SwitchTime", 0);
        }
    }
    public void setNightModeDescrib(String nightModeDescrib) {
        // A label that matches no entry writes nothing.
        for(String key:nightModeDict.keySet()){
            String temp = nightModeDict.get(key);
            if(temp.equals(nightModeDescrib)){
                // A label equal to the night-mode "normal" string reapplies the IR-cut mode saved
                // under IRCutMode instead of the matched key; a night-mode key left there at load
                // gives NormalMode. setNightMode then writes that raw mode with SwitchTime 0
                // unless it is NormalMode or star light. The first key with a matching label wins.
                String irCutMode = LuJSONPath.getString(configInfo,"IRCutMode");
                if(nightModeDescrib.equals(m_context.getString(R.string.device_setting_ircut_night_mode_normal)))
                    setNightMode(irCutMode.matches("initiative|day|night|time|passivity") ? irCutMode : _nightmode_normal);
                else
                    setNightMode(key);
                break;
            }
        }
    }
    public int ircutMode() {
        String mode = LuJSONPath.getString(configInfo, "Mode");
        // Starts at 0, which is hivideo_IRCutMode_passivity, so passivity and every non-IR-cut
        // Mode such as color also report 0.
        int value = 0;
        if(mode.equals("initiative"))
        {
            value = hivideo_IRCutMode_initiative;
        }
        else if(mode.equals("day"))
        {
            value = hivideo_IRCutMode_day;
        }
        else if(mode.equals("night"))
        {
            value = hivideo_IRCutMode_night;
        }
        else if(mode.equals("time"))
        {
            value = hivideo_IRCutMode_timer;
        }
        return value;
    }
    public void setIrcutMode(int currentIrcutMode)
    {
        // The chosen mode goes to IRCutMode first and is then copied into Mode, keeping both
        // equal. An unknown number leaves IRCutMode as it was and copies that value into Mode; for
        // example, Mode becomes day again if IRCutMode held day.
        if(currentIrcutMode==hivideo_IRCutMode_passivity)
        {
            LuJSONPath.put(configInfo,"IRCutMode", "passivity");
        }else if(currentIrcutMode==hivideo_IRCutMode_initiative) {
            LuJSONPath.put(configInfo,"IRCutMode", "initiative");
        }else if(currentIrcutMode==hivideo_IRCutMode_day){
            LuJSONPath.put(configInfo,"IRCutMode", "day");
        }else if(currentIrcutMode==hivideo_IRCutMode_night){
            LuJSONPath.put(configInfo,"IRCutMode", "night");
        }else if(currentIrcutMode==hivideo_IRCutMode_timer){
            LuJSONPath.put(configInfo,"IRCutMode", "time");
        }
        LuJSONPath.put(configInfo,"Mode", LuJSONPath.getString(configInfo,"IRCutMode"));
    }
    public String imageMode() {
        String mode = LuJSONPath.getString(configInfo, "ImageMode");
        // An empty ImageMode returns null rather than a label.
        if(mode.isEmpty()) return null;
        // normal always maps to its resource label, even if the device didn't offer it; other
        // values go through imageModeDict and may give null.
        if(mode.equals("normal"))
            mode = m_context.getString(R.string.device_setting_ircut_image_mode_normal);
        else
            mode = imageModeDict.get(mode);
        return mode;
    }
    public List<String> imageModeArr() {
        // Returns a new list whose order follows HashMap iteration and so isn't fixed.
        return new ArrayList<>(imageModeDict.values());
    }
    public void setImageMode(String imageMode) {
        // Reverse lookup from label to raw key; a label that isn't in imageModeDict leaves
        // ImageMode unchanged.
        for(String key:imageModeDict.keySet()){
            String temp = imageModeDict.get(key);
            if(imageMode.equals(temp)){
                LuJSONPath.put(configInfo,"ImageMode", key);
                break;
            }
        }
    }
    public String startTime() {
        String mode = LuJSONPath.getString(configInfo, "Mode");

        // time mode keeps plain HH:MM:SS strings under DayStartTime, defaulting to 00:00:00.
        if (mode.equals("time")) {
            return (String)LuJSONPath.getString(configInfo, "DayStartTime", "00:00:00");
        }
        else{
            if(mode.equals("variablewhitelight")){
                String startT = LuJSONPath.getString(configInfo, "VarWhiteModeStartTime");
                // Variable white and color store a time as 00000000T plus HHMMSS, 15 characters;
                // shorter values read as midnight. From 00000000T183000, substring(9) leaves
                // 183000, which is formatted as 18:30:00.
                if(startT.length()<15) return "00:00:00";
                startT = startT.substring(9);
                return String.format(Locale.ENGLISH, "%s:%s:%s", startT.substring(0, 2), startT.substring(2, 4),startT.substring(4, 6));
            }else if(mode.equals("color")){
                String startT = LuJSONPath.getString(configInfo, "CustomStartTime");
                if(startT.length()<15) return "00:00:00";
                startT = startT.substring(9);
                return String.format(Locale.ENGLISH, "%s:%s:%s", startT.substring(0, 2), startT.substring(2, 4),startT.substring(4, 6));
            } else{
                // Every other mode reads DayStartTime; setStartTime has no branch for those modes.
                return (String) LuJSONPath.getString(configInfo, "DayStartTime", "00:00:00");
            }
        }
    }
    public String endTime() {
        String mode = LuJSONPath.getString(configInfo, "Mode");
        // Mirrors startTime, using the DayEndTime, VarWhiteModeStopTime and CustomStopTime keys.
        if (mode.equals("time")) {
            return (String)LuJSONPath.getString(configInfo, "DayEndTime", "00:00:00");
        }
        else{
            if(mode.equals("variablewhitelight")){
                String startT = LuJSONPath.getString(configInfo, "VarWhiteModeStopTime");
                if(startT.length()<15) return "00:00:00";
                startT = startT.substring(9);
                return String.format(Locale.ENGLISH, "%s:%s:%s", startT.substring(0, 2), startT.substring(2, 4),startT.substring(4, 6));
            }else if(mode.equals("color")){
                String startT = LuJSONPath.getString(configInfo, "CustomStopTime");
                if(startT.length()<15) return "00:00:00";
                startT = startT.substring(9);
                return String.format(Locale.ENGLISH, "%s:%s:%s", startT.substring(0, 2), startT.substring(2, 4),startT.substring(4, 6));
            } else{
                return (String) LuJSONPath.getString(configInfo, "DayEndTime", "00:00:00");
            }
        }
    }

    public void setStartTime(String startTime) {
        String mode = LuJSONPath.getString(configInfo, "Mode");
        if (mode.equals("time")) {
            LuJSONPath.put(configInfo,"DayStartTime", startTime);
        }else if(mode.equals("variablewhitelight")) {
            // Strips the colons and prepends the 9-character prefix, so 18:30:00 becomes
            // 00000000T183000. Input must be HH:MM:SS: 18:30 would store 13 characters, which
            // startTime reads back as 00:00:00.
            String startT = startTime.replace(":", "");
            LuJSONPath.put(configInfo,"VarWhiteModeStartTime", "00000000T" + startT);
        }else if(mode.equals("color")){
            String startT = startTime.replace(":", "");
            LuJSONPath.put(configInfo,"CustomStartTime", "00000000T" + startT);
        }
    }

    public void setEndTime(String endTime) {
        String mode = LuJSONPath.getString(configInfo, "Mode");
        if (mode.equals("time")) {
            LuJSONPath.put(configInfo,"DayEndTime", endTime);
        }else if(mode.equals("variablewhitelight")) {
            // Same encoding as setStartTime, written into the matching stop-time key.
            String startT = endTime.replace(":", "");
            LuJSONPath.put(configInfo,"VarWhiteModeStopTime", "00000000T" + startT);
        }else if(mode.equals("color")){
            String startT = endTime.replace(":", "");
            LuJSONPath.put(configInfo,"CustomStopTime", "00000000T" + startT);
        }
    }

    public int variableControlMode(){
        // The key depends on Mode: ColorWorkmode for color, VarInfraredWorkMode for variable
        // infrared, VarWhiteControlMode for variable white. custom gives manual (1); auto, any
        // other value and any other Mode give auto (0).
        String mode = LuJSONPath.getString(configInfo, "Mode");
        if (mode.equals("color")) {
            mode = LuJSONPath.getString(configInfo, "ColorWorkmode");
            if(mode.equals("auto")) return hivideo_variableControlMode_auto;
            else if(mode.equals("custom")) return hivideo_variableControlMode_manule;
        }else if(mode.equals("variableinfraredlight")) {
            mode = LuJSONPath.getString(configInfo, "VarInfraredWorkMode");
            if(mode.equals("auto")) return hivideo_variableControlMode_auto;
            else if(mode.equals("custom")) return hivideo_variableControlMode_manule;
        }else if(mode.equals("variablewhitelight")){
            mode = LuJSONPath.getString(configInfo, "VarWhiteControlMode");
            if(mode.equals("auto")) return hivideo_variableControlMode_auto;
            else if(mode.equals("custom")) return hivideo_variableControlMode_manule;
        }
        return hivideo_variableControlMode_auto;
    }

    public void setVariableControlMode(int controlMode){
        // Writes nothing when Mode is none of the three variable modes or when controlMode is
        // neither 0 nor 1.
        String mode = LuJSONPath.getString(configInfo, "Mode");
        if (mode.equals("color")) {
            if(controlMode == hivideo_variableControlMode_auto) LuJSONPath.put(configInfo,"ColorWorkmode","auto");
            else if(controlMode == hivideo_variableControlMode_manule) LuJSONPath.put(configInfo,"ColorWorkmode","custom");
        }else if(mode.equals("variableinfraredlight")) {
            if(controlMode == hivideo_variableControlMode_auto) LuJSONPath.put(configInfo,"VarInfraredWorkMode","auto");
            else if(controlMode == hivideo_variableControlMode_manule) LuJSONPath.put(configInfo,"VarInfraredWorkMode","custom");
        }else if(mode.equals("variablewhitelight")){
            if(controlMode == hivideo_variableControlMode_auto) LuJSONPath.put(configInfo,"VarWhiteControlMode","auto");
            else if(controlMode == hivideo_variableControlMode_manule) LuJSONPath.put(configInfo,"VarWhiteControlMode","custom");
        }
    }

    public int variableWorkMode(){
        String mode = (String)LuJSONPath.getString(configInfo, "VarWhiteWorkMode");
        // Only timing maps to the timer index; threshold and any other or missing value give index
        // 1.
        if(mode.equals("timing")) return hivideo_variableWorkMode_timer;
        else if(mode.equals("threshold")) return hivideo_variableWorkMode_manule;
        return hivideo_variableWorkMode_manule;
    }

    public void setVariableWorkMode(int workMode){
        // Work modes other than 0 and 1 write nothing.
        if(workMode == hivideo_variableWorkMode_timer) LuJSONPath.put(configInfo,"VarWhiteWorkMode","timing");
        else if(workMode == hivideo_variableWorkMode_manule) LuJSONPath.put(configInfo,"VarWhiteWorkMode","threshold");
    }

    public List<String> controlModeArr() {
        String mode = LuJSONPath.getString(configInfo, "Mode");
        // Index 0 is always the auto label, so positions line up with variableControlMode. Index 1
        // shows the timer label in color mode and the manual label otherwise. The returned list is
        // fixed-size.
        if(mode.equals("color"))
            return Arrays.asList(m_context.getString(R.string.device_setting_ircut_control_mode_auto),m_context.getString(R.string.device_setting_ircut_control_type_timer));
        else
            return Arrays.asList(m_context.getString(R.string.device_setting_ircut_control_mode_auto),m_context.getString(R.string.device_setting_ircut_control_mode_manule));
    }

    @Override
    public String saveParam() {
        // Edits a copy of originalXML, so the stored XML string itself is left as it was.
        StringBuffer strJson1 = new StringBuffer(originalXML);
        // Iterates every key, including the IRCutMode key added by setConfigInfo; JSONObject key
        // order isn't specified, so the replacements run in no fixed order.
        Iterator<String> ks = configInfo.keys();
        // Write every config value back into its tag in the original XML
        while (ks.hasNext()) {
            String key = (String) ks.next();
            String val = LuJSONPath.getString(configInfo, key);
            // Each key becomes "<key>value</key>". Every value goes through getString, so numbers
            // are written as text.
            String item = String.format(Locale.ENGLISH, "<%1$s>%2$s</%3$s>",key, val, key);
            strJson1 = replaceValueForKey(strJson1, key, item);
        }
        return strJson1.toString();
    }
}
