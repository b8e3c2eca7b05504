/*
 * Shows six one-hour slots of a schedule as toggles backed by an hour mask, where bit n stands for
 * hour n. setPirWeekTime stores the begin hour and a one-element int array holding the mask, then
 * draws the labels and selection from its bits. Each click flips its slot's bit in that same array
 * and asks the adapter to refresh. Because the array is held by reference, the caller sees each
 * change without copying it back. setPirWeekTime must run before the first click.
 */
package com.jalvidor.mykj.Adapter.ListViewItems;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.R;

import java.util.Locale;

public class LuLiteosMotiontimeItemViewHolde implements View.OnClickListener {
    /**
     * Optional. When it is null, clicks still update the mask, but nothing asks the list to
     * redraw.
     */
    public LuSettingAdapter mListAdapter;
    ConstraintLayout layout_root;

    public TextView tv_duration;
    public TextView tv_hour1;
    public TextView tv_hour2;
    public TextView tv_hour3;
    public TextView tv_hour4;
    public TextView tv_hour5;
    public TextView tv_hour6;

    /**
     * One-element array, so writes to index 0 reach whoever passed it in.
     */
    int[] _pirWeekTime;
    /**
     * First hour shown; the six slots cover _beginHour through _beginHour + 5.
     */
    int _beginHour;

    public LuLiteosMotiontimeItemViewHolde(View view) {
        layout_root = view.findViewById(R.id.layout_root);

        tv_duration = view.findViewById(R.id.tv_duration);

        tv_hour1  = view.findViewById(R.id.tv_hour1);
        // Each tag is the slot's offset from the begin hour, and onClick reads it back to find the
        // bit.
        tv_hour1.setTag(0);
        tv_hour2  = view.findViewById(R.id.tv_hour2);
        tv_hour2.setTag(1);
        tv_hour3  = view.findViewById(R.id.tv_hour3);
        tv_hour3.setTag(2);
        tv_hour4  = view.findViewById(R.id.tv_hour4);
        tv_hour4.setTag(3);
        tv_hour5  = view.findViewById(R.id.tv_hour5);
        tv_hour5.setTag(4);
        tv_hour6  = view.findViewById(R.id.tv_hour6);
        tv_hour6.setTag(5);

        tv_hour1.setOnClickListener(this);
        tv_hour2.setOnClickListener(this);
        tv_hour3.setOnClickListener(this);
        tv_hour4.setOnClickListener(this);
        tv_hour5.setOnClickListener(this);
        tv_hour6.setOnClickListener(this);
    }

    public void setPirWeekTime(int begin, int[] pirWeekTime)
    {
        _pirWeekTime = pirWeekTime;
        _beginHour = begin;

        doUpdateWeekTime();
    }
    void doUpdateWeekTime()
    {
        // Example: with _beginHour 6, the slots are labelled 06:00-07:00 through 11:00-12:00, and
        // the first slot is selected when bit 6 of the mask is 1.
        tv_hour1.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:00", _beginHour, _beginHour + 1));
        tv_hour2.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:00", _beginHour + 1, _beginHour + 2));
        tv_hour3.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:00", _beginHour + 2, _beginHour + 3));
        tv_hour4.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:00", _beginHour + 3, _beginHour + 4));
        tv_hour5.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:00", _beginHour + 4, _beginHour + 5));
        tv_hour6.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:00", _beginHour + 5, _beginHour + 6));

        tv_hour1.setSelected((_pirWeekTime[0] >> (_beginHour) & 0x01) == 1);
        tv_hour2.setSelected((_pirWeekTime[0] >> (_beginHour + 1) & 0x01) == 1);
        tv_hour3.setSelected((_pirWeekTime[0] >> (_beginHour + 2) & 0x01) == 1);
        tv_hour4.setSelected((_pirWeekTime[0] >> (_beginHour + 3) & 0x01) == 1);
        tv_hour5.setSelected((_pirWeekTime[0] >> (_beginHour + 4) & 0x01) == 1);
        tv_hour6.setSelected((_pirWeekTime[0] >> (_beginHour + 5) & 0x01) == 1);

    }

    @Override
    public void onClick(View v){
        // Example: _beginHour 6 and tag 2 address bit 8, the 08:00-09:00 slot.
        int tag = (Integer)v.getTag();

        // The view's new selection decides whether the bit is set or cleared below.
        v.setSelected(!v.isSelected());
        if(v.isSelected()){
            _pirWeekTime[0] = _pirWeekTime[0]|(0x01<<(_beginHour+tag));
        }else{
            // XOR clears the bit here because the view was selected before the click, and
            // doUpdateWeekTime sets that selection from the same bit being 1.
            _pirWeekTime[0] = _pirWeekTime[0]^(0x01<<(_beginHour+tag));
        }
        if(mListAdapter != null){
            mListAdapter.notifyDataSetChanged();
        }
    }

}
