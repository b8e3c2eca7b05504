package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Login.LuRegistActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.View.LuCustomTextEditView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cloudserver.CloudServer;

/** The cloud replacement, a fresh app state and the small moves a user makes on the account screens. */
public abstract class AccountTestBase {
    static final String PWD = "secret123";
    Application app;
    CloudServer server;

    @Before
    public void startCloud() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new CloudServer(0).start();
        LuDefaultSetting.setServerOverride(app, server.getBaseUrl());
        StandInDevices.resetAll();
        DevicesManage.getInstance().deinitAll();
        for (StandInDevices.Device d : StandInDevices.DEVICES) LuDeviceStateCenter.getInstance().resetDeviceState(d.id);
        LuDataCenter.getInstance().logout();
        LuDataCenter.getInstance().loginAsLocalMode();
        LuDataCenter.getInstance().updateServerInfo();
        TabbarMainActivity.isNeedCheckLogin = true;
        TabbarMainActivity.isNeedSelectDeviceSegment = false;
        TabbarMainActivity.isNeedCheckLocalDevice = false;
        LuRegistActivity.defaultIconImg = null;
    }

    @After
    public void stopCloud() {
        server.stop();
        DevicesManage.getInstance().deinitAll();
        for (StandInDevices.Device d : StandInDevices.DEVICES) LuDeviceStateCenter.getInstance().resetDeviceState(d.id); // no device stays connected for the next test
        LuDataCenter.getInstance().logout();
    }

    /** An account made through the app's own registration calls, with the code the server mailed. */
    String register(String account) {
        LuDataCenter dc = LuDataCenter.getInstance();
        assertEquals(200, dc.getEmailCode(account, 1));
        assertEquals(200, dc.registAccount(account, PWD, server.lastCode(account)));
        return account;
    }

    /** Logs in as the login screen does on success. */
    void login(String account) {
        assertEquals(200, LuDataCenter.getInstance().loginWithAccount(account, PWD));
        assertEquals(200, LuDataCenter.getInstance().loadDeviceList());
        LuDataCenter.getInstance().loginAsServerMode(account + "&&&&" + PWD);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from worker threads). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    void awaitToast(int res) {
        String want = app.getString(res);
        awaitToast(want);
    }

    void awaitToast(String want) {
        await(() -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity a, int id, String text) {
        ((LuCustomTextEditView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
    }

    /** The next screen the app started, set up as Android would; checks its class. */
    <T extends Activity> ActivityController<T> next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next screen opened for a result from parent. */
    <T extends Activity> ActivityController<T> nextForResult(Activity parent, Class<T> cls) {
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Hands child's result back to parent as Android does when child closes. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps OK on the app's prompt dialog in front. */
    static void confirmPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.findViewById(R.id.lxDialogPromptMsgCommitBtn).performClick());
        idle();
    }
}
