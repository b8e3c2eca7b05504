package com.jalvidor.mykj.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Album and message databases: insert, query (newest first), read flags and delete. */
@RunWith(RobolectricTestRunner.class)
public class LuDatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private LuLocalFileModel file(String id, String devid, String date, int type) throws Exception {
        File f = new File(ctx.getFilesDir(), id);
        f.createNewFile();
        return new LuLocalFileModel(id, devid, id, f.getAbsolutePath(), null, date, "00:00", 10, type);
    }

    @Test
    public void albumInsertQueryDelete() throws Exception {
        LuLocalFileSQLiteOpenHelper db = LuLocalFileSQLiteOpenHelper.getInstance(ctx);
        db.insertModel(file("a.jpg", "IPC001", "2026-07-01 10:00:00", LuLocalFileModel.LuLocalFileType_photo));
        db.insertModel(file("b.jpg", "IPC002", "2026-07-02 10:00:00", LuLocalFileModel.LuLocalFileType_photo));
        LuLocalFileModel video = file("c.mp4", "IPC001", "2026-07-03 10:00:00", LuLocalFileModel.LuLocalFileType_video);
        db.insertModel(video);

        List<LuLocalFileModel> photos = db.queryAll(null, LuLocalFileModel.LuLocalFileType_photo);
        assertEquals(2, photos.size());
        assertEquals("b.jpg", photos.get(0).fileID);
        assertEquals(1, db.queryAll("IPC001", LuLocalFileModel.LuLocalFileType_photo).size());
        List<LuLocalFileModel> videos = db.queryAll("IPC001", LuLocalFileModel.LuLocalFileType_video);
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).isVideo);
        assertEquals(video.filePath, db.queryFileByFileID("c.mp4").filePath);

        db.deleteFiles(Arrays.asList(db.queryFileByFileID("c.mp4")));
        assertNull(db.queryFileByFileID("c.mp4"));
        assertFalse(new File(video.filePath).exists());
        assertEquals(2, db.queryAll(null, LuLocalFileModel.LuLocalFileType_photo).size());
    }

    private hivideo_DevMessageModel message(String identify, String devid, String datetime) {
        hivideo_DevMessageModel model = new hivideo_DevMessageModel(ctx);
        model.identify = identify;
        model.devid = devid;
        model.datetimeStr = datetime;
        model.eventtype = hivideo_DevMessageModel.eDeviceChannelEventTypeMotion;
        model.locargs = "";
        model.spsFilename = identify + ".jpg";
        return model;
    }

    @Test
    public void messagesCountPageReadDelete() {
        LuDevMessageSQLite db = LuDevMessageSQLite.getInstance(ctx);
        db.insertModel(message("m1", "IPC001", "2026-07-01 10:00:00"));
        db.insertModel(message("m2", "IPC001", "2026-07-01 11:00:00"));
        db.insertModel(message("m3", "IPC001", "2026-07-01 12:00:00"));
        db.insertModel(message("n1", "IPC002", "2026-07-01 09:00:00"));

        assertEquals(3, db.msgCountForDevid("IPC001"));
        assertEquals(3, db.newMsgCountForDevid("IPC001"));
        hivideo_DevMessageModel latest = db.latestMessageFroDevid("IPC001");
        assertEquals("m3", latest.identify);
        assertEquals(DateUtil.parseStrToDate("2026-07-01 12:00:00", "yyyy-MM-dd HH:mm:ss"), latest.datetime);
        assertEquals("m3.jpg", latest.spsFilename);

        List<hivideo_DevMessageModel> page = db.queryMessageForDevid("IPC001", 2);
        assertEquals(2, page.size());
        assertEquals("m3", page.get(0).identify);
        assertEquals("m2", page.get(1).identify);
        List<hivideo_DevMessageModel> more = db.queryMessageFromTime("IPC001", page.get(1).datetimeStr, 2, 1);
        assertEquals(1, more.size());
        assertEquals("m1", more.get(0).identify);

        db.readMessages(Arrays.asList(page.get(0)));
        assertEquals(2, db.newMsgCountForDevid("IPC001"));
        assertTrue(db.queryMessageForDevid("IPC001", 1).get(0).readed);

        db.deleteMessage("m3");
        assertEquals(2, db.msgCountForDevid("IPC001"));
        db.deleteMessages(Arrays.asList(more.get(0)));
        assertEquals("m2", db.latestMessageFroDevid("IPC001").identify);
        db.deleteAllForDevid("IPC001");
        assertEquals(0, db.msgCountForDevid("IPC001"));
        assertNull(db.latestMessageFroDevid("IPC001"));
        assertEquals(1, db.msgCountForDevid("IPC002"));
    }
}
