package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvidor.mykj.DataCenter.hivideo_ProductModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.HActivityProductNewsBinding;
import com.jalvidor.mykj.databinding.HItemTypeTitleImgBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Product tab of the hivideo OEM build: a pull-to-refresh list of product news (title, text,
 * picture, likes), newest first, or the empty view when there is none.
 */
public class LuProductNewsFragment extends LuRootBasicFragment {
    private HActivityProductNewsBinding binding = null;
    private final List<hivideo_ProductModel> mDataList = new ArrayList<>();
    private final ProductAdapter mAdapter = new ProductAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null) {
            return binding.getRoot();
        }
        binding = HActivityProductNewsBinding.inflate(inflater, container, false);
        binding.rvProductNewsList.setLayoutManager(new LinearLayoutManager(m_context));
        binding.rvProductNewsList.setAdapter(mAdapter);
        binding.emptyview.setEmptyInfo(R.string.lu_msg_empty_tip, R.mipmap.blank_file_bg);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            reloadData();
        });
        reloadData();
        return binding.getRoot();
    }

    void reloadData() {
        Collections.sort(mDataList);
        boolean empty = mDataList.isEmpty();
        binding.emptyview.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvProductNewsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final HItemTypeTitleImgBinding item;

            Holder(HItemTypeTitleImgBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(HItemTypeTitleImgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            hivideo_ProductModel model = mDataList.get(position);
            holder.item.tvProductNewsTitle.setText(model.getTitle());
            holder.item.tvProductNewsBody.setText(model.getDetail());
            holder.item.tvProductNewsLike.setText(String.valueOf(model.getLikes()));
            holder.item.imgProductNewsLike.setSelected(model.isDidLiked());
            holder.item.progressbar.setVisibility(View.GONE);
            Glide.with(holder.itemView).load(model.getIconUrl()).into(holder.item.imgProductNewsUser);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
