package com.jalvidor.mykj.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.mykj.databinding.LayoutListItemBinding;

import java.util.List;

/** Rows of an indexed list (title left, detail right); a tap reports the row's position. */
public class LuIndexRecyclerViewAdapter extends RecyclerView.Adapter<LuIndexRecyclerViewAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<LuIndexSelectModel> mList;
    private OnItemClickListener mListener = null;

    public LuIndexRecyclerViewAdapter(List<LuIndexSelectModel> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LuIndexSelectModel model = mList.get(position);
        holder.binding.tvTitle.setText(model.getTitle());
        holder.binding.tvDetail.setText(model.getDetail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LayoutListItemBinding binding;

        ViewHolder(LayoutListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
