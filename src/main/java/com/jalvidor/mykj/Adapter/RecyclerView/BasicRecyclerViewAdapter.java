package com.jalvidor.mykj.Adapter.RecyclerView;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler adapter that knows only a row count and one item layout. The layout id is the view
 * type; the owner binds each row by position through OnRecyclerViewCallBack.
 */
public class BasicRecyclerViewAdapter extends RecyclerView.Adapter<BasicRecyclerViewAdapter.ViewHolder> {

    public interface OnRecyclerViewCallBack {
        void initHolder(ViewHolder holder, int position);

        void updateHolder(int position, ViewHolder holder);

        void recyclerOnClickListener(int position, View v);

        boolean recyclerOnLongClickListener(int position, View v);
    }

    private int mCount;
    private final int mLayoutId;
    private OnRecyclerViewCallBack mInterface = null;

    public BasicRecyclerViewAdapter(int count, int layoutId) {
        mCount = count;
        mLayoutId = layoutId;
    }

    public void setInterface(OnRecyclerViewCallBack callback) {
        mInterface = callback;
    }

    /** Sets a new row count and redraws every row. */
    public void updaterOnlyAdapter(int count) {
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mLayoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (mInterface == null) {
            return;
        }
        mInterface.initHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mInterface != null) {
                    mInterface.recyclerOnClickListener(pos, v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                return pos != RecyclerView.NO_POSITION && mInterface != null && mInterface.recyclerOnLongClickListener(pos, v);
            }
        });
        mInterface.updateHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public void setText(int viewId, Object text) {
            ((TextView) getView(viewId)).setText(text == null ? "" : String.valueOf(text));
        }

        /** resId is a string resource. */
        public void setText(int viewId, int resId) {
            ((TextView) getView(viewId)).setText(resId);
        }

        public void setImage(int viewId, int resId) {
            ((ImageView) getView(viewId)).setImageResource(resId);
        }
    }
}
