package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;

/** Card backgrounds shared by the holders, as in LuGeneralItemViewHolde's corner-type constructor. */
final class LuCardStyle {
    private LuCardStyle() {
    }

    static void apply(Context context, View root, View bottomLine, int cornerType) {
        switch (cornerType) {
            case 3001:
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                if (bottomLine != null) bottomLine.setVisibility(View.VISIBLE);
                break;
            case 3002:
                root.setBackground(context.getDrawable(R.drawable.card_top_radius_style));
                if (bottomLine != null) bottomLine.setVisibility(View.VISIBLE);
                break;
            case 3003:
                root.setBackground(context.getDrawable(R.drawable.card_bottom_radius_style));
                if (bottomLine != null) bottomLine.setVisibility(View.GONE);
                break;
            case 3004:
                root.setBackground(context.getDrawable(R.drawable.round_corner_cell_bg));
                if (bottomLine != null) bottomLine.setVisibility(View.GONE);
                break;
        }
    }
}
