package com.jalvidor.mykj.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date to text and back with a SimpleDateFormat pattern, in the phone's time zone and with
 * English digits whatever the language.
 */
public class DateUtil {
    private static final String TAG = "DateUtil";

    /**
     * Formats date with pattern, e.g. "yyyy-MM-dd HH:mm:ss". A null date gives null.
     */
    public static String parseDateToStr(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Reads text written in pattern. Returns null when text is null or does not match the
     * pattern.
     */
    public static Date parseStrToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            LuLog.e(TAG, "parse " + text + " with " + pattern + " failed");
            return null;
        }
    }
}
