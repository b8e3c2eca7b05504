package com.jalvidor.mykj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list behind the settings screens. Each row's layout follows its LuSettingItem.celltype; the
 * screen builds the row's holder in createHolder (kept as the row view's tag, null for rows that need
 * none) and fills it in updateHolder on every bind.
 */
public class LuSettingAdapter extends BaseAdapter {

    public interface LuSettingAdapterCallback {
        Object createHolder(int position, View itemView);

        void updateHolder(int position, Object holder);
    }

    /** Row kinds in view-type order; a recycled row is only reused for the same celltype. */
    static final int[] CELL_TYPES = {0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25,
            26, 27, 28, 29, 30, 31, 32};

    private final Context m_context;
    private List<LuSettingItem> mDataList = new ArrayList<>();
    private LuSettingAdapterCallback mInterface = null;

    public LuSettingAdapter(Context context) {
        m_context = context;
    }

    public void setDataList(List<LuSettingItem> dataList) {
        mDataList = (dataList == null) ? new ArrayList<LuSettingItem>() : dataList;
        notifyDataSetChanged();
    }

    public void setInterface(LuSettingAdapterCallback callback) {
        mInterface = callback;
    }

    /** The row layout for a celltype; unknown kinds get the general row. */
    public static int layoutForCellType(int celltype) {
        switch (celltype) {
            case 1:
            case 23:
                return R.layout.view_lu_switcher_listview_item;
            case 2:
            case 24:
            case 26:
                return R.layout.view_lu_slider_listview_item;
            case 4:
            case 10:
                return R.layout.view_lu_tip_string_item;
            case 5:
                return R.layout.view_lu_listview_split_item;
            case 17:
                return R.layout.view_lu_listview_split_section_item;
            case 6:
                return R.layout.view_lu_button_cell_item;
            case 7:
                return R.layout.view_lu_corner_button_item;
            case 8:
                return R.layout.view_lu_right_edittext_item;
            case 18:
                return R.layout.view_lu_right_edittext_fixed_item;
            case 9:
                return R.layout.view_lu_checker_listview_item;
            case 14:
                return R.layout.view_lu_filelist_item;
            case 15:
                return R.layout.view_lu_mosaiclist_item;
            case 19:
                return R.layout.view_lu_message_item;
            case 20:
                return R.layout.view_lu_message_detail_item;
            case 21:
                return R.layout.view_lu_general_top_listview_item;
            case 25:
                return R.layout.view_liteos_night_mode_tip_item;
            case 27:
                return R.layout.view_liteos_motion_weektime_item;
            case 28:
                return R.layout.view_liteos_motion_time_item;
            case 29:
                return R.layout.view_liteos_file_item;
            case 30:
                return R.layout.view_ble_device_item;
            case 31:
                return R.layout.item_card_internet_speed;
            case 32:
                return R.layout.item_nvr_channel_info;
            default:
                return R.layout.view_lu_general_listview_item;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return CELL_TYPES.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int celltype = mDataList.get(position).celltype;
        for (int i = 0; i < CELL_TYPES.length; i++) {
            if (CELL_TYPES[i] == celltype) {
                return i;
            }
        }
        return CELL_TYPES.length;
    }

    @Override
    public boolean isEnabled(int position) {
        int celltype = mDataList.get(position).celltype;
        // Split rows are not clickable.
        return celltype != 5 && celltype != 17;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(m_context).inflate(layoutForCellType(mDataList.get(position).celltype), parent, false);
            Object holder = (mInterface == null) ? null : mInterface.createHolder(position, rowView);
            rowView.setTag(holder);
        }
        if (mInterface != null) {
            mInterface.updateHolder(position, rowView.getTag());
        }
        return rowView;
    }
}
