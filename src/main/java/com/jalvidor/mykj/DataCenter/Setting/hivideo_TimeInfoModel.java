/*
 * Holds a camera's time, NTP and daylight-saving settings as three JSON objects, each paired with
 * a snapshot taken when it is loaded, plus the localised pick lists a settings screen needs. Each
 * update method takes a JSON object and the XML text it came from. Getters and setters then read
 * and edit the live objects, and each save method writes a live object's values back into its
 * stored XML through LuDataCenter.replaceValueForKey. The matching update must run before the
 * getters, setters and save method of the DST and NTP groups, because NTPInfo, DSTInfo and the XML
 * texts stay null until then. ntpSaveParam also reads the time-zone offset held in timeInfo.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.content.res.AssetManager;

import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_TimeInfoModel extends MView_BaseParamModel {
    /**
     * Date-order codes held in dateMode; updateCGITimeInfo maps a DateTimeFormat prefix to one of
     * them and setDateMode maps one back to a full format string.
     */
    public static int hivideo_DateMode_mmddyyyy = 1;
    public static int hivideo_DateMode_yyyymmdd = 2;
    public static int hivideo_DateMode_ddmmyyyy = 0;

    /**
     * Set only from the Enable flag when updateNTPInfo loads the NTP settings; setIsEnableNTP
     * changes NTPInfo but not this field, so it keeps the loaded state.
     */
    public boolean isRealyEnableNTP = false;

    /**
     * Live time settings: DateTimeFormat, TimeFormat and SystemTime copied from the CGI reply,
     * plus time and tz_offset from updateSDKTimeInfo and setTimezone; timeSaveParam writes every
     * key it holds.
     */
    public JSONObject timeInfo;
    /**
     * Snapshot of timeInfo taken at the end of updateCGITimeInfo, so it holds tz_offset only if
     * updateSDKTimeInfo ran before that update.
     */
    public JSONObject timeInfoCopy;
    public JSONObject NTPInfo;
    /**
     * Snapshot made when the NTP settings load; ntpSaveParam can write it instead of NTPInfo, with
     * only TimeZone refreshed.
     */
    public JSONObject NTPInfoCopy;
    public JSONObject DSTInfo;
    public JSONObject DSTInfoCopy;
    public ArrayList<String> monthArr;
    public ArrayList<String> weekArr;
    public ArrayList<String> oneweekArr;
    /**
     * Parsed from the timezone.json asset; left as an empty array if the asset can't be read or
     * parsed.
     */
    public JSONArray timezoneArr;
    public ArrayList<String> timeServerArr;
    public ArrayList<String> hourArr;
    public ArrayList<String> minuteArr;
    public ArrayList<String> secondArr;
    /**
     * Starts at 0, which equals hivideo_DateMode_ddmmyyyy, until a format is loaded or set.
     */
    public int dateMode;
    /**
     * XML texts the save methods use as templates; each is null until its update method runs.
     */
    String DSTXML;
    String NTPXML;
    String timeXML;

    /**
     * Builds fixed, localised lists that the DST text methods index directly: months with index 0
     * as the first month, five week-of-month labels, weekdays with Sunday at index 0, and 24 hour,
     * 60 minute and 60 second labels. Each time label is the number followed by a unit string, so
     * index 5 of hourArr is 5 plus the hour unit.
     */
    public hivideo_TimeInfoModel(Context context) {
        m_context = context;

        timeInfo = new JSONObject();

        monthArr = new ArrayList<>();
        monthArr.add(context.getString(R.string.global_month_1));
        monthArr.add(context.getString(R.string.global_month_2));
        monthArr.add(context.getString(R.string.global_month_3));
        monthArr.add(context.getString(R.string.global_month_4));
        monthArr.add(context.getString(R.string.global_month_5));
        monthArr.add(context.getString(R.string.global_month_6));
        monthArr.add(context.getString(R.string.global_month_7));
        monthArr.add(context.getString(R.string.global_month_8));
        monthArr.add(context.getString(R.string.global_month_9));
        monthArr.add(context.getString(R.string.global_month_10));
        monthArr.add(context.getString(R.string.global_month_11));
        monthArr.add(context.getString(R.string.global_month_12));

        weekArr = new ArrayList<>();
        weekArr.add(context.getString(R.string.global_week_1));
        weekArr.add(context.getString(R.string.global_week_2));
        weekArr.add(context.getString(R.string.global_week_3));
        weekArr.add(context.getString(R.string.global_week_4));
        weekArr.add(context.getString(R.string.global_week_5));

        oneweekArr = new ArrayList<>();
        oneweekArr.add(context.getString(R.string.global_week_sunday));
        oneweekArr.add(context.getString(R.string.global_week_monday));
        oneweekArr.add(context.getString(R.string.global_week_tuesday));
        oneweekArr.add(context.getString(R.string.global_week_wednesday));
        oneweekArr.add(context.getString(R.string.global_week_thursday));
        oneweekArr.add(context.getString(R.string.global_week_friday));
        oneweekArr.add(context.getString(R.string.global_week_saturday));

        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("timezone.json");
            String jsonStr = LuUtils.getStringFromInputStream(inputStream);
            timezoneArr = new JSONArray(jsonStr);
        } catch (Exception error) {
            timezoneArr = new JSONArray();
        }

        // Fixed NTP server names offered for selection.
        timeServerArr = new ArrayList<>();
        timeServerArr.add("pool.ntp.org");
        timeServerArr.add("time.windows.com");
        timeServerArr.add("time.list.gov");
        timeServerArr.add("time-nw.nist.gov");
        timeServerArr.add("ntp1.inrim.it");
        timeServerArr.add("time.kriss.re.kr");
        timeServerArr.add("time.nuri.net");
        timeServerArr.add("time.apple.com");

        hourArr = new ArrayList<>();
        for (int z = 0; z < 24; z++) {
            hourArr.add(z + context.getString(R.string.global_hour_simple));
        }

        minuteArr = new ArrayList<>();
        secondArr = new ArrayList<>();
        for (int z = 0; z < 60; z++) {
            String valueStr = z + context.getString(R.string.global_minute_simple);
            minuteArr.add(valueStr);
            valueStr = z + context.getString(R.string.global_second_simple);
            secondArr.add(valueStr);
        }
    }

    // MARK: - Update
    public void updateNTPInfo(String ntpXML, JSONObject obj) {
        this.NTPXML = ntpXML;
        try {
            // Reparsing the text gives a separate object, so later setters don't alter the
            // caller's obj; if parsing fails, NTPInfo keeps its earlier value.
            NTPInfo = new JSONObject(obj.toString());
            isRealyEnableNTP = LuJSONPath.isTrue(NTPInfo, "Enable");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        try {
            // Second separate copy kept as the loaded state for ntpSaveParam(true).
            NTPInfoCopy = new JSONObject(NTPInfo.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void updateDSTInfo(String dstXML, JSONObject obj) {
        this.DSTXML = dstXML;
        try {
            // Same separate copy and snapshot pattern as updateNTPInfo, without any derived flag.
            DSTInfo = new JSONObject(obj.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        try {
            DSTInfoCopy = new JSONObject(DSTInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateCGITimeInfo(String xml, JSONObject obj) {
        this.timeXML = xml;
        // Copies only these three keys, so time and tz_offset written by updateSDKTimeInfo stay in
        // place.
        LuJSONPath.put(timeInfo, "DateTimeFormat", LuJSONPath.getValue(obj, "DateTimeFormat"));
        LuJSONPath.put(timeInfo, "TimeFormat", LuJSONPath.getValue(obj, "TimeFormat"));
        LuJSONPath.put(timeInfo, "SystemTime", LuJSONPath.getValue(obj, "SystemTime"));


        String mode = LuJSONPath.getString(obj, "DateTimeFormat");
        // An empty or unrecognised format leaves dateMode unchanged; "DDMMYYYYWhhmmss", for
        // example, gives hivideo_DateMode_ddmmyyyy.
        if (!mode.isEmpty()) {
            if (mode.startsWith("YYYYMMDD")) {
                dateMode = hivideo_DateMode_yyyymmdd;
            } else if (mode.startsWith("DDMMYYYY")) {
                dateMode = hivideo_DateMode_ddmmyyyy;
            } else if (mode.startsWith("MMDDYYYY")) {
                dateMode = hivideo_DateMode_mmddyyyy;
            }
        }

        try {
            timeInfoCopy = new JSONObject(timeInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateSDKTimeInfo(GregorianCalendar calendar) {
        // getRawOffset is in milliseconds and excludes daylight saving, so a zone eight hours
        // ahead of UTC gives 28800000 / 1000 = 28800 seconds.
        LuJSONPath.put(timeInfo, "time", DateUtil.parseDateToStr(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
        LuJSONPath.put(timeInfo, "tz_offset", calendar.getTimeZone().getRawOffset() / 1000);
    }

    // MARK: - Getter

    /**
     * 获取之前的时区值(即用户未设置时的原始值)
     */
    public int getOldTimezone() {
        // Reads the snapshot, so later setTimezone calls don't change the result.
        return LuJSONPath.getInt(timeInfoCopy, "tz_offset");
    }

    public int getTimezone() {
        return LuJSONPath.getInt(timeInfo, "tz_offset");
    }

    /**
     * Splits the absolute offset in seconds into hours and minutes and puts a sign in front, or a
     * space for zero: 19800 gives 5 h and (19800 % 3600) / 60 = 30 min, so "GMT +05:30"; -3600
     * gives "GMT -01:00" and 0 gives "GMT  00:00".
     */
    public String timezoneStr() {
        int tz_offset = LuJSONPath.getInt(timeInfo, "tz_offset");
        int hour = Math.abs(tz_offset) / 3600;
        int minute = (Math.abs(tz_offset) % 3600) / 60;

        char sign = ' ';
        if (tz_offset > 0) {
            sign = '+';
        } else if (tz_offset < 0) {
            sign = '-';
        }
        String str = String.format(Locale.ENGLISH, "GMT %c%02d:%02d", sign, hour, minute);
        return str;
    }

    /**
     * Formats the absolute offset as hours, minutes and seconds after a fixed "CST-" prefix, and
     * adds a second minus only for negative input: 28800 gives "CST-08:00:00" and -3600 gives
     * "CST--01:00:00"; ntpSaveParam stores this as the NTP TimeZone.
     */
    public String ctsTimezone(int tz) {
        int hour = Math.abs(tz) / 3600;
        int minute = (Math.abs(tz) % 3600) / 60;
        int second = Math.abs(tz) % 60;
        String str = String.format(Locale.ENGLISH, "CST-%s%02d:%02d:%02d", tz < 0 ? "-" : "", hour, minute, second);
        return str;
    }

    /**
     * Expects SystemTime as yyyyMMdd, one separator character and then HHmmss, and skips the
     * character at index 8: "20200909T123045" gives "2020-09-09 12:30:45"; a value shorter than 15
     * characters gives an empty string.
     */
    public String getTimeStr() {
        String str = LuJSONPath.getString(timeInfo, "SystemTime");
        if (str.length() < 15) {
            return "";
        }

        String str2 = "";
        str2 = String.format(Locale.ENGLISH, "%s-%s-%s %s:%s:%s", str.substring(0, 4), str.substring(4, 6), str.substring(6, 8), str.substring(9, 11), str.substring(11, 13), str.substring(13, 15));
        return str2;
    }

    /**
     * These getters read the live objects, not the snapshots, so they reflect setter edits that
     * haven't been saved.
     */
    public int getNtpSyncSpace() {
        return LuJSONPath.getInt(NTPInfo, "TimeSyncInterval");
    }

    public String getNtpServer() {
        return LuJSONPath.getString(NTPInfo, "ServerName");
    }

    public String getDstMode() {
        return LuJSONPath.getString(DSTInfo, "Mode");
    }

    public int getDstTimeDiffrence() {
        return LuJSONPath.getInt(DSTInfo, "TimeDifference");
    }

    public boolean isEnableDST() {
        return LuJSONPath.isTrue(DSTInfo, "Enable");
    }

    public boolean isEnableNTP() {
        return LuJSONPath.isTrue(NTPInfo, "Enable");
    }

    /**
     * Builds the display text for the DST start from the stored Mode: "week" reads WeekModeStart
     * and uses the localised lists, "date" reads DateModeStart, and any other mode gives an empty
     * string.
     */
    public String dstStartTime() {
        String dstMode = getDstMode();
        String str = "";

        if (dstMode.equals("week")) {
            // The layout is "month-week-doW-hour-minute-second". Month is 1-based, while week and
            // doW are 0-based list indexes. For example, "3-1-0-2-0-0" gives monthArr[2],
            // weekArr[1], Sunday, then 2h 0min 0s with localised units.
            String s = LuJSONPath.getString(DSTInfo, "WeekModeStart");

            String arr[] = s.split("-");

            int month = 0, week = 0, doW = 0, hour = 0, minute = 0, second = 0;
            // Fewer than six fields returns an empty string, and extra fields are ignored. A
            // non-numeric field throws NumberFormatException, and a month of 0 or a week or
            // weekday index beyond its list throws IndexOutOfBoundsException.
            if (arr.length >= 6) {
                month = Integer.parseInt(arr[0]);
                week = Integer.parseInt(arr[1]);
                doW = Integer.parseInt(arr[2]);
                hour = Integer.parseInt(arr[3]);
                minute = Integer.parseInt(arr[4]);
                second = Integer.parseInt(arr[5]);
            } else {
                return str;
            }
            str = String.format(Locale.ENGLISH, "%s %s %s %d%s %d%s %d%s", monthArr.get(month - 1), weekArr.get(week), oneweekArr.get(doW),
                    hour,
                    m_context.getString(R.string.global_hour_simple),
                    minute,
                    m_context.getString(R.string.global_minute_simple),
                    second,
                    m_context.getString(R.string.global_second_simple)
            );
        } else if (dstMode.equals("date")) {
            // Parses the compact layout that setDSTDateStart writes, so "20200909T000000" gives
            // "2020-09-09 00:00:00"; a value shorter than 15 characters isn't parsed and formats
            // as "0000-00-00 00:00:00".
            String s = LuJSONPath.getString(DSTInfo, "DateModeStart");

            int year = 0, month = 0, day = 0, hour = 0, minute = 0, second = 0;
            if (s.length() >= 15) {
                year = Integer.parseInt(s.substring(0, 4));
                month = Integer.parseInt(s.substring(4, 6));
                day = Integer.parseInt(s.substring(6, 8));
                hour = Integer.parseInt(s.substring(9, 11));
                minute = Integer.parseInt(s.substring(11, 13));
                second = Integer.parseInt(s.substring(13, 15));
            }

            str = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
        }

        return str;
    }

    /**
     * Mirrors dstStartTime, reading WeekModeStop or DateModeStop instead.
     */
    public String dstEndTime() {
        String dstMode = getDstMode();
        String str = "";

        if (dstMode.equals("week")) {
            String s = LuJSONPath.getString(DSTInfo, "WeekModeStop");

            String arr[] = s.split("-");

            int month = 0, week = 0, doW = 0, hour = 0, minute = 0, second = 0;
            if (arr.length >= 6) {
                month = Integer.parseInt(arr[0]);
                week = Integer.parseInt(arr[1]);
                doW = Integer.parseInt(arr[2]);
                hour = Integer.parseInt(arr[3]);
                minute = Integer.parseInt(arr[4]);
                second = Integer.parseInt(arr[5]);
            } else {
                return str;
            }
            str = String.format(Locale.ENGLISH, "%s %s %s %d%s %d%s %d%s", monthArr.get(month - 1), weekArr.get(week), oneweekArr.get(doW),
                    hour,
                    m_context.getString(R.string.global_hour_simple),
                    minute,
                    m_context.getString(R.string.global_minute_simple),
                    second,
                    m_context.getString(R.string.global_second_simple)
            );
        } else if (dstMode.equals("date")) {
            String s = LuJSONPath.getString(DSTInfo, "DateModeStop");

            int year = 0, month = 0, day = 0, hour = 0, minute = 0, second = 0;
            if (s.length() >= 15) {
                year = Integer.parseInt(s.substring(0, 4));
                month = Integer.parseInt(s.substring(4, 6));
                day = Integer.parseInt(s.substring(6, 8));
                hour = Integer.parseInt(s.substring(9, 11));
                minute = Integer.parseInt(s.substring(11, 13));
                second = Integer.parseInt(s.substring(13, 15));
            }

            str = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);

        }

        return str;
    }

    // MARK: - Setter
    public void setIsEnableDST(boolean isEnable) {
        // Stores the flag as the string "true" or "false", not as a JSON boolean.
        LuJSONPath.put(DSTInfo, "Enable", isEnable ? "true" : "false");
    }

    public void setIsEnableNTP(boolean isEnable) {
        LuJSONPath.put(NTPInfo, "Enable", isEnable ? "true" : "false");
    }

    public void setDstMode(String mode) {
        // Only "week" and "date" are recognised by dstStartTime and dstEndTime.
        LuJSONPath.put(DSTInfo, "Mode", mode);
    }

    public void setDstTimeDiffrence(int diff) {
        LuJSONPath.put(DSTInfo, "TimeDifference", diff);
    }

    public void setNtpSyncSpace(int interval) {
        LuJSONPath.put(NTPInfo, "TimeSyncInterval", interval);
    }

    public void setNtpServer(String server) {
        LuJSONPath.put(NTPInfo, "ServerName", server);
    }

    public void setTimezone(int tz) {
        // Offset in seconds, the unit updateSDKTimeInfo stores; ntpSaveParam converts it into the
        // NTP TimeZone string.
        LuJSONPath.put(timeInfo, "tz_offset", tz);
    }

    public void setDateMode(int dateMode) {
        // An unknown code still sets dateMode but leaves DateTimeFormat as it was.
        this.dateMode = dateMode;
        if (dateMode == hivideo_DateMode_yyyymmdd) {
            LuJSONPath.put(timeInfo, "DateTimeFormat", "YYYYMMDDWhhmmss");
        } else if (dateMode == hivideo_DateMode_ddmmyyyy) {
            LuJSONPath.put(timeInfo, "DateTimeFormat", "DDMMYYYYWhhmmss");
        } else if (dateMode == hivideo_DateMode_mmddyyyy) {
            LuJSONPath.put(timeInfo, "DateTimeFormat", "MMDDYYYYWhhmmss");
        }
    }

    public void setDSTStart(boolean isStart, int month, int week, int doW, int hour, int minute, int second) {
        // Writes the same dash layout that dstStartTime and getDSTStart split; month comes as a
        // list index and is stored 1-based. No range is checked.
        String str = String.format(Locale.ENGLISH, "%d-%d-%d-%d-%d-%d", month + 1, week, doW, hour, minute, second);
        if (isStart) {
            LuJSONPath.put(DSTInfo, "WeekModeStart", str);
        } else {
            LuJSONPath.put(DSTInfo, "WeekModeStop", str);
        }
    }

    /**
     * 2020-09-09 00:00
     */
    public void setDSTDateStart(boolean isStart, String date) {
        // Start times get :00 seconds and end times :59, so an end covers its whole minute:
        // "2020-09-09 00:00" as an end becomes "2020-09-09 00:00:59". The input must be at least
        // 16 characters in the shown layout, or the substrings below throw.
        if (isStart) {
            date += ":00";
        } else {
            date += ":59";
        }
        DateUtil.parseStrToDate(date, "yyyy-MM-dd HH:mm:ss");
        String day = date.substring(0, 10).replace("-", "");// 2020-09-09
        String time = date.substring(11, 19).replace(":", "");//00:00:00
        // Packs the value into yyyyMMddTHHmmss, the layout dstStartTime and dstEndTime parse; the
        // example start becomes "20200909T000000".
        date = String.format(Locale.ENGLISH, "%sT%s", day, time);
        if (isStart) {
            LuJSONPath.put(DSTInfo, "DateModeStart", date);
        } else {
            LuJSONPath.put(DSTInfo, "DateModeStop", date);
        }
    }

    /**
     * Returns values through element 0 of each array. If the stored value has fewer than six dash
     * fields, the arrays keep whatever they held before the call.
     */
    public void getDSTStart(boolean isStart, int month[], int week[], int doW[], int hour[], int minute[], int second[]) {
        String s = null;
        if (isStart) {
            s = LuJSONPath.getString(DSTInfo, "WeekModeStart");
        } else {
            s = LuJSONPath.getString(DSTInfo, "WeekModeStop");
        }

        String arr[] = s.split("-");

        if (arr.length >= 6) {
            month[0] = Integer.parseInt(arr[0]) - 1; // stored 1-based, handed out as a list index
            week[0] = Integer.parseInt(arr[1]);
            doW[0] = Integer.parseInt(arr[2]);
            hour[0] = Integer.parseInt(arr[3]);
            minute[0] = Integer.parseInt(arr[4]);
            second[0] = Integer.parseInt(arr[5]);
        }
    }

    // MARK: - Save Param
    public String dstSaveParam() {
        // Starts from the XML captured by updateDSTInfo and puts in each DSTInfo key's current
        // value; a key that raises JSONException is skipped, and the remaining keys are still
        // applied.
        StringBuffer mfbuffer = new StringBuffer(DSTXML);

        Iterator<String> iter = DSTInfo.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                mfbuffer = LuDataCenter.replaceValueForKey(DSTInfo, mfbuffer, key);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        return mfbuffer.toString();
    }

    public String ntpSaveParam(boolean useCopy) {
        // TimeZone is refreshed in both the live object and the snapshot before either is chosen.
        // Even with useCopy, the saved XML therefore carries the current offset from timeInfo,
        // while the other NTP fields go back to their loaded values.
        String tzStr = ctsTimezone(getTimezone());
        LuJSONPath.put(NTPInfo, "TimeZone", tzStr);
        LuJSONPath.put(NTPInfoCopy, "TimeZone", tzStr);

        JSONObject info = useCopy ? NTPInfoCopy : NTPInfo;

        StringBuffer mfbuffer = new StringBuffer(NTPXML);

        Iterator<String> iter = info.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                mfbuffer = LuDataCenter.replaceValueForKey(info, mfbuffer, key);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        return mfbuffer.toString();
    }

    public String timeSaveParam(String dateStr, String timeStr) {
        // SystemTime is rebuilt as dateStr, "T" and timeStr; getTimeStr reads it back as intended
        // only when dateStr has 8 characters and timeStr has 6.
        LuJSONPath.put(timeInfo, "SystemTime", dateStr + "T" + timeStr);

        StringBuffer mfbuffer = new StringBuffer(timeXML);

        // Every key in timeInfo is passed on, including time and tz_offset from updateSDKTimeInfo,
        // not just the three keys loaded from the CGI reply.
        Iterator<String> iter = timeInfo.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                mfbuffer = LuDataCenter.replaceValueForKey(timeInfo, mfbuffer, key);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return mfbuffer.toString();
    }

}
