package com.jalvidor.mykj.Adapter.ListViewItems;

import android.view.View;
import android.widget.TextView;

import com.jalvidor.mykj.R;

/** Holds a full-width text button row (celltype 6). */
public class LuButtonItemViewHolder {
    public TextView titleTextView;

    public LuButtonItemViewHolder(View view) {
        titleTextView = view.findViewById(R.id.title_textview);
    }
}
