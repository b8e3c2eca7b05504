package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

/** Holds a slider row (celltype 2, 24, 26): title, current value text and seek bar. */
public class LuSliderItemViewHolde {
    ConstraintLayout layout_root;
    public TextView titleTextView;
    public TextView valueTextView;
    public ImageView leftImageView;
    public SeekBar seekbar;
    public View bottomLine;

    public LuSliderItemViewHolde(Context context, View view) {
        this(context, view, false);
    }

    /** true gives the fully rounded card background. */
    public LuSliderItemViewHolde(Context context, View view, boolean top) {
        layout_root = (ConstraintLayout) view;
        titleTextView = view.findViewById(R.id.title_textview);
        valueTextView = view.findViewById(R.id.detail_textview);
        leftImageView = view.findViewById(R.id.left_imageview);
        leftImageView.setVisibility(View.GONE);
        seekbar = view.findViewById(R.id.seekbar);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);
        if (top) {
            layout_root.setBackground(context.getDrawable(R.drawable.round_corner_cell_bg));
        } else {
            layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
        }
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** -1 hides the icon. */
    public void setLeftImageResid(int resId) {
        if (resId == -1) {
            leftImageView.setVisibility(View.GONE);
        } else {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }
}
