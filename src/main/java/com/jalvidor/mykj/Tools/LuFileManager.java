package com.jalvidor.mykj.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's own folders: album photos and videos, their thumbnails, device previews and pushed
 * alarm pictures. Each path ends with "/", so a file name can be appended directly, e.g.
 * THUMB_FILE_PATH + "X1.jpg". The folders lie in the app's external files folder (its internal
 * one when there is no external storage) and are made by init, which the application runs at
 * start.
 */
public class LuFileManager {
    private static final String TAG = "LuFileManager";

    public static String IMAGE_FILE_PATH;
    public static String VIDEO_FILE_PATH;
    public static String THUMB_FILE_PATH;
    public static String PREVIEW_FILE_PATH;
    public static String ALARM_FILE_PATH;

    static {
        if (LuBasicApplication.m_context != null) {
            init(LuBasicApplication.m_context);
        }
    }

    static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        IMAGE_FILE_PATH = makeFolder(root, "Image");
        VIDEO_FILE_PATH = makeFolder(root, "Video");
        THUMB_FILE_PATH = makeFolder(root, "Thumb");
        PREVIEW_FILE_PATH = makeFolder(root, "Preview");
        ALARM_FILE_PATH = makeFolder(root, "Alarm");
    }

    private static String makeFolder(File root, String name) {
        File folder = new File(root, name);
        if (!folder.exists() && !folder.mkdirs()) {
            LuLog.e(TAG, "cannot create " + folder);
        }
        return folder.getAbsolutePath() + "/";
    }

    /**
     * Joins a folder and a file name with exactly one "/" between them.
     */
    public static String appendingPathComponent(String filePath, String fileName) {
        if (filePath.endsWith("/")) {
            return fileName.startsWith("/") ? filePath + fileName.substring(1) : filePath + fileName;
        }
        return fileName.startsWith("/") ? filePath + fileName : filePath + "/" + fileName;
    }

    /**
     * The file name after the last "/", e.g. "/a/b/c.jpg" gives "c.jpg".
     */
    public static String lastPathComponent(String filePath) {
        int idx = filePath.lastIndexOf('/');
        return idx >= 0 ? filePath.substring(idx + 1) : filePath;
    }

    public static boolean isVideo(String fileName) {
        return fileName != null && fileName.toLowerCase(Locale.ENGLISH).endsWith(".mp4");
    }

    /**
     * The first frame of the video file, or null when it cannot be read.
     */
    public static Bitmap getMp4Bitmap(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            LuLog.e(TAG, "no frame from " + filePath + ": " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes bitmap as JPEG at full quality, replacing any file at imgPath.
     */
    public static void saveBitmap(Bitmap bitmap, String imgPath) {
        saveBitmap(bitmap, imgPath, 100);
    }

    /**
     * Writes bitmap as JPEG with quality 0..100, replacing any file at imgPath.
     */
    public static void saveBitmap(Bitmap bitmap, String imgPath, int quality) {
        if (bitmap == null || imgPath == null) {
            return;
        }
        File file = new File(imgPath);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            LuLog.e(TAG, "save " + imgPath + " failed: " + e);
        }
    }
}
