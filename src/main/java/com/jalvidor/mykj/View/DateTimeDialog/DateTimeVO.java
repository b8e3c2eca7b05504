package com.jalvidor.mykj.View.DateTimeDialog;

/**
 * The start value of a date-time dialog. Month and day are calendar values (1-based); in week
 * mode the six fields carry list indexes instead (month, week number, weekday, hour, minute,
 * second).
 */
public class DateTimeVO {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public DateTimeVO(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public DateTimeVO(int hour, int minute, int second) {
        this(0, 0, 0, hour, minute, second);
    }
}
