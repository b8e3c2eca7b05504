package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.echosoft.gcd10000.StandInDevices;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvidor.mykj.Activity.Login.LuCountrySelectActivity;
import com.jalvidor.mykj.Activity.Login.LuDeleteAccountActivity;
import com.jalvidor.mykj.Activity.Login.LuInputAccountActivity;
import com.jalvidor.mykj.Activity.Login.LuLoginActivity;
import com.jalvidor.mykj.Activity.Login.LuModifyLoginPwdActivity;
import com.jalvidor.mykj.Activity.Login.LuRegistActivity;
import com.jalvidor.mykj.Activity.Login.LuScanLoginVMSClientActivity;
import com.jalvidor.mykj.Activity.Login.LuSelectServerActivity;
import com.jalvidor.mykj.Activity.Login.LuUserInfoActivity;
import com.jalvidor.mykj.Activity.LuDeviceTempPasswordActivity;
import com.jalvidor.mykj.Activity.PrivacyActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.Activity.SplashActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.jalvidor.mykj.Fragment.LuMoreFragment;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DeviceIdUtil;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.MD5Util;
import com.jalvidor.mykj.View.LuCustomTextEditView;
import com.jalvidor.mykj.View.LuDialog;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Jobs 1–17 of the notes: start, privacy and account, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest extends AccountTestBase {

    /** Main tabs as the splash screen opens them; returns the login screen they open on top. */
    LuLoginActivity loginFromTabs() {
        Robolectric.buildActivity(TabbarMainActivity.class).setup();
        return next(LuLoginActivity.class).get();
    }

    @Test
    public void privacyDialogOnFirstLaunch() {
        assertTrue(LuDefaultSetting.isNeedShowPrivacy(app));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(LuDefaultSetting.isNeedShowPrivacy(app));

        Robolectric.buildActivity(SplashActivity.class).setup();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(LuDefaultSetting.isNeedShowPrivacy(app));
        next(TabbarMainActivity.class);
        assertEquals(LuLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup(); // agreed once: no dialog, tabs after 1.5 s
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        next(TabbarMainActivity.class);
    }

    @Test
    public void agreementPagesFromTheDialogLinks() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView tips = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.privacy_textview);
        URLSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.getText().length(), URLSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(tips);
        PrivacyActivity page = next(PrivacyActivity.class).get();
        WebView web = page.findViewById(R.id.privacy_webview);
        assertEquals("https://docs.example/privacy/jalvidor_userAgreement_en.html", shadowOf(web).getLastLoadedUrl());
        links[1].onClick(tips);
        web = next(PrivacyActivity.class).get().findViewById(R.id.privacy_webview);
        assertEquals("https://docs.example/privacy/jalvidor_privacy_en.html", shadowOf(web).getLastLoadedUrl());
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            links[1].onClick(tips);
            web = next(PrivacyActivity.class).get().findViewById(R.id.privacy_webview);
            assertEquals("https://docs.example/privacy/jalvidor_privacy_cn.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void loginWithAccountThenAutoLoginAndWrongPassword() {
        String account = register("ann@example.com");
        LuLoginActivity login = loginFromTabs();
        type(login, R.id.account_editview, account);
        type(login, R.id.pwd_editview, PWD);
        click(login, R.id.login_button);
        awaitToast(R.string.account_login_succeed);
        assertTrue(login.isFinishing());
        assertTrue(LuDataCenter.getInstance().isLogined());
        assertEquals(1, LuDefaultSetting.getLastLoginState(app));
        assertEquals(PWD, LuDefaultSetting.getAccountInfo(app).get("password"));

        LuDataCenter.getInstance().logout();
        LuDefaultSetting.setLastLoginState(app, 1);
        LuLoginActivity again = Robolectric.buildActivity(LuLoginActivity.class).setup().get();
        await(again::isFinishing);
        assertTrue(LuDataCenter.getInstance().isLogined());

        LuDataCenter.getInstance().logout(); // state 0: no auto-login
        LuLoginActivity third = Robolectric.buildActivity(LuLoginActivity.class).setup().get();
        assertEquals(account, ((LuCustomTextEditView) third.findViewById(R.id.account_editview)).getText());
        type(third, R.id.pwd_editview, "wrong-pass");
        LuDefaultSetting.setLastLoginState(app, 1);
        click(third, R.id.login_button);
        awaitToast(R.string.account_login_error_pwd);
        assertEquals(0, LuDefaultSetting.getLastLoginState(app));
    }

    @Test
    public void chooseRegionServerFollowsAndStaysOnReplacement() throws Exception {
        String account = register("bo@example.com");
        LuLoginActivity login = loginFromTabs();
        click(login, R.id.location_btn);
        pickCountry(next(LuCountrySelectActivity.class).get(), "Singapore");
        assertEquals("SG", LuDefaultSetting.getServerRegion(app).getString("countryCode"));
        assertEquals(server.getBaseUrl() + "/svc", serverAddress());

        click(login, R.id.location_btn);
        pickCountry(next(LuCountrySelectActivity.class).get(), "France");
        assertEquals("France", ((TextView) login.findViewById(R.id.location_btn)).getText().toString());
        assertTrue(LuDataCenter.getInstance().isNewServer());
        assertEquals(server.getBaseUrl() + "/cloud-server", serverAddress());
        // The new path's login token comes in the reply's token header; the device list needs it.
        type(login, R.id.account_editview, account);
        type(login, R.id.pwd_editview, PWD);
        click(login, R.id.login_button);
        awaitToast(R.string.account_login_succeed);
    }

    static void pickCountry(LuCountrySelectActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(name)) {
                holder.itemView.performClick();
                assertTrue(screen.isFinishing());
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    static String serverAddress() throws Exception {
        Field f = hivideo_P6SServerCenter.class.getDeclaredField("serverAddress");
        f.setAccessible(true);
        return (String) f.get(hivideo_P6SServerCenter.getInstance());
    }

    LuSelectServerActivity select;
    LuInputAccountActivity input;

    /** Login → Register (or Forgot) → server → account; returns the code screen. */
    LuRegistActivity openCodeScreen(LuLoginActivity login, int fromView, String account) {
        click(login, fromView);
        select = nextForResult(login, LuSelectServerActivity.class).get();
        click(select, R.id.confirm_button);
        input = nextForResult(select, LuInputAccountActivity.class).get();
        if (!account.contains("@")) {
            String uuid = DeviceIdUtil.getDeviceId(app);
            await(() -> server.lastImageCode(uuid) != null);
        }
        type(input, R.id.account_editview, account);
        click(input, R.id.confirm_button);
        return nextForResult(input, LuRegistActivity.class).get();
    }

    void getCode(LuRegistActivity regist, int okText) {
        click(regist, R.id.identify_button);
        awaitToast(okText);
    }

    @Test
    public void registerByEmailWrongCodeRefusedThenLoggedIn() {
        String account = "cy@example.com";
        LuLoginActivity login = loginFromTabs();
        LuRegistActivity regist = openCodeScreen(login, R.id.regist_textview, account);
        getCode(regist, R.string.account_login_get_email_identify_ok);
        assertNotNull(server.lastCode(account));
        type(regist, R.id.pwd_editview, PWD);
        type(regist, R.id.confirm_pwd_editview, PWD);
        type(regist, R.id.identify_editview, "000000".equals(server.lastCode(account)) ? "111111" : "000000");
        click(regist, R.id.confirm_button);
        awaitToast(R.string.account_login_identify_error);
        assertFalse(regist.isFinishing());

        type(regist, R.id.identify_editview, server.lastCode(account));
        click(regist, R.id.confirm_button);
        awaitToast(R.string.account_regist_succeed);
        assertEquals(1002, shadowOf(regist).getResultCode());
        returnResult(input, regist);
        returnResult(select, input);
        returnResult(login, select);
        assertTrue(login.isFinishing());
        assertTrue(LuDataCenter.getInstance().isLogined());
        assertEquals(account, LuDataCenter.getInstance().account());
        assertEquals(1, LuDefaultSetting.getLastLoginState(app));
    }

    @Test
    public void registerByMobileWithCaptchaAndSmsCode() {
        String phone = "13800138000";
        LuLoginActivity login = loginFromTabs();
        LuRegistActivity regist = openCodeScreen(login, R.id.regist_textview, phone);
        String uuid = DeviceIdUtil.getDeviceId(app);
        await(() -> ((ImageView) regist.findViewById(R.id.image_code_imageview)).getDrawable() instanceof BitmapDrawable);
        type(regist, R.id.image_code_editview, server.lastImageCode(uuid));
        getCode(regist, R.string.account_login_get_identify_ok);
        type(regist, R.id.identify_editview, server.lastCode(phone));
        type(regist, R.id.pwd_editview, PWD);
        type(regist, R.id.confirm_pwd_editview, PWD);
        click(regist, R.id.confirm_button);
        awaitToast(R.string.account_regist_succeed);
        assertEquals(1002, shadowOf(regist).getResultCode());
        assertEquals(phone, LuDataCenter.getInstance().account());
    }

    @Test
    public void resetForgottenPassword() {
        String account = register("di@example.com");
        LuLoginActivity login = loginFromTabs();
        LuRegistActivity regist = openCodeScreen(login, R.id.recover_pwd_textview, account);
        getCode(regist, R.string.account_login_get_email_identify_ok);
        type(regist, R.id.identify_editview, server.lastCode(account));
        type(regist, R.id.pwd_editview, "newpass1");
        type(regist, R.id.confirm_pwd_editview, "newpass1");
        click(regist, R.id.confirm_button);
        awaitToast(R.string.mine_userinfo_modify_pwd_succeed);
        assertEquals(1001, shadowOf(regist).getResultCode());
        assertEquals(200, LuDataCenter.getInstance().loginWithAccount(account, "newpass1"));
    }

    @Test
    public void localModeKeepsDevicesOnThePhone() {
        LuLoginActivity login = loginFromTabs();
        click(login, R.id.local_mode_btn);
        assertTrue(login.isFinishing());
        assertEquals(2, LuDefaultSetting.getLastLoginState(app));
        assertFalse(LuDataCenter.getInstance().isLogined());
        StandInDevices.Device ipc = StandInDevices.DEVICES.get(0);
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, ipc.id, "Porch", "admin", ipc.password, LuCameraModel.LuDeviceType_ipc);
        LuDataCenter.getInstance().addCamera2Local(cam);
        LuDataCenter.getInstance().loginAsLocalMode(); // the next start reads the phone's list
        assertNotNull(LuDataCenter.getInstance().camModelForDevID(ipc.id));
        assertEquals(ipc.id, LuDefaultSetting.getLocalDeviceInfo(app, false).get(0).devId);
    }

    @Test
    public void copyLocalDevicesIntoTheAccount() {
        String account = register("ed@example.com");
        StandInDevices.Device ipc = StandInDevices.DEVICES.get(0);
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, ipc.id, "Porch", "admin", ipc.password, LuCameraModel.LuDeviceType_ipc);
        LuDataCenter.getInstance().addCamera2Local(cam);

        ActivityController<TabbarMainActivity> tabs = Robolectric.buildActivity(TabbarMainActivity.class).setup();
        LuLoginActivity login = next(LuLoginActivity.class).get();
        type(login, R.id.account_editview, account);
        type(login, R.id.pwd_editview, PWD);
        click(login, R.id.login_button);
        awaitToast(R.string.account_login_succeed);
        assertNull(LuDataCenter.getInstance().camModelForDevID(ipc.id));
        tabs.pause().resume();
        String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgMsg)).getText().toString();
        assertEquals(String.format(app.getString(R.string.device_find_local_devices), 1), msg);
        confirmPrompt();
        awaitToast(R.string.device_find_local_devices_sync_ok);
        assertFalse(LuDialog.getInstance().isShowing());
        assertNotNull(LuDataCenter.getInstance().camModelForDevID(ipc.id));
        assertFalse(LuDefaultSetting.isNeedSyncLocalDevice(app));
    }

    /** Main tabs → More → account header: the account screen of a logged-in user. */
    LuUserInfoActivity openMyAccount(String account) {
        login(account);
        TabbarMainActivity tabs = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        shadowOf(app).getNextStartedActivity(); // the login screen, already done
        assertTrue(tabs.findViewById(R.id.navigation_mine).performClick());
        idle();
        assertEquals(account, ((TextView) tabs.findViewById(R.id.account_textview)).getText().toString());
        click(tabs, R.id.head_imgview);
        return next(LuUserInfoActivity.class).get();
    }

    static int row(ListView list, String cellid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LuSettingItem) list.getAdapter().getItem(i)).cellid.equals(cellid)) return i;
        }
        throw new AssertionError("no row " + cellid);
    }

    static View tapRow(ListView list, String cellid) {
        int i = row(list, cellid);
        View view = list.getAdapter().getView(i, null, list);
        list.performItemClick(view, i, i);
        return view;
    }

    @Test
    public void myAccountShowsAccountAndRegion() {
        LuUserInfoActivity info = openMyAccount(register("fay@example.com"));
        ListView list = info.findViewById(R.id.listview);
        String email = texts(list.getAdapter().getView(row(list, "g_email_cell"), null, list));
        assertTrue(email, email.contains("fay@example.com"));
        String region = texts(list.getAdapter().getView(row(list, "g_country_cell"), null, list));
        assertTrue(region, region.contains("China"));
    }

    @Test
    public void changePasswordLogsOutWithLoginPrefilled() {
        String account = register("gus@example.com");
        LuUserInfoActivity info = openMyAccount(account);
        tapRow(info.findViewById(R.id.listview), "g_modify_pwd_cell");
        LuModifyLoginPwdActivity modify = next(LuModifyLoginPwdActivity.class).get();
        type(modify, R.id.oldpwd_editview, PWD);
        type(modify, R.id.newpwd_editview, "changed1");
        type(modify, R.id.confirmpwd_editview, "changed1");
        click(modify, R.id.confirm_button);
        awaitToast(R.string.mine_userinfo_modify_pwd_succeed);
        assertFalse(LuDataCenter.getInstance().isLogined());
        assertEquals(0, LuDefaultSetting.getLastLoginState(app));
        next(TabbarMainActivity.class);
        LuLoginActivity login = next(LuLoginActivity.class).get();
        assertEquals(account, ((LuCustomTextEditView) login.findViewById(R.id.account_editview)).getText());
        assertEquals("changed1", ((LuCustomTextEditView) login.findViewById(R.id.pwd_editview)).getText());
        assertEquals(200, LuDataCenter.getInstance().loginWithAccount(account, "changed1"));
    }

    @Test
    public void logOut() {
        LuUserInfoActivity info = openMyAccount(register("hal@example.com"));
        View button = tapRow(info.findViewById(R.id.listview), "g_logout_cell");
        ((LuCornerButtonItemViewHolde) button.getTag()).confirmButton.performClick();
        confirmPrompt();
        assertFalse(LuDataCenter.getInstance().isLogined());
        assertEquals(0, LuDefaultSetting.getLastLoginState(app));
        next(TabbarMainActivity.class);
        next(LuLoginActivity.class);
    }

    @Test
    public void deleteAccountWithCodeAndConfirm() {
        String account = register("ida@example.com");
        LuUserInfoActivity info = openMyAccount(account);
        tapRow(info.findViewById(R.id.listview), "g_delete_account_cell");
        LuDeleteAccountActivity notice = next(LuDeleteAccountActivity.class).get();
        TextView tip = notice.findViewById(R.id.tv_tip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), URLSpan.class)[0].onClick(tip);
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));

        click(notice, R.id.btn_confirm);
        LuRegistActivity regist = nextForResult(notice, LuRegistActivity.class).get();
        getCode(regist, R.string.account_login_get_email_identify_ok);
        type(regist, R.id.identify_editview, server.lastCode(account));
        click(regist, R.id.confirm_button);
        confirmPrompt();
        awaitToast(R.string.delete_account_succeed);
        returnResult(notice, regist);
        assertFalse(LuDataCenter.getInstance().isLogined());
        next(TabbarMainActivity.class);
        assertEquals(2102, LuDataCenter.getInstance().loginWithAccount(account, PWD));
    }

    /** More tab → a scanner row; the scanner's camera is fed a picture of a QR code holding text. */
    Intent scan(String account, String cellid, String text) throws Exception {
        if (account != null) login(account);
        TabbarMainActivity tabs = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        shadowOf(app).getNextStartedActivity();
        tabs.findViewById(R.id.navigation_mine).performClick();
        idle();
        View more = null;
        for (Fragment fr : tabs.getSupportFragmentManager().getFragments()) if (fr instanceof LuMoreFragment) more = fr.getView();
        tapRow(more.findViewById(R.id.listview), cellid);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity scanner = next(CaptureActivity.class).get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner);
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        await(scanner::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    /** An NV21 camera frame showing the QR code of text on white. */
    static byte[] qrFrame(String text, int w, int h) throws Exception {
        int side = Math.min(w, h) * 3 / 4;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int x0 = (w - side) / 2, y0 = (h - side) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dark = x >= x0 && y >= y0 && x < x0 + side && y < y0 + side && m.get(x - x0, y - y0);
                frame[y * w + x] = (byte) (dark ? 16 : 235);
            }
        }
        return frame;
    }

    @Test
    public void signInPcClientByScanningItsCode() throws Exception {
        String account = register("jo@example.com");
        Intent intent = scan(account, "g_scan_cell", "{\"cipherText\":\"c1f3a9\",\"datetime\":\"20261216101500\"}");
        LuScanLoginVMSClientActivity confirm = Robolectric.buildActivity(LuScanLoginVMSClientActivity.class, intent).setup().get();
        click(confirm, R.id.confirm_button);
        awaitToast(R.string.account_login_succeed);
        assertTrue(confirm.isFinishing());
        assertEquals(account, server.vmsLoginAccount("20261216101500", "c1f3a9"));
    }

    @Test
    public void authoriseNvrLoginByScanningItsCode() throws Exception {
        String account = register("kim@example.com");
        StandInDevices.Device nvr = null;
        for (StandInDevices.Device d : StandInDevices.DEVICES) if (StandInDevices.FAMILY_NVR.equals(d.family)) nvr = d;
        login(account);
        assertEquals(200, LuDataCenter.getInstance().addCamera2Server(nvr.id, "NVR", "admin", nvr.password, LuCameraModel.LuDeviceType_nvr, true));
        LuDataCenter.getInstance().connectDevice(nvr.id);
        String nvrId = nvr.id;
        await(() -> LuDeviceStateCenter.getInstance().stateForDevID(nvrId) == LuDeviceStateCenter.LuDeviceState_online);

        Intent intent = scan(null, "g_scan_cell", "devid=" + nvr.id + "&datetime=20261216101500");
        assertTrue(intent.getBooleanExtra("isLoginNVR", false));
        LuScanLoginVMSClientActivity confirm = Robolectric.buildActivity(LuScanLoginVMSClientActivity.class, intent).setup().get();
        click(confirm, R.id.confirm_button);
        awaitToast(R.string.account_login_succeed);
        String want = MD5Util.MD5(nvr.password + "20261216101500" + nvr.serialNo);
        assertTrue(nvr.commands.toString(), nvr.commands.toString().contains("/System/QRScanAuth") && nvr.commands.toString().contains(want));
    }

    @Test
    public void temporaryDevicePasswordIsShownAndCopied() throws Exception {
        Intent intent = scan(null, "g_recover_pwd_cell", "secret=8Q2WX7");
        LuDeviceTempPasswordActivity screen = Robolectric.buildActivity(LuDeviceTempPasswordActivity.class, intent).setup().get();
        TextView shown = screen.findViewById(R.id.secret_textview);
        await(() -> server.temporaryPassword("8Q2WX7") != null && server.temporaryPassword("8Q2WX7").contentEquals(shown.getText()));
        click(screen, R.id.login_button);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.temporaryPassword("8Q2WX7"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        confirmPrompt();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordRecoveryGuideRunsUpToThePdfRenderer() throws Exception {
        StandInDevices.Device ipc = StandInDevices.DEVICES.get(0);
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, ipc.id, "Porch", "admin", "not-the-password", LuCameraModel.LuDeviceType_ipc);
        LuDataCenter.getInstance().addCamera2Local(cam);
        LuDataCenter.getInstance().connectDevice(ipc.id);
        await(() -> LuDeviceStateCenter.getInstance().stateForDevID(ipc.id) == LuDeviceStateCenter.LuDeviceState_pwd_error);
        LuRootSettingActivity settings = Robolectric.buildActivity(LuRootSettingActivity.class,
                new Intent(app, LuRootSettingActivity.class).putExtra("devid", ipc.id)).setup().get();
        ListView rows = settings.findViewById(R.id.listview);
        for (int i = 0; i < row(rows, "g_recover_pwd_help_cell"); i++) rows.getAdapter().getView(i, null, rows); // scrolled past the device-info row
        tapRow(rows, "g_recover_pwd_help_cell");
        PrivacyActivity page = next(PrivacyActivity.class).get();
        Intent intent = page.getIntent();
        assertEquals(4, intent.getIntExtra("type", 0));

        // The guide is downloaded through server_override into the cache and handed to the PDF view: its
        // configured load (spacing 8) runs, and as pdfium itself is native, the error handler hides the progress bar.
        PDFView pdf = page.findViewById(R.id.privacy_pdfview);
        await(() -> pdf.getSpacingPx() > 0 && page.findViewById(R.id.privacy_pdf_progressbar).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.privacy_webview).getVisibility());
        File cached = new File(app.getCacheDir(), "recover_pwd_help.pdf");
        assertTrue(new String(Files.readAllBytes(cached.toPath()), "US-ASCII").startsWith("%PDF-"));
        // Opened again the same day, the guide comes from the cache, even with the download host gone.
        server.stop();
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.privacy_pdfview).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.privacy_webview).getVisibility());
        // With neither the cache nor the download host, the page falls back to the web view.
        assertTrue(cached.delete());
        PrivacyActivity offline = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        await(() -> offline.findViewById(R.id.privacy_webview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void productNewsTabIsNotInThisBuild() {
        assertEquals(LuUtils.g_oem_jalvidor, LuUtils.g_current_oem);
        TabbarMainActivity tabs = Robolectric.buildActivity(TabbarMainActivity.class).setup().get();
        BottomNavigationView nav = tabs.findViewById(R.id.navigation);
        assertNull(nav.getMenu().findItem(R.id.navigation_product));
        assertEquals(4, nav.getMenu().size());
    }
}
