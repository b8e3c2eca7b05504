package com.jalvidor.mykj.Adapter.ListViewItems;

import android.view.View;
import android.widget.TextView;

import com.jalvidor.mykj.R;

/** Holds a tip or header text row (celltype 4, 10). */
public class LuTipStringItemViewHolde {
    public TextView titleTextView;

    public LuTipStringItemViewHolde(View view) {
        titleTextView = view.findViewById(R.id.title_textview);
    }
}
