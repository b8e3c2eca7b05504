package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Album.LuLocalImagePreviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.LuPushActivity;
import com.jalvidor.mykj.Activity.Message.LuDevMessageActivity;
import com.jalvidor.mykj.Activity.Message.LuDevMessageDetailActivity;
import com.jalvidor.mykj.Activity.SplashActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuDevMessageSQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** Jobs 54-56: a push opens the camera, messages per device, one device's messages; and the paging / unread rules. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE";
    static final String LITEOS = "LWEC-400006-FGHJK";
    private final Application app = RuntimeEnvironment.getApplication();
    private LuDevMessageSQLite db;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDataCenter center = LuDataCenter.getInstance();
        center.init(app);
        center.logout();
        center.loginAsLocalMode();
        for (String id : new String[]{IPC, LITEOS}) {
            LuCameraModel cam = new LuCameraModel(app);
            cam.init(app, id, id.startsWith("LW") ? "Door" : "Yard", "admin", StandInDevices.find(id).password,
                    id.startsWith("LW") ? LuCameraModel.LuDeviceType_liteos : LuCameraModel.LuDeviceType_ipc);
            center.addCamera2Local(cam);
        }
        center.connectDevice(IPC);
        idle();
        db = LuDevMessageSQLite.getInstance(app);
        LuBasicApplication.g_enableNotification = true;
    }

    @org.junit.After
    public void tearDown() {
        LuDataCenter.getInstance().disConnectDevice(IPC); // no session outlives the test
    }

    static void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A push as the FCM tray hands it over: payload fields, a title and the SPS picture name. */
    static String payload(String devid, int minute) {
        return String.format(Locale.ENGLISH, "DID=%s#MT=1#ET=100#CH=1#TM=20261215T08%02d00+0800#RT=1#RN=7", devid, minute % 60);
    }

    private hivideo_DevMessageModel store(String devid, int minute, String id, boolean withPicture) {
        hivideo_DevMessageModel m = new hivideo_DevMessageModel(app);
        String sps = withPicture ? "{\"FileName\":\"" + id + "\"}" : null;
        m.initWithPayload(payload(devid, minute), "Motion", sps, id);
        db.insertModel(m);
        if (withPicture) com.fcm.Notifications.downloadSPSFile(m.spsFilePath(), sps);
        return m;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    private static void clickRow(ListView list, int pos) {
        list.performItemClick(row(list, pos), pos, pos);
    }

    /** Picks an entry of the LuChoiseItemDialog now showing. */
    public static void choose(int index) {
        Dialog dlg = ShadowDialog.getLatestDialog();
        ListView items = dlg.findViewById(R.id.listview);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        idle();
    }

    /** Presses OK in the confirm dialog now showing. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
        idle();
    }

    @Test
    public void coldPushStoresMessageFetchesPictureAndOpensMain() {
        LuDefaultSetting.setNeedShowPrivacy(app, false);
        Intent push = new Intent(app, SplashActivity.class).putExtra("payload", payload(IPC, 5)).putExtra("body", "Motion")
                .putExtra("SPS", "{\"FileName\":\"alarm-1\"}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        assertEquals(1, db.msgCountForDevid(IPC));
        hivideo_DevMessageModel stored = db.latestMessageFroDevid(IPC);
        assertEquals("2026-12-15 08:05:00", stored.datetimeStr);
        assertTrue(new File(stored.spsFilePath()).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent main = next();
        assertEquals(TabbarMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(IPC, main.getStringExtra("devid"));
        assertEquals(stored.spsFilePath(), main.getStringExtra("spsFilePath"));
    }

    @Test
    public void warmPushOpensLiveOrCalling() {
        TabbarMainActivity.g_didInitMainActivity = true;
        Robolectric.buildActivity(LuPushActivity.class, new Intent(app, LuPushActivity.class).putExtra("devid", IPC)).setup();
        Intent live = next();
        assertEquals(LuLiveviewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(IPC, live.getStringExtra("devid"));

        Robolectric.buildActivity(LuPushActivity.class, new Intent(app, LuPushActivity.class).putExtra("devid", LITEOS)
                .putExtra("spsFilePath", "/x.jpg")).setup();
        Intent call = next();
        assertEquals(LuLiteosLiveviewActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("isCallingMode", false));
        assertEquals("/x.jpg", call.getStringExtra("spsFilePath"));

        TabbarMainActivity.g_didInitMainActivity = false;
        Robolectric.buildActivity(LuPushActivity.class, new Intent(app, LuPushActivity.class).putExtra("devid", IPC)).setup();
        assertEquals(TabbarMainActivity.class.getName(), next().getComponent().getClassName());

        LuBasicApplication.g_enableNotification = false; // a live screen is open: the push is ignored
        Robolectric.buildActivity(LuPushActivity.class, new Intent(app, LuPushActivity.class).putExtra("devid", IPC)).setup();
        assertNull(next());
    }

    @Test
    public void devicesWithUnreadBadgesAndDeleteAll() {
        store(IPC, 1, "i1", false);
        store(IPC, 2, "i2", false);
        db.readMessages(java.util.Arrays.asList(store(IPC, 3, "i3", false)));
        store(LITEOS, 4, "l1", false);
        LuDevMessageActivity act = Robolectric.buildActivity(LuDevMessageActivity.class).setup().get();
        ListView list = act.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        int yard = -1;
        for (int i = 0; i < 2; i++) {
            View v = row(list, i);
            if (((TextView) v.findViewById(R.id.alias_textview)).getText().toString().equals("Yard")) {
                yard = i;
                assertEquals("2", ((TextView) v.findViewById(R.id.badge_textview)).getText().toString());
            }
        }
        assertTrue(yard >= 0);

        clickRow(list, yard);
        Intent detail = next();
        assertEquals(LuDevMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(IPC, detail.getStringExtra("devid"));

        act.mActionBar.findViewById(R.id.right_text_button).performClick(); // edit
        row(list, yard).findViewById(R.id.check_imageview).performClick();
        act.findViewById(R.id.toolview).findViewById(R.id.delete_btn).performClick();
        confirm();
        assertEquals(0, db.msgCountForDevid(IPC));
        assertEquals(1, db.msgCountForDevid(LITEOS));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void readPreviewJumpDeleteAndMarkRead() {
        hivideo_DevMessageModel first = store(IPC, 10, "m1", true);
        store(IPC, 11, "m2", false);
        store(IPC, 12, "m3", false);
        ActivityController<LuDevMessageDetailActivity> ctl = Robolectric.buildActivity(LuDevMessageDetailActivity.class,
                new Intent(app, LuDevMessageDetailActivity.class).putExtra("devid", IPC)).setup();
        LuDevMessageDetailActivity act = ctl.get();
        ListView list = act.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());

        clickRow(list, 2); // the oldest, with its picture
        assertEquals(2, db.newMsgCountForDevid(IPC));
        Intent preview = next();
        assertEquals(LuLocalImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first.spsFilePath(), preview.getStringArrayListExtra("dataArray").get(0));
        assertEquals(LuLocalImagePreviewActivity.g_imagePreviewType_msg, preview.getIntExtra("type", -1));

        row(list, 0).findViewById(R.id.flag_imgview).performClick();
        choose(1); // playback at the alarm time
        Intent playback = next();
        assertEquals(LuLiveviewActivity.class.getName(), playback.getComponent().getClassName());
        assertFalse(playback.getBooleanExtra("isLiveView", true));
        assertEquals("2026-12-15 08:12:00", playback.getStringExtra("playbacktime"));
        assertEquals(1, playback.getIntExtra("channel", -1));
        row(list, 1).findViewById(R.id.flag_imgview).performClick();
        choose(0);
        assertEquals(LuLiveviewActivity.class.getName(), next().getComponent().getClassName());

        act.mActionBar.findViewById(R.id.right_text_button).performClick(); // edit
        clickRow(list, 0);
        act.findViewById(R.id.delete_button).performClick();
        confirm();
        assertEquals(2, db.msgCountForDevid(IPC));
        assertEquals(2, list.getAdapter().getCount());

        assertEquals(0, db.newMsgCountForDevid(IPC)); // m2 read by its live-view jump, m1 by its tap
        store(IPC, 13, "m4", false);
        ctl.pause().resume(); // back on the screen: the new message is listed
        assertEquals(3, list.getAdapter().getCount());
        act.mActionBar.findViewById(R.id.right_text_button).performClick();
        act.mActionBar.findViewById(R.id.select_button).performClick(); // select all
        act.findViewById(R.id.read_button).performClick();
        assertEquals(0, db.newMsgCountForDevid(IPC));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void messagesPageBy50NewestFirst() {
        for (int i = 0; i < 120; i++) {
            hivideo_DevMessageModel m = new hivideo_DevMessageModel(app);
            m.initWithPayload(String.format(Locale.ENGLISH, "DID=%s#MT=1#ET=100#CH=0#TM=20261215T%02d%02d00+0800", IPC, 1 + i / 60, i % 60),
                    "", null, "p" + i);
            db.insertModel(m);
        }
        LuDevMessageDetailActivity act = Robolectric.buildActivity(LuDevMessageDetailActivity.class,
                new Intent(app, LuDevMessageDetailActivity.class).putExtra("devid", IPC)).setup().get();
        ListView list = act.findViewById(R.id.listview);
        assertEquals(50, list.getAdapter().getCount());
        act.loadMoreAction();
        assertEquals(100, list.getAdapter().getCount());
        act.loadMoreAction();
        ListAdapter adapter = list.getAdapter();
        assertEquals(120, adapter.getCount());
        List<hivideo_DevMessageModel> newest = db.queryMessageForDevid(IPC, 2);
        assertEquals("2026-12-15 02:59:00", newest.get(0).datetimeStr);
        assertEquals("2026-12-15 02:58:00", newest.get(1).datetimeStr);
        assertEquals(20, db.queryMessageFromTime(IPC, "2026-12-15 01:20:00", 50, 1).size());
    }

    @Test
    public void unreadCountsFollowReadMarksAndDeletes() {
        hivideo_DevMessageModel a = store(IPC, 1, "u1", false);
        hivideo_DevMessageModel b = store(IPC, 2, "u2", false);
        store(LITEOS, 3, "u3", false);
        assertEquals(2, db.newMsgCountForDevid(IPC));
        db.readMessages(java.util.Arrays.asList(a));
        assertEquals(1, db.newMsgCountForDevid(IPC));
        assertEquals(2, db.msgCountForDevid(IPC));
        db.insertModel(a); // the same push again is stored once, unread
        assertEquals(2, db.msgCountForDevid(IPC));
        db.deleteMessage(b.identify);
        assertEquals(1, db.newMsgCountForDevid(IPC));
        assertEquals(1, db.newMsgCountForDevid(LITEOS));
        db.deleteAllForDevid(IPC);
        assertNull(db.latestMessageFroDevid(IPC));
        assertNotNull(db.latestMessageFroDevid(LITEOS));
    }
}
