package com.jalvidor.mykj.View.GirdView.sghGridLib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid with section headers. With an sghSimpleAdapter, each section starts on a new row under a
 * full-width header; the header of the section at the top stays pinned while its items scroll.
 * Header and filler cells cannot be tapped, and the item click listeners get the adapter's own
 * item positions.
 */
public class sghGridView extends GridView {
    private sghSimpleAdapter sectionAdapter = null;
    private SectionWrapper wrapper = null;
    private View headerScrap = null;

    public sghGridView(Context context) {
        super(context);
    }

    public sghGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public sghGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof sghSimpleAdapter) {
            sectionAdapter = (sghSimpleAdapter) adapter;
            wrapper = new SectionWrapper(sectionAdapter);
            super.setAdapter(wrapper);
        } else {
            sectionAdapter = null;
            wrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int item = itemPosition(position);
                if (item >= 0) {
                    listener.onItemClick(parent, view, item, id);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int item = itemPosition(position);
                return item >= 0 && listener.onItemLongClick(parent, view, item, id);
            }
        });
    }

    /** The adapter's item position for a grid position, or -1 for a header or filler cell. */
    private int itemPosition(int gridPosition) {
        if (wrapper == null) {
            return gridPosition;
        }
        return wrapper.itemAt(gridPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (wrapper != null && getNumColumns() > 0 && getNumColumns() != wrapper.columns) {
            wrapper.rebuild();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int headerWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    /** The header view of a section, measured to the full width. */
    private View headerFor(int firstItem) {
        headerScrap = sectionAdapter.getHeaderView(firstItem, headerScrap, this);
        int width = headerWidth() > 0 ? headerWidth() : getResources().getDisplayMetrics().widthPixels;
        headerScrap.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerScrap.layout(0, 0, headerScrap.getMeasuredWidth(), headerScrap.getMeasuredHeight());
        return headerScrap;
    }

    private void drawHeader(Canvas canvas, int firstItem, int top) {
        View header = headerFor(firstItem);
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (wrapper == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int nextHeaderTop = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int position = first + i;
            if (wrapper.isHeader(position)) {
                View child = getChildAt(i);
                drawHeader(canvas, wrapper.sectionFirstItem(position), child.getTop());
                if (child.getTop() > 0 && nextHeaderTop == Integer.MAX_VALUE) {
                    nextHeaderTop = child.getTop();
                }
            }
        }
        // Pinned header of the section at the top, pushed up by the next header.
        int section = wrapper.sectionFirstItem(first);
        if (section >= 0 && (getChildAt(0).getTop() < 0 || !wrapper.isHeader(first))) {
            View header = headerFor(section);
            int top = Math.min(0, nextHeaderTop - header.getMeasuredHeight());
            drawHeader(canvas, section, top);
        }
    }

    /** Lays the sections out in grid cells: a header row, then the items, then fillers. */
    private class SectionWrapper extends BaseAdapter {
        static final int KIND_ITEM = 0;
        static final int KIND_HEADER = 1;
        static final int KIND_FILLER = 2;

        private final sghSimpleAdapter adapter;
        private final List<int[]> cells = new ArrayList<>(); // {kind, item position, section first item}
        int columns = 1;

        SectionWrapper(sghSimpleAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            build();
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        private void build() {
            columns = Math.max(1, getNumColumns());
            cells.clear();
            int count = adapter.getCount();
            int i = 0;
            while (i < count) {
                long headerId = adapter.getHeaderId(i);
                int sectionStart = i;
                cells.add(new int[]{KIND_HEADER, -1, sectionStart});
                for (int c = 1; c < columns; c++) {
                    cells.add(new int[]{KIND_FILLER, -1, sectionStart});
                }
                int inRow = 0;
                while (i < count && adapter.getHeaderId(i) == headerId) {
                    cells.add(new int[]{KIND_ITEM, i, sectionStart});
                    inRow = (inRow + 1) % columns;
                    i++;
                }
                while (inRow != 0) {
                    cells.add(new int[]{KIND_FILLER, -1, sectionStart});
                    inRow = (inRow + 1) % columns;
                }
            }
        }

        int itemAt(int position) {
            if (position < 0 || position >= cells.size()) {
                return -1;
            }
            int[] cell = cells.get(position);
            return cell[0] == KIND_ITEM ? cell[1] : -1;
        }

        boolean isHeader(int position) {
            return position >= 0 && position < cells.size() && cells.get(position)[0] == KIND_HEADER;
        }

        int sectionFirstItem(int position) {
            if (position < 0 || position >= cells.size()) {
                return -1;
            }
            return cells.get(position)[2];
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = itemAt(position);
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemAt(position);
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return itemAt(position) >= 0;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemAt(position);
            return item >= 0 ? adapter.getItemViewType(item) : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == KIND_ITEM) {
                return adapter.getView(cell[1], convertView, parent);
            }
            // Header and filler cells only keep the room the drawn header needs.
            View space = convertView != null ? convertView : new View(getContext());
            int height = headerFor(cell[2]).getMeasuredHeight();
            space.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            return space;
        }
    }
}
