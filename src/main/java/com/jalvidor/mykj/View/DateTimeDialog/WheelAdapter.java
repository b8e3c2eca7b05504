package com.jalvidor.mykj.View.DateTimeDialog;

/** Items of a WheelView: how many there are and the text of each. */
public interface WheelAdapter {
    int getItemsCount();

    String getItemText(int index);
}
