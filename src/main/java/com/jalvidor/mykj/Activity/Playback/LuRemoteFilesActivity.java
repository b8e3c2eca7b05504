/*
 * Lists the video or picture files stored on a camera and lets the user search them by time range,
 * page through results, download them, preview downloaded pictures, play downloaded videos with
 * the system player, or hand a clip's time back for timeline playback. onCreate reads the device
 * id and media kind from the intent, binds a hivideo_RemoteFileCenter to that camera, builds the
 * list, then configSearchInfo starts the first-page search on a background thread. Results come
 * back through didReceiveNotificationForName, which points mDataSource at the center's list and
 * rebuilds the adapter rows. Download progress arrives through updateDownloadState and is passed
 * to mUIHandler, which repaints only the rows on screen. doBackAction must run on exit to detach
 * the LuDataCenter listener and deinit the file center.
 */
package com.jalvidor.mykj.Activity.Playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.Album.LuLocalImagePreviewActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuRemoteFileItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.hivideo_RemoteFileCenter;
import com.jalvidor.mykj.DataCenter.hivideo_RemoteFileModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.DateTimeDialog.LuSearchDateTimeDialog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityRemoteFilesBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuRemoteFilesActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface, hivideo_RemoteFileCenter.hivideo_RemoteFileCenterInterface {
    /**
     * Search range kinds. Their values match the order of the options in searchBtnAction's dialog,
     * because the selected index is stored directly as searchType.
     */
    public static final int hivideo_RemoteFileSearch_allday = 0;
    public static final int hivideo_RemoteFileSearch_halfday = 1;
    public static final int hivideo_RemoteFileSearch_custom = 2;
    private static final String TAG = "LuRemoteFilesActivity";
    /**
     * One message code serves two purposes: it tags posted progress updates, and it is the code
     * removed from the queue when a download is cancelled.
     */
    private static final int g_message_what_downloadstate = 10010;
    /**
     * Static receiver for the "preview" choice. When it is null, picking preview only closes the
     * screen.
     */
    public static LuRemoteFilesActivityInterface mInterface;
    public static hivideo_RemoteFileModel previewModel; // 用来传递使用，看过后就置空；
    /**
     * Held as "yyyy-MM-dd HH:mm:ss". configSearchInfo removes the dashes and colons before
     * sending, so "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMdd HHmmss" with the space kept.
     */
    String startTime;
    String endTime;
    hivideo_RemoteFileCenter fileCenter;
    private ActivityRemoteFilesBinding binding;
    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mItemList = new ArrayList<LuSettingItem>();
    /**
     * This is not a private copy. It is replaced by reference with fileCenter.imageArrM or
     * videoArrM, and list positions index straight into it.
     */
    private List<hivideo_RemoteFileModel> mDataSource = new ArrayList<>();
    private LuCameraModel mCamModel;
    private List<String> validDateList = new ArrayList<>();

    /**
     * Chooses the "video" or "picture" file type for every search call, and also picks the titles
     * and empty-list text.
     */
    boolean isVideo;


    int searchType = hivideo_RemoteFileSearch_allday;

    public interface LuRemoteFilesActivityInterface {
        void willPlaybackByTime(long timeInterval, String createdate);
    }

    /**
     * The file center is created before setupSubviews because reloadData reads
     * fileCenter.hasMoreData. configSearchInfo runs last because it writes to the bound views and
     * starts the search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String devid = i.getStringExtra("devid");
        isVideo = i.getBooleanExtra("isVideo", false);
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
        applayCustomActionBar(getString(isVideo ? R.string.device_sdvideo : R.string.device_sdimage));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.file_search);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        fileCenter = new hivideo_RemoteFileCenter(m_context);
        fileCenter.initWithCamera(mCamModel);
        fileCenter.setInterface(this);

        setupSubviews();
        configSearchInfo();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_remote_files;
    }

    /**
     * Fills the binding field that setupSubviews and the notification handlers read.
     */
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityRemoteFilesBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * The LuDataCenter listener is claimed again on every resume. The list is refreshed only when
     * returning from a picture preview, because previewModel is set just before that preview
     * opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);

        if (previewModel != null) {
            mListAdapter.notifyDataSetChanged(); // 刷新UI
        }
        previewModel = null; // 需要置空，用来看过后，就不能在自动刷新。
    }

    /**
     * While any download is running, the user must confirm. OK cancels all downloads and then
     * leaves, and Cancel keeps the screen open. With nothing downloading, the screen exits at
     * once.
     */
    @Override
    public void willReturnBack() {
        if (fileCenter.isDownloading()) {
            LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
                    getString(R.string.lu_download_exit_when_downloading), new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedOK() {
                            fileCenter.cancelAllDownload();
                            LuRemoteFilesActivity.this.doBackAction();
                        }

                        @Override
                        public void didClickedCancel() {
                        }
                    });
            return;
        }
        doBackAction();
    }

    void doBackAction() { // 这里回收资源，特别重要，不然还会撞发后台线程的代码！！！
        // The listener is detached before the file center is torn down, so late device
        // notifications stop reaching this activity.
        LuDataCenter.getInstance().setInterface(null);
        fileCenter.deInit();
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {

        // Only the bottom inset is applied, as bottom padding on ll_root so the list stays clear
        // of the navigation bar. The top inset is only logged.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                LinearLayout rootLayout = findViewById(R.id.ll_root);
                rootLayout.setPadding(0, 0, 0, bottomInset);

                return insets;
            }
        });

        binding.emptyLayout.setEmptyInfo(isVideo ? R.string.device_sdvideo_nodata : R.string.device_sdimage_nodata, R.mipmap.blank_file_bg);

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setEmptyView(binding.emptyLayout);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickedAction(position);
            }
        });
        // Pull-to-refresh is off. Only pull-up paging is used, and a new search goes through
        // configSearchInfo instead.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableAutoLoadMore(true); // 到达底部实现自动加载

        // These are static fields of the refresh library, so the texts set here apply to every
        // header and footer built after this point, not only this screen's.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.lu_refresh_pulldown_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.lu_refresh_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.lu_refresh_pull_up);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.lu_refresh_release_to_refresh);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.lu_refresh_loading);

        ClassicsFooter footer = new ClassicsFooter(m_context); // 创建一个Footer对象
        footer.setFinishDuration(0); // 将动画时长设置为0毫秒
        binding.refreshLayout.setRefreshFooter(footer);
        // Load-more asks for the next page. The spinner is stopped by reloadData's finishLoadMore
        // once the next list notification arrives.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pullupAction();
            }
        });

        // With mDataSource still empty, this shows the empty view and sets load-more from the
        // center's initial hasMoreData.
        reloadData();
    }

    /**
     * All-day searches from midnight today up to now. Half-day searches from midnight to 11:59:59
     * today. Custom leaves startTime and endTime as selectCustomTime set them. For example, an
     * all-day search at 15:20:05 sends "... 000000" through "... 152005" for today.
     */
    public void configSearchInfo() {
        if (searchType == hivideo_RemoteFileSearch_allday) {
            Date now = new Date(System.currentTimeMillis());//获取当前时间
            startTime = DateUtil.parseDateToStr(now, "yyyy-MM-dd") + " 00:00:00";
            endTime = DateUtil.parseDateToStr(now, "yyyy-MM-dd HH:mm:ss");//格式化一下结束时间，应该是当前时间
        } else if (searchType == hivideo_RemoteFileSearch_halfday) {
            Date now = new Date(System.currentTimeMillis());//获取当前时间
            startTime = DateUtil.parseDateToStr(now, "yyyy-MM-dd") + " 00:00:00";
            endTime = DateUtil.parseDateToStr(now, "yyyy-MM-dd") + " 11:59:59";
        }

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("begin_time", startTime.replace("-", "").replace(":", ""));
        infoMap.put("end_time", endTime.replace("-", "").replace(":", ""));

        fileCenter.setSearchAttribute(infoMap, isVideo ? "video" : "picture");

        binding.datetimeTextview.setText(String.format(Locale.ENGLISH, "%s ~ %s", startTime, endTime)); // 刷新时间

        // 早预先加载
        mDialog.showLoad(m_context, this, 0, -1L, null, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fileCenter.searchFirstPageWithFileType(isVideo ? "video" : "picture");
            }
        }).start();
    }

    /**
     * Each row stores only its index as a string. The file data is read from mDataSource in
     * updateHolder.
     */
    public void reloadData() {
        mItemList.clear();
        for (int i = 0; i < mDataSource.size(); i++) {
            // The third argument is false only for the last row. With three files it is true,
            // true, false.
            LuSettingItem item = new LuSettingItem(14, Integer.valueOf(i).toString(), i < mDataSource.size() - 1);
            mItemList.add(item);
        }
        mListAdapter.setDataList(mItemList);

        binding.refreshLayout.finishLoadMore();
        // Load-more stays enabled only while the center reports more pages, so the footer
        // disappears after the last page.
        binding.refreshLayout.setEnableLoadMore(fileCenter.hasMoreData);
    }

    /**
     * A picture can be previewed only once downloaded (state 4). Its local path is looked up by
     * fileID in the SQLite helper and passed as a one-item array at index 0. Setting previewModel
     * makes onResume refresh the list when the preview closes.
     */
    private void onItemClickedAction(int selected) {
        hivideo_RemoteFileModel model = mDataSource.get(selected);
        if (model.isImageFile()) {
            // 4: 已下载完成
            if (model.downloadState != 4) {
                showMessage(m_context, R.string.lu_download_need_download);
            } else {
                previewModel = model; //准备带回去
                LuLocalFileSQLiteOpenHelper db = LuLocalFileSQLiteOpenHelper.getInstance(m_context);
                LuLocalFileModel localModel = db.queryFileByFileID(model.fileID);
                ArrayList<String> arr1 = new ArrayList<>();
                ArrayList<String> arr2 = new ArrayList<>();
                arr1.add(localModel.filePath);
                arr2.add(localModel.fileID);

                Bundle bundle = new Bundle();
                bundle.putString("title", model.fileName);
                bundle.putInt("index", 0);
                bundle.putStringArrayList("dataArray", arr1);
                bundle.putStringArrayList("fileidArray", arr2);
                LuUtils.gotoActivity(m_context, LuLocalImagePreviewActivity.class, bundle);
            }
        } else {
            // 弹出对话框
            String rulerPlayAction = getString(R.string.lu_download_preview);
            String downloadActino = getString(R.string.global_download);
            String playLocalAction = getString(R.string.lu_download_playback_local);
            // The second option depends on download state: "play local" when the file is
            // downloaded, "download" otherwise. The handler below matches the choice by string,
            // not by index.
            final List datalist = Arrays.asList(rulerPlayAction,
                    model.downloadState == 4 ? playLocalAction : downloadActino);
            LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, model.fileName, datalist).create();
            dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int row, int selected) {
                    String item = (String) datalist.get(selected);
                    if (item.equals(rulerPlayAction)) {
                        if (mInterface != null) {
                            mInterface.willPlaybackByTime(model.timeInterval, model.createDate); // 带走时间和日期
                        }
                        // After handing the time and date to mInterface, the screen leaves. This
                        // still goes through the confirm step if any download is running.
                        willReturnBack();
                    } else if (item.equals(downloadActino)) {// 先下载，后才能播放；
                        // 如果未下载 则下载；
                        fileCenter.downloadFile(model);

                        LuLog.e(TAG, "..........will update down load state...downloadActino.");
                        // Repaints the row right away through the same handler path as progress
                        // callbacks. It uses the positionInAdapter recorded in updateHolder.
                        LuRemoteFilesActivity.this.updateDownloadState(model.downloadState, model.downloadProgress, model.fileID, model.positionInAdapter);//更新下载状态.
                    } else if (item.equals(playLocalAction)) {
                        LuLocalFileSQLiteOpenHelper db = LuLocalFileSQLiteOpenHelper.getInstance(m_context);
                        LuLocalFileModel localModel = db.queryFileByFileID(model.fileID);
                        String filePath;
                        filePath = localModel.filePath;
                        LuUtils.playVideoBySystem(filePath, m_context);// 系统调动
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Choosing all-day or half-day searches at once. Choosing custom first opens the date-time
     * picker.
     */
    private void searchBtnAction() {
        final List datalist = Arrays.asList(getString(R.string.lu_download_search_all_day),
                getString(R.string.lu_download_search_half_day), getString(R.string.lu_download_search_custom));
        LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,
                getString(R.string.lu_download_search_custom_title),
                datalist).create();
        dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
            @Override
            public void didSelectItem(int row, int selected) {
                searchType = selected;
                if (searchType != hivideo_RemoteFileSearch_custom) {
                    configSearchInfo();
                } else {
                    selectCustomTime();
                }
            }
        });
        dialog.show();
    }

    /**
     * The picker returns times without seconds. The start gets ":00" and the end gets ":59" so the
     * last minute is fully covered, for example 08:30 becomes 08:30:00 and 09:15 becomes 09:15:59.
     * searchType stays custom, so configSearchInfo keeps these values.
     */
    public void selectCustomTime() {
        LuSearchDateTimeDialog.Builder builder = new LuSearchDateTimeDialog.Builder(m_context, startTime, endTime, new LuSearchDateTimeDialog.LuSearchTimeDialogCallback() {
            @Override
            public void willSelectTime(String startTime, String endTime) {
                LuRemoteFilesActivity.this.startTime = startTime + ":00";
                LuRemoteFilesActivity.this.endTime = endTime + ":59";
                configSearchInfo();
            }
        });
        LuSearchDateTimeDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Always returns true. The next page reaches the list only through a later list notification.
     */
    public boolean pullupAction() {
        fileCenter.searchNextPageWithFileType(isVideo ? "video" : "picture");
        return true;
    }

    /**
     * Notifications for other devices are ignored. Both list branches close the loading dialog and
     * rebuild the rows even when the JSON could not be parsed, showing whatever the center already
     * holds.
     */
    @Override
    public void didReceiveNotificationForName(String name, String devid, JSONObject capObj) {
        if (!devid.equals(mCamModel.devId)) return;

        if (name.equals("SnapshotFileList")) {
            try {
                JSONObject snapObj = capObj.getJSONObject("capacity");
                JSONArray arr = new JSONArray();
                // The SnapshotFile entry can be an array or a single object; a single object is
                // wrapped into a one-element array. RecordFile below is read the same way.
                try {
                    arr = snapObj.getJSONArray("SnapshotFile");
                } catch (Exception e) {
                    arr.put(snapObj.getJSONObject("SnapshotFile"));
                }
                fileCenter.handleRemoteFileArr(arr, "picture");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mDataSource = fileCenter.imageArrM;
            mDialog.close();
            reloadData();
        } else if (name.equals("RecordFileList")) {
            try {
                JSONObject snapObj = capObj.getJSONObject("capacity");
                // optJSONArray gives null when RecordFile is a single object rather than an array,
                // and that case is wrapped into a one-element array.
                JSONArray arr = snapObj.optJSONArray("RecordFile");
                if (arr == null) arr = new JSONArray().put(snapObj.getJSONObject("RecordFile"));
                fileCenter.handleRemoteFileArr(arr, "video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDataSource = fileCenter.videoArrM;
            mDialog.close();
            reloadData();
        } else if (name.equals("ResponseStatus")) {
            try {
                JSONObject snapObj = capObj.getJSONObject("capacity");
                String requestURL = snapObj.getString("requestURL");
                String statusCode = snapObj.getString("statusCode");

                // Only page-search replies are handled here. They always close the loading dialog,
                // and any status other than "0" shows the not-supported tip, whose OK leaves the
                // screen.
                if (requestURL.startsWith("/SnapshotFileList/Pages/") || requestURL.startsWith("/RecordFileList/Pages/")) {
                    mDialog.close();
                    if (!statusCode.equals("0")) {
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                getString(R.string.global_notsupport), new LuUtils.LuConfirmDialogInterface() {
                                    @Override
                                    public void didClickedOK() {
                                        willReturnBack();
                                    }

                                    @Override
                                    public void didClickedCancel() {
                                    }
                                });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The click handler reads the row index from the button's tag, which updateHolder rewrites on
     * every bind. A recycled row therefore always acts on the file it currently shows.
     */
    @Override
    public Object createHolder(int position, View cellView) {
        LuRemoteFileItemViewHolde holder = new LuRemoteFileItemViewHolde(cellView);

        holder.downloadImageView.setOnClickListener(new View.OnClickListener() {//设置按钮单击事件的唯一出口.
            @Override
            public void onClick(View v) {
                final int downTag = (int) v.getTag();

                hivideo_RemoteFileModel model = mDataSource.get(downTag);

                // 2/3: 下载中，点击取消；0/1: 未下载或失败，点击下载
                if (model.downloadState == 3 || model.downloadState == 2) {
                    fileCenter.cancelDownloadFile(model);
                    // This removes every queued progress message for all rows, not just this
                    // file's, so a stale update cannot repaint after the cancel.
                    mUIHandler.removeMessages(g_message_what_downloadstate);
                } else if (model.downloadState == 0 || model.downloadState == 1) {
                    fileCenter.downloadFile(model);
                }

                LuLog.e(TAG, "..........will update down load state...onClick.....");

                // The row is redrawn from the model's state as it stands after downloadFile or
                // cancelDownloadFile has run.
                holder.updateDownloadState(m_context, model.downloadState, model.downloadProgress, model.fileID);//更新下载状态.
            }
        });


        return holder;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        // Records the file's list position on the model so that download callbacks can locate its
        // row, and tags the download button with that same index.
        if (holder == null) return;
        hivideo_RemoteFileModel model = mDataSource.get(position);
        model.positionInAdapter = position;
        LuRemoteFileItemViewHolde versionHolde = (LuRemoteFileItemViewHolde) holder;
        versionHolde.downloadImageView.setTag((int) position);
        versionHolde.updateModel(m_context, model);
    }

    /**
     * Callbacks from the file center are packed into a Message and handed to mUIHandler, so the
     * view update runs on the handler's thread rather than the caller's.
     */
    @Override
    public void updateDownloadState(int downloadState, int downloadProgress, String downFileID, int position) {
        Message message = new Message();
        message.what = g_message_what_downloadstate;
        Bundle bundle = new Bundle();
        bundle.putInt("state", downloadState);
        bundle.putInt("progress", downloadProgress);
        bundle.putInt("position", position);
        bundle.putString("fileid", downFileID);
        message.setData(bundle);
        mUIHandler.sendMessage(message);
    }

    /**
     * Built during activity construction, so it runs on that thread's looper.
     */
    final Handler mUIHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == g_message_what_downloadstate) {


                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int state = bundle.getInt("state");
                    int progress = bundle.getInt("progress");
                    int position = bundle.getInt("position");
                    String fileID = bundle.getString("fileid");

                    // 只更新可见的条目
                    if (position < binding.listview.getFirstVisiblePosition() || position > binding.listview.getLastVisiblePosition()) {

                    } else {
                        // ListView children are counted from the first visible row. For example,
                        // with first visible 5 and position 7, the child index is 2.
                        final int viewIndex = position - binding.listview.getFirstVisiblePosition();
                        View cellView = binding.listview.getChildAt(viewIndex);
                        if (cellView == null) return false;
                        Object holder = cellView.getTag();
                        if (holder == null) return false;
                        if (holder instanceof LuRemoteFileItemViewHolde) {
                            ((LuRemoteFileItemViewHolde) holder).updateDownloadState(m_context, state, progress, fileID); //更新下载状态
                        }
                    }
                }
            }
            return false;
        }
    });

    /**
     * Opens the search-range chooser.
     */
    @Override
    public void willEnterEditMode(boolean shouldAdd) {
        searchBtnAction();
    }

    /**
     * Manually cancelling the loading dialog leaves the screen, with the same download check as
     * the back action.
     */
    @Override
    public void onLuDialogManuleCancel(int index) {
        willReturnBack();
    }
}
