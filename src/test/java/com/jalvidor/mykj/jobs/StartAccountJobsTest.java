package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.mykj.Activity.Login.LuCountrySelectActivity;
import com.jalvidor.mykj.Activity.Login.LuInputAccountActivity;
import com.jalvidor.mykj.Activity.Login.LuLoginActivity;
import com.jalvidor.mykj.Activity.Login.LuRegistActivity;
import com.jalvidor.mykj.Activity.Login.LuSelectServerActivity;
import com.jalvidor.mykj.Activity.PrivacyActivity;
import com.jalvidor.mykj.Activity.SplashActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DeviceIdUtil;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.echosoft.gcd10000.StandInDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** Jobs 1–17 of the notes: start, privacy and account, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest extends AccountTestBase {

    /** Main tabs as the splash screen opens them; returns the login screen they open on top. */
    LuLoginActivity loginFromTabs() {
        Robolectric.buildActivity(TabbarMainActivity.class).setup();
        return next(LuLoginActivity.class).get();
    }

    @Test
    public void job1_privacyDialogOnFirstLaunch() {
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
    }

    @Test
    public void job2_agreementPagesFromTheDialogLinks() {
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
    }

    @Test
    public void job3_loginWithAccountThenAutoLoginAndWrongPassword() {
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

        LuLoginActivity third = Robolectric.buildActivity(LuLoginActivity.class).setup().get();
        await(third::isFinishing);
        type(third, R.id.pwd_editview, "wrong-pass");
        LuDefaultSetting.setLastLoginState(app, 1);
        click(third, R.id.login_button);
        awaitToast(R.string.account_login_error_pwd);
        assertEquals(0, LuDefaultSetting.getLastLoginState(app));
    }

    @Test
    public void job4_chooseRegionServerFollowsAndStaysOnReplacement() throws Exception {
        String account = register("bo@example.com");
        LuLoginActivity login = loginFromTabs();
        click(login, R.id.location_btn);
        pickCountry(next(LuCountrySelectActivity.class).get(), "France");
        assertEquals("France", ((TextView) login.findViewById(R.id.location_btn)).getText().toString());
        assertTrue(LuDataCenter.getInstance().isNewServer());
        assertEquals(server.getBaseUrl() + "/cloud-server", serverAddress());

        click(login, R.id.location_btn);
        pickCountry(next(LuCountrySelectActivity.class).get(), "Singapore");
        assertEquals("SG", LuDefaultSetting.getServerRegion(app).getString("countryCode"));
        assertEquals(server.getBaseUrl() + "/svc", serverAddress());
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

    static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    static String serverAddress() throws Exception {
        Field f = hivideo_P6SServerCenter.class.getDeclaredField("serverAddress");
        f.setAccessible(true);
        return (String) f.get(hivideo_P6SServerCenter.getInstance());
    }

    /** Login → Register → server → account; returns the code screen. */
    LuRegistActivity[] openCodeScreen(LuLoginActivity login, int fromView, String account, Object[] chain) {
        click(login, fromView);
        LuSelectServerActivity select = nextForResult(login, LuSelectServerActivity.class).get();
        click(select, R.id.confirm_button);
        LuInputAccountActivity input = nextForResult(select, LuInputAccountActivity.class).get();
        if (!account.contains("@")) {
            String uuid = DeviceIdUtil.getDeviceId(app);
            await(() -> server.lastImageCode(uuid) != null);
        }
        type(input, R.id.account_editview, account);
        click(input, R.id.confirm_button);
        chain[0] = select;
        chain[1] = input;
        return new LuRegistActivity[]{nextForResult(input, LuRegistActivity.class).get()};
    }

    void getCode(LuRegistActivity regist, int okText) {
        click(regist, R.id.identify_button);
        awaitToast(okText);
    }

    @Test
    public void job5_registerByEmailWrongCodeRefusedThenLoggedIn() {
        String account = "cy@example.com";
        LuLoginActivity login = loginFromTabs();
        Object[] chain = new Object[2];
        LuRegistActivity regist = openCodeScreen(login, R.id.regist_textview, account, chain)[0];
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
        returnResult((android.app.Activity) chain[1], regist);
        returnResult((android.app.Activity) chain[0], (android.app.Activity) chain[1]);
        returnResult(login, (android.app.Activity) chain[0]);
        assertTrue(login.isFinishing());
        assertTrue(LuDataCenter.getInstance().isLogined());
        assertEquals(account, LuDataCenter.getInstance().account());
        assertEquals(1, LuDefaultSetting.getLastLoginState(app));
    }

    @Test
    public void job5_registerByMobileWithCaptchaAndSmsCode() {
        String phone = "13800138000";
        LuLoginActivity login = loginFromTabs();
        LuRegistActivity regist = openCodeScreen(login, R.id.regist_textview, phone, new Object[2])[0];
        String uuid = DeviceIdUtil.getDeviceId(app);
        await(() -> ((android.widget.ImageView) regist.findViewById(R.id.image_code_imageview)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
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
    public void job6_resetForgottenPassword() {
        String account = register("di@example.com");
        LuLoginActivity login = loginFromTabs();
        LuRegistActivity regist = openCodeScreen(login, R.id.recover_pwd_textview, account, new Object[2])[0];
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
    public void job7_localModeKeepsDevicesOnThePhone() {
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
    public void job8_copyLocalDevicesIntoTheAccount() {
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
        String msg = ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptMsgMsg)).getText().toString();
        assertEquals(String.format(app.getString(R.string.device_find_local_devices), 1), msg);
        confirmPrompt();
        awaitToast(R.string.device_find_local_devices_sync_ok);
        assertNotNull(LuDataCenter.getInstance().camModelForDevID(ipc.id));
        assertFalse(LuDefaultSetting.isNeedSyncLocalDevice(app));
    }
}
