package com.jalvidor.mykj.View.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid for picking a playback day. The view is split into 7 equal rows and 7 equal
 * columns: the first row holds the weekday names (Sunday first), the other six the days. Days
 * listed in mRecordTimeInfo.nDayBits get a dot, but only while mRecordTimeInfo.nYear/nMonth
 * (1-based month) is the month shown. Tapping a day selects it and reports selectDay; changing
 * the month reports updateCalendar so the screen can fill in the marks and call updateCalendar().
 */
public class CalendarView extends LinearLayout {

    /** Record marks of one month: nMonth is 1-based, nDayBits lists the days of the month. */
    public static class RecordTimeInfo {
        public int nYear;
        public int nMonth;
        public List<Integer> nDayBits = new ArrayList<>();
    }

    /** The last day picked in a calendar as yyyyMMdd, or -1; a new calendar starts there. */
    public static int defaultTime = -1;

    public RecordTimeInfo mRecordTimeInfo = new RecordTimeInfo();

    private UpdateCalendarInterface mInterface = null;
    private int showYear;
    private int showMonth; // 0-based
    private int selYear;
    private int selMonth; // 0-based
    private int selDay;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        super(context);
        Init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        setWillNotDraw(false);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        weekPaint.setTextSize(textSize * 0.85f);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setColor(0xFF999999);
        selectPaint.setColor(ContextCompat.getColor(context, R.color.theamColor));
        markPaint.setColor(ContextCompat.getColor(context, R.color.colorRed));
        Calendar c = Calendar.getInstance();
        if (defaultTime > 0) {
            selYear = defaultTime / 10000;
            selMonth = defaultTime / 100 % 100 - 1;
            selDay = defaultTime % 100;
        } else {
            selYear = c.get(Calendar.YEAR);
            selMonth = c.get(Calendar.MONTH);
            selDay = c.get(Calendar.DAY_OF_MONTH);
        }
        showYear = selYear;
        showMonth = selMonth;
    }

    /** month is 0-based. Shows that month with the day selected. */
    public void setInitSelectedCalender(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
        showYear = year;
        showMonth = month;
        invalidate();
    }

    /** Also asks the new listener for the marks of the month shown. */
    public void setUpdateCalendarInterface(UpdateCalendarInterface callback) {
        mInterface = callback;
        notifyMonth();
    }

    /** Redraws after mRecordTimeInfo was changed. */
    public void updateCalendar() {
        invalidate();
    }

    /** Shows the previous month and returns it as "yyyy-MM". */
    public String setPrevViewMonthItem() {
        return moveMonth(-1);
    }

    /** Shows the next month and returns it as "yyyy-MM". */
    public String setNextViewMonthItem() {
        return moveMonth(1);
    }

    /** Shows this month, selects today (reporting selectDay) and returns "yyyy-MM". */
    public String setTodayViewItem() {
        Calendar c = Calendar.getInstance();
        showYear = c.get(Calendar.YEAR);
        showMonth = c.get(Calendar.MONTH);
        notifyMonth();
        selectDay(c.get(Calendar.DAY_OF_MONTH));
        return monthString();
    }

    private String moveMonth(int delta) {
        int total = showYear * 12 + showMonth + delta;
        showYear = total / 12;
        showMonth = total % 12;
        notifyMonth();
        invalidate();
        return monthString();
    }

    private String monthString() {
        return String.format(Locale.ENGLISH, "%04d-%02d", showYear, showMonth + 1);
    }

    private void notifyMonth() {
        if (mInterface != null) {
            mInterface.updateCalendar(showYear, showMonth + 1);
        }
    }

    /** True when day of the shown month carries a recording mark. */
    private boolean isRecordDay(int day) {
        return mRecordTimeInfo.nYear == showYear && mRecordTimeInfo.nMonth == showMonth + 1
                && mRecordTimeInfo.nDayBits.contains(day);
    }

    private int daysInShownMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the 1st of the shown month. */
    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private void selectDay(int day) {
        selYear = showYear;
        selMonth = showMonth;
        selDay = day;
        defaultTime = selYear * 10000 + (selMonth + 1) * 100 + selDay;
        invalidate();
        if (mInterface != null) {
            mInterface.selectDay(selYear, selMonth + 1, selDay, isRecordDay(day));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(width * 6 / 7, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        int col = (int) (event.getX() / cellW);
        int row = (int) (event.getY() / cellH) - 1;
        if (row < 0 || col < 0 || col > 6 || row > 5) {
            return true;
        }
        int day = row * 7 + col - firstWeekday() + 1;
        if (day >= 1 && day <= daysInShownMonth()) {
            selectDay(day);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        String[] weekNames = new java.text.DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int col = 0; col < 7; col++) {
            float x = cellW * col + cellW / 2;
            float y = cellH / 2 - (weekPaint.descent() + weekPaint.ascent()) / 2;
            canvas.drawText(weekNames[Calendar.SUNDAY + col], x, y, weekPaint);
        }
        int first = firstWeekday();
        int days = daysInShownMonth();
        float radius = Math.min(cellW, cellH) * 0.4f;
        for (int day = 1; day <= days; day++) {
            int pos = first + day - 1;
            float x = cellW * (pos % 7) + cellW / 2;
            float cy = cellH * (pos / 7 + 1) + cellH / 2;
            boolean selected = selYear == showYear && selMonth == showMonth && selDay == day;
            if (selected) {
                canvas.drawCircle(x, cy, radius, selectPaint);
            }
            textPaint.setColor(selected ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(day), x, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            if (isRecordDay(day)) {
                canvas.drawCircle(x, cy + radius * 0.8f, radius * 0.12f, markPaint);
            }
        }
    }
}
