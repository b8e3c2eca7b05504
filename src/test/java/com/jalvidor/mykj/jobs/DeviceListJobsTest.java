package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.Fragment.LuDeviceListFragment;
import com.jalvidor.mykj.Fragment.LuDeviceMainFragment;
import com.jalvidor.mykj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloudserver.CloudServer;

/** Jobs 18–20 (camera list, alarm push, preview privacy) from the main tabs, in local and account mode. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE";
    static final String NVR = "ZWNVR-200002-BCDEF";
    static final String GONE = "ZWIPC-999999-ZZZZZ";

    final Application app = RuntimeEnvironment.getApplication();
    LuDataCenter center;
    CloudServer server;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDeviceStateCenter.getInstance().stopTimer();
        LuDeviceStateCenter.getInstance().resetDeviceState(null);
        center = LuDataCenter.getInstance();
        center.init(app);
        center.logout();
        center.loginAsLocalMode();
    }

    @After
    public void tearDown() {
        LuDeviceStateCenter.getInstance().stopTimer();
        if (server != null) server.stop();
    }

    static void idle() {
        // background threads (cloud calls, reconnects) post back to the main looper
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String password(String id) {
        return StandInDevices.find(id).password;
    }

    LuCameraModel addLocal(String id, String alias, String pwd) {
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, id, alias, "admin", pwd, LuCameraModel.LuDeviceType_ipc);
        center.addCamera2Local(cam);
        return cam;
    }

    static TabbarMainActivity openMainTabs() {
        TabbarMainActivity main = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        idle();
        return main;
    }

    static <T extends Fragment> T page(TabbarMainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof LuDeviceMainFragment)) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) return cls.cast(child);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.listview);
    }

    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    static List<String> rowTexts(ListView list, int viewId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(viewId)).getText().toString());
        }
        return out;
    }

    @Test
    public void job18_localCamerasShowStateAfterPullToRefresh() {
        addLocal(IPC, "Door", password(IPC));
        addLocal(NVR, "Yard", "wrong");
        addLocal(GONE, "Shed", "admin");
        TabbarMainActivity main = openMainTabs();
        LuDeviceListFragment page = page(main, LuDeviceListFragment.class);
        ListView list = list(page);
        assertEquals(3, list.getAdapter().getCount());

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idle();
        System.out.println("DBG rl " + refresh.getState() + " hdr=" + refresh.getRefreshHeader() + " h=" + refresh.getHeight() + " vis=" + refresh.getVisibility() + " attached=" + refresh.isAttachedToWindow());
        System.out.println("DBG state " + LuDeviceStateCenter.getInstance().stateForDevID(IPC) + " " + DevicesManage.getInstance().isConnected(IPC));
        List<String> aliases = rowTexts(list, R.id.alias_textview);
        List<String> states = rowTexts(list, R.id.state_textview);
        assertEquals("Online", states.get(aliases.indexOf("Door")));
        assertEquals("Invalid password", states.get(aliases.indexOf("Yard")));
        assertEquals("Offline", states.get(aliases.indexOf("Shed")));
    }
}
