package com.jalvidor.mykj.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonDetectPlanModel;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_RecordInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_SleepControlModel;
import com.jalvidor.mykj.databinding.ViewRectypeGirdItemBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The weekly schedule grid: 24 rows (hours) by 8 columns, column 0 the hour label and columns 1..7
 * Sunday..Saturday. Each item is a Map with "row" and "colum"; a day cell's colour shows the
 * model's record type for that hour (0 none, 1 timer, 2 motion, 3 alarm, 4 human).
 */
public class LuRecordTypeGridAdapter extends BaseAdapter {
    static final int COLUMNS = 8;
    static final int ROWS = 24;
    static final int[] TYPE_COLORS = {Color.rgb(0xEE, 0xEE, 0xEE), Color.rgb(0x4C, 0xAF, 0x50),
            Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0xF4, 0x43, 0x36), Color.rgb(0x21, 0x96, 0xF3)};

    private final Context m_context;
    private Object mModel = null;
    private int mType = 0;

    public LuRecordTypeGridAdapter(Context context) {
        m_context = context;
    }

    public void init(Object model, int type) {
        mModel = model;
        mType = type;
        notifyDataSetChanged();
    }

    /** Record type of one cell; weekday 0 is Sunday. */
    int recTypeFor(int weekday, int hour) {
        if (mModel instanceof hivideo_RecordInfoModel) {
            return ((hivideo_RecordInfoModel) mModel).recTypeForWeek(weekday, hour);
        } else if (mModel instanceof hivideo_AlarmInfoModel) {
            return ((hivideo_AlarmInfoModel) mModel).recTypeForWeek(weekday, hour);
        } else if (mModel instanceof hivideo_PeopleDetectInfoModel) {
            return ((hivideo_PeopleDetectInfoModel) mModel).recTypeForWeek(weekday, hour);
        } else if (mModel instanceof hivideo_SleepControlModel) {
            return ((hivideo_SleepControlModel) mModel).recTypeForWeek(weekday, hour);
        } else if (mModel instanceof hivideo_PolygonDetectPlanModel) {
            return ((hivideo_PolygonDetectPlanModel) mModel).recTypeForWeek(weekday, hour);
        }
        return 0;
    }

    @Override
    public int getCount() {
        return mModel == null ? 0 : ROWS * COLUMNS;
    }

    @Override
    public Object getItem(int position) {
        Map<String, Integer> map = new HashMap<>();
        map.put("row", position / COLUMNS);
        map.put("colum", position % COLUMNS);
        return map;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewRectypeGirdItemBinding binding;
        if (convertView == null) {
            binding = ViewRectypeGirdItemBinding.inflate(LayoutInflater.from(m_context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ViewRectypeGirdItemBinding) convertView.getTag();
        }
        int row = position / COLUMNS;
        int column = position % COLUMNS;
        binding.titleTextview.setGravity(Gravity.CENTER);
        if (column == 0) {
            binding.titleTextview.setText(String.format("%02d", row));
            binding.titleTextview.setBackgroundColor(Color.WHITE);
        } else {
            int type = recTypeFor(column - 1, row);
            binding.titleTextview.setText("");
            binding.titleTextview.setBackgroundColor(TYPE_COLORS[(type >= 0 && type < TYPE_COLORS.length) ? type : 1]);
        }
        return binding.getRoot();
    }
}
