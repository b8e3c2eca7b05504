package com.jalvidor.mykj.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Camera settings, part 2 (jobs 77-95): each job from LuRootSettingActivity against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPart2JobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE", NVR = "ZWNVR-200002-BCDEF", TWO = "ZWGUN-300003-CDEFG";
    final Context ctx = RuntimeEnvironment.getApplication();
    LuDataCenter center;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        center = LuDataCenter.getInstance();
        center.init(ctx);
        center.setInterface(null);
        center.logout();
        center.loginAsLocalMode();
    }

    static void idle() {
        for (int i = 0; i < 8; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    LuCameraModel connect(String did) {
        LuCameraModel cam = center.camModelForDevID(did);
        if (cam == null) {
            cam = new LuCameraModel(ctx);
            cam.init(ctx, did, "Cam", "admin", StandInDevices.find(did).defaultPassword, LuCameraModel.LuDeviceType_ipc);
            center.addCamera2Local(cam);
        }
        center.connectDevice(did);
        idle();
        return cam;
    }

    LuRootSettingActivity root(String did) {
        connect(did);
        Intent in = new Intent(ctx, LuRootSettingActivity.class).putExtra("devid", did).putExtra("isFromLiveview", true);
        LuRootSettingActivity a = Robolectric.buildActivity(LuRootSettingActivity.class, in).setup().get();
        idle();
        return a;
    }

    /** Taps the root row with this cell id; returns the screen it starts (set up and idled), or null. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T row(LuRootSettingActivity a, String cell) {
        ListView lv = a.findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (cell.equals(((LuSettingItem) lv.getAdapter().getItem(i)).cellid)) {
                lv.performItemClick(null, i, i);
                return (T) next(a);
            }
        throw new AssertionError("no row " + cell);
    }

    static Activity next(Activity from) {
        Intent in = shadowOf(from).getNextStartedActivity();
        if (in == null) return null;
        try {
            Activity a = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row in the latest choice dialog. */
    static void pick(int index) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        lv.performItemClick(null, index, index);
        idle();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
        idle();
    }

    static void save(Activity a) {
        ((LuBasicActivity) a).mActionBar.findViewById(R.id.edit_button).performClick();
        idle();
    }

    static String doc(String did, String path) {
        return StandInDevices.find(did).docs.get(path);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list row (in any ListView of the screen) whose title is this string resource. */
    static View rowView(Activity a, int title) {
        String want = a.getString(title);
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof ListView) {
                ListView lv = (ListView) v;
                lv.measure(0, 0);
                lv.layout(0, 0, 1080, 20000);
                for (int i = 0; i < lv.getChildCount(); i++) {
                    TextView t = lv.getChildAt(i).findViewById(R.id.title_textview);
                    if (t != null && want.equals(t.getText().toString())) return lv.getChildAt(i);
                }
            } else if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("no row " + want);
    }

    static void tap(Activity a, int title) {
        View row = rowView(a, title);
        ListView lv = (ListView) row.getParent();
        int pos = lv.getPositionForView(row);
        lv.performItemClick(row, pos, pos);
        idle();
    }

    static String detail(Activity a, int title) {
        return ((TextView) rowView(a, title).findViewById(R.id.detail_textview)).getText().toString();
    }

    static void flip(Activity a, int title) {
        rowView(a, title).findViewById(R.id.switcher_button).performClick();
        idle();
    }

    static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void job77_recordScheduleV2AndQuality() {
        Activity rec = row(root(TWO), "g_record_v2_cell");
        assertEquals(str(R.string.device_setting_record_quality_main), detail(rec, R.string.device_setting_record_quality));
        tap(rec, R.string.device_setting_record_quality);
        pick(1);
        save(rec);
        assertEquals(str(R.string.global_save_succeed), toast());
        assertTrue(doc(TWO, "/Record/1/RecordScheduleV2").contains("<StreamType>sub</StreamType>"));
        rec = row(root(TWO), "g_record_v2_cell");
        assertEquals(str(R.string.device_setting_record_quality_sub), detail(rec, R.string.device_setting_record_quality));
    }
}
