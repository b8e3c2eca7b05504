package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.jalvidor.mykj.Activity.Login.LuInputAccountActivity;
import com.jalvidor.mykj.Activity.Login.LuLoginActivity;
import com.jalvidor.mykj.Activity.Login.LuModifyLoginPwdActivity;
import com.jalvidor.mykj.Activity.Login.LuRegistActivity;
import com.jalvidor.mykj.Activity.Login.LuSelectServerActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.jalvidor.mykj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The rules the account jobs rest on: what the screens refuse before asking the cloud, the code countdown, the token. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestBase {

    /** The code screen as LuInputAccountActivity opens it for this account and flow (1 register, 2 reset). */
    LuRegistActivity codeScreen(int flow, String account) {
        LuSelectServerActivity.g_registType = flow;
        LuRegistActivity.defaultAccount = account;
        return Robolectric.buildActivity(LuRegistActivity.class).setup().get();
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        LuLoginActivity login = Robolectric.buildActivity(LuLoginActivity.class).setup().get();
        click(login, R.id.login_button);
        assertEquals(app.getString(R.string.account_login_invalid_username), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // An empty password is sent as it is: the server refuses it.
        type(login, R.id.account_editview, register("lu@example.com"));
        click(login, R.id.login_button);
        awaitToast(R.string.account_login_error_pwd);

        LuSelectServerActivity.bOnlyEmail = false;
        LuInputAccountActivity input = Robolectric.buildActivity(LuInputAccountActivity.class).setup().get();
        click(input, R.id.confirm_button);
        assertEquals(app.getString(R.string.account_login_error_email_mobile_invalid), ShadowToast.getTextOfLatestToast());
        type(input, R.id.account_editview, "not an account");
        click(input, R.id.confirm_button);
        assertNull(shadowOf(input).getNextStartedActivityForResult());

        LuRegistActivity regist = codeScreen(1, "mo@example.com");
        click(regist, R.id.confirm_button);
        assertEquals(app.getString(R.string.account_login_invalid_pwd), ShadowToast.getTextOfLatestToast());

        LuRegistActivity mobile = codeScreen(1, "13900139000");
        click(mobile, R.id.identify_button);
        assertEquals(app.getString(R.string.account_login_icon_identify_placehold), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("13900139000"));

        LuModifyLoginPwdActivity modify = Robolectric.buildActivity(LuModifyLoginPwdActivity.class).setup().get();
        click(modify, R.id.confirm_button);
        assertEquals(app.getString(R.string.mine_userinfo_modify_pwd_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        for (int flow : new int[]{1, 2}) {
            LuRegistActivity regist = codeScreen(flow, "ned@example.com");
            type(regist, R.id.pwd_editview, "abcdef1");
            type(regist, R.id.confirm_pwd_editview, "abcdef2");
            click(regist, R.id.confirm_button);
            assertEquals(app.getString(R.string.account_login_pwd_not_match), ShadowToast.getTextOfLatestToast());
            assertFalse(regist.isFinishing());
        }
        String account = register("ola@example.com");
        login(account);
        LuModifyLoginPwdActivity modify = Robolectric.buildActivity(LuModifyLoginPwdActivity.class).setup().get();
        type(modify, R.id.oldpwd_editview, PWD);
        type(modify, R.id.newpwd_editview, "changed1");
        type(modify, R.id.confirmpwd_editview, "changed2");
        click(modify, R.id.confirm_button);
        assertEquals(app.getString(R.string.device_setting_pwd_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(200, LuDataCenter.getInstance().loginWithAccount(account, PWD));
    }

    @Test
    public void codeButtonCountsDownFrom180Seconds() {
        LuRegistActivity regist = codeScreen(1, "pat@example.com");
        Button button = regist.findViewById(R.id.identify_button);
        click(regist, R.id.identify_button);
        awaitToast(R.string.account_login_get_email_identify_ok);
        assertEquals("180 s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("150 s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.account_login_get_identify), button.getText().toString());

        // A wrong captcha gets no SMS code.
        LuRegistActivity mobile = codeScreen(1, "13700137000");
        type(mobile, R.id.image_code_editview, "????");
        click(mobile, R.id.identify_button);
        awaitToast(R.string.image_verification_code_failed);
        assertNull(server.lastCode("13700137000"));
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheNextCall() throws Exception {
        login(register("quin@example.com"));
        hivideo_P6SServerCenter cloud = hivideo_P6SServerCenter.getInstance();
        Field token = hivideo_P6SServerCenter.class.getDeclaredField("loginToken");
        Field until = hivideo_P6SServerCenter.class.getDeclaredField("loginTokenInvalidTime");
        token.setAccessible(true);
        until.setAccessible(true);
        String before = (String) token.get(cloud);
        until.setLong(cloud, 0L);
        assertEquals(200, LuDataCenter.getInstance().loadDeviceList());
        assertNotEquals(before, token.get(cloud));
        assertTrue(until.getLong(cloud) > System.currentTimeMillis());

        // A token the server no longer knows is reported as an invalid account.
        token.set(cloud, before);
        int code = LuDataCenter.getInstance().loadDeviceList();
        assertEquals(2104, code);
        assertEquals(app.getString(R.string.account_login_error_account_invalid), LuDataCenter.getInstance().errorForCode(code));
    }
}
