/*
 * Shows a bottom-sheet dialog with two scroll pickers, one for an hour from 00 to 24 and one for a
 * minute of 00 or 30. The pickers start from an "H:M" string, or from the current time when none
 * is given. On confirm, the choice goes to the callback. The hour picker's change listener narrows
 * the minute picker, so hour 24 can only pair with 00. Call show() after construction to display
 * it.
 */
package com.jalvidor.mykj.View.Dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

// 时分选择器
public class Gran_TimePickerPopupView {

    private final BottomSheetDialog bottomDialog;
    private final NumberPicker picker_hour;
    private final NumberPicker picker_minute;

    public interface Pet_TimePickerPopupViewInterface {
        void setDate(int hour, int minute);
    }

    public Gran_TimePickerPopupView(Context context, String curtime, Pet_TimePickerPopupViewInterface callback) {
        bottomDialog = LuUtils.onCreateBottomDialog(context, R.layout.dialog_time_picker, true);

        int hour = 0, minute = 0;
        if (curtime != null && curtime.contains(":")) {
            // 设置原始数据
            String[] split = curtime.split(":");
            // Only the first two colon-separated parts are read, so "08:30:00" gives hour 8 and
            // minute 30.
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
        } else {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }


        picker_hour = bottomDialog.findViewById(R.id.picker_hour);
        picker_hour.setMinValue(0);
        // The range 0 to 24 holds 25 values, so the displayed-labels array below must have exactly
        // 25 entries.
        picker_hour.setMaxValue(24);
        String[] hours = new String[25];
        for (int i = 0; i < 25; i++) {
            // Zero-padded labels, e.g. 7 shows as "07"; Locale.ENGLISH keeps the digits ASCII.
            hours[i] = String.format(Locale.ENGLISH, "%02d", i);
        }
        picker_hour.setDisplayedValues(hours);
        picker_hour.setValue(hour);
        picker_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LuLog.d("scroll", "oldVal = " + oldVal + " newVal = " + newVal);
                // Each hour change resets the minute limit: moving to 24 leaves only "00", and
                // moving away brings "30" back.
                setMinutePickerValues(newVal);
            }
        });

        // 分钟只有2个选项
        picker_minute = bottomDialog.findViewById(R.id.picker_minute);
        picker_minute.setMinValue(0);
        String[] times = {"00", "30"};
        // The minute picker's value is an index, not minutes: 0 means 00 and 1 means 30.
        picker_minute.setDisplayedValues(Arrays.asList(times).toArray(new String[0]));
        // The maximum is set before setValue, so index 1 is only accepted when the hour allows it.
        setMinutePickerValues(hour);

        // Rounds down to the half hour: 14:45 picks index 1 (30) and 14:10 picks index 0. At hour
        // 24 only index 0 exists.
        if (minute >= 30 && hour != 24)
            picker_minute.setValue(1);
        else
            picker_minute.setValue(0);


        bottomDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the minute index back to minutes, so index 1 is reported as 30.
                callback.setDate(picker_hour.getValue(), picker_minute.getValue() == 0 ? 0 : 30);
                bottomDialog.dismiss();
            }
        });

        bottomDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    public void show() {
        bottomDialog.show();
    }

    /**
     * Called at construction and on every hour change. A maximum of 0 removes the "30" option.
     */
    void setMinutePickerValues(int hour) {
        if (hour == 24)
            picker_minute.setMaxValue(0);
        else
            picker_minute.setMaxValue(1);
    }


}
