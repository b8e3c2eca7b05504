package com.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalvidor.mykj.Activity.AddDevice.LuManuleAddActivity;
import com.jalvidor.mykj.Activity.Login.LuScanLoginVMSClientActivity;
import com.jalvidor.mykj.Activity.LuDeviceTempPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Each kind of scanned code reaches the screen that handles it; the router scan returns the UID. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void deviceIdsOpenManualAdd() {
        Intent plain = CaptureActivity.routeFor(app, " ZWIPC-100001-ABCDE\n");
        assertEquals(LuManuleAddActivity.class.getName(), target(plain));
        assertEquals("ZWIPC-100001-ABCDE", plain.getStringExtra("devid"));
        Intent labelled = CaptureActivity.routeFor(app, "DID=ZWIPC-100002-FGHJK&key=1");
        assertEquals("ZWIPC-100002-FGHJK", labelled.getStringExtra("devid"));
    }

    @Test
    public void loginCodesOpenTheLoginScreen() {
        Intent vms = CaptureActivity.routeFor(app, "{\"cipherText\":\"a1b2c3\",\"datetime\":\"20260101120000\"}");
        assertEquals(LuScanLoginVMSClientActivity.class.getName(), target(vms));
        assertEquals("a1b2c3", vms.getStringExtra("cipherText"));
        assertEquals("20260101120000", vms.getStringExtra("datetime"));

        Intent nvr = CaptureActivity.routeFor(app, "https://nvr.local/login?devid=ZWNVR-100003-ABCDE&datetime=20260101120500");
        assertEquals(LuScanLoginVMSClientActivity.class.getName(), target(nvr));
        assertTrue(nvr.getBooleanExtra("isLoginNVR", false));
        assertEquals("ZWNVR-100003-ABCDE", nvr.getStringExtra("devid"));
        assertEquals("20260101120500", nvr.getStringExtra("datetime"));
    }

    @Test
    public void recoveryCodeOpensTemporaryPassword() {
        Intent temp = CaptureActivity.routeFor(app, "secret=Q1W2E3R4");
        assertEquals(LuDeviceTempPasswordActivity.class.getName(), target(temp));
        assertEquals("Q1W2E3R4", temp.getStringExtra("secret"));
    }

    @Test
    public void otherTextFitsNoScreen() {
        assertNull(CaptureActivity.routeFor(app, ""));
        assertNull(CaptureActivity.routeFor(app, "hello world, not a code"));
        assertNull(CaptureActivity.routeFor(app, "{broken json"));
    }

    @Test
    public void routerScanReturnsUidWithCode110() {
        Intent start = new Intent(app, CaptureActivity.class).putExtra("isNetworkDevice", true);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, start).create().get();
        activity.handleDecode(" ZW4GR-500007-GHJKL ");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(110, shadow.getResultCode());
        assertEquals("ZW4GR-500007-GHJKL", shadow.getResultIntent().getStringExtra("devid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraScanStartsTheRoutedScreen() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).create().get();
        activity.handleDecode("ZWIPC-100001-ABCDE");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LuManuleAddActivity.class.getName(), target(next));
        assertTrue(activity.isFinishing());
    }
}
