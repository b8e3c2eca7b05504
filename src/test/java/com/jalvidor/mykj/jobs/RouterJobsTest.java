package com.jalvidor.mykj.jobs;

import static com.jalvidor.mykj.jobs.LiteosSettingsJobsTest.clickSave;
import static com.jalvidor.mykj.jobs.LiteosSettingsJobsTest.confirmDialog;
import static com.jalvidor.mykj.jobs.LiteosSettingsJobsTest.detail;
import static com.jalvidor.mykj.jobs.LiteosSettingsJobsTest.row;
import static com.jalvidor.mykj.jobs.LiteosSettingsJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvidor.mykj.Activity.NetworkDevice.LuRouterControlActivity;
import com.jalvidor.mykj.Activity.NetworkDevice.LuRouterDeviceInfoActivity;
import com.jalvidor.mykj.Activity.NetworkDevice.LuRouterModifyWiFiActivity;
import com.jalvidor.mykj.Activity.NetworkDevice.LuRouterNetManageActivity;
import com.jalvidor.mykj.Activity.NetworkDevice.LuRouterWiFiManageActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Jobs 107–112: 4G routers from the Network tab, against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsTest {
    private static final StandInDevices.Device ROUTER = StandInDevices.first(StandInDevices.FAMILY_ROUTER);
    /** No router answers to these ids: they stay offline. */
    private static final String GONE_1 = "ZW4GR-599991-ZZZZA", GONE_2 = "ZW4GR-599992-ZZZZB";
    private final Application app = RuntimeEnvironment.getApplication();
    private LuNetworkDeviceCenter center;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDataCenter.getInstance().init(app);
        LuDataCenter.getInstance().logout();
        center = LuNetworkDeviceCenter.getInstance();
        for (LuNetworkDevice d : center.deviceList()) center.deleteDevice(d);
        center.addDevice(new LuNetworkDevice(GONE_1, "barn", "Farm", 1));
        center.addDevice(new LuNetworkDevice(ROUTER.id, "Cabin", "Lake", 0));
        center.addDevice(new LuNetworkDevice(GONE_2, "Attic", "Home", 1));
    }

    static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20); // the screens' worker threads run in real time
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    private TabbarMainActivity networkTab() {
        TabbarMainActivity main = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_network);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities(); // the login screen a fresh start opens
        return main;
    }

    /** The pull-to-refresh gesture ends in the layout's refresh listener. */
    static void pull(Activity a) {
        SmartRefreshLayout layout = (SmartRefreshLayout) grid(a).getParent();
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) f.get(layout)).onRefresh(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView grid(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View cell(Activity a, int position) {
        RecyclerView rv = grid(a);
        rv.scrollToPosition(position); // a cell is as tall as the grid
        return grid(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid(a).getAdapter().getItemCount(); i++) out.add(text(cell(a, i), R.id.tv_dev_name));
        return out;
    }

    /** Network tab, pull to refresh, tap the online router. */
    private LuRouterControlActivity control() {
        TabbarMainActivity main = networkTab();
        pull(main);
        waitFor(() -> main.getString(R.string.global_online).equals(text(cell(main, names(main).indexOf("Cabin")), R.id.tv_state)));
        cell(main, names(main).indexOf("Cabin")).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LuRouterControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROUTER.id, next.getStringExtra("devid"));
        return Robolectric.buildActivity(LuRouterControlActivity.class, next).setup().get();
    }

    private <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(ROUTER.id, next.getStringExtra("devid"));
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void listRefreshAndDelete() {
        TabbarMainActivity main = networkTab();
        assertEquals(Arrays.asList("Attic", "barn", "Cabin"), names(main)); // all offline: by name
        assertEquals(main.getString(R.string.global_offline), text(cell(main, 2), R.id.tv_state));

        pull(main);
        waitFor(() -> main.getString(R.string.global_online).equals(text(cell(main, 2), R.id.tv_state)));
        assertEquals(main.getString(R.string.global_offline), text(cell(main, 0), R.id.tv_state));

        cell(main, 0).performLongClick();
        confirmDialog();
        assertEquals(main.getString(R.string.lu_setting_delete_device_ok), ShadowToast.getTextOfLatestToast());
        assertNull(center.camModelForDevID(GONE_2));
        assertEquals(Arrays.asList("Cabin", "barn"), names(main)); // online first
        assertEquals(2, center.deviceList().size());
    }

    @Test
    public void wifiNamePasswordSignalAndState() {
        TabbarMainActivity main = networkTab();
        cell(main, names(main).indexOf("Cabin")).performClick(); // not refreshed yet: offline
        assertEquals(main.getString(R.string.global_not_online), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        LuRouterControlActivity c = control();
        assertEquals(ROUTER.ssid, text(c.getWindow().getDecorView(), R.id.tv_wifi_name));
        assertEquals("12345678", text(c.getWindow().getDecorView(), R.id.tv_wifi_pwd));
        assertEquals("-67 dBm", text(c.getWindow().getDecorView(), R.id.tv_db_info));
        assertEquals(c.getString(R.string.global_online), text(c.getWindow().getDecorView(), R.id.tv_online_state));
        c.findViewById(R.id.show_pwd_btn).performClick();
        assertEquals("**********", text(c.getWindow().getDecorView(), R.id.tv_wifi_pwd));
        c.findViewById(R.id.show_pwd_btn).performClick();
        assertEquals("12345678", text(c.getWindow().getDecorView(), R.id.tv_wifi_pwd));
    }

    @Test
    public void changeWifiNameAndPassword() throws Exception {
        LuRouterModifyWiFiActivity s = open(control(), R.id.tv_change_wifi, LuRouterModifyWiFiActivity.class);
        EditText name = row(s, R.string.network_router_my_wifi_name).findViewById(R.id.edittext_view);
        EditText pwd = row(s, R.string.network_router_my_wifi_pwd).findViewById(R.id.edittext_view);
        assertEquals(ROUTER.ssid, name.getText().toString());
        name.setText("Cabin 5G");
        pwd.setText("lakeside99");
        clickSave(s);
        waitToast(s, R.string.global_save_succeed);
        assertEquals("Cabin 5G", ROUTER.router.getString("ssidName"));
        assertEquals("lakeside99", ROUTER.router.getString("ssidPwd"));
    }

    @Test
    public void wifiOnOffAndHiddenSsidSavedAtOnce() throws Exception {
        LuRouterWiFiManageActivity s = open(control(), R.id.ll_wifi_manage, LuRouterWiFiManageActivity.class);
        View power = row(s, R.string.network_router_setting_wifi_switch).findViewById(R.id.switcher_button);
        assertTrue(power.isSelected());
        power.performClick();
        waitToast(s, R.string.global_save_succeed);
        assertEquals(0, ROUTER.router.getInt("ssidStatus"));
        ShadowToast.reset();
        View hide = row(s, R.string.network_router_setting_wifi_hide).findViewById(R.id.switcher_button);
        assertFalse(hide.isSelected());
        hide.performClick();
        waitToast(s, R.string.global_save_succeed);
        assertEquals(1, ROUTER.router.getInt("ssidHide"));
        assertEquals(0, ROUTER.router.getInt("ssidStatus"));
    }

    @Test
    public void speedLimits() throws Exception {
        LuRouterNetManageActivity s = open(control(), R.id.ll_network_manage, LuRouterNetManageActivity.class);
        EditText up = row(s, R.string.network_router_setting_up_speed).findViewById(R.id.et_vale);
        EditText down = row(s, R.string.network_router_setting_down_speed).findViewById(R.id.et_vale);
        assertEquals("0", up.getText().toString());
        up.setText("512");
        down.setText("2048");
        assertEquals("512", ((EditText) row(s, R.string.network_router_setting_up_speed).findViewById(R.id.et_vale)).getText().toString()); // a rebind keeps what was typed
        clickSave(s);
        waitToast(s, R.string.global_save_succeed);
        assertEquals(512, ROUTER.router.getInt("limitUpSpeed"));
        assertEquals(2048, ROUTER.router.getInt("limitDownSpeed"));
    }

    @Test
    public void deviceInfoAndRemoval() {
        LuRouterDeviceInfoActivity s = open(control(), R.id.ll_dev_manage, LuRouterDeviceInfoActivity.class);
        assertEquals("Cabin", detail(s, R.string.device_setting_devinfo_alias));
        assertEquals(ROUTER.id, detail(s, R.string.device_add_did));
        assertEquals("R4AB", detail(s, R.string.device_setting_devinfo_model_type));
        assertEquals("Lake", detail(s, R.string.network_router_location));
        assertEquals(s.getString(R.string.global_online), detail(s, R.string.device_setting_status));
        assertEquals("-67 dBm", detail(s, R.string.liteos_wifi_signal));
        clickSave(s);
        confirmDialog();
        assertEquals(s.getString(R.string.lu_setting_delete_device_ok), ShadowToast.getTextOfLatestToast());
        assertNull(center.camModelForDevID(ROUTER.id));
        assertEquals(TabbarMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ rules

    /** What the screens write is what the router keeps and what the next read shows, under the same keys. */
    @Test
    public void settingInfoKeysReadAndWrittenUnderTheSameNames() throws Exception {
        LuRouterControlActivity c = control();
        LuRouterModifyWiFiActivity wifi = open(c, R.id.tv_change_wifi, LuRouterModifyWiFiActivity.class);
        ((EditText) row(wifi, R.string.network_router_my_wifi_pwd).findViewById(R.id.edittext_view)).setText("short");
        clickSave(wifi);
        assertEquals(wifi.getString(R.string.device_setting_wireless_invalid_pwd), ShadowToast.getTextOfLatestToast());
        ((EditText) row(wifi, R.string.network_router_my_wifi_pwd).findViewById(R.id.edittext_view)).setText("");
        clickSave(wifi); // an empty password is an open network
        waitToast(wifi, R.string.global_save_succeed);
        LuRouterNetManageActivity net = open(c, R.id.ll_network_manage, LuRouterNetManageActivity.class);
        ((EditText) row(net, R.string.network_router_setting_up_speed).findViewById(R.id.et_vale)).setText("1O0");
        clickSave(net);
        assertEquals(net.getString(R.string.network_speed_suport_numbers), ShadowToast.getTextOfLatestToast());
        ((EditText) row(net, R.string.network_router_setting_up_speed).findViewById(R.id.et_vale)).setText("100");
        ShadowToast.reset();
        clickSave(net);
        waitToast(net, R.string.global_save_succeed);

        Set<String> keys = new HashSet<>();
        for (Iterator<String> it = ROUTER.router.keys(); it.hasNext(); ) keys.add(it.next());
        assertEquals(new HashSet<>(Arrays.asList("ssidName", "ssidPwd", "ssidStatus", "ssidHide", "limitUpSpeed", "limitDownSpeed", "signal")), keys);

        ROUTER.router.put("ssidHide", 1).put("limitDownSpeed", 64);
        center.getRouterDeviceInfo();
        LuNetworkDevice d = center.camModelForDevID(ROUTER.id);
        assertEquals("", d.wifiPwd());
        assertEquals("100", d.getUploadSpeedLimit());
        assertEquals("64", d.getDownloadSpeedLimit());
        assertTrue(d.getHideSSID());
        assertTrue(d.getSSIDStatus());
        c.findViewById(R.id.show_pwd_btn).performClick();
        assertEquals("", text(c.getWindow().getDecorView(), R.id.tv_wifi_pwd)); // hidden empty password stays empty
    }

    /** The saved list survives a restart; the tab shows online routers first, each group by name. */
    @Test
    public void sortOrderAndSavedList() {
        center.init(app);
        assertEquals(3, center.deviceList().size());
        center.camModelForDevID(GONE_1).isOnline = true;
        ROUTER.offlineUntil = Long.MAX_VALUE;
        TabbarMainActivity main = networkTab();
        assertEquals(Arrays.asList("barn", "Attic", "Cabin"), names(main));
    }
}
