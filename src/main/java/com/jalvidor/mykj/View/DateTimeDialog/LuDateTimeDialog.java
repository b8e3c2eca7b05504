package com.jalvidor.mykj.View.DateTimeDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.calendar.OnWheelChangedListener;
import com.jalvidor.mykj.databinding.LayoutDatetimeHandlerDialogBinding;
import com.jalvidor.mykj.databinding.LayoutTimeHandlerDialogBinding;
import com.jalvidor.mykj.databinding.LayoutWeekHandlerDialogBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Wheel dialogs for a date and time, a time of day, or a week rule (month, n-th week, weekday,
 * time). They start at the given DateTimeVO; OK closes the dialog and hands the picked values to
 * didSelectDateTime, cancel closes it without a report.
 */
public class LuDateTimeDialog {
    static final int YEAR_MIN = 1970;
    static final int YEAR_MAX = 2037;

    public interface LuDateTimeDialogInterface {
        void didSelectDateTime(int year, int month, int day, int hour, int minute, int second);
    }

    private LuDateTimeDialog() {}

    /**
     * Year, month, day, hour and minute wheels. The day wheel follows the month length, so
     * 31 March moved to February becomes the 28th or 29th. The second is handed back unchanged.
     */
    public static void dialogDateTime(Context m_context, final DateTimeVO vo, final LuDateTimeDialogInterface callback) {
        final LayoutDatetimeHandlerDialogBinding binding = LayoutDatetimeHandlerDialogBinding.inflate(LayoutInflater.from(m_context));
        final Dialog dialog = bottomDialog(m_context, binding.getRoot());

        binding.dateYear.setViewAdapter(new NumericWheelAdapter(YEAR_MIN, YEAR_MAX));
        binding.dateYear.setCurrentItem(Math.max(YEAR_MIN, Math.min(vo.year, YEAR_MAX)) - YEAR_MIN);
        binding.dateMonth.setViewAdapter(new NumericWheelAdapter(1, 12));
        binding.dateMonth.setCyclic(true);
        binding.dateMonth.setCurrentItem(vo.month - 1);
        updateDays(binding.dateYear, binding.dateMonth, binding.dateDay);
        binding.dateDay.setCyclic(true);
        binding.dateDay.setCurrentItem(vo.day - 1);
        binding.dateHour.setViewAdapter(new NumericWheelAdapter(0, 23));
        binding.dateHour.setCyclic(true);
        binding.dateHour.setCurrentItem(vo.hour);
        binding.dateMinute.setViewAdapter(new NumericWheelAdapter(0, 59));
        binding.dateMinute.setCyclic(true);
        binding.dateMinute.setCurrentItem(vo.minute);

        OnWheelChangedListener monthListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(binding.dateYear, binding.dateMonth, binding.dateDay);
            }
        };
        binding.dateYear.addChangingListener(monthListener);
        binding.dateMonth.addChangingListener(monthListener);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.didSelectDateTime(YEAR_MIN + binding.dateYear.getCurrentItem(),
                            binding.dateMonth.getCurrentItem() + 1,
                            binding.dateDay.getCurrentItem() + 1,
                            binding.dateHour.getCurrentItem(),
                            binding.dateMinute.getCurrentItem(),
                            vo.second);
                }
            }
        });
        dialog.show();
    }

    /** Hour, minute and second wheels; year, month and day come back unchanged from vo. */
    public static void dialogTime(Context m_context, final DateTimeVO vo, final LuDateTimeDialogInterface callback) {
        final LayoutTimeHandlerDialogBinding binding = LayoutTimeHandlerDialogBinding.inflate(LayoutInflater.from(m_context));
        final Dialog dialog = bottomDialog(m_context, binding.getRoot());

        binding.dateHour.setViewAdapter(new NumericWheelAdapter(0, 23));
        binding.dateHour.setCyclic(true);
        binding.dateHour.setCurrentItem(vo.hour);
        binding.dateMinute.setViewAdapter(new NumericWheelAdapter(0, 59));
        binding.dateMinute.setCyclic(true);
        binding.dateMinute.setCurrentItem(vo.minute);
        binding.dateSecond.setViewAdapter(new NumericWheelAdapter(0, 59));
        binding.dateSecond.setCyclic(true);
        binding.dateSecond.setCurrentItem(vo.second);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.didSelectDateTime(vo.year, vo.month, vo.day,
                            binding.dateHour.getCurrentItem(),
                            binding.dateMinute.getCurrentItem(),
                            binding.dateSecond.getCurrentItem());
                }
            }
        });
        dialog.show();
    }

    /**
     * Week rule: month, week number, weekday, hour, minute and second, each picked from its list.
     * vo carries the start indexes and the callback gets the picked indexes in the same order.
     */
    public static void dialogWeek(Context m_context, DateTimeVO vo, ArrayList<String> monthArr, ArrayList<String> weekArr,
                                  ArrayList<String> oneweekArr, ArrayList<String> hourArr, ArrayList<String> minuteArr,
                                  ArrayList<String> secondArr, final LuDateTimeDialogInterface callback) {
        final LayoutWeekHandlerDialogBinding binding = LayoutWeekHandlerDialogBinding.inflate(LayoutInflater.from(m_context));
        final Dialog dialog = bottomDialog(m_context, binding.getRoot());

        setupList(binding.dateMonth, monthArr, vo.year);
        setupList(binding.dateWeekNumber, weekArr, vo.month);
        setupList(binding.dateWeek, oneweekArr, vo.day);
        setupList(binding.dateHour, hourArr, vo.hour);
        setupList(binding.dateMinute, minuteArr, vo.minute);
        setupList(binding.dateSecond, secondArr, vo.second);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.didSelectDateTime(binding.dateMonth.getCurrentItem(),
                            binding.dateWeekNumber.getCurrentItem(),
                            binding.dateWeek.getCurrentItem(),
                            binding.dateHour.getCurrentItem(),
                            binding.dateMinute.getCurrentItem(),
                            binding.dateSecond.getCurrentItem());
                }
            }
        });
        dialog.show();
    }

    private static void setupList(WheelView wheel, ArrayList<String> items, int index) {
        wheel.setViewAdapter(new ListWheelAdapter(items));
        wheel.setCyclic(true);
        wheel.setCurrentItem(index);
    }

    /** Number of days of a month (1-12) in a year. */
    static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Fits the day wheel to the month picked on the year and month wheels. */
    static void updateDays(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        int days = daysInMonth(YEAR_MIN + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1);
        dayWheel.setViewAdapter(new NumericWheelAdapter(1, days));
    }

    static Dialog bottomDialog(Context context, View content) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
