/*
 * Supplies a grid of local album files grouped under date headers, the header part coming from the
 * sghSimpleAdapter methods getHeaderId and getHeaderView. Each cell shows a preview image, a time,
 * the size for videos, and a selection mark in edit mode. Edit mode and select-all can be set by
 * direct calls or by two in-app broadcasts, handled by a receiver that init registers at
 * construction. removeReceivers is the matching call that unregisters it. Selection lives in each
 * model's isSelected flag. The adapter keeps its own copy of the file list, and several methods
 * lock on it.
 */
package com.jalvidor.mykj.View.GirdView.LuAlbumGridView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.GirdView.sghGridLib.sghSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LuGridAdapter extends BaseAdapter implements sghSimpleAdapter {
    private static final String TAG = "LuGridAdapter";
    private Context m_context = null;

    /**
     * Final so that the synchronized blocks always lock the same object; setList replaces its
     * contents, never the reference.
     */
    private final List<LuLocalFileModel> mList = new ArrayList<LuLocalFileModel>();        // 文件列表
    private LayoutInflater mInflater = null;
    private GridView mGridView = null;
    private LuAlbumStateReceiver mAlbumReceiver = null;

    /**
     * Read by getView to show select marks and hide play icons; set through setEdit so the
     * selection is reset too.
     */
    public boolean mIsEdit = false;        // 是否为选择模式

    public LuGridAdapter(Context context, GridView gridView) {
        this.m_context = context;
        mInflater = LayoutInflater.from(m_context);
        mGridView = gridView;
        init();
    }

    public LuGridAdapter(Context context, List<LuLocalFileModel> list, GridView gridView) {
        this.m_context = context;
        mInflater = LayoutInflater.from(m_context);
        mGridView = gridView;
        // Copies the given list under the same lock that setList and the selection queries use.
        synchronized (mList) {
            mList.clear();
            mList.addAll(list);
        }
        init();
    }

    public void init() {
        // 创建Album状态的广播接收器
        mAlbumReceiver = new LuAlbumStateReceiver();
        // 动态注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("g_albumEnterEditIntent");    // 进入编辑模式
        filter.addAction("g_albumSelectAllIntent");     // 全选文件
        // From API 26 on, the flag overload is used and the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8 特殊处理
            m_context.registerReceiver(mAlbumReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_context.registerReceiver(mAlbumReceiver, filter);
        }
    }

    /**
     * Swallows any exception, so calling it twice, or after the context dropped the receiver, does
     * not throw.
     */
    public void removeReceivers() {
        try {
            m_context.unregisterReceiver(mAlbumReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Logs every entry's index, header ID and name, e.g. "List[  0]: [5  ] a.jpg", then returns
     * Object's default string.
     */
    @Override
    public String toString() {
        for (int i = 0; i < mList.size(); i++) {
            LuLocalFileModel item = mList.get(i);
            if (item != null) {
                LuLog.i(TAG, String.format(Locale.ENGLISH, "List[%3d]: [%-3d] %s", i, item.getHeaderID(), item.fileName));
            }
        }
        return super.toString();
    }

    // 进入编辑模式
    public void setEdit(boolean isEdit) {
        this.mIsEdit = isEdit;
        selectAll(false);            // 重置列表
        notifyDataSetChanged();
    }

    // 是否选择了单个或多项
    public boolean hasSelectAny() {
        return getSelectCount() > 0;
    }

    // 是否选择了全部
    public boolean hasSelectAll() {
        // Also true for an empty list, since 0 equals 0.
        return getSelectCount() == mList.size();
    }

    //全部选择
    public void selectAll(boolean isAll) {
        // Runs without the lock, unlike getSelectCount and getSelectFiles.
        for (LuLocalFileModel item : mList) {
            item.isSelected = isAll;
        }
        this.notifyDataSetChanged();
    }


    public int getSelectCount() {
        int count = 0;
        synchronized (mList) {
            for (LuLocalFileModel item : mList) {
                if (item.isSelected) {
                    count++;
                }
            }
            return count;
        }
    }

    //获取已选记录
    public List<LuLocalFileModel> getSelectFiles() {
        // Returns a new list, but its entries are the same model objects, so changing them changes
        // the grid's items.
        List<LuLocalFileModel> selectFiles = new ArrayList<LuLocalFileModel>();
        synchronized (mList) {
            for (LuLocalFileModel item : mList) {
                if (item.isSelected) {
                    selectFiles.add(item);
                }
            }
            return selectFiles;
        }
    }

    //支持异步列表重载，所以使用该方法刷新列表
    public void setList(List<LuLocalFileModel> list) {

        // Clear and refill happen under one lock, so the counting methods never see a half-filled
        // list.
        synchronized (mList) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumGirdItemHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_lu_album_gird_item, parent, false);
            holder = new AlbumGirdItemHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (AlbumGirdItemHolder) convertView.getTag();
        }

        // Three columns: a parent 608 px wide gives (608 - 8) / 3 = 200 px wide and 200 * 11 / 16
        // = 137 px high, both by integer division.
        int w = (parent.getWidth() - 8) / 3;
        convertView.setLayoutParams(new AbsListView.LayoutParams(w,
                w * 11 / 16));

        LuLocalFileModel myfile = mList.get(position);
        holder.mSelectImgView.setSelected(myfile.isSelected);
        holder.mFiletimeTextview.setText(myfile.getFileTime());

        if (myfile.isVideo) {
            // For videos this field shows the file size in MB, not a duration; for images it is
            // cleared, because recycled views keep old text.
            holder.mDurationTextview.setText(LuUtils.MBFromBytes(myfile.fileSize));
        }
        else {
            holder.mDurationTextview.setText("");
        }

        holder.mSelectImgView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        // 编辑模式下，不显示播放按钮
        holder.mVideoFlagImgView.setVisibility(myfile.isVideo && !mIsEdit ? View.VISIBLE : View.GONE);

        // 加载图片
        Glide.with(m_context)
                .load(myfile.previewPath)
                .placeholder(R.mipmap.album_default_img)
                .fitCenter()
                .into(holder.mPreviewImgView);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        AlbumGirdHeaderHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_lu_album_gird_header, parent, false);
            holder = new AlbumGirdHeaderHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (AlbumGirdHeaderHolder) convertView.getTag();
        }

        // An out-of-range position gives a blank title instead of an item date.
        if (position >= 0 && position < mList.size()) {
            LuLocalFileModel myfile = mList.get(position);
            holder.mTitleView.setText(myfile.getFileDate());
        }
        else {
            holder.mTitleView.setText("");
        }

        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        // Items with the same header ID are grouped under one header, whose title getHeaderView
        // takes from the file date at that position.
        return mList.get(position).getHeaderID();
    }


    // 相册状态广播
    class LuAlbumStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("g_albumEnterEditIntent".equals(action)) {
                // A missing "value" extra reads as false, so a bare intent leaves edit mode.
                boolean isEdit = intent.getBooleanExtra("value", false);
                LuGridAdapter.this.setEdit(isEdit);
            }
            else if ("g_albumSelectAllIntent".equals(action)) {
                // A missing "value" extra reads as false, so a bare intent clears all selections.
                boolean isAll = intent.getBooleanExtra("value", false);
                LuGridAdapter.this.selectAll(isAll);
            }
        }
    }


    /**
     * Caches the cell's child views in the view tag, so recycled cells skip repeated findViewById
     * lookups.
     */
    public static class AlbumGirdItemHolder {
        public ImageView mPreviewImgView;
        public ImageView mVideoFlagImgView;    // 视频icon
        public ImageView mSelectImgView;    // 选择icon
        public TextView mFiletimeTextview;
        public TextView mDurationTextview;
        public AlbumGirdItemHolder(View root) {
            mPreviewImgView = (ImageView) root.findViewById(R.id.preview_imageview);
            mVideoFlagImgView = (ImageView) root.findViewById(R.id.video_flag_imageview);
            mSelectImgView = (ImageView) root.findViewById(R.id.select_imageview);
            mFiletimeTextview = (TextView) root.findViewById(R.id.filetime_textview);
            mDurationTextview = (TextView) root.findViewById(R.id.duration_textview);
        }
    }

    public static class AlbumGirdHeaderHolder {
        public TextView mTitleView;
        public Button mSelectBtn;
        public AlbumGirdHeaderHolder(View root) {
            mTitleView = (TextView) root.findViewById(R.id.title_textview);
        }
    }
}
