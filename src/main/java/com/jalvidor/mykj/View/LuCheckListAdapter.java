package com.jalvidor.mykj.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuCheckerListviewItemBinding;

import java.util.ArrayList;
import java.util.List;

/** Rows of titles with a check mark on the checked ones; used by the multi-check and device dialogs. */
public class LuCheckListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    public final List<String> titles = new ArrayList<>();
    public final List<Boolean> checked = new ArrayList<>();

    public LuCheckListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void add(String title, boolean isChecked) {
        titles.add(title);
        checked.add(isChecked);
    }

    /** Leaves only the given row checked. */
    public void checkOnly(int position) {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, i == position);
        }
        notifyDataSetChanged();
    }

    public void toggle(int position) {
        checked.set(position, !checked.get(position));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewLuCheckerListviewItemBinding row = convertView == null
                ? ViewLuCheckerListviewItemBinding.inflate(inflater, parent, false)
                : ViewLuCheckerListviewItemBinding.bind(convertView);
        row.titleTextview.setText(titles.get(position));
        row.checkImageview.setImageResource(R.mipmap.config_checked);
        row.checkImageview.setVisibility(checked.get(position) ? View.VISIBLE : View.INVISIBLE);
        return row.getRoot();
    }
}
