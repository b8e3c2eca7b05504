package com.jalvidor.mykj.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/**
 * The patterns playback (device times "yyyyMMdd HH:mm:ss"), messages (push "yyyyMMddHHmmss",
 * stored "yyyy-MM-dd HH:mm:ss") and the album use, in the phone's time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static Date date(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c.getTime();
    }

    @Test
    public void formatsPlaybackAndMessageTimes() {
        Date d = date(2026, 7, 1, 8, 5, 9);
        assertEquals("20260701 08:05:09", DateUtil.parseDateToStr(d, "yyyyMMdd HH:mm:ss"));
        assertEquals("2026-07-01 08:05:09", DateUtil.parseDateToStr(d, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("080509", DateUtil.parseDateToStr(d, "HHmmss"));
    }

    @Test
    public void parsesWhatItFormats() {
        Date d = date(2026, 12, 31, 23, 59, 58);
        assertEquals(d, DateUtil.parseStrToDate("20261231235958", "yyyyMMddHHmmss"));
        assertEquals(d, DateUtil.parseStrToDate("2026-12-31 23:59:58", "yyyy-MM-dd HH:mm:ss"));
        // Playback starts 30 s before a message's time, in epoch seconds.
        long start = DateUtil.parseStrToDate("2026-12-31 23:59:58", "yyyy-MM-dd HH:mm:ss").getTime() / 1000 - 30;
        assertEquals("20261231 23:59:28", DateUtil.parseDateToStr(new Date(start * 1000L), "yyyyMMdd HH:mm:ss"));
    }

    @Test
    public void unparsableTextGivesNull() {
        assertNull(DateUtil.parseStrToDate("31/12/2026", "yyyy-MM-dd HH:mm:ss"));
        assertNull(DateUtil.parseStrToDate(null, "yyyy-MM-dd HH:mm:ss"));
    }
}
