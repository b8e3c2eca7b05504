package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

/** Holds a check row (celltype 9); the check mark shows through the image's selected state. */
public class LuCheckItemViewHolde {
    ConstraintLayout layout_root;
    public TextView titleTextView;
    public ImageView checkImageView;
    public View bottomLine;

    public LuCheckItemViewHolde(Context context, View view) {
        layout_root = (ConstraintLayout) view;
        titleTextView = view.findViewById(R.id.title_textview);
        checkImageView = view.findViewById(R.id.check_imageview);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);
        layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
    }

    /** disabled rows keep their mark but are dimmed. */
    public void setChecked(boolean checked, boolean disabled) {
        checkImageView.setSelected(checked);
        checkImageView.setAlpha(disabled ? 0.4f : 1.0f);
    }
}
