// Stand-in for the time-selector library's date helper (not served by any registry here): formats a picked hour and minute.
package com.hh.timeselector.timeutil.datedialog;

import java.util.Locale;

public class PowerDateUtils {

    private PowerDateUtils() {
    }

    /** "HH:mm"; values outside the clock (such as -1 from a wheel) are wrapped into it. */
    public static String getDateStr(int hour, int minute) {
        int h = ((hour % 24) + 24) % 24;
        int m = ((minute % 60) + 60) % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d", h, m);
    }
}
