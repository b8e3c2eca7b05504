package com.jalvidor.mykj.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewMotionRegionGirdItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a detection-region grid laid over the video, rows x cols, row-major. Touching a
 * cell flips it and sliding on sets every cell passed to that same new state; each change is
 * reported to the listener. Row bit masks (bit c set when column c is on) convert to and from
 * the grid.
 */
public class LuRegionGridAdapter extends BaseAdapter {

    public interface OnCellChangedListener {
        void onCellChanged(int row, int col, boolean selected);
    }

    private final LayoutInflater inflater;
    private final Context m_context;
    private final int rows;
    private final int cols;
    private final boolean[][] cells;
    private OnCellChangedListener mListener = null;
    private boolean dragState = false;
    private int lastPosition = -1;

    public LuRegionGridAdapter(Context context, int rows, int cols) {
        m_context = context;
        inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.cols = cols;
        cells = new boolean[rows][cols];
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public boolean isSelected(int row, int col) {
        return cells[row][col];
    }

    public void setSelected(int row, int col, boolean selected) {
        cells[row][col] = selected;
        notifyDataSetChanged();
    }

    public void selectAll(boolean selected) {
        for (boolean[] row : cells) {
            java.util.Arrays.fill(row, selected);
        }
        notifyDataSetChanged();
    }

    /** Fills the grid from row masks; missing rows are off. */
    public void setRowMasks(List<Integer> masks) {
        for (int r = 0; r < rows; r++) {
            int mask = masks != null && r < masks.size() && masks.get(r) != null ? masks.get(r) : 0;
            for (int c = 0; c < cols; c++) {
                cells[r][c] = (mask & (1 << c)) != 0;
            }
        }
        notifyDataSetChanged();
    }

    /** One mask per row, bit c for column c. */
    public List<Integer> getRowMasks() {
        List<Integer> masks = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            int mask = 0;
            for (int c = 0; c < cols; c++) {
                if (cells[r][c]) {
                    mask |= 1 << c;
                }
            }
            masks.add(mask);
        }
        return masks;
    }

    /** Shows the cells in the grid view and lets touches paint them. */
    @SuppressLint("ClickableViewAccessibility")
    public void attachTo(final GridView gridView, OnCellChangedListener listener) {
        mListener = listener;
        gridView.setNumColumns(cols);
        gridView.setAdapter(this);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int position = gridView.pointToPosition((int) event.getX(), (int) event.getY());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPosition = -1;
                        if (position >= 0) {
                            dragState = !cells[position / cols][position % cols];
                            touchCell(position);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (position >= 0) {
                            touchCell(position);
                        }
                        return true;
                    default:
                        lastPosition = -1;
                        return true;
                }
            }
        });
    }

    private void touchCell(int position) {
        if (position == lastPosition) {
            return;
        }
        lastPosition = position;
        int r = position / cols;
        int c = position % cols;
        if (cells[r][c] == dragState) {
            return;
        }
        setSelected(r, c, dragState);
        if (mListener != null) {
            mListener.onCellChanged(r, c, dragState);
        }
    }

    @Override
    public int getCount() {
        return rows * cols;
    }

    @Override
    public Object getItem(int position) {
        return cells[position / cols][position % cols];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewMotionRegionGirdItemBinding item = convertView == null
                ? ViewMotionRegionGirdItemBinding.inflate(inflater, parent, false)
                : ViewMotionRegionGirdItemBinding.bind(convertView);
        int cellHeight = parent.getHeight() > 0 ? parent.getHeight() / rows : AbsListView.LayoutParams.WRAP_CONTENT;
        item.getRoot().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
        boolean selected = cells[position / cols][position % cols];
        item.getRoot().setBackgroundColor(ContextCompat.getColor(m_context,
                selected ? R.color.motion_region_selected_color : R.color.motion_region_normal_color));
        item.titleTextview.setText("");
        return item.getRoot();
    }
}
