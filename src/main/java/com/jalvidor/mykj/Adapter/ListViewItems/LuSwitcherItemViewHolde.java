package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

/**
 * Holds a switch row (celltype 1, 23). The switch shows its state through the button's selected
 * state; getOn reads it back.
 */
public class LuSwitcherItemViewHolde {
    ConstraintLayout layout_root;
    public TextView titleTextView;
    public TextView tv_detail;
    public ImageView iconImageView;
    public ImageButton switcherButton;
    public View bottomLine;

    public LuSwitcherItemViewHolde(Context context, View view) {
        findViews(view);
        layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
    }

    /** true gives the fully rounded card background. */
    public LuSwitcherItemViewHolde(Context context, View view, boolean top) {
        findViews(view);
        if (top) {
            layout_root.setBackground(context.getDrawable(R.drawable.round_corner_cell_bg));
        } else {
            layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
        }
    }

    /** corner type: 3001 square, 3002 top, 3003 bottom, 3004 all; others keep the layout's look. */
    public LuSwitcherItemViewHolde(Context context, View view, int cornerType) {
        findViews(view);
        LuCardStyle.apply(context, layout_root, bottomLine, cornerType);
    }

    private void findViews(View view) {
        layout_root = (ConstraintLayout) view;
        titleTextView = view.findViewById(R.id.title_textview);
        tv_detail = view.findViewById(R.id.tv_detail);
        iconImageView = view.findViewById(R.id.icon_imageview);
        iconImageView.setVisibility(View.GONE);
        switcherButton = view.findViewById(R.id.switcher_button);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);
    }

    public void setOn(boolean on) {
        switcherButton.setSelected(on);
    }

    public boolean getOn() {
        return switcherButton.isSelected();
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** -1 hides the icon. */
    public void setLeftImageResid(int resId) {
        if (resId == -1) {
            iconImageView.setVisibility(View.GONE);
        } else {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(resId);
        }
    }
}
