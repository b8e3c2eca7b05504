package com.jalvidor.mykj.Tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pushed alarm messages, one row per message keyed by its identify, with a read flag (1 read,
 * 0 unread). datetime is kept as "yyyy-MM-dd HH:mm:ss", so text order is time order; lists come
 * newest first.
 */
public class LuDevMessageSQLite extends SQLiteOpenHelper {
    private static final String TAG = "LuDevMessageSQLite";
    private static final String g_dbName = "LuDevMessage.db";
    private static final int g_dbVersion = 1;
    private static final String g_tableName = "devmessage";
    private static final String g_newestFirst = "datetime DESC, id DESC";

    private static LuDevMessageSQLite g_instance = null;
    private final Context m_context;

    public static synchronized LuDevMessageSQLite getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (g_instance == null || g_instance.m_context != appContext) {
            g_instance = new LuDevMessageSQLite(appContext);
        }
        return g_instance;
    }

    private LuDevMessageSQLite(Context context) {
        super(context, g_dbName, null, g_dbVersion);
        m_context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + g_tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT, identify TEXT UNIQUE, devid TEXT, "
                + "channel INTEGER, maineventtype INTEGER, eventtype INTEGER, resourcetype INTEGER, resourceid INTEGER, "
                + "readflag INTEGER DEFAULT 0, datetime TEXT, locargs TEXT, spsfilename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a message as unread; one with the same identify is replaced. */
    public void insertModel(hivideo_DevMessageModel model) {
        ContentValues values = new ContentValues();
        values.put("identify", model.identify);
        values.put("devid", model.devid);
        values.put("channel", model.channel);
        values.put("maineventtype", model.mainEventtype);
        values.put("eventtype", model.eventtype);
        values.put("resourcetype", model.resourcetype);
        values.put("resourceid", model.resourceid);
        values.put("readflag", model.readed ? 1 : 0);
        values.put("datetime", model.datetimeStr);
        values.put("locargs", model.locargs);
        values.put("spsfilename", model.spsFilename);
        getWritableDatabase().insertWithOnConflict(g_tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        LuLog.d(TAG, "insert message " + model.identify + " of " + model.devid);
    }

    public int msgCountForDevid(String devId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), g_tableName, "devid = ?", new String[]{devId});
    }

    public int newMsgCountForDevid(String devId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), g_tableName, "devid = ? AND readflag != 1", new String[]{devId});
    }

    /** The device's newest message, or null when it has none. */
    public hivideo_DevMessageModel latestMessageFroDevid(String devId) {
        List<hivideo_DevMessageModel> list = query("devid = ?", new String[]{devId}, g_newestFirst, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The device's newest count messages. */
    public List<hivideo_DevMessageModel> queryMessageForDevid(String devId, int count) {
        return query("devid = ?", new String[]{devId}, g_newestFirst, count);
    }

    /**
     * A page of count messages next to datetimeStr: direction 1 gives the ones before it (the
     * next page down the list), any other value the ones after it. Newest first either way.
     */
    public List<hivideo_DevMessageModel> queryMessageFromTime(String devId, String datetimeStr, int count, int direction) {
        if (direction == 1) {
            return query("devid = ? AND datetime < ?", new String[]{devId, datetimeStr}, g_newestFirst, count);
        }
        List<hivideo_DevMessageModel> list = query("devid = ? AND datetime > ?", new String[]{devId, datetimeStr}, "datetime ASC, id ASC", count);
        Collections.reverse(list);
        return list;
    }

    /** Marks the messages read. */
    public void readMessages(List<hivideo_DevMessageModel> arrM) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("readflag", 1);
        db.beginTransaction();
        try {
            for (hivideo_DevMessageModel model : arrM) {
                db.update(g_tableName, values, "identify = ?", new String[]{model.identify});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the message whose identify is fileID. */
    public void deleteMessage(String fileID) {
        getWritableDatabase().delete(g_tableName, "identify = ?", new String[]{fileID});
    }

    public void deleteMessages(List<hivideo_DevMessageModel> arrM) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (hivideo_DevMessageModel model : arrM) {
                db.delete(g_tableName, "identify = ?", new String[]{model.identify});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAllForDevid(String devId) {
        getWritableDatabase().delete(g_tableName, "devid = ?", new String[]{devId});
    }

    private List<hivideo_DevMessageModel> query(String selection, String[] args, String orderBy, int limit) {
        List<hivideo_DevMessageModel> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(g_tableName, null, selection, args, null, null, orderBy, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                hivideo_DevMessageModel model = new hivideo_DevMessageModel(m_context);
                model.initWithCursor(cursor);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
