package com.jalvidor.mykj.View.GirdView.sghGridLib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of an sghGridView: consecutive items with the same header id form a section, shown
 * under the header view of its first item.
 */
public interface sghSimpleAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
