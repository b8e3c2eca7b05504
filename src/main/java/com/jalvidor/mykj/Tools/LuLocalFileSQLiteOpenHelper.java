package com.jalvidor.mykj.Tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvidor.mykj.DataCenter.LuLocalFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: one row per photo or video the app saved, keyed by its file id. Lists come newest
 * first.
 */
public class LuLocalFileSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "LuLocalFileSQLite";
    private static final String g_dbName = "LuLocalFile.db";
    private static final int g_dbVersion = 1;
    private static final String g_tableName = "localfile";

    private static LuLocalFileSQLiteOpenHelper g_instance = null;
    private final Context m_context;

    public static synchronized LuLocalFileSQLiteOpenHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (g_instance == null || g_instance.m_context != appContext) {
            g_instance = new LuLocalFileSQLiteOpenHelper(appContext);
        }
        return g_instance;
    }

    private LuLocalFileSQLiteOpenHelper(Context context) {
        super(context, g_dbName, null, g_dbVersion);
        m_context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + g_tableName + " (fileid TEXT PRIMARY KEY, devid TEXT, filename TEXT, filepath TEXT, "
                + "previewpath TEXT, datetime TEXT, duration TEXT, filesize INTEGER, filetype INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the file; a row with the same file id is replaced. */
    public void insertModel(LuLocalFileModel model) {
        ContentValues values = new ContentValues();
        values.put("fileid", model.fileID);
        values.put("devid", model.devid);
        values.put("filename", model.fileName);
        values.put("filepath", model.filePath);
        values.put("previewpath", model.previewPath);
        values.put("datetime", model.dateTime);
        values.put("duration", model.videoDuration);
        values.put("filesize", model.fileSize);
        values.put("filetype", model.filetype);
        getWritableDatabase().insertWithOnConflict(g_tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        LuLog.d(TAG, "insert " + model.descryption());
    }

    /**
     * The files of fileType (LuLocalFileModel.LuLocalFileType_photo or _video), of the device
     * filterDevid or, when it is null, of all devices; newest first.
     */
    public List<LuLocalFileModel> queryAll(String filterDevid, int fileType) {
        String selection = "filetype = ?";
        String[] args;
        if (filterDevid != null) {
            selection += " AND devid = ?";
            args = new String[]{String.valueOf(fileType), filterDevid};
        } else {
            args = new String[]{String.valueOf(fileType)};
        }
        return query(selection, args);
    }

    /** The file with fileID, or null. */
    public LuLocalFileModel queryFileByFileID(String fileID) {
        if (fileID == null) {
            return null;
        }
        List<LuLocalFileModel> list = query("fileid = ?", new String[]{fileID});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Removes the files from the album and deletes them and their thumbnails from storage. */
    public void deleteFiles(List<LuLocalFileModel> fileArr) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (LuLocalFileModel model : fileArr) {
                db.delete(g_tableName, "fileid = ?", new String[]{model.fileID});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (LuLocalFileModel model : fileArr) {
            deleteFile(model.filePath);
            deleteFile(model.previewPath);
        }
    }

    private static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                LuLog.e(TAG, "cannot delete " + path);
            }
        }
    }

    private List<LuLocalFileModel> query(String selection, String[] args) {
        List<LuLocalFileModel> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(g_tableName, null, selection, args, null, null, "datetime DESC, filename DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new LuLocalFileModel(
                        cursor.getString(cursor.getColumnIndexOrThrow("fileid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("devid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("filename")),
                        cursor.getString(cursor.getColumnIndexOrThrow("filepath")),
                        cursor.getString(cursor.getColumnIndexOrThrow("previewpath")),
                        cursor.getString(cursor.getColumnIndexOrThrow("datetime")),
                        cursor.getString(cursor.getColumnIndexOrThrow("duration")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("filesize")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("filetype"))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
