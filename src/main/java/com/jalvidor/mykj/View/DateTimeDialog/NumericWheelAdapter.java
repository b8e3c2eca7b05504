package com.jalvidor.mykj.View.DateTimeDialog;

import java.util.Locale;

/** Wheel items for the whole numbers minValue..maxValue, shown with two digits (0 shows "00"). */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        return String.format(Locale.ENGLISH, "%02d", minValue + index);
    }
}
