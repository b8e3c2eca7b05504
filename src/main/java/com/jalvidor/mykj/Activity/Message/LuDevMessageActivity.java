package com.jalvidor.mykj.Activity.Message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuMessageItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDevMessageSQLite;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuAlbumToolView;
import com.jalvidor.mykj.databinding.ActivityDeviceMessageBinding;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LuDevMessageActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback,
        LuAlbumToolView.LuAlbumToolViewCallback, View.OnClickListener {

    private ActivityDeviceMessageBinding binding;

    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mDataList = new ArrayList<>();
    private List<LuCameraModel> mCameraList = new ArrayList<>(), mSelectedList = new ArrayList<>();

    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.tabbar_msg));
        ((LuActionBar)mActionBar).setNormalRightBtnText(getString(R.string.global_edit));

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        setupSubviews();
        // At this point mCameraList is still empty, so the list shows the empty view until
        // doRefreshMessage fills it.
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_device_message;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityDeviceMessageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on every resume updates the counts after returning from the detail screen.
        refreshBtnAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Clears the data center callback before leaving, so it no longer calls into this
        // activity.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        binding.toolview.setToolViewType(LuAlbumToolView.LuToolViewType_message);
        binding.toolview.setVisibility(View.GONE);
        binding.toolview.setInterface(this);

        binding.emptyview.setEmptyInfo(R.string.lu_msg_empty_tip, R.mipmap.blank_file_bg);

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setEmptyView(binding.emptyview);

        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        binding.refreshLayout.setEnableAutoLoadMore(false);

        ClassicsHeader header = new ClassicsHeader(m_context);
        header.setEnableLastTime(false);
        header.setFinishDuration(0);
        binding.refreshLayout.setRefreshHeader(header);

        // These are static fields, so the text applies to every ClassicsHeader in the process.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.lu_refresh_pulldown_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.lu_refresh_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshBtnAction();
            }
        });

        reloadData();
    }

    public void reloadData() {
        synchronized(mDataList) {
            mDataList.clear();

            for(int i = 0; i < mCameraList.size(); i++) {
                LuCameraModel model = mCameraList.get(i);

                // 19 is the message cell type
                LuSettingItem item = new LuSettingItem(19, model.devId, false);
                // The tag is this camera's index in mCameraList. updateHolder, itemClickedAction
                // and onClick cast it back to an int to find the model, so mDataList must be
                // rebuilt whenever mCameraList is replaced or reordered.
                item.setTag(i);

                mDataList.add(item);
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    void refreshBtnAction() {
        doRefreshMessage();
        // doRefreshMessage runs synchronously, so the header can be closed immediately after it.
        binding.refreshLayout.finishRefresh();
    }

    void doRefreshMessage() {
        List<LuCameraModel> tempCameraList = new ArrayList<LuCameraModel>();
        List<LuCameraModel> temp = LuDataCenter.getInstance().curDeviceArr();
        for (LuCameraModel model : temp) {
            model.msgCount = LuDevMessageSQLite.getInstance(m_context).msgCountForDevid(model.devId);
            LuLog.d(TAG, "devid " + model.devId + " msg count = " + model.msgCount);
            // Devices with no stored messages are left out of the list. newMsgCount is only
            // refreshed for the devices that are kept.
            if (model.msgCount > 0) {
                model.newMsgCount = LuDevMessageSQLite.getInstance(m_context).newMsgCountForDevid(model.devId);
                int total = model.newMsgCount;
                tempCameraList.add(model);
            }
        }

        // Sorts ascending by datetime's own compareTo, so the device whose latest message has the
        // smallest value comes first. Each comparison makes two database lookups.
        Collections.sort(tempCameraList, new Comparator<LuCameraModel>() {
            @Override
            public int compare(LuCameraModel t0, LuCameraModel t1) {
                hivideo_DevMessageModel t1_latest = LuDevMessageSQLite.getInstance(m_context).latestMessageFroDevid(t1.devId);
                hivideo_DevMessageModel t0_latest = LuDevMessageSQLite.getInstance(m_context).latestMessageFroDevid(t0.devId);
                return t0_latest.datetime.compareTo(t1_latest.datetime);
            }
        });

        // The list is swapped only after filtering and sorting, and reloadData runs straight
        // after, so the index tags always point into the current list.
        mCameraList = tempCameraList;

        reloadData();

        ((LuActionBar)mActionBar).enableEdit(mCameraList.size() > 0);
    }

    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem item = mDataList.get(position);
        // Only type 19 cells are built, and any other type gets no holder.
        if (item.celltype == 19) {
            LuMessageItemViewHolde holder = new LuMessageItemViewHolde(convertView);
            // Check-mark taps go to this activity's onClick, not to the list item click.
            holder.checkImgView.setOnClickListener(this);
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) return;

        LuSettingItem dataItem = mDataList.get(position);
        if (dataItem == null) return;

        if (dataItem.celltype == 19) {
            LuCameraModel model = mCameraList.get((int)dataItem.getTag());
            LuMessageItemViewHolde viewHolder = (LuMessageItemViewHolde)holder;
            viewHolder.aliasTextView.setText(model.camAlias);
            viewHolder.badgeTextView.setText(model.newMsgCount + "");
            // The badge is hidden when there are no new messages.
            viewHolder.badgeTextView.setVisibility((model.newMsgCount > 0 ? View.VISIBLE : View.GONE));

            if (new File(model.previewPath).exists()) {
                long lastModified = new File(model.previewPath).lastModified();
                // Using the file's modification time as the cache signature makes Glide reload the
                // preview when the file is rewritten at the same path.
                ObjectKey signature = new ObjectKey(lastModified);
                Glide.with(m_context).load(model.previewPath)
                        .signature(signature)
                        .fitCenter()
                        .into(viewHolder.previewImageView);
            } else {
                Glide.with(m_context).clear(viewHolder.previewImageView);
                viewHolder.previewImageView.setImageResource(R.mipmap.default_preview);
            }

            viewHolder.checkImgView.setTag(dataItem.getTag());
            // Selection is matched by model membership in mSelectedList, not by row position.
            viewHolder.checkImgView.setSelected(mSelectedList.contains(model));

            viewHolder.setEdit(isEdit);
        }
    }

    public void itemClickedAction(int position) {
        LuSettingItem dataItem = mDataList.get(position);
        if (dataItem == null) return;

        LuCameraModel model = mCameraList.get((int)dataItem.getTag());
        Bundle bundle =new Bundle();
        bundle.putString("devid", model.devId);
        LuUtils.gotoActivity(m_context, LuDevMessageDetailActivity.class, bundle);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;

        ((LuActionBar)mActionBar).setNormalRightBtnText(getString(this.isEdit ? R.string.global_cancel : R.string.global_edit));
        binding.toolview.setVisibility((this.isEdit ? View.VISIBLE : View.GONE));
        // Switching edit mode either way drops the current selection.
        mSelectedList.clear();
        reloadData();
    }

    @Override
    public void willEnterEditMode(boolean editing) {
        // The argument is ignored and the mode is toggled instead.
        setEdit(!isEdit);
    }

    @Override
    public void willDownloadFiles() {

    }

    @Override
    public void willSaveFiles() {

    }

    @Override
    public void willShareFiles() {

    }

    @Override
    public void willDeleteFiles() {
        // With nothing selected, no confirmation dialog is shown.
        if (mSelectedList.size() == 0) return;
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.lu_msg_delete_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                for(LuCameraModel model : mSelectedList) {
                    LuDevMessageSQLite.getInstance(m_context).deleteAllForDevid(model.devId);
                }
                mSelectedList.clear();
                setEdit(false);
                // Re-querying after the deletes lets devices with no messages left fail the
                // msgCount > 0 filter and disappear.
                doRefreshMessage();
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_imageview) {
            LuCameraModel model = mCameraList.get((int)v.getTag());
            if (mSelectedList.contains(model)) {
                mSelectedList.remove(model);
                v.setSelected(false);
            } else {
                mSelectedList.add(model);
                v.setSelected(true);
            }
            // The toolbar is enabled only while at least one device is selected.
            binding.toolview.setEnabled(mSelectedList.size() > 0);
        }
    }
}
