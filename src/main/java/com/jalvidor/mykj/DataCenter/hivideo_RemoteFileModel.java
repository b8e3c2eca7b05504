package com.jalvidor.mykj.DataCenter;

import android.content.Context;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuFileManager;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A file kept on a device (picture or recording) or offered by the product news, with its local
 * download paths and state. downloadState: 0 not downloaded, 1 failed, 2 waiting, 3 downloading,
 * 4 downloaded.
 */
public class hivideo_RemoteFileModel {

    public static final int g_download_none = 0;
    public static final int g_download_failed = 1;
    public static final int g_download_waiting = 2;
    public static final int g_download_downloading = 3;
    public static final int g_download_done = 4;

    private final Context m_context;
    public String fileID = "";
    public String fileName = "";
    public String fileDescription = "";
    /** "yyyy-MM-dd HH:mm:ss" */
    public String createTime = "";
    /** "yyyy-MM-dd" */
    public String createDate = "";
    public int fileIcon = R.mipmap.live_recordflag;
    public long fileSize;
    /** Start of the recording, epoch seconds. */
    public long timeInterval;
    public long duration;
    public long videoId = -1;
    public long liteosRecordID = -1;
    public String previewPath = "";
    public String localPath = "";
    public String localTmpPath = "";
    public int downloadState = g_download_none;
    public int downloadProgress = 0;
    public int positionInAdapter = -1;
    public boolean isImage = false;

    public hivideo_RemoteFileModel(Context context) {
        m_context = context;
    }

    public boolean isImageFile() {
        return isImage;
    }

    /** A product-news file: a URL or path; its name decides whether it is a picture. */
    public void initWithProductModel(String path, int index) {
        int slash = path.lastIndexOf('/');
        fileName = slash >= 0 ? path.substring(slash + 1) : path;
        fileID = String.format(Locale.ENGLISH, "product_%d_%s", index, fileName);
        fileDescription = fileName;
        previewPath = path;
        isImage = isImageName(fileName);
        setLocalPaths();
    }

    /** A file from a device search reply: FileName, ID (or FileID), StartTime (or CreateTime), EndTime, FileSize. */
    public void initWithDeviceInfo(String devId, JSONObject info, boolean image) {
        fileName = info.optString("FileName", info.optString("Name", ""));
        fileID = devId + "_" + info.optString("FileID", info.optString("ID", fileName)) + "_" + fileName;
        createTime = info.optString("StartTime", info.optString("CreateTime", ""));
        createDate = createTime.length() >= 10 ? createTime.substring(0, 10) : createTime;
        fileSize = info.optLong("FileSize", 0);
        fileDescription = fileName;
        isImage = image;
        timeInterval = DateSeconds.parse(createTime);
        long end = DateSeconds.parse(info.optString("EndTime", ""));
        duration = info.optLong("Duration", end > timeInterval ? end - timeInterval : 0);
        setLocalPaths();
        previewPath = image ? localPath : "";
    }

    /** A record of a battery camera's SD card (LuLiteosPlaybackCenter). */
    public void initWithLiteosRecord(String devId, JSONObject info) {
        liteosRecordID = info.optLong("recordId", -1);
        videoId = liteosRecordID;
        fileName = info.optString("fileName", "");
        fileID = devId + "_" + fileName;
        createTime = info.optString("startTime", "");
        createDate = createTime.length() >= 10 ? createTime.substring(0, 10) : createTime;
        duration = info.optLong("duration", 0);
        fileDescription = String.format(Locale.ENGLISH, "%s (%ds)", createTime.length() > 11 ? createTime.substring(11) : createTime, duration);
        timeInterval = DateSeconds.parse(createTime);
        isImage = false;
        setLocalPaths();
        previewPath = LuFileManager.PREVIEW_FILE_PATH + fileID + ".jpg";
    }

    private void setLocalPaths() {
        String dir = isImage ? LuFileManager.IMAGE_FILE_PATH : LuFileManager.VIDEO_FILE_PATH;
        String name = fileID.replace('/', '_').replace(':', '_');
        localPath = dir + name + (isImage ? (isImageName(name) ? "" : ".jpg") : (name.endsWith(".mp4") ? "" : ".mp4"));
        localTmpPath = localPath + ".tmp";
    }

    private static boolean isImageName(String name) {
        String n = name.toLowerCase(Locale.ENGLISH);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".bmp") || n.endsWith(".gif");
    }

    /** "yyyy-MM-dd HH:mm:ss" in local time to epoch seconds (0 if unreadable). */
    static final class DateSeconds {
        static long parse(String s) {
            try {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                return f.parse(s).getTime() / 1000;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
