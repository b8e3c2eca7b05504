package com.jalvidor.mykj.DataCenter;

import android.content.Context;

import com.echosoft.gcd10000.core.P2PInterface;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Searches the pictures and recordings kept on a camera page by page (replies arrive as
 * SnapshotFileList / RecordFileList notifications and come back through handleRemoteFileArr) and
 * downloads them one at a time into the local album.
 */
public class hivideo_RemoteFileCenter {

    public interface hivideo_RemoteFileCenterInterface {
        void updateDownloadState(int downloadState, int downloadProgress, String downFileID, int position);
    }

    public static final int g_page_size = 20;

    private final Context m_context;
    private LuCameraModel mCamModel;
    private hivideo_RemoteFileCenterInterface mInterface;
    public List<hivideo_RemoteFileModel> imageArrM = new ArrayList<>();
    public List<hivideo_RemoteFileModel> videoArrM = new ArrayList<>();
    public boolean hasMoreData = false;
    private final Map<String, String> searchInfo = new HashMap<>();
    private int imagePage = 0;
    private int videoPage = 0;
    private final LinkedList<hivideo_RemoteFileModel> downloadQueue = new LinkedList<>();
    private hivideo_RemoteFileModel downloadingModel = null;

    public hivideo_RemoteFileCenter(Context m_context) {
        this.m_context = m_context;
    }

    public void initWithCamera(LuCameraModel camModel) {
        mCamModel = camModel;
    }

    public void setInterface(hivideo_RemoteFileCenterInterface inf) {
        mInterface = inf;
    }

    public void deInit() {
        cancelAllDownload();
        mInterface = null;
    }

    /** infoMap holds begin_time and end_time ("yyyyMMdd HHmmss"); a new search starts afresh. */
    public void setSearchAttribute(Map<String, String> infoMap, String fileType) {
        searchInfo.clear();
        searchInfo.putAll(infoMap);
        if ("video".equals(fileType)) {
            videoArrM.clear();
            videoPage = 0;
        } else {
            imageArrM.clear();
            imagePage = 0;
        }
        hasMoreData = false;
    }

    public void searchFirstPageWithFileType(String fileType) {
        if ("video".equals(fileType)) {
            videoArrM.clear();
            videoPage = 0;
        } else {
            imageArrM.clear();
            imagePage = 0;
        }
        searchNextPageWithFileType(fileType);
    }

    public void searchNextPageWithFileType(String fileType) {
        boolean video = "video".equals(fileType);
        int page = video ? ++videoPage : ++imagePage;
        String request = String.format(Locale.ENGLISH, "GET /%s/Pages/%d?begin_time=%s&end_time=%s&page_size=%d",
                video ? "RecordFileList" : "SnapshotFileList", page,
                valueOrEmpty(searchInfo.get("begin_time")), valueOrEmpty(searchInfo.get("end_time")), g_page_size);
        DevicesManage.getInstance().cmd902(mCamModel.devId, request, "");
    }

    private static String valueOrEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Appends one reply page; a full page means another may follow. */
    public void handleRemoteFileArr(JSONArray arr, String fileType) {
        boolean image = !"video".equals(fileType);
        List<hivideo_RemoteFileModel> target = image ? imageArrM : videoArrM;
        LuLocalFileSQLiteOpenHelper db = LuLocalFileSQLiteOpenHelper.getInstance(m_context);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject info = arr.optJSONObject(i);
            if (info == null) continue;
            hivideo_RemoteFileModel model = new hivideo_RemoteFileModel(m_context);
            model.initWithDeviceInfo(mCamModel.devId, info, image);
            if (db.queryFileByFileID(model.fileID) != null) model.downloadState = hivideo_RemoteFileModel.g_download_done;
            target.add(model);
        }
        hasMoreData = arr.length() >= g_page_size;
    }

    public boolean isDownloading() {
        synchronized (downloadQueue) {
            return downloadingModel != null || !downloadQueue.isEmpty();
        }
    }

    /** Queues the file; one download runs at a time. */
    public void downloadFile(hivideo_RemoteFileModel model) {
        synchronized (downloadQueue) {
            if (model == downloadingModel || downloadQueue.contains(model)) return;
            model.downloadState = hivideo_RemoteFileModel.g_download_waiting;
            model.downloadProgress = 0;
            downloadQueue.add(model);
        }
        notifyState(model);
        startNextDownload();
    }

    public void cancelDownloadFile(hivideo_RemoteFileModel model) {
        boolean wasRunning;
        synchronized (downloadQueue) {
            downloadQueue.remove(model);
            wasRunning = model == downloadingModel;
            if (wasRunning) downloadingModel = null;
        }
        if (wasRunning) {
            DevicesManage.getInstance().cancelDownloadRemoteFile(mCamModel.devId, model.fileName);
            new File(model.localTmpPath).delete();
        }
        model.downloadState = hivideo_RemoteFileModel.g_download_none;
        model.downloadProgress = 0;
        notifyState(model);
        startNextDownload();
    }

    public void cancelAllDownload() {
        List<hivideo_RemoteFileModel> all;
        synchronized (downloadQueue) {
            all = new ArrayList<>(downloadQueue);
            if (downloadingModel != null) all.add(0, downloadingModel);
        }
        for (hivideo_RemoteFileModel m : all) cancelDownloadFile(m);
    }

    private void startNextDownload() {
        final hivideo_RemoteFileModel model;
        synchronized (downloadQueue) {
            if (downloadingModel != null || downloadQueue.isEmpty()) return;
            model = downloadQueue.removeFirst();
            downloadingModel = model;
        }
        model.downloadState = hivideo_RemoteFileModel.g_download_downloading;
        notifyState(model);
        File dir = new File(model.localTmpPath).getParentFile();
        if (dir != null) dir.mkdirs();
        DevicesManage.getInstance().downloadRemoteFile(mCamModel.devId, model.fileName, model.localTmpPath,
                new P2PInterface.OnMp4ConvertOver() {
                    @Override
                    public void onProgress(int percent) {
                        if (downloadingModel != model) return;
                        model.downloadProgress = percent;
                        notifyState(model);
                    }

                    @Override
                    public void onSuccess(String path) {
                        if (!finish(model)) return;
                        new File(path).renameTo(new File(model.localPath));
                        LuLocalFileModel local = new LuLocalFileModel(model.localPath, mCamModel.devId,
                                model.isImageFile() ? LuLocalFileModel.LuLocalFileType_photo : LuLocalFileModel.LuLocalFileType_video,
                                model.fileID);
                        local.dateTime = model.createTime;
                        LuLocalFileSQLiteOpenHelper.getInstance(m_context).insertModel(local);
                        model.downloadState = hivideo_RemoteFileModel.g_download_done;
                        model.downloadProgress = 100;
                        notifyState(model);
                        startNextDownload();
                    }

                    @Override
                    public void onFail() {
                        if (!finish(model)) return;
                        new File(model.localTmpPath).delete();
                        model.downloadState = hivideo_RemoteFileModel.g_download_failed;
                        notifyState(model);
                        startNextDownload();
                    }
                });
    }

    /** Ends the running download if it is still model (not cancelled meanwhile). */
    private boolean finish(hivideo_RemoteFileModel model) {
        synchronized (downloadQueue) {
            if (downloadingModel != model) return false;
            downloadingModel = null;
            return true;
        }
    }

    private void notifyState(hivideo_RemoteFileModel model) {
        hivideo_RemoteFileCenterInterface inf = mInterface;
        if (inf != null) inf.updateDownloadState(model.downloadState, model.downloadProgress, model.fileID, model.positionInAdapter);
    }
}
