package com.jalvidor.mykj.View.DateTimeDialog;

import java.util.List;

/** Wheel items taken from a list of strings. */
class ListWheelAdapter implements WheelAdapter {
    private final List<String> items;

    ListWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        return items.get(index);
    }
}
