package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;
import com.jalvidor.mykj.DisplayManager.LuConnectView;
import com.jalvidor.mykj.DisplayManager.LuDisplayManager;
import com.jalvidor.mykj.Fragment.LuDeviceListFragment;
import com.jalvidor.mykj.Fragment.LuDeviceMainFragment;
import com.jalvidor.mykj.Fragment.LuMosaicListFragment;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cloudserver.CloudServer;

/**
 * Jobs 18–22 from the main tabs (Devices tab: camera list and view groups), in local mode and in
 * account mode against the cloud replacement, then the list rules: order, state text, group reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE";
    static final String NVR = "ZWNVR-200002-BCDEF";
    static final String GONE = "ZWIPC-999999-ZZZZZ";
    static final String BATTERY = "LWEC-400006-FGHJK";
    static final String ACCOUNT = "owner@example.com";

    final Application app = RuntimeEnvironment.getApplication();
    LuDataCenter center;
    CloudServer server;

    @Before
    public void setUp() {
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        LuDeviceStateCenter.getInstance().stopTimer();
        for (StandInDevices.Device d : StandInDevices.DEVICES) LuDeviceStateCenter.getInstance().resetDeviceState(d.id);
        center = LuDataCenter.getInstance();
        center.init(app);
        center.logout();
        center.loginAsLocalMode();
    }

    @After
    public void tearDown() {
        // device states and sessions outlive the test in these singletons
        LuDeviceStateCenter.getInstance().stopTimer();
        for (StandInDevices.Device d : StandInDevices.DEVICES) LuDeviceStateCenter.getInstance().resetDeviceState(d.id);
        LuDeviceStateCenter.getInstance().updateLiteosState(false, BATTERY);
        DevicesManage.getInstance().deinitAll();
        if (server != null) server.stop();
    }

    // ------------------------------------------------------------------ helpers

    static void idle() {
        // background threads (cloud calls, reconnects, Glide) post back to the main looper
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

    /** Registers and logs in ACCOUNT on a fresh cloud replacement, with these devices bound to it. */
    void loginAccount(String... ids) throws Exception {
        server = new CloudServer(0).start();
        LuDefaultSetting.setServerOverride(app, server.getBaseUrl());
        center.updateServerInfo();
        assertEquals(200, center.getEmailCode(ACCOUNT, 1));
        assertEquals(200, center.registAccount(ACCOUNT, "Secret123", server.lastCode(ACCOUNT)));
        assertEquals(200, center.loginWithAccount(ACCOUNT, "Secret123"));
        for (String id : ids) {
            assertEquals(200, center.addCamera2Server(id, "Cam" + id.substring(6, 12), "admin", password(id), LuCameraModel.LuDeviceType_ipc, false));
        }
        center.loginAsServerMode(ACCOUNT);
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
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> column(ListView list, int id, int rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows; i++) out.add(text(row(list, i), id));
        return out;
    }

    static int rowOf(ListView list, String alias) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (alias.equals(text(row(list, i), R.id.alias_textview))) return i;
        }
        throw new AssertionError("no row " + alias);
    }

    static void tap(ListView list, int position, int buttonId) {
        row(list, position).findViewById(buttonId).performClick();
        idle();
    }

    static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static String dialogMessage() {
        return text(dialogRoot(), R.id.lxDialogPromptMsgMsg);
    }

    static void confirmDialog() {
        dialogRoot().findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick();
        idle();
    }

    /** Types into the input dialog (LuDialog.showIpt) and presses its confirm button. */
    static void enterInDialog(String value) {
        View root = dialogRoot();
        find(root, EditText.class).get(0).setText(value);
        for (TextView button : find(root, TextView.class)) {
            if (button.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.global_confirm))) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }

    static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
        }
        return out;
    }

    static boolean showsPlaceholder(View row) {
        ImageView preview = row.findViewById(R.id.preview_imageview);
        return preview.getDrawable() != null && shadowOf(preview.getDrawable()).getCreatedFromResId() == R.mipmap.default_preview;
    }

    ListView groups(TabbarMainActivity main) {
        main.findViewById(R.id.btn_group_segment).performClick();
        idle();
        return list(page(main, LuMosaicListFragment.class));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void localCamerasShowStateAfterPullToRefresh() {
        addLocal(IPC, "Door", password(IPC));
        addLocal(NVR, "Yard", "wrong");
        addLocal(GONE, "Shed", "admin");
        TabbarMainActivity main = openMainTabs();
        LuDeviceListFragment page = page(main, LuDeviceListFragment.class);
        ListView list = list(page);
        assertEquals(3, list.getAdapter().getCount());

        ((SmartRefreshLayout) page.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
        assertEquals("Online", text(row(list, rowOf(list, "Door")), R.id.state_textview));
        assertEquals("Invalid password", text(row(list, rowOf(list, "Yard")), R.id.state_textview));
        assertEquals("Offline", text(row(list, rowOf(list, "Shed")), R.id.state_textview));
    }

    @Test
    public void accountCamerasComeFromTheCloudOnRefresh() throws Exception {
        loginAccount(IPC, NVR);
        TabbarMainActivity main = openMainTabs();
        LuDeviceListFragment page = page(main, LuDeviceListFragment.class);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.empty_layout).getVisibility());

        main.findViewById(R.id.refresh_btn).performClick();
        idle();
        ListView list = list(page);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.empty_layout).getVisibility());
        assertEquals("Online", text(row(list, rowOf(list, "Cam100001")), R.id.state_textview));
        assertEquals("Online", text(row(list, rowOf(list, "Cam200002")), R.id.state_textview));
    }

    @Test
    public void alarmPushOnAndOffForOneCamera() {
        addLocal(IPC, "Door", password(IPC));
        addLocal(GONE, "Shed", "admin");
        TabbarMainActivity main = openMainTabs();
        ListView list = list(page(main, LuDeviceListFragment.class));
        ((SmartRefreshLayout) page(main, LuDeviceListFragment.class).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        idle();

        tap(list, rowOf(list, "Door"), R.id.subscrib_button);
        assertEquals(app.getString(R.string.device_subscrib_ok_arming), dialogMessage());
        confirmDialog();
        assertTrue(row(list, rowOf(list, "Door")).findViewById(R.id.subscrib_button).isSelected());
        assertTrue(LuDefaultSetting.getSubscribStateForDevice(app, IPC));
        center.loginAsLocalMode(); // the next start reads the saved list
        main = openMainTabs();
        list = list(page(main, LuDeviceListFragment.class));
        assertTrue(row(list, rowOf(list, "Door")).findViewById(R.id.subscrib_button).isSelected());

        tap(list, rowOf(list, "Door"), R.id.subscrib_button);
        assertEquals(app.getString(R.string.device_subscrib_unsub_ok), dialogMessage());
        assertFalse(row(list, rowOf(list, "Door")).findViewById(R.id.subscrib_button).isSelected());
        assertFalse(LuDefaultSetting.getSubscribStateForDevice(app, IPC));

        tap(list, rowOf(list, "Shed"), R.id.subscrib_button); // offline: told so, nothing subscribed
        assertEquals("Offline", ShadowToast.getTextOfLatestToast());
        assertFalse(LuDefaultSetting.getSubscribStateForDevice(app, GONE));
    }

    @Test
    public void hideAndShowACameraPreview() throws Exception {
        loginAccount(IPC);
        center.loadDeviceList();
        LuCameraModel cam = center.camModelForDevID(IPC);
        LuFileManager.saveBitmap(Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888), cam.previewPath);
        TabbarMainActivity main = openMainTabs();
        ListView list = list(page(main, LuDeviceListFragment.class));
        assertTrue(showsPlaceholder(list.getChildAt(0))); // hidden until turned off

        tap(list, 0, R.id.privacy_btn);
        assertFalse(list.getChildAt(0).findViewById(R.id.privacy_btn).isSelected());
        for (int i = 0; i < 25 && !(((ImageView) list.getChildAt(0).findViewById(R.id.preview_imageview)).getDrawable() instanceof BitmapDrawable); i++)
            idle(); // Glide decodes on its own threads, slower on a busy machine
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.preview_imageview)).getDrawable() instanceof BitmapDrawable);
        assertEquals(false, center.camModelForDevID(IPC).customAttrDict.get("privacy"));
        center.loadDeviceList(); // the account's record keeps it
        assertFalse(center.camModelForDevID(IPC).isPrivacy);

        tap(list, 0, R.id.privacy_btn);
        assertTrue(showsPlaceholder(list.getChildAt(0)));
    }

    @Test
    public void createRenameHideAndDeleteViewGroups() {
        TabbarMainActivity main = openMainTabs();
        ListView list = groups(main);
        assertEquals(Arrays.asList("Group 1", "Group 2", "Group 3", "Group 4"), column(list, R.id.alias_textview, 4));

        row(list, 4).findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Group 5", text(row(list, 4), R.id.alias_textview));

        tap(list, 0, R.id.edit_btn);
        enterInDialog("  Front door ");
        assertEquals("Front door", text(row(list, 0), R.id.alias_textview));

        assertTrue(row(list, 1).findViewById(R.id.privacy_btn).isSelected());
        tap(list, 1, R.id.privacy_btn);
        assertFalse(row(list, 1).findViewById(R.id.privacy_btn).isSelected());

        tap(list, 4, R.id.delete_btn);
        confirmDialog();
        assertEquals(app.getString(R.string.hw_delete_succeed_hint), ShadowToast.getTextOfLatestToast());
        List<LuMosaicModel> saved = LuDefaultSetting.getMosaicList(app, "localAccount");
        assertEquals(4, saved.size());
        assertEquals("Front door", saved.get(0).name);
        assertFalse(saved.get(1).isPrivacy);
    }

    @Test
    public void watchAGroupAssignAWindowAndSaveItsName() {
        addLocal(IPC, "Door", password(IPC));
        addLocal(NVR, "Yard", password(NVR));
        center.autoReconnectDevices(true);
        idle();
        TabbarMainActivity main = openMainTabs();
        ListView list = groups(main);

        LuDisplayManager display = watchGroup(list, 0).findViewById(R.id.display_layout);
        find(display.displayViewAtIndex(1), LuConnectView.class).get(0).performClick();
        ListView choices = dialogRoot().findViewById(R.id.listview);
        int yardCh3 = -1;
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choices.getAdapter().getItem(i).toString().contains("Yard(CH03)")) yardCh3 = i;
        }
        choices.performItemClick(choices.getAdapter().getView(yardCh3, null, choices), yardCh3, yardCh3);
        dialogRoot().findViewById(R.id.confirm_button).performClick();
        idle();
        assertTrue(display.isPlayingForIdentify(LuCameraModel.identifyForDevid(NVR, 2)));
        assertEquals(1, find(display.displayViewAtIndex(1), LuConnectView.class).get(0).connectSate); // playing, not "connection lost"

        display.getRootView().findViewById(R.id.save_btn).performClick();
        enterInDialog("Backyard");
        LuMosaicModel saved = LuDefaultSetting.getMosaicList(app, "localAccount").get(0);
        assertEquals("Backyard", saved.name);
        Map<Integer, LuDisplayBindingInfo> windows = saved.bindingInfo();
        assertEquals(1, windows.size());
        assertEquals(NVR, windows.get(1).camModel.devId);
        assertEquals(2, windows.get(1).channel);

        display = watchGroup(list, 0).findViewById(R.id.display_layout); // watched again: same window
        assertEquals(NVR, display.displayViewAtIndex(1).bindingInfo.camModel.devId);
        assertEquals(2, display.displayViewAtIndex(1).bindingInfo.channel);
    }

    /** The group row's play button opens the live view in group mode. */
    Activity watchGroup(ListView groups, int position) {
        tap(groups, position, R.id.play_btn);
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !LuLiveviewActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertTrue(started.getBooleanExtra("isMosaicMode", false));
        Activity live = Robolectric.buildActivity(LuLiveviewActivity.class, started).setup().get();
        idle();
        return live;
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void listOrderIsOnTopFirstThenNewestFirst() {
        LuCameraModel a = addLocal(IPC, "A", password(IPC));
        addLocal(NVR, "B", password(NVR));
        addLocal(GONE, "C", "admin");
        TabbarMainActivity main = openMainTabs();
        ListView list = list(page(main, LuDeviceListFragment.class));
        assertEquals(Arrays.asList("C", "B", "A"), column(list, R.id.alias_textview, 3));

        a.setOntopIndex(app, 1);
        main.findViewById(R.id.refresh_btn).performClick();
        idle();
        assertEquals(Arrays.asList("A", "C", "B"), column(list, R.id.alias_textview, 3));
    }

    @Test
    public void stateTextPerState() {
        addLocal(GONE, "C", "admin");
        TabbarMainActivity main = openMainTabs();
        ListView list = list(page(main, LuDeviceListFragment.class));
        LuDeviceStateCenter states = LuDeviceStateCenter.getInstance();
        int[] codes = {LuDeviceStateCenter.LuDeviceState_connecting, LuDeviceStateCenter.LuDeviceState_wait_param,
                LuDeviceStateCenter.LuDeviceState_online, LuDeviceStateCenter.LuDeviceState_pwd_error,
                LuDeviceStateCenter.LuDeviceState_invalid_id, LuDeviceStateCenter.LuDeviceState_no_auth,
                LuDeviceStateCenter.LuDeviceState_offline};
        String[] texts = {"Connecting…", "Connecting…", "Online", "Invalid password", "Invalid device ID", "No permission", "Offline"};
        for (int i = 0; i < codes.length; i++) {
            states.updateState(codes[i], GONE);
            assertEquals(texts[i], text(row(list, rowOf(list, "C")), R.id.state_textview));
        }

        addLocal(BATTERY, "Bat", password(BATTERY)); // no P2P session: online while it last answered
        list = list(page(openMainTabs(), LuDeviceListFragment.class));
        assertEquals("Offline", text(row(list, rowOf(list, "Bat")), R.id.state_textview));
        states.updateLiteosState(true, BATTERY);
        assertEquals("Online", text(row(list, rowOf(list, "Bat")), R.id.state_textview));
    }

    @Test
    public void groupsAreResetNotRemovedAtFourAndKeptPerAccount() throws Exception {
        TabbarMainActivity main = openMainTabs();
        ListView list = groups(main);
        tap(list, 2, R.id.edit_btn);
        enterInDialog("Garage");
        tap(list, 2, R.id.delete_btn);
        confirmDialog();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Group 3", text(row(list, 2), R.id.alias_textview));

        tap(list, 0, R.id.edit_btn);
        enterInDialog("Local only");
        loginAccount();
        main = openMainTabs();
        list = groups(main);
        assertEquals(Arrays.asList("Group 1", "Group 2", "Group 3", "Group 4"), column(list, R.id.alias_textview, 4));
        assertEquals(4, LuDefaultSetting.getMosaicList(app, ACCOUNT).size());
        assertEquals("Local only", LuDefaultSetting.getMosaicList(app, "localAccount").get(0).name);
    }
}
