package com.jalvidor.mykj.Activity;

import static com.jalvidor.mykj.jobs.AlbumJobsTest.forgetFileProviderRoots;
import static com.jalvidor.mykj.jobs.MessageJobsTest.choose;
import static com.jalvidor.mykj.jobs.MessageJobsTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosSDPlaybackActivity;
import com.jalvidor.mykj.Activity.Playback.LuRemoteFilesActivity;
import com.jalvidor.mykj.Fragment.LuDeviceListFragment;
import com.jalvidor.mykj.Fragment.LuDeviceMainFragment;
import androidx.fragment.app.Fragment;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuCloudTimeInfoModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.DataCenter.LuPlaybackCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.View.DateTimeDialog.WheelView;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.jobs.LiveviewJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs 46-49: playback by calendar and timeline, multi-lens playback, the device's files, battery-camera SD playback; month and day rules. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDataCenter center = LuDataCenter.getInstance();
        center.init(app);
        center.logout();
        center.loginAsLocalMode();
        add(IPC, LuCameraModel.LuDeviceType_ipc);
    }

    @After
    public void tearDown() {
        for (LuCameraModel cam : LuDataCenter.getInstance().curDeviceArr())
            LuDataCenter.getInstance().disConnectDevice(cam.devId); // no session outlives the test
    }

    static void add(String id, int type) {
        Application app = RuntimeEnvironment.getApplication();
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, id, "Cam", "admin", StandInDevices.find(id).password, type);
        LuDataCenter.getInstance().addCamera2Local(cam);
        LuDataCenter.getInstance().reconnectDevice(id); // the state centre may still hold the last test's session
        idle(5);
    }

    static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            sleep(20); // worker threads of the screens
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    private static int countFrom(long begin, long end) {
        int n = 0;
        for (long[] r : StandInDevices.find(IPC).records)
            if (r[0] >= begin && r[0] <= end) n++;
        return n;
    }

    /** Waits (bounded) for the search the screen runs on a worker thread, then checks the row count. */
    private static void assertRows(int expected, ListView list) {
        // the rows of the last search: between 08:00 and 13:30 the day and the half day count alike
        for (int i = 0; i < 30 && (LuDialog.getInstance().isShowing() || list.getAdapter().getCount() != expected); i++) idle(1);
        assertEquals(expected, list.getAdapter().getCount());
    }

    private static long at(String dateTime) {
        return DateUtil.parseStrToDate(dateTime, "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
    }

    private static void setWheels(Dialog dlg, int[] ids, Calendar c) {
        WheelView year = dlg.findViewById(ids[0]);
        int[] values = {year.getCurrentItem() + c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH) - 1, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        for (int i = 0; i < ids.length; i++)
            ((WheelView) dlg.findViewById(ids[i])).setCurrentItem(values[i]);
    }

    @Test
    public void browseDownloadAndOpenDeviceFiles() {
        TabbarMainActivity main = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        idle(3);
        ListView devices = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment child : f instanceof LuDeviceMainFragment ? f.getChildFragmentManager().getFragments() : Arrays.<Fragment>asList())
                if (child instanceof LuDeviceListFragment) devices = child.getView().findViewById(R.id.listview);
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.sdfile_button).performClick(); // the list's SD-files button
        Intent files = shadowOf(app).getNextStartedActivity();
        while (!LuRemoteFilesActivity.class.getName().equals(files.getComponent().getClassName()))
            files = shadowOf(app).getNextStartedActivity();
        LuRemoteFilesActivity act = Robolectric.buildActivity(LuRemoteFilesActivity.class, files).setup().get();
        ListView list = act.findViewById(R.id.listview);
        String today = day(0);
        assertRows(countFrom(at(today + " 00:00:00"), System.currentTimeMillis() / 1000), list);

        act.mActionBar.findViewById(R.id.right_text_button).performClick(); // search: half day
        choose(1);
        assertRows(2, list);
        act.mActionBar.findViewById(R.id.right_text_button).performClick(); // custom: yesterday 00:00 .. today 11:59
        choose(2);
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -1);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        setWheels(range, new int[]{R.id.date_year, R.id.date_month, R.id.date_day,
                R.id.date_hour, R.id.date_minute}, from);
        range.findViewById(R.id.confirm_button).performClick();
        assertRows(5, list);
        assertTrue(((TextView) act.findViewById(R.id.datetime_textview)).getText().toString()
                .startsWith(day(1) + " 00:00:00 ~ "));

        list.performItemClick(null, 0, 0); // download the first file into the album
        choose(1);
        LuLocalFileSQLiteOpenHelper album = LuLocalFileSQLiteOpenHelper.getInstance(app);
        for (int i = 0; i < 50 && album.queryAll(IPC, 1).isEmpty(); i++) idle(1);
        assertEquals(1, album.queryAll(IPC, 1).size());
        assertTrue(new File(album.queryAll(IPC, 1).get(0).filePath).length() > 0);

        list.performItemClick(null, 0, 0); // now it plays locally
        choose(1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        list.performItemClick(null, 1, 1); // preview: the device's playback on the timeline at the file's time
        choose(0);
        Intent playback = shadowOf(app).getNextStartedActivity();
        while (playback != null && !LuLiveviewActivity.class.getName().equals(playback.getComponent().getClassName()))
            playback = shadowOf(app).getNextStartedActivity(); // the main tabs open the login meanwhile
        assertNotNull(playback);
        assertEquals(IPC, playback.getStringExtra("devid"));
        assertFalse(playback.getBooleanExtra("isLiveView", true));
        long time = at(playback.getStringExtra("playbacktime"));
        assertTrue(StandInDevices.find(IPC).records.stream().anyMatch(r -> r[0] == time));
        assertTrue(act.isFinishing());
    }

    @Test
    public void picturesNeedDownloadBeforeOpening() {
        LuRemoteFilesActivity act = Robolectric.buildActivity(
                LuRemoteFilesActivity.class,
                new Intent(app, LuRemoteFilesActivity.class).putExtra("devid", IPC)).setup().get();
        ListView list = act.findViewById(R.id.listview);
        assertRows(countFrom(at(day(0) + " 00:00:00"), System.currentTimeMillis() / 1000), list);
        act.mActionBar.findViewById(R.id.right_text_button).performClick();
        choose(1); // half day: two snapshots
        assertRows(2, list);
        list.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.lu_download_need_download), ShadowToast.getTextOfLatestToast());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.download_imageview).performClick();
        View other = list.getAdapter().getView(1, null, list);
        other.findViewById(R.id.download_imageview).performClick(); // queued behind the first
        act.onBackPressed(); // leaving while downloading asks first
        confirm();
        assertTrue(act.isFinishing());
        idle(3);
        assertTrue(LuLocalFileSQLiteOpenHelper.getInstance(app).queryAll(IPC, 0).isEmpty());
    }

    /** The two-lens camera's playback opened on yesterday 13:45:30, after its first search. */
    private LuTwoChannelPlaybackActivity twoLensPlayback(String two, String yesterday) {
        add(two, LuCameraModel.LuDeviceType_ipc);
        LuTwoChannelPlaybackActivity act = Robolectric.buildActivity(
                LuTwoChannelPlaybackActivity.class,
                new Intent(app, LuTwoChannelPlaybackActivity.class).putExtra("devid", two)
                        .putExtra("playbacktime", yesterday + " 13:45:30")).setup().get();
        idle(10);
        return act;
    }

    @Test
    public void multiLensPlayback() {
        String two = StandInDevices.first(StandInDevices.FAMILY_TWO_LENS).id;
        String yesterday = day(1);
        LuTwoChannelPlaybackActivity act = twoLensPlayback(two, yesterday);
        assertFalse(LuBasicApplication.g_enableNotification);
        long start = at(yesterday + " 13:45:00");
        long pos = DevicesManage.getInstance().playbackPosition(two);
        assertTrue("position " + pos + " near " + start, Math.abs(pos - start) <= 5);

        act.findViewById(R.id.btn_prev).performClick(); // the day before
        assertEquals(day(2), ((TextView) act.findViewById(R.id.tv_date)).getText().toString());
        for (int i = 0; i < 100 && DevicesManage.getInstance().playbackPosition(two) < at(day(2) + " 00:00:00"); i++) {
            idle(1);
            sleep(100); // the screen searches the new day on a worker thread after 1.5 s
        }
        pos = DevicesManage.getInstance().playbackPosition(two);
        assertTrue("position " + pos + " on " + day(2), pos >= at(day(2) + " 00:00:00") && pos < at(day(1) + " 00:00:00"));
    }

    @Test
    public void multiLensCalendarPlaysThePickedTime() {
        String two = StandInDevices.first(StandInDevices.FAMILY_TWO_LENS).id;
        String yesterday = day(1);
        LuTwoChannelPlaybackActivity act = twoLensPlayback(two, yesterday);
        act.findViewById(R.id.tv_date).performClick();
        idle(2);
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(8); // the wheels hold 00..23 and 00..59
        ((WheelView) picker.findViewById(R.id.minute)).setCurrentItem(30);
        assertEquals("08:30", ((TextView) picker.findViewById(R.id.time_select_date)).getText().toString());
        picker.findViewById(R.id.confirm_btn).performClick();
        idle(4);
        long start = at(yesterday + " 08:30:00");
        long pos = DevicesManage.getInstance().playbackPosition(two);
        assertTrue("position " + pos + " near " + start, Math.abs(pos - start) <= 5);
    }

    @Test
    public void multiLensSnapshotNamesCarryTheDate() {
        String three = StandInDevices.first(StandInDevices.FAMILY_THREE_LENS).id;
        add(three, LuCameraModel.LuDeviceType_ipc);
        LuThreeChannelPlaybackActivity act = Robolectric.buildActivity(LuThreeChannelPlaybackActivity.class,
                new Intent(app, LuThreeChannelPlaybackActivity.class).putExtra("devid", three)
                        .putExtra("playbacktime", day(1) + " 08:10:30")).setup().get();
        idle(10);
        act.didSelectedControl("g_snapIdentifier", false);
        assertEquals(app.getString(R.string.liveview_snapshot_ok), ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        List<LuLocalFileModel> photos = LuLocalFileSQLiteOpenHelper.getInstance(app).queryAll(three, LuLocalFileModel.LuLocalFileType_photo);
        assertFalse(photos.isEmpty());
        for (LuLocalFileModel photo : photos)
            assertTrue(photo.fileName, photo.fileName.startsWith(three + "*MOV_" + today + "_"));
    }

    @Test
    public void threeLensLandscapeRailTakesTapsOverTheTiles() {
        String three = StandInDevices.first(StandInDevices.FAMILY_THREE_LENS).id;
        add(three, LuCameraModel.LuDeviceType_ipc);
        ActivityController<LuThreeChannelPlaybackActivity> c = Robolectric.buildActivity(LuThreeChannelPlaybackActivity.class,
                new Intent(app, LuThreeChannelPlaybackActivity.class).putExtra("devid", three)).setup();
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        idle(2);
        View rail = c.get().findViewById(R.id.land_right_view);
        LiveviewJobsTest.tapOn(rail.findViewById(R.id.listen_btn)); // Listen lies over a tile: the tools stay
        idle(2);
        assertEquals(View.VISIBLE, rail.getVisibility());
    }

    @Test
    public void batteryCameraSdPlayback() {
        String liteos = StandInDevices.first(StandInDevices.FAMILY_LITEOS).id;
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, liteos, "Door", "admin", StandInDevices.find(liteos).password, LuCameraModel.LuDeviceType_liteos);
        LuDataCenter.getInstance().addCamera2Local(cam);
        LuLiteosSDPlaybackActivity act = Robolectric.buildActivity(
                LuLiteosSDPlaybackActivity.class,
                new Intent(app, LuLiteosSDPlaybackActivity.class).putExtra("devid", liteos)
                        .putExtra("videoId", -1L).putExtra("defaultPlaybackDatetime", day(1) + " 08:10:00")).setup().get();
        ListView list = act.findViewById(R.id.listview);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            idle(1);
            sleep(50);
        }
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1); // play by name
        View play = act.findViewById(R.id.iv_play);
        for (int i = 0; i < 100 && !play.isSelected(); i++) {
            idle(1);
            sleep(50);
        }
        assertTrue(play.isSelected());

        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_download).performClick(); // stop, then download
        LuLocalFileSQLiteOpenHelper album = LuLocalFileSQLiteOpenHelper.getInstance(app);
        for (int i = 0; i < 100 && album.queryAll(liteos, 1).isEmpty(); i++) {
            idle(1);
            sleep(50);
        }
        assertEquals(1, album.queryAll(liteos, 1).size());
        idle(2);
        assertEquals(app.getString(R.string.liteos_download_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarAndTimelinePlayback() {
        String yesterday = day(1);
        Intent intent = new Intent(app, LuLiveviewActivity.class).putExtra("devid", IPC).putExtra("isLiveView", false)
                .putExtra("playbacktime", yesterday + " 08:30:30").putExtra("channel", 0);
        ActivityController<LuLiveviewActivity> c = Robolectric.buildActivity(LuLiveviewActivity.class, intent).setup();
        LuLiveviewActivity act = c.get();
        idle(10);
        List<LuCloudTimeInfoModel> records = act.playbackCenter.videoInfoDictM.get(yesterday);
        assertNotNull(records);
        assertEquals(3, records.size());
        assertTrue(act.didOpenPlayback);
        long start = DateUtil.parseStrToDate(yesterday + " 08:30:00", "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
        long pos = DevicesManage.getInstance().playbackPosition(IPC);
        assertTrue("position " + pos + " near " + start, Math.abs(pos - start) <= 5);
        assertEquals("08:30:00", act.mRulerView.mTimeTextView.getText().toString());

        act.didSelectedControl("g_dateIdentifier", false); // calendar: the month's days with recordings
        idle(4);
        Calendar now = Calendar.getInstance();
        assertTrue(act.calendarView.mRecordTimeInfo.nDayBits.contains(now.get(Calendar.DAY_OF_MONTH)));
        assertEquals(now.get(Calendar.MONTH) + 1, act.calendarView.mRecordTimeInfo.nMonth);

        act.mRulerView.onScrollEnd(13 * 3600 + 40 * 60); // drag the ruler into the third clip
        idle(1);
        long seek = DateUtil.parseStrToDate(yesterday + " 13:40:00", "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
        assertTrue(Math.abs(DevicesManage.getInstance().playbackPosition(IPC) - seek) <= 2);

        act.findViewById(R.id.rl_speed).performClick();
        idle(1);
        assertEquals("x4", ((TextView) act.findViewById(R.id.tv_speed)).getText().toString());

        act.didSelectedControl("g_pauseIdentifier", false);
        long paused = DevicesManage.getInstance().playbackPosition(IPC);
        idle(4);
        assertEquals(paused, DevicesManage.getInstance().playbackPosition(IPC));
        act.didSelectedControl("g_pauseIdentifier", true);
        idle(4);
        assertTrue(DevicesManage.getInstance().playbackPosition(IPC) > paused);

        c.pause().stop().destroy(); // the month receiver goes with the screen
        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getIntentFilter().hasAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH")));
    }

    // ---------------------------------------------------------------- rules

    private static long[] clip(Calendar day, int h, int m, int minutes) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new long[]{c.getTimeInMillis() / 1000, c.getTimeInMillis() / 1000 + minutes * 60L};
    }

    @Test
    public void monthStringMarksTheDaysWithRecordings() {
        Calendar prev = Calendar.getInstance();
        prev.set(Calendar.DAY_OF_MONTH, 1);
        prev.add(Calendar.MONTH, -1);
        int last = prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar lastDay = (Calendar) prev.clone();
        lastDay.set(Calendar.DAY_OF_MONTH, last);
        List<long[]> records = StandInDevices.find(IPC).records;
        records.add(clip(prev, 0, 0, 10));
        records.add(clip(lastDay, 23, 55, 10)); // runs into the next month

        LuLiveviewActivity act = Robolectric.buildActivity(LuLiveviewActivity.class, new Intent(app, LuLiveviewActivity.class)
                .putExtra("devid", IPC).putExtra("isLiveView", false)).setup().get();
        idle(6);
        act.didSelectedControl("g_dateIdentifier", false);
        idle(4);
        act.calendarView.getRootView().findViewById(R.id.prev_month_imageview).performClick();
        idle(4);
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(prev.getTime());
        StringBuilder expected = new StringBuilder("1");
        for (int d = 2; d < last; d++) expected.append('0');
        assertEquals(expected.append('1').toString(), act.playbackCenter.validDateDictM.get(month));
        assertEquals(Arrays.asList(1, last), act.calendarView.mRecordTimeInfo.nDayBits);
        assertEquals(prev.get(Calendar.MONTH) + 1, act.calendarView.mRecordTimeInfo.nMonth);

        act.calendarView.getRootView().findViewById(R.id.prev_month_imageview).performClick();
        idle(4); // the month before has nothing
        assertTrue(act.calendarView.mRecordTimeInfo.nDayBits.isEmpty());
        prev.add(Calendar.MONTH, -1);
        String before = act.playbackCenter.validDateDictM.get(new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(prev.getTime()));
        assertEquals(prev.getActualMaximum(Calendar.DAY_OF_MONTH), before.length());
        assertFalse(before.contains("1"));
    }

    @Test
    public void dayRecordsStayOnTheirOwnDayOfTheRuler() {
        List<long[]> records = StandInDevices.find(IPC).records;
        records.clear();
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        records.add(clip(yesterday, 23, 50, 30)); // crosses midnight into today
        records.add(clip(today, 0, 0, 5));
        records.add(clip(today, 23, 59, 10));
        LuPlaybackCenter center = new LuPlaybackCenter(app);
        center.setBindInfo(new LuDisplayBindingInfo(LuDataCenter.getInstance().camModelForDevID(IPC), 0));

        center.searchRecordInfoForDay(day(0));
        idle(2);
        List<LuCloudTimeInfoModel> todays = center.videoInfoDictM.get(day(0));
        assertEquals(2, todays.size());
        assertEquals(0, todays.get(0).startSecond);
        assertEquals(300, todays.get(0).endSecond);
        assertEquals(86340, todays.get(1).startSecond);
        assertEquals(86399, todays.get(1).endSecond); // cut at the end of the day
        assertFalse(center.hasLoadDataForDay(day(0))); // today is always asked again

        center.searchRecordInfoForDay(day(1));
        idle(2);
        assertEquals(1, center.videoInfoDictM.get(day(1)).size());
        assertEquals(86399, center.videoInfoDictM.get(day(1)).get(0).endSecond);
        assertTrue(center.hasLoadDataForDay(day(1)));
        assertEquals(at(day(1) + " 00:00:00"), center.curDateBaseTimeInterval);

        center.searchRecordInfoForDay(day(2)); // a day without recordings is not kept
        idle(2);
        assertFalse(center.hasLoadDataForDay(day(2)));
    }

    @Test
    public void dayPickedBeforeTheLastDayAnsweredKeepsItsRecords() {
        List<long[]> records = StandInDevices.find(IPC).records;
        records.clear();
        Calendar one = Calendar.getInstance();
        one.add(Calendar.DAY_OF_MONTH, -1);
        Calendar two = Calendar.getInstance();
        two.add(Calendar.DAY_OF_MONTH, -2);
        records.add(clip(one, 10, 0, 5));
        records.add(clip(two, 10, 0, 5));
        LuPlaybackCenter center = new LuPlaybackCenter(app);
        center.setBindInfo(new LuDisplayBindingInfo(LuDataCenter.getInstance().camModelForDevID(IPC), 0));

        center.searchRecordInfoForDay(day(2));
        center.searchRecordInfoForDay(day(1)); // picked before the first day answered
        idle(2);
        assertTrue(center.hasLoadDataForDay(day(1)));
    }
}
