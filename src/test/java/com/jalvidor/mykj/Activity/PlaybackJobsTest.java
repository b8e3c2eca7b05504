package com.jalvidor.mykj.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuCloudTimeInfoModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.Tools.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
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
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDataCenter center = LuDataCenter.getInstance();
        center.init(app);
        center.logout();
        center.loginAsLocalMode();
        add(IPC, LuCameraModel.LuDeviceType_ipc);
    }

    static void add(String id, int type) {
        Application app = RuntimeEnvironment.getApplication();
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, id, "Cam", "admin", StandInDevices.find(id).password, type);
        LuDataCenter.getInstance().addCamera2Local(cam);
        LuDataCenter.getInstance().connectDevice(id);
        idle(5);
    }

    static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20); // worker threads of the screens
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void job46_calendarAndTimelinePlayback() {
        String yesterday = day(1);
        Intent intent = new Intent(app, LuLiveviewActivity.class).putExtra("devid", IPC).putExtra("isLiveView", false)
                .putExtra("playbacktime", yesterday + " 08:30:30").putExtra("channel", 0);
        LuLiveviewActivity act = Robolectric.buildActivity(LuLiveviewActivity.class, intent).setup().get();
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

        act.findViewById(com.jalvidor.mykj.R.id.rl_speed).performClick();
        idle(1);
        assertEquals("x4", ((android.widget.TextView) act.findViewById(com.jalvidor.mykj.R.id.tv_speed)).getText().toString());

        act.didSelectedControl("g_pauseIdentifier", false);
        long paused = DevicesManage.getInstance().playbackPosition(IPC);
        idle(4);
        assertEquals(paused, DevicesManage.getInstance().playbackPosition(IPC));
        act.didSelectedControl("g_pauseIdentifier", true);
        idle(4);
        assertTrue(DevicesManage.getInstance().playbackPosition(IPC) > paused);
    }
}
