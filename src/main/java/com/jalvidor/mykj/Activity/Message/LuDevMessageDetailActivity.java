/*
 * Lists the stored event messages of one device, read from a local SQLite store in pages of 50, as
 * a pull-to-refresh list with an edit mode for selecting, deleting and marking messages read. The
 * device id arrives in the launching intent, and onCreate resolves it to a camera model and wires
 * the list and refresh layout. onResume loads the first page. Two parallel lists are kept:
 * mMsgList holds the message models, and mDataList holds one row item per message whose tag is
 * that message's index in mMsgList, so reloadData has to run after every change to mMsgList.
 * Tapping a row opens its stored file in the image preview, and tapping a row's flag image offers
 * a jump to live view or playback on the device.
 */
package com.jalvidor.mykj.Activity.Message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.Album.LuLocalImagePreviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuFourChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuFourChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosSDPlaybackActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuMessageDetailItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDevMessageSQLite;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityDeviceMessageDetailBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's callback to build and fill row holders, and as the click listener for each
 * row's flag image.
 */
public class LuDevMessageDetailActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback, View.OnClickListener {

    /**
     * Created in setupSubviews; reloadData dereferences it, so it must not run before that.
     */
    private LuSettingAdapter mListAdapter = null;
    /**
     * Row items in the same order as mMsgList; item i carries tag i and cell type 20.
     */
    private List<LuSettingItem> mDataList = new ArrayList<>();
    /**
     * Message models in query order: refreshBtnAction replaces them, loadMoreAction appends to
     * them and the delete confirmation removes from them.
     */
    private List<hivideo_DevMessageModel> mMsgList = new ArrayList();
    /**
     * While true, row taps toggle selection and flag-image taps are ignored.
     */
    private boolean isEdit = false;
    /**
     * Looked up from the intent's "devid"; the refresh and playback paths read its devId without a
     * null check.
     */
    private LuCameraModel mCamModel = null;
    /**
     * Page size for each database query, and the threshold that decides whether more pages may
     * exist.
     */
    private static final int _page_msg_count = 50;
    private ActivityDeviceMessageDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applayCustomActionBar(getString(R.string.tabbar_msg));
        ((LuActionBar)mActionBar).setNormalRightBtnText(getString(R.string.global_edit));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // Intent extra key under which the caller passes the device id.
        String devid = this.getIntent().getStringExtra("devid");
        this.mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
        setupSubviews();
        // mMsgList is still empty here, so this only hands an empty list to the adapter; the first
        // real query happens in onResume.
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_device_message_detail;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityDeviceMessageDetailBinding.inflate(getLayoutInflater());
        return binding;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the first page every time the screen comes to the front, which also drops any
        // further pages loaded earlier.
        refreshBtnAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Clears the data center's callback before leaving this screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // The delete / mark-read toolbar stays hidden until edit mode is entered.
        binding.toolview.setVisibility(View.GONE);

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBtnAction(view);
            }
        });

        binding.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readAllBtnAction(view);
            }
        });

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickedAction(i);
            }
        });

        // Further pages load only on an explicit pull-up, not automatically on reaching the
        // bottom.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(m_context);
        header.setEnableLastTime(false);
        // A finish duration of 0 closes the header as soon as finishRefresh is called.
        header.setFinishDuration(0);
        binding.refreshLayout.setRefreshHeader(header);
        // These are static fields, so the texts apply to every ClassicsHeader, not just this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.lu_refresh_pulldown_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.lu_refresh_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshBtnAction();
            }
        });

        // Static as well, shared by every ClassicsFooter.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.lu_refresh_pull_up);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.lu_refresh_loading);
        ClassicsFooter footer = new ClassicsFooter(m_context);
        footer.setFinishDuration(0);
        binding.refreshLayout.setRefreshFooter(footer);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreAction();
            }
        });
        reloadData();
    }

    /**
     * Rebuilds all row items from mMsgList under a lock on mDataList; with 3 messages the items
     * get tags 0, 1 and 2, so row position and message index always match.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            for (int i = 0; i < mMsgList.size(); i++) {
                hivideo_DevMessageModel msg = mMsgList.get(i);
                LuSettingItem item = new LuSettingItem(20, msg.identify, false);
                item.setTag(i);
                mDataList.add(item);
            }
            mListAdapter.setDataList(mDataList);
        }
    }

    void refreshBtnAction() {
        // Fetches up to 50 messages for this device, replacing whatever pages were loaded before.
        mMsgList = LuDevMessageSQLite.getInstance(m_context).queryMessageForDevid(this.mCamModel.devId, _page_msg_count);
        reloadData();
        // A full page means more may exist: 50 rows enable load-more, 49 disable it.
        binding.refreshLayout.setEnableLoadMore(mMsgList.size() >= _page_msg_count);
        // Also runs when no refresh is in progress, such as from onResume or after a delete.
        binding.refreshLayout.finishRefresh();
    }

    public void loadMoreAction() {
        // The last loaded message's datetimeStr is the cursor for the next page; this needs
        // mMsgList to be non-empty, and load-more is only enabled after a full page.
        hivideo_DevMessageModel msg = mMsgList.get(mMsgList.size() - 1);
        List<hivideo_DevMessageModel> moreMsgList = LuDevMessageSQLite.getInstance(m_context).queryMessageFromTime(this.mCamModel.devId, msg.datetimeStr, _page_msg_count, 1);
        if (moreMsgList.size() > 0) {
            mMsgList.addAll(moreMsgList);
        }
        reloadData();
        binding.refreshLayout.finishLoadMore();
        // A short page means the store is exhausted, for example 50 rows then 12 rows turns
        // load-more off.
        if (moreMsgList.size() < _page_msg_count) {
            binding.refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * The adapter passes a value that is used here as an index into mDataList; every row built by
     * reloadData has cell type 20, so a message holder is created.
     */
    @Override
    public Object createHolder(int type, View item) {
        if (mDataList.get(type).celltype == 20) {
            LuMessageDetailItemViewHolde holder = new LuMessageDetailItemViewHolde(item);
            // The flag image's clicks are routed to this activity's onClick.
            holder.playbackImgView.setOnClickListener(this);
            return holder;
        }
        // Other cell types get no holder, and updateHolder skips null holders.
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        if (item.celltype == 20) {
            // The boxed index from setTag(i) is unboxed to find the message model.
            hivideo_DevMessageModel msg = mMsgList.get((int) item.getTag());
            LuMessageDetailItemViewHolde msgHolder = (LuMessageDetailItemViewHolde) holder;
            msgHolder.setMsgModel(m_context, msg, this.mCamModel);
            // The flag image carries the same message index so onClick can find the message again.
            msgHolder.playbackImgView.setTag(item.getTag());
            msgHolder.setEdit(isEdit);
        }
    }

    /**
     * Handles a row tap, which toggles selection in edit mode and otherwise marks the message read
     * and opens its file.
     */
    public void itemClickedAction(int index) {
        LuSettingItem item = mDataList.get(index);
        if (item == null) {
            return;
        }
        hivideo_DevMessageModel msg = mMsgList.get((int) item.getTag());
        if (isEdit) {
            // Only the model flag changes, and notifyDataSetChanged redraws the rows without
            // rebuilding the items.
            msg.isSelected = !msg.isSelected;
            mListAdapter.notifyDataSetChanged();
        } else {
            // The read state is written to the database and to memory only the first time.
            if (!msg.readed) {
                LuDevMessageSQLite.getInstance(m_context).readMessages(Arrays.asList(msg));
                msg.readed = true;
            }
            // An existing file opens a one-item preview at index 0; without the file, the list is
            // just redrawn so the row shows as read.
            File file = new File(msg.spsFilePath());
            if (file.exists()) {
                ArrayList<String> dataArray = new ArrayList();
                ArrayList<String> fileidArray = new ArrayList();
                dataArray.add(msg.spsFilePath());
                fileidArray.add(msg.identify);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putStringArrayList("dataArray", dataArray);
                bundle.putStringArrayList("fileidArray", fileidArray);
                bundle.putInt("type", LuLocalImagePreviewActivity.g_imagePreviewType_msg);
                LuUtils.gotoActivity(m_context, LuLocalImagePreviewActivity.class, bundle);
            }else{
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setEdit(boolean edit) {
        // Entering edit mode with no messages is ignored, but leaving it is always allowed.
        if (edit && mMsgList.size() == 0) {
            return;
        }
        isEdit = edit;
        ((LuActionBar)mActionBar).setEdit(isEdit);
        binding.toolview.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Selections are cleared both when entering and when leaving edit mode, so no earlier
        // choice carries over.
        for (hivideo_DevMessageModel msg : mMsgList) {
            msg.isSelected = false;
        }
        reloadData();
    }

    @Override
    public void willEnterEditMode(boolean isEdit) {
        // The argument is ignored; each call flips the current edit state.
        this.setEdit(!this.isEdit);
    }

    @Override
    public void willSelectAll(boolean isSelectAll) {
        // Affects only the messages loaded so far, not the rest in the database.
        for (hivideo_DevMessageModel msg : mMsgList) {
            msg.isSelected = isSelectAll;
        }
        mListAdapter.notifyDataSetChanged();
        ((LuActionBar)mActionBar).setSelectAll(isSelectAll);
    }

    public void deleteBtnAction(View button) {
        final List<hivideo_DevMessageModel> arrM = new ArrayList<>();
        final List<String> arrMid = new ArrayList<>();
        for (hivideo_DevMessageModel msg : mMsgList) {
            if (msg.isSelected) {
                arrM.add(msg);
                arrMid.add(msg.identify);
            }
        }

        // With nothing selected, the user is prompted and no dialog is shown.
        if (arrM.size() == 0) {
            this.showMessage(m_context, R.string.lu_msg_need_select_someone);
            return;
        }

        // The selected lists are final so the dialog callback can use them after this method
        // returns.
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.lu_msg_delete_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                // Deletes from the database first, then from the in-memory list.
                LuDevMessageSQLite.getInstance(m_context).deleteMessages(arrM);
                mMsgList.removeAll(arrM);
                // If fewer than a page remain, the first page is re-queried so the list fills back
                // up; for example 50 loaded minus 3 deleted is 47, which triggers a reload of up
                // to 50.
                if (mMsgList.size() < _page_msg_count) {
                    refreshBtnAction();
                }
                // Clears the remaining selections, hides the toolbar and rebuilds the rows.
                setEdit(false);
            }

            @Override
            public void didClickedCancel() {

            }
        });
    }

    public void readAllBtnAction(View button) {
        List<hivideo_DevMessageModel> arrM = new ArrayList<>();
        for (hivideo_DevMessageModel msg : mMsgList) {
            if (msg.isSelected) {
                // Read flags are set in memory while collecting, before the empty check.
                msg.readed = true;
                arrM.add(msg);
            }
        }

        if (arrM.size() == 0) {
            this.showMessage(m_context, R.string.lu_msg_need_select_someone);
            return;
        }
        // Persists the read state, then leaves edit mode, which rebuilds the rows.
        LuDevMessageSQLite.getInstance(m_context).readMessages(arrM);
        this.setEdit(false);
    }

    /**
     * Offers live view or playback for the message's device after an online check.
     */
    void willPlaybackMessage(final hivideo_DevMessageModel msgModel) {
        if (isEdit) {
            return;
        }
        // Liteos and Liteos V2 devices are checked through the device state center, and all others
        // through the model's own online flag.
        if (this.mCamModel.isLiteosDevice() || this.mCamModel.isLiteosV2Device()) {
            if (!LuDeviceStateCenter.getInstance().liteosStateForDevid(this.mCamModel.devId)) {
                this.showMessage(m_context, R.string.global_not_online);
                return;
            }
        } else {
            if (!this.mCamModel.isOnline()) {
                this.showMessage(m_context, R.string.global_not_online);
                return;
            }
        }
        // Marks the message read before the dialog opens, so it stays read even if the dialog is
        // dismissed.
        if (!msgModel.readed) {
            msgModel.readed = true;
            LuDevMessageSQLite.getInstance(m_context).readMessages(Arrays.asList(msgModel));
        }
        List<String> itemList = Arrays.asList(new String[]{this.getString(R.string.lu_msg_liveview), getString(R.string.lu_msg_playback)});
        LuChoiseItemDialog dlg = new LuChoiseItemDialog.Builder(m_context, getString(R.string.lu_msg_playback_tip), itemList).create();
        dlg.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
            @Override
            public void didSelectItem(int dialogType, int index) {
                LuLog.d(TAG, "index = "+index);
                // Index 0 is live view and any other index is playback.
                if (index == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("devid", mCamModel.devId);
                    // Only isLiteosDevice picks the Liteos screens; other devices go on to the
                    // gun-ball check or the default screen.
                    if (mCamModel.isLiteosDevice()) {
                        LuUtils.gotoActivity(m_context, LuLiteosLiveviewActivity.class, bundle);
                    } else if (mCamModel.isGunBallDevice()) {
                        // Gun-ball devices are routed by channel count, and a count other than 2,
                        // 3 or 4 opens nothing.
                        if (mCamModel.channelNum == 2) {
                        	LuUtils.gotoActivity(m_context, LuTwoChannelLiveviewActivity.class, bundle);
                        } else if (mCamModel.channelNum == 3) {
                            LuUtils.gotoActivity(m_context, LuThreeChannelLiveviewActivity.class, bundle);
                        } else if (mCamModel.channelNum == 4) {
                            LuUtils.gotoActivity(m_context, LuFourChannelLiveviewActivity.class, bundle);
                        }
                    } else {
                        LuUtils.gotoActivity(m_context, LuLiveviewActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("devid", mCamModel.devId);
                    if (mCamModel.isLiteosDevice()) {
                        // Liteos SD playback receives the message's resource id and time, so it
                        // can start at this event.
                        bundle.putLong("videoId", msgModel.resourceid);
                        bundle.putString("defaultPlaybackDatetime", msgModel.datetimeStr);
                        LuUtils.gotoActivity(m_context, LuLiteosSDPlaybackActivity.class, bundle);
                    } else if (mCamModel.isGunBallDevice()) {
                            // Gun-ball playback screens receive only the device id, without the
                            // message time.
                            if (mCamModel.channelNum == 2) {
                                LuUtils.gotoActivity(m_context, LuTwoChannelPlaybackActivity.class, bundle);
                            } else if (mCamModel.channelNum == 3) {
                                LuUtils.gotoActivity(m_context, LuThreeChannelPlaybackActivity.class, bundle);
                            } else if (mCamModel.channelNum == 4) {
                                LuUtils.gotoActivity(m_context, LuFourChannelPlaybackActivity.class, bundle);
                            }
                        }
                        else {
                        // The default screen is reused for playback, with the live-view flag off
                        // and the message's time and channel.
                        bundle.putBoolean("isLiveView", false);
                        bundle.putString("playbacktime", msgModel.datetimeStr);
                        bundle.putInt("channel", msgModel.channel);
                        LuUtils.gotoActivity(m_context, LuLiveviewActivity.class, bundle);
                    }
                }
            }
        });
        dlg.show();
    }

    @Override
    public void onClick(View button) {
        // Only flag-image clicks are handled; their tag is the message index set in updateHolder.
        if (button.getId() == R.id.flag_imgview) {
            hivideo_DevMessageModel msg = mMsgList.get((int) button.getTag());
            this.willPlaybackMessage(msg);
        }
    }
}
