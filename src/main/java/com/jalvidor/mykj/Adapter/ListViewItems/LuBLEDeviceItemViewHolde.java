package com.jalvidor.mykj.Adapter.ListViewItems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.jalvidor.mykj.R;

/** Holds a found BLE camera row (celltype 30): name, address and a check mark. */
public class LuBLEDeviceItemViewHolde {
    public ImageView iconImageView;
    public TextView titleTextView;
    public TextView detailTextView;
    public ImageView checkImageView;

    public LuBLEDeviceItemViewHolde(View view) {
        iconImageView = view.findViewById(R.id.icon_imageview);
        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);
        checkImageView = view.findViewById(R.id.check_imageview);
    }

    public void setBLEDevice(SearchResult device) {
        titleTextView.setText(device.getName());
        detailTextView.setText(device.getAddress());
    }

    public void setChecked(boolean checked) {
        checkImageView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }
}
