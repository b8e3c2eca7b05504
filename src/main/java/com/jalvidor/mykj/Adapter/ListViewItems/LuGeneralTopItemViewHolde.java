/*
 * Binds a list row that adds a value text beside the title and detail, and styles its root
 * background. Both constructors look up the same children and hide the icon. The three-argument
 * constructor uses the rounded drawable when top is true and the plain cell colour otherwise; the
 * two-argument constructor always uses the plain cell colour. The icon and arrow are then shown or
 * hidden through setters that take -1 as "none".
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

public class LuGeneralTopItemViewHolde {
    public RelativeLayout rl_root;

    public TextView titleTextView;
    public TextView detailTextView;
    public TextView valueTextView;
    public View bottomLine;
    public ImageView arrowImageView;
    public ImageView iconImageView;
    public LuGeneralTopItemViewHolde(Context context, View view) {
        rl_root = view.findViewById(R.id.rl_root);

        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);
        valueTextView = view.findViewById(R.id.value_textview);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);
        arrowImageView = view.findViewById(R.id.arrow_imageview);
        iconImageView = view.findViewById(R.id.icon_imageview);
        // Hidden until setIconImageResid gets a resource id other than -1.
        iconImageView.setVisibility(View.GONE);

        rl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
    }
    /**
     * Unlike the two-argument constructor, the background depends on top: true picks the rounded
     * cell drawable, false the plain cell colour.
     */
    public LuGeneralTopItemViewHolde(Context context, View view, boolean top) {
        rl_root = view.findViewById(R.id.rl_root);

        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);
        valueTextView = view.findViewById(R.id.value_textview);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);

        arrowImageView = view.findViewById(R.id.arrow_imageview);
        iconImageView = view.findViewById(R.id.icon_imageview);
        iconImageView.setVisibility(View.GONE);

        if(top){
            rl_root.setBackground(context.getDrawable(R.drawable.round_corner_cell_bg));
        }else{
            rl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
        }
    }

    /**
     * GONE removes the line from the layout rather than leaving a blank gap.
     */
    public void showBottomLine(boolean show){
        bottomLine.setVisibility(show?View.VISIBLE:View.GONE);
    }
    /**
     *  icon
     */
    public void setIconImageResid(int resId){
        // -1 hides the icon; any other value is used as a drawable resource id and shown.
        if (resId == -1) {
            iconImageView.setVisibility(View.GONE);
        }else {
            iconImageView.setVisibility(View.VISIBLE);

            iconImageView.setImageResource(resId);
        }

    }
    /**
     *  arrow
     */
    public void setArrowImageResid(int resId){
        // The constructors never touch the arrow's visibility, so it starts as the layout declares
        // it. -1 hides it, and any other id shows it with that image.
        if (resId == -1) {
            arrowImageView.setVisibility(View.GONE);
        }else {
            arrowImageView.setVisibility(View.VISIBLE);

            arrowImageView.setImageResource(resId);
        }

    }
}
