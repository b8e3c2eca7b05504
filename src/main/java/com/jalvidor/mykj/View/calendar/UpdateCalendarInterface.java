package com.jalvidor.mykj.View.calendar;

/** Callbacks of CalendarView; months are 1-based. */
public interface UpdateCalendarInterface {
    /** The shown month changed (or a listener was just set): fill mRecordTimeInfo for it. */
    void updateCalendar(int year, int month);

    /** A day was tapped; isRecord tells whether it carries a recording mark. */
    void selectDay(int year, int month, int day, boolean isRecord);
}
