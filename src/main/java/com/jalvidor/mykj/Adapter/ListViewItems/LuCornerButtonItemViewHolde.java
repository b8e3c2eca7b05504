package com.jalvidor.mykj.Adapter.ListViewItems;

import android.view.View;
import android.widget.Button;

import com.jalvidor.mykj.R;

/** Holds the rounded button row (celltype 7); the screen sets its text and click listener. */
public class LuCornerButtonItemViewHolde {
    public Button confirmButton;

    public LuCornerButtonItemViewHolde(View view) {
        confirmButton = view.findViewById(R.id.confirm_button);
    }
}
