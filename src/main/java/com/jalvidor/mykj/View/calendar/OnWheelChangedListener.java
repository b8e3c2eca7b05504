package com.jalvidor.mykj.View.calendar;

import com.jalvidor.mykj.View.DateTimeDialog.WheelView;

/** Told when a wheel's current item changes; positions are counted from 1 (item index + 1). */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
