package com.jalvidor.mykj.View.DateTimeDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.calendar.OnWheelChangedListener;
import com.jalvidor.mykj.databinding.DialogSearchDateTimeBinding;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a search range: a start and an end date-time, each on year, month, day, hour and minute
 * wheels, starting from "yyyy-MM-dd HH:mm:ss" strings. Confirm closes the dialog and reports
 * both as "yyyy-MM-dd HH:mm" (without seconds).
 */
public class LuSearchDateTimeDialog extends Dialog {

    public interface LuSearchTimeDialogCallback {
        void willSelectTime(String startTime, String endTime);
    }

    LuSearchDateTimeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final String startTime;
        private final String endTime;
        private final LuSearchTimeDialogCallback callback;

        public Builder(Context m_context, String startTime, String endTime, LuSearchTimeDialogCallback callback) {
            this.m_context = m_context;
            this.startTime = startTime;
            this.endTime = endTime;
            this.callback = callback;
        }

        public LuSearchDateTimeDialog create() {
            final LuSearchDateTimeDialog dialog = new LuSearchDateTimeDialog(m_context);
            final DialogSearchDateTimeBinding b = DialogSearchDateTimeBinding.inflate(LayoutInflater.from(m_context));
            setup(b.dateYear, b.dateMonth, b.dateDay, b.dateHour, b.dateMinute, parse(startTime));
            setup(b.endDateYear, b.endDateMonth, b.endDateDay, b.endDateHour, b.endDateMinute, parse(endTime));
            b.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            b.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.willSelectTime(format(b.dateYear, b.dateMonth, b.dateDay, b.dateHour, b.dateMinute),
                                format(b.endDateYear, b.endDateMonth, b.endDateDay, b.endDateHour, b.endDateMinute));
                    }
                }
            });
            dialog.setContentView(b.getRoot());
            return dialog;
        }
    }

    private static void setup(final WheelView year, final WheelView month, final WheelView day, WheelView hour, WheelView minute, int[] v) {
        year.setViewAdapter(new NumericWheelAdapter(LuDateTimeDialog.YEAR_MIN, LuDateTimeDialog.YEAR_MAX));
        year.setCurrentItem(Math.max(LuDateTimeDialog.YEAR_MIN, Math.min(v[0], LuDateTimeDialog.YEAR_MAX)) - LuDateTimeDialog.YEAR_MIN);
        month.setViewAdapter(new NumericWheelAdapter(1, 12));
        month.setCyclic(true);
        month.setCurrentItem(v[1] - 1);
        LuDateTimeDialog.updateDays(year, month, day);
        day.setCyclic(true);
        day.setCurrentItem(v[2] - 1);
        hour.setViewAdapter(new NumericWheelAdapter(0, 23));
        hour.setCyclic(true);
        hour.setCurrentItem(v[3]);
        minute.setViewAdapter(new NumericWheelAdapter(0, 59));
        minute.setCyclic(true);
        minute.setCurrentItem(v[4]);
        OnWheelChangedListener monthListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                LuDateTimeDialog.updateDays(year, month, day);
            }
        };
        year.addChangingListener(monthListener);
        month.addChangingListener(monthListener);
    }

    private static String format(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minute) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d",
                LuDateTimeDialog.YEAR_MIN + year.getCurrentItem(), month.getCurrentItem() + 1,
                day.getCurrentItem() + 1, hour.getCurrentItem(), minute.getCurrentItem());
    }

    /** "yyyy-MM-dd HH:mm[:ss]" to {year, month, day, hour, minute}; unreadable text gives now. */
    static int[] parse(String dateTime) {
        try {
            return new int[]{Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)),
                    Integer.parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)),
                    Integer.parseInt(dateTime.substring(14, 16))};
        } catch (RuntimeException e) {
            Calendar c = Calendar.getInstance();
            return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        }
    }
}
