/*
 * Binds one schedule row with a title, an icon and a select-all toggle over the shared hour mask.
 * setPirWeekTime stores the one-element mask array, then sets the toggle's state and label from
 * it. A click writes the whole mask and relies on the adapter refresh to redraw the toggle from
 * the new value.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.R;

public class LuLiteosWeektimeItemViewHolde {
    public LuSettingAdapter mListAdapter;
    ConstraintLayout layout_root;

    public TextView titleTextView;
    public ImageView iconImageView;
    public TextView copyTextView;
    public TextView selectTextView;

    int[] _pirWeekTime;
    public LuLiteosWeektimeItemViewHolde(Context context, View view) {
        layout_root = view.findViewById(R.id.layout_root);

        titleTextView = view.findViewById(R.id.title_textview);

        iconImageView = view.findViewById(R.id.icon_imageview);

        copyTextView = view.findViewById(R.id.btn_copy);
        selectTextView = view.findViewById(R.id.btn_all);

        selectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the selection that setPirWeekTime set rather than toggling it: a full mask
                // becomes 0, and anything else becomes 0xffffff, with the low 24 bits set. A click
                // before setPirWeekTime throws.
                _pirWeekTime[0] =  (view.isSelected()) ? 0 : 0xffffff;

                if(mListAdapter != null){
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setPirWeekTime(int[] pirWeekTime)
    {
        _pirWeekTime = pirWeekTime;
        // Only the exact value 0xffffff counts as all selected. If any hour is cleared, as in
        // 0xfffffe, the select-all label shows again.
        boolean selected = _pirWeekTime[0] == 0xffffff;
        selectTextView.setSelected(selected);
        selectTextView.setText(selected ? R.string.liteos_motion_detect_time_none: R.string.liteos_motion_detect_time_all);
    }

    public void setIconImageResid(int resId){
        // -1 hides the icon; other ids show it.
        if (resId == -1) {
            iconImageView.setVisibility(View.GONE);
        }else {
            iconImageView.setVisibility(View.VISIBLE);

            iconImageView.setImageResource(resId);
        }
    }
}
