package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvidor.mykj.R;

/** Holds a speed-limit card row (celltype 31): icon, title, editable value and unit. */
public class CardInternetSpeedItemViewHolder {
    View rl_item;
    public ImageView iv_icon;
    public TextView titleTextView;
    public TextView tv_vale;
    public EditText et_vale;
    public View bottomLine;

    public CardInternetSpeedItemViewHolder(Context context, View view, int cornerType) {
        rl_item = view;
        iv_icon = view.findViewById(R.id.iv_icon);
        titleTextView = view.findViewById(R.id.tv_title);
        tv_vale = view.findViewById(R.id.tv_vale);
        et_vale = view.findViewById(R.id.et_vale);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);
        LuCardStyle.apply(context, rl_item, bottomLine, cornerType);
    }
}
