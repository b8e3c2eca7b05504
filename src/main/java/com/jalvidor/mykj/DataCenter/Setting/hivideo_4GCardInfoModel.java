/*
 * Reads 4G module status from the inherited configInfo JSON: signal level, ICCID, IMEI and module
 * version, each with a default when the key is absent. signalStrength reports -1 when the IMEI
 * field holds "No Sim Card".
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

import java.util.Locale;

public class hivideo_4GCardInfoModel extends MView_BaseParamModel {

    public hivideo_4GCardInfoModel(Context context) {
        m_context = context;
    }


    // -1 表示无sim 卡
    public int signalStrength() {
        String iccid = imei();
        if ("No Sim Card".equals(iccid)) {
            return -1;
        }

        int value = LuJSONPath.getInt(configInfo, "_4GSignalStrength", 0);
        return value;
    }

    public String signalPercent() {
        int value = LuJSONPath.getInt(configInfo, "_4GSignalStrength", 0);
        // Each level counts as 25 percent, so a stored 3 becomes "75%"; the no-SIM check in
        // signalStrength is not applied here.
        return String.format(Locale.ENGLISH,"%d%%", value*25);
    }

    public String iccid() {
        String value = LuJSONPath.getString(configInfo,"ICCID","");
        return value;
    }

    public String imei() {
        String value = LuJSONPath.getString(configInfo, "IMEI", "");
        return value;
    }

    public String version() {
        return LuJSONPath.getString(configInfo, "_4GModuleVersion","");
    }
}
