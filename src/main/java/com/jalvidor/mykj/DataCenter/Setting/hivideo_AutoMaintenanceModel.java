package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The device's automatic reboot (GET/PUT /System/DeviceAutoMaintenance, reply AutoMaintenance):
 * Enable, Mode (0 on chosen weekdays, 1 every day, 2 once on Date), Weekday (bit 0 Sunday … bit 6
 * Saturday), Time "HH:mm:ss" and Date "yyyy-MM-dd".
 */
public class hivideo_AutoMaintenanceModel extends MView_BaseParamModel {

    public List<String> maintenanceModeArr = new ArrayList<>();
    private final List<String> weekNameArr = new ArrayList<>();

    public hivideo_AutoMaintenanceModel(Context m_context) {
        this.m_context = m_context;
        maintenanceModeArr.add(m_context.getString(R.string.device_setting_system_autoreboot_mode_week));
        maintenanceModeArr.add(m_context.getString(R.string.device_setting_system_autoreboot_mode_daily));
        maintenanceModeArr.add(m_context.getString(R.string.device_setting_system_autoreboot_mode_date));
        weekNameArr.add(m_context.getString(R.string.global_week_sunday));
        weekNameArr.add(m_context.getString(R.string.global_week_monday));
        weekNameArr.add(m_context.getString(R.string.global_week_tuesday));
        weekNameArr.add(m_context.getString(R.string.global_week_wednesday));
        weekNameArr.add(m_context.getString(R.string.global_week_thursday));
        weekNameArr.add(m_context.getString(R.string.global_week_friday));
        weekNameArr.add(m_context.getString(R.string.global_week_saturday));
    }

    public boolean enable() {
        return LuJSONPath.isTrue(configInfo, "Enable");
    }

    public void setEnable(boolean open) {
        LuJSONPath.put(configInfo, "Enable", open ? "true" : "false");
    }

    /** Always a valid index into maintenanceModeArr. */
    public int mode() {
        int mode = LuJSONPath.getInt(configInfo, "Mode", 0);
        return mode < 0 || mode >= maintenanceModeArr.size() ? 0 : mode;
    }

    public void setMode(int optionIndex) {
        LuJSONPath.put(configInfo, "Mode", String.valueOf(optionIndex));
    }

    /** Seven flags, Sunday first. */
    public List<Boolean> weekStateArr() {
        int mask = LuJSONPath.getInt(configInfo, "Weekday", 0);
        List<Boolean> arr = new ArrayList<>();
        for (int i = 0; i < 7; i++) arr.add((mask & (1 << i)) != 0);
        return arr;
    }

    public void setWeekStateArr(List<Boolean> weekStateArr) {
        int mask = 0;
        for (int i = 0; i < weekStateArr.size() && i < 7; i++) if (weekStateArr.get(i)) mask |= 1 << i;
        LuJSONPath.put(configInfo, "Weekday", String.valueOf(mask));
    }

    public String weekInfo() {
        List<Boolean> states = weekStateArr();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < 7; i++) {
            if (!states.get(i)) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(weekNameArr.get(i));
            count++;
        }
        return count == 7 ? m_context.getString(R.string.global_everyday) : sb.toString();
    }

    /** "HH:mm:ss" */
    public String formatMaintemanceTime() {
        String t = LuJSONPath.getString(configInfo, "Time", "03:00:00");
        if (t.length() == 6 && !t.contains(":")) t = t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4, 6);
        return t.length() >= 8 ? t.substring(0, 8) : "03:00:00";
    }

    /** time "HHmmss" */
    public void setMaintemanceTime(String time) {
        if (time.length() == 6) time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        LuJSONPath.put(configInfo, "Time", time);
    }

    /** "yyyy-MM-dd"; today when unset. */
    public String formatMaintemanceDate() {
        String d = LuJSONPath.getString(configInfo, "Date", "");
        if (d.length() == 8 && !d.contains("-")) d = d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
        if (d.length() < 10) {
            Calendar c = Calendar.getInstance();
            d = String.format(Locale.ENGLISH, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
        return d.substring(0, 10);
    }

    /** date "yyyyMMdd" */
    public void setMaintemanceDate(String date) {
        if (date.length() == 8) date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        LuJSONPath.put(configInfo, "Date", date);
    }

    /** The next reboot as "yyyy-MM-dd HH:mm:ss", or "" when there is none. */
    public String nextExcuteDateTime() {
        if (!enable()) return "";
        String t = formatMaintemanceTime();
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(t.substring(3, 5)));
        c.set(Calendar.SECOND, Integer.parseInt(t.substring(6, 8)));
        c.set(Calendar.MILLISECOND, 0);
        int mode = mode();
        if (mode == 2) {
            String d = formatMaintemanceDate();
            c.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(5, 7)) - 1, Integer.parseInt(d.substring(8, 10)));
            if (c.before(now)) return "";
        } else if (mode == 1) {
            if (!c.after(now)) c.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            List<Boolean> states = weekStateArr();
            if (!states.contains(true)) return "";
            int i = 0;
            while (i < 8 && (!states.get(c.get(Calendar.DAY_OF_WEEK) - 1) || !c.after(now))) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                i++;
            }
        }
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /** The reply XML with each field rewritten; fields the device did not send are appended. */
    @Override
    public String saveParam() {
        if (originalXML == null || configInfo == null) return "";
        StringBuffer sb = new StringBuffer(originalXML);
        String[] keys = {"Enable", "Mode", "Weekday", "Time", "Date"};
        for (String key : keys) {
            if (!configInfo.has(key)) continue;
            String element = String.format(Locale.ENGLISH, "<%s>%s</%s>", key, LuJSONPath.getString(configInfo, key), key);
            if (sb.indexOf("<" + key + ">") >= 0 || sb.indexOf("<" + key + " ") >= 0) {
                sb = replaceValueForKey(sb, key, element);
            } else {
                int end = sb.lastIndexOf("</");
                if (end >= 0) sb.insert(end, element);
            }
        }
        return sb.toString();
    }
}
