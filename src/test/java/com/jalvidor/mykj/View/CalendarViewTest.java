package com.jalvidor.mykj.View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.calendar.CalendarView;
import com.jalvidor.mykj.View.calendar.UpdateCalendarInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback calendar asks for each shown month's marks, and a tapped day reports whether it is
 * marked. The view is 7 x 7 equal cells (weekday row, then six weeks), here 100 px each.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    private CalendarView calendar;
    private final List<int[]> months = new ArrayList<>();
    private final List<Object[]> days = new ArrayList<>();

    @Before
    public void setUp() {
        CalendarView.defaultTime = -1;
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar);
        calendar = new CalendarView(context);
        // December 2026 (0-based month 11); the 1st is a Tuesday.
        calendar.setInitSelectedCalender(2026, 11, 16);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);
        calendar.setUpdateCalendarInterface(new UpdateCalendarInterface() {
            @Override
            public void updateCalendar(int year, int month) {
                months.add(new int[]{year, month});
                // As the playback screens do: marks are rebuilt for each month shown.
                calendar.mRecordTimeInfo.nDayBits.clear();
                if (year == 2026 && month == 12) {
                    calendar.mRecordTimeInfo.nDayBits.add(2);
                    calendar.mRecordTimeInfo.nDayBits.add(3);
                }
                calendar.mRecordTimeInfo.nYear = year;
                calendar.mRecordTimeInfo.nMonth = month;
                calendar.updateCalendar();
            }

            @Override
            public void selectDay(int year, int month, int day, boolean isRecord) {
                days.add(new Object[]{year, month, day, isRecord});
            }
        });
    }

    @After
    public void tearDown() {
        CalendarView.defaultTime = -1;
    }

    private void tap(int col, int weekRow) {
        float x = col * 100 + 50;
        float y = (weekRow + 1) * 100 + 50;
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void settingTheListenerAsksForTheShownMonth() {
        assertEquals(1, months.size());
        assertArrayEquals(new int[]{2026, 12}, months.get(0));
    }

    @Test
    public void markedDaysReportARecord() {
        // Tuesday the 1st is column 2 of the first week, so the 2nd is column 3.
        tap(3, 0);
        tap(5, 0);
        assertEquals(2, days.size());
        assertArrayEquals(new Object[]{2026, 12, 2, true}, days.get(0));
        assertArrayEquals(new Object[]{2026, 12, 4, false}, days.get(1));
        assertEquals(20261204, CalendarView.defaultTime);
    }

    @Test
    public void cellsOutsideTheMonthAreIgnored() {
        tap(0, 0);
        tap(1, 0);
        assertTrue(days.isEmpty());
    }

    @Test
    public void marksBelongToTheirMonthOnly() {
        assertEquals("2027-01", calendar.setNextViewMonthItem());
        assertArrayEquals(new int[]{2027, 1}, months.get(1));
        // January 2027 starts on a Friday (column 5), so the 2nd is column 6.
        tap(6, 0);
        assertArrayEquals(new Object[]{2027, 1, 2, false}, days.get(0));

        assertEquals("2026-12", calendar.setPrevViewMonthItem());
        tap(4, 0);
        assertArrayEquals(new Object[]{2026, 12, 3, true}, days.get(1));
    }

    @Test
    public void marksOfAnotherMonthAreNotShown() {
        // The screen left November's marks in place while December is shown.
        calendar.mRecordTimeInfo.nMonth = 11;
        tap(3, 0);
        assertFalse((Boolean) days.get(0)[3]);
    }
}
