/*
 * Builds the model of a locally saved photo or video, or restores one from stored fields. The
 * path-only constructor also writes a small JPEG thumbnail and derives the date, size and default
 * ID from the file on disk. Date helpers split the "yyyy-MM-dd HH:mm:ss" dateTime into its date
 * part, its time part and a numeric day key used for grouping, and compareTo orders models newest
 * first.
 */
package com.jalvidor.mykj.DataCenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvidor.mykj.Tools.LuFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LuLocalFileModel implements Comparable<LuLocalFileModel>{

    public static final int LuLocalFileType_photo = 0;
    public static final int LuLocalFileType_video = 1;

    public String devid = null;
    public String fileID = null;//一个对象标识
    public String fileName = null;
    public String filePath = null;
    public String previewPath = null;
    public String dateTime = null;
    public String videoDuration = null;//文件时长
    public long fileSize = 0;
    public boolean isVideo = false;
    public boolean isSelected = false;//是否选中
    public int filetype = LuLocalFileType_photo;

    public LuLocalFileModel(String fpath, String devid, int type, String fileid){
        String filename = LuFileManager.lastPathComponent(fpath);

        // The thumbnail goes in THUMB_FILE_PATH under the media file's own name. previewPath is
        // stored even when no thumbnail could be written.
        String previewPath = LuFileManager.appendingPathComponent(LuFileManager.THUMB_FILE_PATH, filename);
        File file = new File(fpath);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The date and time come from the file's last-modified time in the fixed pattern that
        // getFileDate, getFileTime and compareTo depend on.
        String dateTime = sdf.format(new Date(file.lastModified()));

        // The thumbnail is chosen by file extension, but isVideo is later set from the type
        // argument.
        if (LuFileManager.isVideo(filename)){
            Bitmap bm = LuFileManager.getMp4Bitmap(fpath);
            if (bm != null){
                try {
                    FileOutputStream fos = new FileOutputStream(previewPath);
                    // Video frames are saved at JPEG quality 10 and photos at quality 20.
                    bm.compress(Bitmap.CompressFormat.JPEG, 10, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            Bitmap bm = BitmapFactory.decodeFile(fpath);
            if (bm != null) {
                try {
                    FileOutputStream fos = new FileOutputStream(previewPath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 20, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long fileSize = file.length();
        if (fileid == null)
            fileid = filename + Long.valueOf(fileSize).toString();

        initFileModel(fileid, devid, filename, fpath, previewPath, dateTime, "00:00", fileSize, type);
    }

    public LuLocalFileModel(String fileid, String devid, String filename, String fpath,
                            String preview, String dateTime, String videoDuration, long fileSize, int type){
        initFileModel(fileid, devid, filename, fpath, preview, dateTime, videoDuration, fileSize, type);
    }

    public void initFileModel(String fileid, String devid, String filename, String fpath,
                               String preview, String dateTime, String videoDuration, long fileSize, int type){
        fileID = fileid;
        this.devid = devid;
        this.fileName = filename;
        this.filePath = fpath;
        previewPath = preview;
        this.dateTime = dateTime;
        this.videoDuration = videoDuration;
        this.fileSize = fileSize;
        this.filetype = type;
        // isVideo always follows filetype. Change both together.
        isVideo = (type == LuLocalFileType_video);
    }

    public String descryption(){
        return String.format(Locale.ENGLISH, "fileid = %s, devid = %s filename = %s previewPath = %s", fileID, devid, fileName, previewPath);
    }

    public String getFileDate(){
        // The first 10 characters are the yyyy-MM-dd part of dateTime.
        return dateTime.substring(0, 10);
    }

    public String getFileTime(){
        // Skips the separating space at index 10 and returns HH:mm:ss.
        return dateTime.substring(11, dateTime.length());
    }

    public long getHeaderID(){
        // Removing the dashes turns the day into a yyyyMMdd number, so every file from the same
        // day shares one header ID.
        return Long.parseLong(getFileDate().replace("-", ""));
    }

    @Override
    public int compareTo(LuLocalFileModel another) {
        // The comparison is reversed, so newer files sort first. Plain string order works because
        // the date pattern has fixed width.
        return another.dateTime.compareTo(dateTime);
    }
}
