/*
 * Binds the views of one general list row and styles its background. Each constructor looks up the
 * same child views by id and hides the icon. It then picks the row background: the plain cell
 * colour, a rounded drawable when the boolean is true, or one of four corner styles chosen by an
 * int code that also sets the bottom separator. After construction, callers toggle the separator
 * with showBottomLine and show the icon only through setIconImageResid.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

public class LuGeneralItemViewHolde {
    /**
     * Package-private, unlike the other view fields, so only this package can restyle the row
     * root.
     */
    ConstraintLayout layout_root;

    public TextView titleTextView;
    public TextView detailTextView;
    public ImageView iconImageView;
    public View bottomLine;
    public ImageView arrowImageView;

    /**
     * Default row: it always gets the plain cell background colour, and the bottom line keeps the
     * visibility the inflated layout gave it.
     */
    public LuGeneralItemViewHolde(Context context, View view) {
        layout_root = view.findViewById(R.id.layout_root);

        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);

        iconImageView = view.findViewById(R.id.icon_imageview);
        // The icon stays hidden until setIconImageResid is called with an id other than -1, so a
        // row that never sets an icon shows none.
        iconImageView.setVisibility(View.GONE);

        bottomLine = view.findViewById(R.id.bottom_splitline_view);

        arrowImageView = view.findViewById(R.id.arrow_imageview);

        layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
    }
    /**
     * Same lookups as the two-argument constructor. True gives the fully rounded cell drawable and
     * false gives the plain cell colour; the bottom line is left as the layout declares it.
     */
    public LuGeneralItemViewHolde(Context context, View view, boolean top) {
        layout_root = view.findViewById(R.id.layout_root);

        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);

        iconImageView = view.findViewById(R.id.icon_imageview);
        iconImageView.setVisibility(View.GONE);

        bottomLine = view.findViewById(R.id.bottom_splitline_view);

        arrowImageView = view.findViewById(R.id.arrow_imageview);

        if(top){
            layout_root.setBackground(context.getDrawable(R.drawable.round_corner_cell_bg));
        }else{
            layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.generalCellBackgroundColor));
        }
    }

    /**
     * Only this constructor also sets the separator: it is visible for 3001 and 3002 and gone for
     * 3003 and 3004.
     */
    public LuGeneralItemViewHolde(Context context, View view, int cornerType) {
        layout_root = view.findViewById(R.id.layout_root);

        titleTextView = view.findViewById(R.id.title_textview);
        detailTextView = view.findViewById(R.id.detail_textview);

        iconImageView = view.findViewById(R.id.icon_imageview);
        iconImageView.setVisibility(View.GONE);

        bottomLine = view.findViewById(R.id.bottom_splitline_view);

        arrowImageView = view.findViewById(R.id.arrow_imageview);

        // corner type: 3001 square, 3002 top, 3003 bottom, 3004 all
        switch (cornerType) {
            // A code outside 3001 to 3004 matches no case, so the background and separator keep
            // whatever the inflated layout gave them.
            case 3001:
            {
                layout_root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                bottomLine.setVisibility(View.VISIBLE);
                break;
            }
            case 3002:
            {
                layout_root.setBackground(context.getDrawable(R.drawable.card_top_radius_style));
                bottomLine.setVisibility(View.VISIBLE);
                break;
            }
            case 3003:
            {
                layout_root.setBackground(context.getDrawable(R.drawable.card_bottom_radius_style));
                bottomLine.setVisibility(View.GONE);
                break;
            }
            case 3004:
            {
                layout_root.setBackground(context.getDrawable(R.drawable.round_corner_cell_bg));
                bottomLine.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line frees its space in the layout instead of
     * leaving a gap.
     */
    public void showBottomLine(boolean show){
        bottomLine.setVisibility(show?View.VISIBLE:View.GONE);
    }
    /**
     *  icon
     */
    public void setIconImageResid(int resId){
        // -1 is the "no icon" value and hides the view. Any other value is treated as a drawable
        // resource id, and the view is made visible before the image is set.
        if (resId == -1) {
            iconImageView.setVisibility(View.GONE);
        }else {
            iconImageView.setVisibility(View.VISIBLE);

            iconImageView.setImageResource(resId);
        }

    }
}
