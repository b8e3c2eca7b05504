/*
 * Holds one camera or recorder: its saved identity and login, the capability JSON read from the
 * device, and the answers to feature questions drawn from that JSON. Instances are usually filled
 * either from a locally saved record (the JSONObject constructor, which mirrors toJsonObject) or
 * from a server record through initWithDict and init. Both paths also read per-device values kept
 * in LuDefaultSetting, and both end by creating the settings sub-models. Device-wide checks read
 * deviceCap, while per-channel checks read the maps filled by setAiCap and setGeneralCap.
 * generalDeviceInfo, set from an Intent, decides DVR, NVR and HVR handling. The static g_maxIndex
 * is shared by every instance and hands out rising order indexes, which compareTo uses to sort.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.echosoft.gcd10000.core.entity.ImageQualityVO;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_CarDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_CryDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PIRDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleTrackInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonDetectPlanModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_4GCardInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_IRCutInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_NetCardInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PTZConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PowerConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PowerManageModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_SleepControlModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_TimeInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_audioStreamModel;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances sort by orderIndex with the larger value first; see compareTo.
 */
public class LuCameraModel implements Serializable, Comparable<LuCameraModel> {
    /**
     * Device type codes held in devType. init stores the caller's value as given, while the
     * dictionary constructor falls back to LuDeviceType_ipc when the record has no g_devTypeKey.
     */
    public static final int LuDeviceType_ipc = 1;
    public static final int LuDeviceType_nvr = 2;
    public static final int LuDeviceType_dvr = 3;
    public static final int LuDeviceType_full = 4;
    public static final int LuDeviceType_alarm = 5;
    public static final int LuDeviceType_liteos = 6;
    public static final int LuDeviceType_bat_camera = 7;
    public static final int LuDeviceType_bat_doorbell = 8;
    public static final int LuDeviceType_liteos_v2 = 9;
    public static final int LuDeviceType_other = 10;

    /**
     * Same text as the starting values of the username and camPwd fields.
     */
    public static final String g_defaultCameraPwd = "admin";

    // liteos control commands
    public final static int LiteosSettingCmd_openTalk = 256;
    public final static int LiteosSettingCmd_closeTalk = 257;

    public final static int LiteosSettingCmd_getSubkey = 4;

    /**
     * Plain int command codes with no lookup table in this class; changing a value changes the
     * code that callers send.
     */
    public final static int LiteosSettingCmd_getDevInfo = 512;
    public final static int LiteosSettingCmd_setDevInfo = 513;
    public final static int LiteosSettingCmd_modifyPwd = 514;
    public final static int LiteosSettingCmd_hFlip = 515;
    public final static int LiteosSettingCmd_vFlip = 516;
    public final static int LiteosSettingCmd_getPIRInfo = 517;
    public final static int LiteosSettingCmd_setPIRInfo = 518;
    public final static int LiteosSettingCmd_resetDevice = 519;
    public final static int LiteosSettingCmd_formatSD = 520;
    public final static int LiteosSettingCmd_getLEDLight = 522;
    public final static int LiteosSettingCmd_setLEDLight = 523;
    public final static int LiteosSettingCmd_changeStream = 535;
    public final static int LiteosSettingCmd_getDuaLed = 537;
    public final static int LiteosSettingCmd_setDuaLed = 538;
    public final static int LiteosSettingCmd_getLampState = 536;
    public final static int LiteosSettingCmd_setLampState = 532;

    public final static int LiteosSettingCmd_searchDatelist = 768;
    public final static int LiteosSettingCmd_searchDayRecord = 769;
    public final static int LiteosSettingCmd_playSDByID = 770;
    public final static int LiteosSettingCmd_playSDByName = 771;
    public final static int LiteosSettingCmd_stopPlaySD = 772;
    public final static int LiteosSettingCmd_getSDFileThumb = 804;

    public final static int LiteosSettingCmd_playSiren = 529;
    public final static int LiteosSettingCmd_stopSiren = 530;

    public final static int LiteosSettingCmd_ptz = 624;

    /**
     * Keys of the local record written by toJsonObject and read back by the JSONObject
     * constructor. The first eight keys are read with throwing getters, so renaming one stops
     * older saved records from loading past that key.
     */
    private static final String g_devIdKey = "g_devIdKey";
    private static final String g_camAliasKey = "g_camAliasKey";
    private static final String g_camUsernameKey = "g_camUsernameKey";
    private static final String g_camPwdKey = "g_camPwdKey";
    private static final String g_orderIndexKey = "g_orderIndexKey";
    private static final String g_privacyKey = "g_privacyKey";
    private static final String g_ontopIndexKey = "g_ontopIndexKey";
    private static final String g_subscribStateKey = "g_subscribStateKey";
    private static final String g_pushSubKey = "g_pushSubKey";
    private static final String g_WakeUpServerTypeKey = "g_WakeUpServerTypeKey";
    private static final String g_devTypeKey = "g_devTypeKey";

    /**
     * Highest orderIndex seen by any instance in this process. It is static, so all models share
     * it, and toJsonObject never saves it; it is rebuilt as records are loaded.
     */
    private static int g_maxIndex = 0;

    /**
     * Stays null until init or a constructor sets it. It keys every LuDefaultSetting lookup, every
     * LuDeviceStateCenter query and the liteos checks.
     */
    public String devId = null;
    public String camAlias = "";
    public String username = "admin";
    public String camPwd = "admin";
    /**
     * Built as PREVIEW_FILE_PATH plus identifyForDevid(devId, 0) by both init and the dictionary
     * constructor, so it always points at channel 0.
     */
    public String previewPath = null;
    /**
     * Starts at 1 and is overwritten from LuDefaultSetting, from the server CustomDeviceInfo, or
     * by checkGeneralDeviceInfo. Several checks treat 1 as a single-channel device.
     */
    public int channelNum = 1;
    /**
     * Cached in LuDefaultSetting under devId + "WakeUpServerType". For devId ABC the key is
     * ABCWakeUpServerType.
     */
    public int WakeUpServerType = 0;

    /**
     * needAuth2 and scode are set together by initWithDict, and only when attr1 is a non-empty
     * string.
     */
    public boolean needAuth2 = false;
    public String scode = null;

    public boolean isPrivacy = true;// 默认隐私模式
    public int ontopIndex = 0;
    public boolean isSubscribed = false;
    /**
     * Null means there is no subkey. initWithDict turns the value "error" into null, and
     * toJsonObject omits the key while this is null.
     */
    public String pushSubkey = null;
    public boolean supportPush = false;
    public int devType;
    public int msgCount = 0;
    public int newMsgCount = 0;
    /**
     * Sort key for compareTo. Any value set here also raises g_maxIndex when it is larger.
     */
    public int orderIndex = 0;
    public String encrypt = null;
    /**
     * The whole server dictionary passed to initWithDict; checkGeneralDeviceInfo reads its attr5
     * again later.
     */
    public JSONObject serverInfo = null;
    public JSONObject customAttrDict = null;

    // info cap and others
    public JSONObject deviceCap = null;
    /**
     * Keyed by the channel exactly as passed to setAiCap, but every reader looks up channel - 1.
     * So a cap stored with setAiCap(cap, 0) is found by supportSmartDetect(alg, 1).
     */
    private Map<Integer, JSONObject> aiCapDict = new HashMap<Integer, JSONObject>();
    /**
     * Same channel convention as aiCapDict: store with setGeneralCap(cap, 0) and read with channel
     * 1 in supportFaceRecoForChannel or alarmSettingType.
     */
    private Map<Integer, JSONObject> generalCapDict = new HashMap<Integer, JSONObject>();
    // keys: channel, model, vendor, serial_no, version, dev_type
    public Map<String, String> generalDeviceInfo;
    // ImageQuality
    private Map<String, ImageQualityVO> videoQualityMap = new HashMap<String, ImageQualityVO>();
    // 翻转方式
    public String mirrorMode = "disable";

    /**
     * model
     */
    public hivideo_AlarmInfoModel alarmModel;
    /**
     * initModels replaces ircutModel, ptzModel and timeInfoModel along with seven others.
     * powerConfigModel, powerManageModel, pirDetectModel, cryDetectModel, carDetectModel,
     * cardInfoModel, polygonCfgModel and polygonPlanModel are not created anywhere in this class.
     */
    public hivideo_IRCutInfoModel ircutModel = null;
    public hivideo_PTZConfigModel ptzModel = null;
    public hivideo_TimeInfoModel timeInfoModel = null;
    public hivideo_NetCardInfoModel wirelessModel;
    public hivideo_PowerConfigModel powerConfigModel;
    public hivideo_PowerManageModel powerManageModel;
    public hivideo_PIRDetectInfoModel pirDetectModel;
    public hivideo_CryDetectInfoModel cryDetectModel;
    public hivideo_CarDetectInfoModel carDetectModel;
    public hivideo_PeopleDetectInfoModel peopleDetectModel;
    public hivideo_PeopleTrackInfoModel peopleTrackModel;
    public hivideo_4GCardInfoModel cardInfoModel;
    public hivideo_SleepControlModel sleepColtrolModel;
    public hivideo_audioStreamModel audioStreamModel;
    public hivideo_ChannelInfoModel channelModel;
    public hivideo_PolygonConfigModel polygonCfgModel;
    public hivideo_PolygonDetectPlanModel polygonPlanModel;

    /**
     * Leaves every sub-model null. They are created only if init (through initWithDict) or another
     * constructor runs initModels.
     */
    public LuCameraModel() {

    }

    /**
     * Creates only the sub-models; identity fields keep their defaults until init or initWithDict
     * fills them.
     */
    public LuCameraModel(Context context) {
        initModels(context);
    }

    /**
     * Reads a record written by toJsonObject. The first eight keys are read in order with throwing
     * getters; if one is missing, the JSONException is swallowed and the fields after it keep
     * their defaults. initModels still runs, so the sub-models exist either way.
     */
    public LuCameraModel(Context context, JSONObject dict) {
        try {
            devId = dict.getString(g_devIdKey);
            camAlias = dict.getString(g_camAliasKey);
            LuDefaultSetting.setAliasForDevid(context, devId, camAlias);
            camPwd = dict.getString(g_camPwdKey);
            username = dict.getString(g_camUsernameKey);
            orderIndex = dict.getInt(g_orderIndexKey);
            isPrivacy = dict.getBoolean(g_privacyKey);
            ontopIndex = dict.getInt(g_ontopIndexKey);
            isSubscribed = dict.getBoolean(g_subscribStateKey);

            // Keeps g_maxIndex at the largest loaded index, so new devices sort ahead. Example:
            // loading records with 3 and 7 leaves g_maxIndex at 7, and the next init with
            // orderIndex -1 assigns 8.
            if (orderIndex > g_maxIndex) {
                g_maxIndex = orderIndex;
            }
            // The channel count is not part of the record; it comes from the per-device value in
            // LuDefaultSetting.
            channelNum = LuDefaultSetting.getChannelNumberForDevice(context, devId);
            // A record without g_devTypeKey is treated as an IPC.
            if (dict.has(g_devTypeKey)) {
                devType = dict.getInt(g_devTypeKey);
            } else {
                devType = LuCameraModel.LuDeviceType_ipc;
            }

            if (dict.has(g_pushSubKey)) {
                pushSubkey = dict.getString(g_pushSubKey);
            }

            if (dict.has(g_WakeUpServerTypeKey)) {
                WakeUpServerType = dict.getInt(g_WakeUpServerTypeKey);
            } else {
                WakeUpServerType = 0;
            }

            // Only reached when every required key above was read, so a record that fails earlier
            // leaves previewPath null.
            previewPath = LuFileManager.PREVIEW_FILE_PATH + LuCameraModel.identifyForDevid(devId, 0);
        } catch (JSONException e) {
        }
        initModels(context);
    }

    /**
     * Fills the model from a server record with keys did, alias, username, pwd, id and dtype. If
     * any of these six is missing or of the wrong type, the JSONException is swallowed and init
     * does not run. The encrypt, attr1 and attr5 handling below still runs in that case.
     */
    public void initWithDict(Context context, JSONObject dict){
        try {
            String did = dict.getString("did");
            String alias = dict.getString("alias");
            String user = dict.getString("username");
            // An empty username becomes "admin". id is passed as orderIndex, so an id of 0 or
            // below makes init take a fresh index from g_maxIndex.
            init(context, did, alias, user.length()==0? "admin":  user, dict.getString("pwd"), dict.getInt("id"), dict.getInt("dtype"));
        } catch (JSONException e) {
        }
        if (!dict.isNull("encrypt")){
            try {
                encrypt = dict.getString("encrypt");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Kept whole so checkGeneralDeviceInfo can compare its attr5 later.
        serverInfo = dict;
        // A non-empty attr1 sets needAuth2 and scode. An empty string leaves both at their earlier
        // values.
        if (!dict.isNull("attr1")){
            try {
                String toke = dict.getString("attr1");
                if (toke.length() > 0){
                    needAuth2 = true;
                    scode = toke;
                }
            } catch (JSONException ignored) {

            }
        }
		
		 try {
            //If exists privacy attr
            customAttrDict = dict.isNull("attr5")?null: dict.getJSONObject("attr5");
            if (customAttrDict == null)
                return;

            // A present attr5 overrides the local values. A missing privacy key resets isPrivacy
            // to true, and a missing ontopindex resets ontopIndex to 0.
            if (!customAttrDict.isNull("privacy")) {
                isPrivacy = customAttrDict.getBoolean("privacy");
            }else{
                isPrivacy = true;
            }
            if (!customAttrDict.isNull("ontopindex")) {
                ontopIndex = customAttrDict.getInt("ontopindex");
            }else{
                ontopIndex = 0;
            }
            if (!customAttrDict.isNull("pushSubkey")) {
                pushSubkey = customAttrDict.getString("pushSubkey");
                // The text "error" is treated as having no subkey.
                if (pushSubkey.equals("error")) {
                    pushSubkey = null;
                }
            }
            // CustomDeviceInfo is JSON text nested inside attr5. Example:
            // {"WakeUpServerType":1,"channelNum":4} caches 1 and sets channelNum to 4. If
            // WakeUpServerType is missing, neither value changes. If only channelNum is missing,
            // the wake-up type is still cached.
            if (!customAttrDict.isNull("CustomDeviceInfo")) {
                String CustomDeviceInfo = customAttrDict.optString("CustomDeviceInfo");
                try {
                    JSONObject CustomDeviceInfoJson = new JSONObject(CustomDeviceInfo);
                    WakeUpServerType = CustomDeviceInfoJson.getInt("WakeUpServerType");
                    LuDefaultSetting.setIntForKey(context, WakeUpServerType, this.devId + "WakeUpServerType");
                    channelNum = CustomDeviceInfoJson.getInt("channelNum");
                } catch (JSONException ignored) { }
            } else if (!customAttrDict.isNull("WakeUpServerType")) {
                WakeUpServerType = customAttrDict.getInt("WakeUpServerType");
                LuDefaultSetting.setIntForKey(context, WakeUpServerType, this.devId + "WakeUpServerType");
            }else{
                WakeUpServerType = LuDefaultSetting.getIntForKey(context, this.devId + "WakeUpServerType");
            }

        } catch (JSONException e) {
            // Any JSONException here, such as attr5 not being an object or privacy not being a
            // boolean, resets all three fields to defaults and discards the values init loaded.
            isPrivacy = true;
            ontopIndex = 0;
            WakeUpServerType = 0;
        }
    }

    /**
     * Passes -1 as orderIndex, so the device always gets the next index from g_maxIndex.
     */
    public void init(Context context, String devId, String alias, String username, String camPwd, int devType) {
        init(context, devId, alias, username, camPwd, -1, devType);
    }

    /**
     * Sets identity and order first, then the password, then loads the per-device settings from
     * LuDefaultSetting keyed by devId, and finally rebuilds the sub-models. devId must be assigned
     * before isLiteosDevice and the LuDefaultSetting reads, since they all key on it.
     */
    public void init(Context context, String devId, String alias, String username, String camPwd,
                     int orderIndex, int devType) {
        this.devId = devId;
        this.camAlias = alias;
        LuDefaultSetting.setAliasForDevid(context, devId, alias);
        this.username = username == null ? "admin" : username;
        previewPath = LuFileManager.PREVIEW_FILE_PATH + LuCameraModel.identifyForDevid(this.devId, 0);
        // Example: with g_maxIndex 3, orderIndex -1 gives 4 and g_maxIndex becomes 4. An
        // orderIndex of 7 is kept as given and raises g_maxIndex to 7 in the next check.
        if (orderIndex <= 0) {
            this.orderIndex = ++g_maxIndex;
        } else {
            this.orderIndex = orderIndex;
        }
        if (this.orderIndex > g_maxIndex) {
            g_maxIndex = this.orderIndex;
        }

        // A null password becomes empty. For a liteos device an empty password is then replaced by
        // the username, so username admin with pwd "" gives camPwd admin.
        this.camPwd = camPwd == null ? "" : camPwd;
        this.devType = devType;
        if (isLiteosDevice() && this.camPwd.length() == 0) {
            this.camPwd = this.username;
        }
        channelNum = LuDefaultSetting.getChannelNumberForDevice(context, this.devId);
        ontopIndex = LuDefaultSetting.getOntopIndexForDevice(context, this.devId);
        isPrivacy = LuDefaultSetting.getPrivacyForDevice(context, this.devId);
        isSubscribed = LuDefaultSetting.getSubscribStateForDevice(context, this.devId);
        WakeUpServerType = LuDefaultSetting.getIntForKey(context, this.devId + "WakeUpServerType");
        // Replaced only when saved info exists, so a model with no saved info keeps its earlier
        // generalDeviceInfo, which is null for a new object.
        Map<String, String> map = LuDefaultSetting.getIPCDeviceInfo(context, this.devId);
        if (map != null) {
            generalDeviceInfo = map;
        }

        initModels(context);

    }

    /**
     * Creates fresh instances on every call and drops the previous ones together with any state
     * they held, so calling init again resets all ten sub-models.
     */
    private void initModels(Context context) {
        ircutModel = new hivideo_IRCutInfoModel(context);
        ptzModel = new hivideo_PTZConfigModel(context);
        timeInfoModel = new hivideo_TimeInfoModel(context);
        wirelessModel = new hivideo_NetCardInfoModel(context);
        alarmModel = new hivideo_AlarmInfoModel(context);
        peopleDetectModel = new hivideo_PeopleDetectInfoModel(context);
        peopleTrackModel = new hivideo_PeopleTrackInfoModel(context);
        sleepColtrolModel = new hivideo_SleepControlModel(context);
        audioStreamModel = new hivideo_audioStreamModel(context);
        channelModel = new hivideo_ChannelInfoModel();
    }

    /**
     * Writes the fields that the JSONObject constructor reads back. channelNum, deviceCap and
     * generalDeviceInfo are not included; channelNum is reloaded from LuDefaultSetting instead. A
     * JSONException is swallowed and the partly filled dictionary is still returned.
     */
    public JSONObject toJsonObject(Context context) {
        JSONObject dict = new JSONObject();
        try {
            dict.put(g_devIdKey, devId);
            dict.put(g_camAliasKey, camAlias);
            dict.put(g_camUsernameKey, username);
            dict.put(g_camPwdKey, camPwd);
            dict.put(g_orderIndexKey, orderIndex);
            dict.put(g_privacyKey, isPrivacy);
            dict.put(g_ontopIndexKey, ontopIndex);
            dict.put(g_subscribStateKey, isSubscribed);
            dict.put(g_devTypeKey, devType);
            dict.put(g_WakeUpServerTypeKey, WakeUpServerType);
            // Omitting the key lets the constructor leave pushSubkey null, since it reads this key
            // only when present.
            if (pushSubkey != null) {
                dict.put(g_pushSubKey, pushSubkey);
            }
        } catch (JSONException e) {

        }
        return dict;
    }

    public boolean isOnline() {
        return LuDeviceStateCenter.getInstance().isOnlineForDevID(devId);
    }

    /**
     * Treats the LuDeviceStateCenter states 2 and 5 as offline; every other state returns false.
     */
    public boolean isOffline() {
        int state = LuDeviceStateCenter.getInstance().stateForDevID(devId);
        return state == 2 || state == 5;
    }

    /**
     * Package-private access to the same raw state code that isOffline tests.
     */
    int state() {
        return LuDeviceStateCenter.getInstance().stateForDevID(devId);
    }

    /**
     * Always lists "custom" first. When the AudioAlarmType node is not found, it adds alarm and
     * dog. Otherwise each flag that is true appends its display label in fixed order. Example:
     * {"Alarm":true,"welcome":true} gives custom, alarm, welcome.
     */
    public List<String> audioAlarmTypeList() {
        List<String> ret = new ArrayList<>();
        ret.add("custom");

        JSONObject types = LuJSONPath.getJSONObject(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.AudioAlarmType", null);
        if (types != null) {
            if (LuJSONPath.isTrue(types, "Alarm"))
                ret.add("alarm");
            if (LuJSONPath.isTrue(types, "dog"))
                ret.add("dog");
            if (LuJSONPath.isTrue(types, "warning"))
                ret.add("warning area");
            if (LuJSONPath.isTrue(types, "monitoring"))
                ret.add("monitoring area");
            if (LuJSONPath.isTrue(types, "welcome"))
                ret.add("welcome");
            if (LuJSONPath.isTrue(types, "DeepWater"))
                ret.add("Deep Water Warning");
            if (LuJSONPath.isTrue(types, "PrivateTerritory"))
                ret.add("Private territory");
            if (LuJSONPath.isTrue(types, "DangerZone"))
                ret.add("danger zone");
            if (LuJSONPath.isTrue(types, "ValuableObjects"))
                ret.add("Valuable objects");
            if (LuJSONPath.isTrue(types, "HighWarning"))
                ret.add("High Warning");
            if (LuJSONPath.isTrue(types, "PrivateParking"))
                ret.add("Private Parking");
        }else{
            ret.add("alarm");
            ret.add("dog");
        }
        return ret;
    }

    /**
     * Per-channel variant that reads aiCapDict at channel - 1 and the path
     * AudioAlarm.AudioAlarmType.<event>.AudioType. A null event uses ForHuman. It recognises more
     * flags than audioAlarmTypeList, and uses the same alarm and dog fallback when the node is
     * absent.
     */
    public List<String> audioAlarmTypeListWithFunction(String event, int channel) {
        JSONObject cap = this.aiCapDict.get(channel - 1);

        List<String> list = new ArrayList<>();
        list.add("custom");

        JSONObject types = LuJSONPath.getJSONObject(cap,
                String.format("AudioAlarm.AudioAlarmType.%s.AudioType", event == null ? "ForHuman" : event), null);
        if (types == null) {
            list.add("alarm");
            list.add("dog");
        }else {
            if (LuJSONPath.isTrue(types, "Alarm"))
                list.add("alarm");
            if (LuJSONPath.isTrue(types, "dog"))
                list.add("dog");
            if (LuJSONPath.isTrue(types, "warning"))
                list.add("warning area");
            if (LuJSONPath.isTrue(types, "monitoring"))
                list.add("monitoring area");
            if (LuJSONPath.isTrue(types, "welcome"))
                list.add("welcome");
            if (LuJSONPath.isTrue(types, "DeepWater"))
                list.add("Deep Water Warning");
            if (LuJSONPath.isTrue(types, "PrivateTerritory"))
                list.add("Private territory");
            if (LuJSONPath.isTrue(types, "DangerZone"))
                list.add("danger zone");
            if (LuJSONPath.isTrue(types, "ValuableObjects"))
                list.add("Valuable objects");
            if (LuJSONPath.isTrue(types, "HighWarning"))
                list.add("High Warning");
            if (LuJSONPath.isTrue(types, "PrivateParking"))
                list.add("Private Parking");
            if (LuJSONPath.isTrue(types, "MindPersonalBelongings"))
                list.add("MindPersonalBelongings");
            if (LuJSONPath.isTrue(types, "CatchThief"))
                list.add("CatchThief");
            if (LuJSONPath.isTrue(types, "Help"))
                list.add("Help");
            if (LuJSONPath.isTrue(types, "Classification"))
                list.add("Classification");
            if (LuJSONPath.isTrue(types, "RecyclableWaste"))
                list.add("RecyclableWaste");
            if (LuJSONPath.isTrue(types, "HouseholdFoodWaste"))
                list.add("HouseholdFoodWaste");
            if (LuJSONPath.isTrue(types, "HazardousWaste"))
                list.add("HazardousWaste");
            if (LuJSONPath.isTrue(types, "ResidualWaste"))
                list.add("ResidualWaste");
            if (LuJSONPath.isTrue(types, "ClassificationAll"))
                list.add("ClassificationAll");
            if (LuJSONPath.isTrue(types, "OffDuty"))
                list.add("OffDuty");
            if (LuJSONPath.isTrue(types, "YouHaveOffDuty"))
                list.add("YouHaveOffDuty");
            if (LuJSONPath.isTrue(types, "ThankYou"))
                list.add("ThankYou");
            if (LuJSONPath.isTrue(types, "FireAlarm"))
                list.add("FireAlarm");
        }

        return list;
    }

    /**
     * Replaces any cap already stored for that channel key; see aiCapDict for the off-by-one
     * lookup.
     */
    public void setAiCap(JSONObject cap, int channel) {
        this.aiCapDict.put(channel, cap);
    }

    public void setGeneralCap(JSONObject cap, int channel) {
        this.generalCapDict.put(channel, cap);
    }

    /**
     * Returns 1 when the channel has no AI cap or no Version value, so channel 1 reads the cap
     * stored under key 0.
     */
    public int electronicFenceVersionForChannel(int channel) {
        JSONObject cap = this.aiCapDict.get(channel - 1);
        if (cap == null)
            return 1;

        return LuJSONPath.getInt(cap, "SmartDetect.ElectronicFence.Version", 1);
    }

    /**
     * FunctionList.Push may be either a JSON object or an array of objects; pushValueWithName
     * handles both shapes.
     */
    private Object pushNode() {
        if (deviceCap == null)
            return null;
        return LuJSONPath.getValue(deviceCap, "FunctionList.Push");
    }

    /**
     * For an object, it looks the key up directly. For an array, it scans the entries in order and
     * returns the first non-null value from an object entry, skipping entries that are not
     * objects. A null or empty key, or no Push node, gives null.
     */
    private Object pushValueWithName(String key) {
        Object push = pushNode();
        if (push == null || key == null || key.length() == 0)
            return null;

        if (push instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) push;
            return LuJSONPath.getValue(jsonObject, key);
        }

        if (push instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) push;
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.opt(i);
                if (!(value instanceof JSONObject))
                    continue;

                JSONObject jsonObject = (JSONObject) value;
                Object ret = LuJSONPath.getValue(jsonObject, key);
                if (ret != null)
                    return ret;
            }
        }

        return null;
    }

    private boolean pushSupportWithName(String key) {
        return pushSupportValue(pushValueWithName(key));
    }

    /**
     * Only an object whose Support or support flag is true counts. Example: {"Support":true} gives
     * true, while a bare true value gives false.
     */
    private boolean pushSupportValue(Object value) {
        if (value == null)
            return false;

        if (!(value instanceof JSONObject))
            return false;
        JSONObject jsonObject = (JSONObject) value;
        if (LuJSONPath.isTrue(jsonObject, "Support", false) || LuJSONPath.isTrue(jsonObject, "support", false))
            return true;

        return false;
    }

    //推送检测
    public boolean supportCryDetect() {
        if (deviceCap == null)
            return false;

        return pushSupportWithName("CryDetect");
    }

    /**
     * True when either the ElectronicFence or the TraversePlane push entry is supported.
     */
    public boolean supportSmartDetect() {
        if (deviceCap == null)
            return false;

        return pushSupportWithName("ElectronicFence") || pushSupportWithName("TraversePlane") || false;
    }

    /**
     * Only checks whether the channel's AI cap has a SmartDetect key at all, whatever it contains.
     */
    public boolean supportSmartDetect(int channel) {
        JSONObject dict = this.aiCapDict.get(channel - 1);
        if (dict == null)
            return false;
        if (dict.has("SmartDetect")) { // 查找子对象
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: alg ElectronicFence and channel 1 read aiCapDict key 0 at
     * SmartDetect.ElectronicFence.support, then at .Support.
     */
    public boolean supportSmartDetect(String alg, int channel) {
        JSONObject dict = this.aiCapDict.get(channel - 1);
        if (dict == null)
            return false;
        return LuJSONPath.isTrue(dict, "SmartDetect." + alg + ".support", false)
                || LuJSONPath.isTrue(dict, "SmartDetect." + alg + ".Support", false);
    }

    /**
     * MutuallyExclusive is a comma-separated list compared exactly, with no trimming. Example: for
     * "A,B", exclusive "B" gives true, but in "A, B" the entry is " B" and "B" gives false.
     * exclusive must not be null.
     */
    public boolean checkMatuallyExclusive(String alg, String exclusive, int channel) {
        JSONObject dict = this.aiCapDict.get(channel - 1);
        if (dict == null)
            return false;

        String exclusiveAlg = LuJSONPath.getString(dict, "SmartDetect." + alg + ".MutuallyExclusive", null);
        if (exclusiveAlg == null)
            return false;

        String[] algs = exclusiveAlg.split(",");
        for (String str : algs) {
            if (exclusive.equals(str))
                return true;
        }
        return false;
    }

    /**
     * Checks in priority order: a per-channel SmartDetect gives AI, and a per-channel PeopleDetect
     * gives AIHuman. For non-DVR and non-HVR devices, a polygon region gives Motion_Human and
     * people detection gives Human. Anything else is Motion. Example: a single-channel IPC with no
     * per-channel caps but PolygonRegion.Support true returns 2.
     */
    public int alarmSettingType(int channel) {
        if (supportSmartDetect(channel))
            return LuCameraModel.Lu_AlarmSettingType_AI;

        JSONObject dict = this.generalCapDict.get(channel - 1);
        if (dict != null) {
            if (LuJSONPath.isTrue(dict, "FunctionListAboutChannel.ChannelList.Channel.SmartEvent.PeopleDetect", false))
                return LuCameraModel.Lu_AlarmSettingType_AIHuman;
        }

        if (!isDVRDevice() && !isHVRDevice()) {
            if (supportPolygonRegion())
                return LuCameraModel.Lu_AlarmSettingType_Motion_Human;

            if (supportPeopleDetect())
                return LuCameraModel.Lu_AlarmSettingType_Human;
        }

        return LuCameraModel.Lu_AlarmSettingType_Motion;
    }

    /**
     * Values returned by alarmSettingType, from plain motion up to per-channel AI.
     */
    public static final int Lu_AlarmSettingType_Motion = 1;
    public static final int Lu_AlarmSettingType_Motion_Human = 2;
    public static final int Lu_AlarmSettingType_Human = 3;
    public static final int Lu_AlarmSettingType_AIHuman = 4;
    public static final int Lu_AlarmSettingType_AI = 5;

    /**
     * Needs both ColorNight and IntelligentNight to be true.
     */
    public boolean supportNight() {
        if (deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.ColorNight")
                && LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.IntelligentNight");
    }

    public boolean supportPeopleDetect() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(this.deviceCap, "FunctionListAboutChannel.ChannelList.Channel.SmartEvent.PeopleDetect");
    }

    /**
     * Also true for any device that isNewUI accepts, even without the HumanSensitivity flag.
     */
    public boolean supportPeopleDetectV1() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(this.deviceCap, "FunctionListAboutChannel.ChannelList.Channel.HumanSensitivity.Support")
                || isNewUI();
    }

    public boolean supportPeopleTrack() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(this.deviceCap, "FunctionListAboutChannel.ChannelList.Channel.SmartEvent.PeopleTrack");
    }

    /**
     * Decided only by an exact model match in generalDeviceInfo. deviceCap must still be non-null,
     * although its content is not read.
     */
    public boolean supportTrackZoom() {
        if (this.deviceCap == null)
            return false;

        if (this.generalDeviceInfo == null)
            return false;

        String model = this.generalDeviceInfo.get("model");
        return "H9B".equals(model) || "H2H".equals(model) || "H4A".equals(model) || "H9F".equals(model) || "H9A".equals(model);
    }

    /**
     * Recorders never report privacy zones, whatever deviceCap says.
     */
    public boolean supportPrivacyZone() {
        if (this.isMultiChannelDevice())
            return false;

        if (this.deviceCap != null)
            return LuJSONPath.isTrue(this.deviceCap, "FunctionList.PrivacyZone");
        else {
            return false;
        }
    }

    public boolean supportLiveFlip() {
        return LuJSONPath.isTrue(this.deviceCap, "FunctionList.AppUI.FlipSwitch");
    }

    // excluded models never use the new UI; others need an AppUI node
    public boolean isNewUI() {
        // A null generalDeviceInfo gives model "", which passes every exclusion, so the result
        // then depends only on the AppUI node. Example: H4X is excluded by the H4 prefix, while
        // H3H2 is not, since H3H is matched exactly.
        String model = this.generalDeviceInfo != null ? this.generalDeviceInfo.get("model") : "";
        return !model.equals("H2H") && !model.equals("H3H") && !model.startsWith("H8P-") && !model.startsWith("H4")
                && !model.startsWith("H9B") && !model.startsWith("HI-") && !model.startsWith("H9F")
                && !model.startsWith("H9A")
                && LuJSONPath.getJSONObject(deviceCap, "FunctionList.AppUI", null) != null;
    }

    public boolean supportPolygonRegion() {
        if (deviceCap == null) {
            return false;
        }
        return LuJSONPath.isTrue(deviceCap, "FunctionList.DetectRegion.PolygonRegion.Support");
    }

    /**
     * Falls back to 4 lines when there is no capability data or no MaxLine value.
     */
    public int maxPolygonRegion() {
        if (deviceCap != null)
            return LuJSONPath.getInt(deviceCap, "FunctionList.DetectRegion.PolygonRegion.MaxLine", 4);

        return 4;
    }

    public boolean isShakHead() {
        if (deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.ShakingHead");
    }

    public boolean supportMortor() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(this.deviceCap, "FunctionList.Motor");
    }

    public boolean supportPTZ() {
        return true;
    }

    public boolean supportPTZCruise() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(this.deviceCap, "FunctionListAboutChannel.ChannelList.Channel.PTZ_Advance_Cruise");
    }

    public boolean supportPTZWatch() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(this.deviceCap, "FunctionListAboutChannel.ChannelList.Channel.PTZ_Advance_Watch");
    }

    public boolean supportPTZZoomScrollBar() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.AppUI.ZoomScalebar");
    }

    public boolean supportDigitZoom() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.AppUI.DigitZoom.Support");
    }

    public boolean supportFaceMaskDetect() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.MaskDetect.Support");
    }

    public boolean supportFaceReco() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.FaceFunction.FaceReco");
    }

    public boolean supportFaceSnapshot() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.FaceFunction.FaceSnapshot");
    }

    /**
     * Reads generalCapDict at channel - 1, so channel 1 uses the cap stored under key 0.
     */
    public boolean supportFaceRecoForChannel(int channel) {
        JSONObject dict = this.generalCapDict.get(channel - 1);
        if (dict == null)
            return false;
        return LuJSONPath.isTrue(dict, "FunctionListAboutChannel.ChannelList.Channel.FaceReco", false);
    }

    public boolean supportFaceSnapshotForChannel(int channel) {
        JSONObject dict = this.generalCapDict.get(channel - 1);
        if (dict == null)
            return false;
        return LuJSONPath.isTrue(dict, "FunctionListAboutChannel.ChannelList.Channel.FaceSnap", false);
    }

    /**
     * True only for the model 916A.
     */
    public boolean needSubscribByChannel() {
        if (generalDeviceInfo == null)
            return false;
        return generalDeviceInfo.get("model").equals("916A");
    }

    public boolean supportObjectTrack() {
        if (deviceCap == null)
            return false;
        return pushSupportWithName("ObjectTrack");
    }

    /**
     * A single-channel device never qualifies. Otherwise the top-level MultiChannelPlaybackSupport
     * flag decides.
     */
    public boolean supportMultiPlayback(boolean isCloud) {
        if (this.deviceCap == null)
            return false;
        if (channelNum == 1)
            return false;
        return LuJSONPath.isTrue(this.deviceCap, "MultiChannelPlaybackSupport");
    }

    /**
     * Same push lookup as supportCryDetect, but with the entry name given by the caller.
     */
    public boolean supportAICapWithName(String name) {
        if (deviceCap == null)
            return false;

        return pushSupportWithName(name);
    }


    /**
     * Supported when AlarmOutCount is greater than zero.
     */
    public boolean supportAudible() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.getInt(deviceCap, "AlarmOutCount") > 0 ? true : false;
    }


    public boolean supportAudioParam() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.Audio", true);
    }

    public boolean supportAudioAlarm() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.AudioAlarm", true);
    }

    public boolean supportG711U() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.AudioAlarmAudioFormat.G711u", true);
    }

    public boolean supportAMR() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.AudioAlarmAudioFormat.AMR", true);
    }

    public boolean supportTimerSnap() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.TimeSnapshot");
    }

    /**
     * Recorders return true before deviceCap is consulted, so they report SD support even with no
     * capability data.
     */
    public boolean supportSD() {
        if (this.isMultiChannelDevice())
            return true;
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList.SD");
    }

    public boolean supportWiFi() {
        if (deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList.WIFI");
    }

    public boolean supportWired() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList.WiredNetwork", true);
    }

    public boolean supportEmail() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList.Email", true);
    }

    public boolean supportFTP() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList.FTP", true);
    }

    public boolean supportFaceTemperatureDetect() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.FaceTemperatureDetect");
    }

    public boolean supportMotionAlarm() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.Motion", true);
    }

    public boolean isCorridorMode() {
        if (this.deviceCap == null) {
            return false;
        }
        return LuJSONPath.isTrue(deviceCap, "FunctionList.CorridorMode");
    }

    public boolean supportPrivacyConfig() {
        if (this.deviceCap == null) {
            return false;
        }
        return LuJSONPath.isTrue(deviceCap, "FunctionList.PrivacyConfig");
    }

    public boolean supportSleepControl() {
        if (this.deviceCap == null) {
            return false;
        }

        return LuJSONPath.isTrue(deviceCap, "FunctionList.AwakeSchedule.Support");
    }

    /**
     * Recorders always qualify. Other devices need any one of the three playback-speed flags.
     */
    public boolean supportFastPlayback() {
        if (this.isMultiChannelDevice())
            return true;
        if (this.deviceCap == null) {
            return false;
        }

        return (LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.FunctionListSdCard.fast_playback")
                || LuJSONPath.isTrue(deviceCap, "PlaybackSpeed.Support")
                || LuJSONPath.isTrue(deviceCap, "FunctionList.PlaybackSpeed.Support"));
    }

    public boolean is4GDevice() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList._4G");
    }

    /**
     * Any of the 4G power, solar battery or battery power flags is enough.
     */
    public boolean supportPower() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList._4GConfig.Power.Support")
                || LuJSONPath.isTrue(deviceCap, "FunctionList.SolarBattery.Support")
                || LuJSONPath.isTrue(deviceCap, "FunctionList.BatteryPower.Support");
    }

    /**
     * Uses channelNum only. Every four-channel IPC also passes isGunBallDevice, which only needs
     * more than one channel.
     */
    public boolean isFourChannelIPC() {
        return !isMultiChannelDevice() && channelNum == 4;
    }

    public boolean isGunBallDevice() {
        return !isMultiChannelDevice() && channelNum > 1;
    }

    /**
     * The AppNoAEC flag vetoes an otherwise supported AEC.
     */
    public boolean supportAEC() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.AEC.Support")
                && !LuJSONPath.isTrue(deviceCap, "FunctionList.AEC.AppNoAEC");
    }

    public boolean supportCarDetect() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.CarDetect");
    }

    public boolean supportAnimalDetect() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionList.PetDetect");
    }

    public boolean supportMultiOSD() {
        if (this.deviceCap == null)
            return false;
        return LuJSONPath.isTrue(deviceCap, "FunctionListAboutChannel.ChannelList.Channel.multi_osd");
    }

    /**
     * Accepts either a Support flag under RecordPlanV2 or RecordPlanV2 itself being true.
     */
    public boolean supportRecordPlanV2() {
        if (this.deviceCap == null)
            return false;

        return LuJSONPath.isTrue(deviceCap, "FunctionList.RecordPlanV2.Support")
                || LuJSONPath.isTrue(deviceCap, "FunctionList.RecordPlanV2");
    }

    /**
     * Defaults to two streams when no capability data or StreamCount exists.
     */
    public int streamCount() {
        if (this.deviceCap == null)
            return 2;

        return LuJSONPath.getInt(deviceCap, "StreamCount", 2);
    }

    /**
     * Compares the dev_type value set by setGeneralDeviceInfo, or loaded in init, exactly and
     * case-sensitively.
     */
    public boolean isDVRDevice() {
        if (this.generalDeviceInfo == null)
            return false;
        return generalDeviceInfo.get("dev_type").equals("DVR");
    }

    public boolean isNVRDevice() {
        if (this.generalDeviceInfo == null)
            return false;
        return generalDeviceInfo.get("dev_type").equals("NVR");
    }

    public boolean isHVRDevice() {
        if (this.generalDeviceInfo == null)
            return false;
        return generalDeviceInfo.get("dev_type").equals("HVR");
    }

    /**
     * Any recorder type counts as multi-channel; several checks return early on this.
     */
    public boolean isMultiChannelDevice() {
        return isNVRDevice() || isDVRDevice() || isHVRDevice();
    }

    /**
     * Decided from devId through LuDataCenter, not from devType.
     */
    public boolean isLiteosDevice() {
        return LuDataCenter.isLiteosDevice(devId);
    }

    public boolean isLiteosV2Device() {
        return LuDataCenter.isLiteosV2Device(devId);
    }

    /**
     * A liteos V2 device with exactly one channel.
     */
    public boolean isG4WSDevice() {
        return this.isLiteosV2Device() && this.channelNum == 1;
    }

    /**
     * NVR channels all count as digital channels, HVR reads XVRChnResource.DChNum (default 0), and
     * other devices have none. Example: an HVR with channelNum 8 and DChNum 4 returns 4.
     */
    public int dchNum() {
        if (isNVRDevice())
            return this.channelNum;
        else if (isHVRDevice())
            return LuJSONPath.getInt(deviceCap, "XVRChnResource.DChNum", 0);
        else
            return 0;
    }

    /**
     * A channel with detail info in channelModel is never idle. Otherwise it follows the
     * isIPCForChannel rule, so for an HVR with 8 channels and 4 digital ones, channels 5 to 8 pass
     * and 3 does not.
     */
    public boolean isIdleForChannel(int channel) {
        if (this.channelModel.detailInfoForChannel(channel) != null) {
            return false;
        }

        return channel > this.channelNum - this.dchNum();
    }

    public boolean isIPCForChannel(int channel) {
        // Channels above channelNum - dchNum() are the digital ones. For an NVR that bound is 0,
        // so every channel from 1 up qualifies.
        return channel > this.channelNum - this.dchNum();
    }

    /**
     * other func
     */

    public static String identifyForDevid(String devId, int channel) {
        // Locale.ENGLISH keeps the channel digits ASCII; devId ABC with channel 0 gives ABC_0.
        return String.format(Locale.ENGLISH, "%s_%d", devId, channel);
    }

    // 修改设备密码
    public void setCamPwd(Context context, String pwd) {
        this.camPwd = pwd;
        // Persists by rewriting the whole local device list from LuDataCenter rather than saving
        // this object alone.
        LuDataCenter lc = LuDataCenter.getInstance();
        LuDefaultSetting.setLocalDeviceInfo(context, false, lc.localDeviceList());
    }

    // 修改设备别名
    public void setCamAlias(Context context, String alias) {
        this.camAlias = alias;
        // The alias is also stored per devId, as init and the dictionary constructor do, and then
        // the device list is rewritten.
        LuDefaultSetting.setAliasForDevid(context, devId, alias);
        LuDataCenter lc = LuDataCenter.getInstance();
        LuDefaultSetting.setLocalDeviceInfo(context, false, lc.localDeviceList());
    }

    public void setGeneralDeviceInfo(Context context, Intent intent) {
        // Logs every extra before reading them.
        LuLog.d("LuCameraModel", "----------------setGeneralDeviceInfo--------begin-------" + devId);
        for (String key : intent.getExtras().keySet()) {
            LuLog.d("LuCameraModel", "key " + key + " value = " + intent.getExtras().get(key));
        }
        LuLog.d("LuCameraModel", "----------------setGeneralDeviceInfo--------end-------" + devId);

        // Each of the six fields is read as a string extra; a missing extra is stored as a null
        // map value.
        String channel = intent.getStringExtra("channel");
        String model = intent.getStringExtra("model");
        String vendor = intent.getStringExtra("vendor");
        String serial_no = intent.getStringExtra("serial_no");
        String version = intent.getStringExtra("version");
        String dev_type = intent.getStringExtra("dev_type");

        Map<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        map.put("model", model);
        map.put("vendor", vendor);
        map.put("serial_no", serial_no);
        map.put("version", version);
        map.put("dev_type", dev_type);

        generalDeviceInfo = map;
        // Persisted so that init can reload it through getIPCDeviceInfo.
        LuDefaultSetting.setIPCDeviceInfo(context, devId, map);
    }

    /**
     * Updates channelNum from the reported channel and persists it, then returns true when the
     * server's CustomDeviceInfo channelNum differs. Example: a reported channel of "8" against a
     * server value of 4 returns true. The channel value must be a decimal string, and JSON errors
     * leave the result false.
     */
    public boolean checkGeneralDeviceInfo(Context context) {
        boolean ret = false;
        if (generalDeviceInfo != null) {
            String channelStr = generalDeviceInfo.get("channel");
            channelNum = Integer.parseInt(channelStr);
            int channel = channelNum;
            LuDefaultSetting.setChannelNumberForDevice(context, devId, channel);
            if (serverInfo != null && !serverInfo.isNull("attr5")) {
                try {
                    JSONObject attr5 = serverInfo.getJSONObject("attr5");
                    if (!attr5.isNull("CustomDeviceInfo")) {
                        String CustomDeviceInfo = customAttrDict.optString("CustomDeviceInfo");
                        JSONObject jsonObject = new JSONObject(CustomDeviceInfo);
                        if (jsonObject.getInt("channelNum") != channel) {
                            ret = true;
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        return ret;
    }

    /**
     * Holds only the ptz string extra, written by setSimpleDeviceCap.
     */
    private Map<String, String> simpleDeviceCap;

    public void setSimpleDeviceCap(Intent intent) {
        String ptz = intent.getStringExtra("ptz");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ptz", ptz);
        simpleDeviceCap = map;
    }

    public void setVideoQualityMap(Intent intent) {
        Bundle bundle = intent.getExtras();
        // An entry is stored only when the quality object and its video part are non-null. It is
        // keyed by the channel string extra and replaces any earlier entry.
        ImageQualityVO qualityVO = (ImageQualityVO) bundle.get("imageQuality");
        if (qualityVO != null && qualityVO.getVideo() != null) {
            String channel = intent.getStringExtra("channel");
            if (videoQualityMap.containsKey(channel)) {
                videoQualityMap.remove(channel);
            }
            videoQualityMap.put(channel, qualityVO);
        }
    }

    public int videoQualityForChannel(Context context, int channel) {
        // Stored per device and channel, defaulting to 5. devId ABC with channel 1 uses the key
        // g_resolution_keyABC1.
        return LuDefaultSetting.getIntForKey(context, "g_resolution_key" + devId + channel, 5);
    }

    public void setVideoQualityForChannel(Context context, int quality, int channel) {
        LuDefaultSetting.setIntForKey(context, quality, "g_resolution_key" + devId + channel);
    }

    public void setSubscribed(Context context, boolean b) {
        // Each setter from here down updates the field and its per-device LuDefaultSetting value
        // together, so init reads the same value back later.
        isSubscribed = b;
        LuDefaultSetting.setSubscribStateForDevice(context, devId, b);
    }

    public void setOntopIndex(Context context, int index) {
        this.ontopIndex = index;
        LuDefaultSetting.setOntopIndexForDevice(context, devId, index);
    }

    public void setPushSubkey(Context context, String subkey) {
        pushSubkey = subkey;
        // Saved through setLiteosSubkey under this devId.
        LuDefaultSetting.setLiteosSubkey(context, subkey, devId);
    }

    @Override
    public int compareTo(LuCameraModel o) {
        // Sorts descending by orderIndex. Example: this 2 against o 5 gives 3, so this sorts after
        // o. The subtraction assumes indexes stay far from the int limits.
        return o.orderIndex - this.orderIndex;
    }
    /**
     * end other func
     */
}
