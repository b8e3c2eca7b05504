/*
 * Maps a device's power-management settings between raw values held in the inherited configInfo
 * object and small index values used with the label lists, then writes them back into the device's
 * XML text. Getters read keys with fallback values and sort the stored numbers into the Gran_ and
 * hivideo_ index constants. The order of those constants matches the label lists built in the
 * constructor, and setters turn an index back into the raw number. saveParam reads configInfo when
 * it is called, so changes made by the setters before that call are what it copies into
 * originalXML.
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

/**
 * The index constants below are positions in the label lists, not the raw values that configInfo
 * stores.
 */
public class hivideo_PowerManageModel extends MView_BaseParamModel {

    /**
     * configInfo stores these as PowerSupplyType 1 for socket and 2 for solar. Only supplyType and
     * setSupplyType translate between the two.
     */
    public static int hivideo_SupplyType_socket = 0;
    public static int hivideo_SupplyType_solar = 1;

    /**
     * Indexes for wake-up durations of 5, 10, 15 and 30 seconds, in the same order as
     * wakeupDurationArr.
     */
    public static int Gran_WakeupDuration_5    = 0;
    public static int Gran_WakeupDuration_10    = 1;
    public static int Gran_WakeupDuration_15    = 2;
    public static int Gran_WakeupDuration_30    = 3;

    /**
     * Indexes for raw interval values of 15, 30, 60 and 180, in the same order as
     * wakeupIntervalArr.
     */
    public static int Gran_WakeupInterval_15    = 0;
    public static int Gran_WakeupInterval_30    = 1;
    public static int Gran_WakeupInterval_60    = 2;
    public static int Gran_WakeupInterval_180    = 3;
    /**
     * 用电类型
     */
    public List<String> supplyTypeArr;

    /**
     * 唤醒间隔
     */
    public List<String> wakeupIntervalArr;
    /**
     * 唤醒时间 ，单位：s
     */
    public List<String> wakeupDurationArr;
    public hivideo_PowerManageModel(Context context) {
        super();
        m_context = context;
        // Each list is built in index-constant order, so list.get(index) gives the label for a
        // getter's result. The labels are joined with localized strings, so the context must be
        // able to resolve those resources.
        wakeupDurationArr = Arrays.asList(new String[]{"5 " + context.getString(R.string.global_second_simple),
                "10 " + context.getString(R.string.global_second_simple),
                "15 " + context.getString(R.string.global_second_simple),
                "30 " + context.getString(R.string.global_second_simple)});
        wakeupIntervalArr = Arrays.asList(new String[]{"15 " + context.getString(R.string.global_second_simple),
                "30 " + context.getString(R.string.global_second_simple),
                "60 " + context.getString(R.string.global_second_simple),
                "180 " + context.getString(R.string.global_second_simple)});
        supplyTypeArr = Arrays.asList(new String[]{context.getString(R.string.power_manage_supply_type_socket),
                context.getString(R.string.power_manage_supply_type_solar)});
    }

    /**
     * 当前电量
     */
    public int currentPower() {
        // 0 is passed as the fallback for CurrentPowerPercentage.
        return LuJSONPath.getInt(configInfo, "CurrentPowerPercentage", 0);
    }

    public boolean powerSaving() {
        // The mode is stored as an integer, and only the exact value 1 counts as on.
        return LuJSONPath.getInt(configInfo, "AutoPowerSavingMode", 0) == 1;
    }

    public int powerSavingTrigger() {

        return LuJSONPath.getInt(configInfo, "SetPowerSavingPercentage", 0);
    }

    public int wakeupDuration() {
        // Stored seconds are rounded up to the nearest bucket. For example, 12 gives index 2 (15
        // s), 0 or a negative value gives index 0, and 40 falls to index 3 (30 s).
        int wakeupDuration = LuJSONPath.getInt(configInfo, "WakeUpDuration", 5);
        if (wakeupDuration <= 5) {
            return Gran_WakeupDuration_5;
        } else if (wakeupDuration <= 10) {
            return Gran_WakeupDuration_10;
        } else if (wakeupDuration <= 15) {
            return Gran_WakeupDuration_15;
        } else {
            return Gran_WakeupDuration_30;
        }
    }

    public int wakeupInterval() {
        // Rounded up in the same way as the duration. For example, 100 gives index 3 (180), and 16
        // gives index 1 (30).
        int wakeupInterval = LuJSONPath.getInt(configInfo, "WakeUpIntervalTime", 15);
        if (wakeupInterval <= 15) {
            return Gran_WakeupInterval_15;
        }else if (wakeupInterval <= 30) {
            return Gran_WakeupInterval_30;
        }else if (wakeupInterval <= 60) {
            return Gran_WakeupInterval_60;
        }else {
            return Gran_WakeupInterval_180;
        }
    }

    public int supplyType() {
        // Only a stored 2 maps to solar. The fallback 1, or any other value such as 3, maps to
        // socket.
        int wakeupScheme = LuJSONPath.getInt(configInfo, "PowerSupplyType", 1);
        if (wakeupScheme == 2) {
            return hivideo_SupplyType_solar;
        } else {
            return hivideo_SupplyType_socket;
        }
    }

    public boolean enableInterval() {
        return LuJSONPath.getBoolean(configInfo, "WakeUpIntervalTimeSwitch", false);
    }

    public boolean lowBatteryAlarm() {
        return LuJSONPath.getBoolean(configInfo, "LowBatteryAlarmSwitch", false);
    }

    public boolean shutdownAlarm() {
        return LuJSONPath.getBoolean(configInfo, "ShutdownAlarmSwitch", false);
    }

    public String powerStatus() {
        // A status of 1 shows the no-charge text and 2 shows the charging text. Any other value,
        // including the fallback 0, shows the none text.
        int powerStatus = LuJSONPath.getInt(configInfo, "PowerStatus", 0);
        if (powerStatus == 1) {
            return m_context.getString(R.string.power_manage_power_status_no_charge);
        } else if (powerStatus == 2) {
            return m_context.getString(R.string.power_manage_power_status_charge);
        } else {
            return m_context.getString(R.string.power_manage_power_status_none);
        }
    }

    public boolean isCharging() {
        // Uses the same code as powerStatus, where 2 means charging.
        int powerStatus = LuJSONPath.getInt(configInfo, "PowerStatus", 0);
        return powerStatus == 2;
    }

    public void setPowerSaving(boolean ps) {
        // The mode is written as 1 or 0 rather than a boolean, to match the integer that
        // powerSaving reads.
        LuJSONPath.put(configInfo, "AutoPowerSavingMode", ps ? 1 : 0);
    }

    public void setLowBatteryAlarm(boolean lba) {
        // The alarm switches are written as booleans, which the getBoolean getters read back.
        LuJSONPath.put(configInfo, "LowBatteryAlarmSwitch", lba);
    }

    public void setShutdownAlarm(boolean sa) {
        LuJSONPath.put(configInfo, "ShutdownAlarmSwitch", sa);
    }

    public void setEnableInterval(boolean interval) {
        LuJSONPath.put(configInfo, "WakeUpIntervalTimeSwitch", interval);
    }

    public void setPowerSavingTrigger(int pst) {
        LuJSONPath.put(configInfo, "SetPowerSavingPercentage", pst);
    }

    public void setWakeupDuration(int wd) {
        // An index outside the four constants writes the 5 s default.
        int wakeupDuration = 5;
        if (wd == Gran_WakeupDuration_5) {
            wakeupDuration = 5;
        } else if (wd == Gran_WakeupDuration_10) {
            wakeupDuration = 10;
        } else if (wd == Gran_WakeupDuration_15) {
            wakeupDuration = 15;
        } else if (wd == Gran_WakeupDuration_30) {
            wakeupDuration = 30;
        }
        LuJSONPath.put(configInfo, "WakeUpDuration", wakeupDuration);
    }

    public void setWakeupInterval(int wi) {
        // An index outside the four constants writes 0. wakeupInterval reads 0 back as index 0.
        int wakeupInterval = 0;
        if (wi == Gran_WakeupInterval_15) {
            wakeupInterval = 15;
        } else if (wi == Gran_WakeupInterval_30) {
            wakeupInterval = 30;
        } else if (wi == Gran_WakeupInterval_60) {
            wakeupInterval = 60;
        } else if (wi == Gran_WakeupInterval_180) {
            wakeupInterval = 180;
        }
        LuJSONPath.put(configInfo, "WakeUpIntervalTime", wakeupInterval);
    }

    public void setSupplyType(int supplyType) {
        // The reverse of supplyType: index 1 writes 2, and any other index writes 1.
        int type = 1;
        if (supplyType == hivideo_SupplyType_solar) {
            type = 2;
        }
        LuJSONPath.put(configInfo, "PowerSupplyType", type);
    }


    @Override
    public String saveParam() {
        String saveParam = "";
        // With no original XML, an empty string is returned and configInfo is not read.
        if (TextUtils.isEmpty(originalXML)) {
            return saveParam;
        }
        StringBuffer stringBuffer = new StringBuffer(originalXML);
        // Every tag except AutoPowerSavingMode is replaced only when its key is present, so a
        // key the device lacks leaves its tag as it was and the other tags are still replaced.
        try {
            // Each call replaces the tag for its key with the tag rebuilt from the current value,
            // for example "<WakeUpDuration>10</WakeUpDuration>" after
            // setWakeupDuration(Gran_WakeupDuration_10). opt is used here without a has check.
            stringBuffer = replaceValueForKey(stringBuffer, "AutoPowerSavingMode", "<AutoPowerSavingMode>" + configInfo.opt("AutoPowerSavingMode") + "</AutoPowerSavingMode>");
            if (configInfo.has("SetPowerSavingPercentage")) stringBuffer = replaceValueForKey(stringBuffer, "SetPowerSavingPercentage", "<SetPowerSavingPercentage>" + configInfo.get("SetPowerSavingPercentage") + "</SetPowerSavingPercentage>");
            if (configInfo.has("WakeUpDuration")) stringBuffer = replaceValueForKey(stringBuffer, "WakeUpDuration", "<WakeUpDuration>" + configInfo.get("WakeUpDuration") + "</WakeUpDuration>");
            if (configInfo.has("WakeUpIntervalTime")) stringBuffer = replaceValueForKey(stringBuffer, "WakeUpIntervalTime", "<WakeUpIntervalTime>" + configInfo.get("WakeUpIntervalTime") + "</WakeUpIntervalTime>");
            if (configInfo.has("WakeUpIntervalTimeSwitch")) stringBuffer = replaceValueForKey(stringBuffer, "WakeUpIntervalTimeSwitch", "<WakeUpIntervalTimeSwitch>" + configInfo.get("WakeUpIntervalTimeSwitch") + "</WakeUpIntervalTimeSwitch>");
            if (configInfo.has("ShutdownAlarmSwitch")) stringBuffer = replaceValueForKey(stringBuffer, "ShutdownAlarmSwitch", "<ShutdownAlarmSwitch>" + configInfo.get("ShutdownAlarmSwitch") + "</ShutdownAlarmSwitch>");
            if (configInfo.has("LowBatteryAlarmSwitch")) stringBuffer = replaceValueForKey(stringBuffer, "LowBatteryAlarmSwitch", "<LowBatteryAlarmSwitch>" + configInfo.get("LowBatteryAlarmSwitch") + "</LowBatteryAlarmSwitch>");
            if (configInfo.has("PowerSupplyType")) stringBuffer = replaceValueForKey(stringBuffer, "PowerSupplyType", "<PowerSupplyType>" + configInfo.get("PowerSupplyType") + "</PowerSupplyType>");
        } catch (JSONException e) {
            // If a lookup throws, the remaining tags keep their earlier text. The buffer replaced
            // up to that point is still returned below.
            e.printStackTrace();
        }

        return stringBuffer.toString();
    }
}
