/*
 * Wraps the disk section of a recorder's config in a model that formats capacities and turns
 * device status codes into localized text. setDiskInfo hands the response to the inherited
 * setConfigInfo, and the readers then use the shared configInfo JSON. The capacity, name and
 * status readers fall back to fixed defaults while isLoaded is false. status checks formatting
 * before the storage attribute, and codes it does not know are passed through unchanged.
 */
package com.jalvidor.mykj.DataCenter.Setting.RecordConfig;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class hivideo_DiskInfoModel extends MView_BaseParamModel {

    /**
     * Only changes which "no disk" text status() shows before anything is loaded.
     */
    public boolean isDVR = false;

    public hivideo_DiskInfoModel(Context context) {
        m_context = context;
    }

    /**
     * Both the raw response and its parsed JSON go to the inherited setConfigInfo, and the readers
     * below use only the JSON.
     */
    public void setDiskInfo(String responesXML, JSONObject diskInfo) {
        setConfigInfo(responesXML, diskInfo);
    }

    public String totalCapacity() {
        // Before loading, capacity reads as "0 MB" instead of reading an empty config.
        if(!isLoaded)
            return "0 MB";
        // The integer is shown as it is, with no unit conversion, and an English locale keeps the
        // digits ASCII; for example 15200 gives "15200 MB".
        return String.format(Locale.ENGLISH, "%d MB", LuJSONPath.getInt(configInfo, "Disk.TotalCapacity"));
    }

    public String freeCapacity() {
        if(!isLoaded)
            return "0 MB";
        return String.format(Locale.ENGLISH, "%d MB", LuJSONPath.getInt(configInfo, "Disk.AvailableCapacity"));
    }

    public String name() {
        if(!isLoaded)
            return "";
        return LuJSONPath.getString(configInfo, "Disk.DiskTypeName");
    }

    public boolean hasSDCard() {
        // Any attribute other than exactly "nodisk" counts as a card being present, including
        // codes not listed in status().
        String status = LuJSONPath.getString(configInfo, "Disk.DiskStorageAttribute");
        if(status.equals("nodisk")) {
            return false;
        }
        return true;
    }

    public boolean isFormating() {
        // Only the exact value "formatting" returns true.
        String status = LuJSONPath.getString(configInfo, "Disk.DiskFormatStatus");
        if(status.equals("formatting")) {
            return true;
        }
        return false;
    }

    public String status() {
        if(!isLoaded) {
            // When nothing is loaded, isDVR picks between two different "no disk" strings.
            return isDVR?m_context.getString(R.string.device_setting_no_disk):m_context.getString(R.string.device_setting_disc_nodisk);
        }

        // Formatting is checked first, so a disk that is being formatted shows the formatting text
        // whatever its storage attribute is.
        if(isFormating()) {
            return m_context.getString(R.string.device_setting_disc_formating);
        }

        String key = LuJSONPath.getString(configInfo, "Disk.DiskStorageAttribute");
        // The table is rebuilt on each call. Keys must match the device codes exactly, case and
        // spelling included, such as "writting" and "exceptionneedChangeDisk".
        Map<String, String> map = new HashMap<>();
        map.put("idle", m_context.getString(R.string.device_setting_disc_idle));
        map.put("writting", m_context.getString(R.string.device_setting_disc_writting));
        map.put("reading", m_context.getString(R.string.device_setting_disc_reading));
        map.put("diskexception", m_context.getString(R.string.device_setting_disc_diskexception));
        map.put("diskerror", m_context.getString(R.string.device_setting_disc_diskerror));
        map.put("readonly", m_context.getString(R.string.device_setting_disc_readonly));
        map.put("readwrite", m_context.getString(R.string.device_setting_disc_readwrite));
        map.put("nodisk", m_context.getString(R.string.device_setting_disc_nodisk));
        map.put("exceptionneedformat", m_context.getString(R.string.device_setting_disc_exceptionneedformat));
        map.put("exceptionneedChangeDisk", m_context.getString(R.string.device_setting_disc_exceptionneedChangeDisk));
        map.put("formatfailedneed", m_context.getString(R.string.device_setting_disc_formatfailedneed));
        map.put("reboot", m_context.getString(R.string.device_setting_disc_reboot));
        if (map.containsKey(key)) {
            return map.get(key);
        }

        // An unknown code is shown raw; for example "busy" would be returned as "busy".
        return key;
    }

}
