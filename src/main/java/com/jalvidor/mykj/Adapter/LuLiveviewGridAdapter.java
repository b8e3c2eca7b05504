package com.jalvidor.mykj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jalvidor.mykj.View.LuLiveBottomView;
import com.jalvidor.mykj.databinding.ViewLuLiveviewGirdItemBinding;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The live view's control grid. Items are JSONObjects with "image", "selectimage" (drawable ids),
 * "title" (string id) and "identifier"; a tap reports the item with its current selected state.
 */
public class LuLiveviewGridAdapter extends BaseAdapter {
    private final Context m_context;
    private final GridView mGridView;
    private List<JSONObject> mList = new ArrayList<>();
    private final Set<String> mSelected = new HashSet<>();
    private LuLiveBottomView.LuLiveBottomViewCallback mInterface = null;
    private String mPressing = null;

    public LuLiveviewGridAdapter(Context context, GridView gridView) {
        m_context = context;
        mGridView = gridView;
    }

    public void setInterface(LuLiveBottomView.LuLiveBottomViewCallback callback) {
        mInterface = callback;
    }

    public void setList(List<JSONObject> list) {
        mList = (list == null) ? new ArrayList<JSONObject>() : list;
        mGridView.setNumColumns(Math.max(1, Math.min(mList.size(), 5)));
        notifyDataSetChanged();
    }

    public void selectController(String identifier) {
        mSelected.add(identifier);
        notifyDataSetChanged();
    }

    public void deSelectController(String identifier) {
        mSelected.remove(identifier);
        notifyDataSetChanged();
    }

    public boolean isSelectForIdentify(String identifier) {
        return mSelected.contains(identifier);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewLuLiveviewGirdItemBinding binding;
        if (convertView == null) {
            binding = ViewLuLiveviewGirdItemBinding.inflate(LayoutInflater.from(m_context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ViewLuLiveviewGirdItemBinding) convertView.getTag();
        }
        JSONObject item = mList.get(position);
        final String identifier = item.optString("identifier");
        boolean selected = mSelected.contains(identifier);
        binding.iconBtn.setImageResource(item.optInt(selected ? "selectimage" : "image"));
        binding.titleTextview.setText(item.optInt("title"));
        binding.titleTextview.setSelected(selected);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets the state before the tap and selects or deselects the item itself.
                if (mInterface != null) {
                    mInterface.didSelectedControl(identifier, mSelected.contains(identifier));
                }
            }
        };
        binding.iconBtn.setOnClickListener(click);
        binding.getRoot().setOnClickListener(click);
        // Speak is push-to-talk: a long press starts it and the release ends it.
        View.OnLongClickListener press = null;
        View.OnTouchListener release = null;
        if (LuLiveBottomView.g_speakIdentifier.equals(identifier)) {
            press = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mInterface == null) return false;
                    mPressing = identifier;
                    mInterface.longPressIdntifier(identifier, true);
                    return true;
                }
            };
            release = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && identifier.equals(mPressing)) {
                        mPressing = null;
                        mInterface.longPressIdntifier(identifier, false);
                        return true;
                    }
                    return false;
                }
            };
        }
        binding.iconBtn.setOnLongClickListener(press);
        binding.getRoot().setOnLongClickListener(press);
        binding.iconBtn.setOnTouchListener(release);
        binding.getRoot().setOnTouchListener(release);
        return binding.getRoot();
    }
}
