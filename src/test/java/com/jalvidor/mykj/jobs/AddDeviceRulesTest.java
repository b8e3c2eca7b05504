package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.jalvidor.mykj.Activity.AddDevice.LuBindResultActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuBindingDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuManuleAddActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuQRCodeConfigWiFiActivity;
import com.jalvidor.mykj.Activity.NetworkDevice.LuAdd4GRouterActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the add flows rest on: what is refused, the failure dialogs, bind results, the 120 s limit. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceRulesTest extends AddDeviceFlow {

    /** Manual add with the given ID and password; the dialog it ends in. */
    String manualAdd(String did, String pwd) {
        LuManuleAddActivity add = fromAddTab(false, R.id.manule_layout, LuManuleAddActivity.class);
        fillManualAdd(add, null, did, pwd);
        click(add, R.id.right_text_button);
        awaitPrompt();
        String text = dialog(true);
        add.finish(); // the user leaves the screen
        closeFinished();
        return text;
    }

    @Test
    public void manualAddRefusesEmptyAndListedIds() {
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, IPC, "Cam", "admin", "ipc12345", LuCameraModel.LuDeviceType_ipc);
        center.addCamera2Local(cam);
        LuManuleAddActivity add = fromAddTab(false, R.id.manule_layout, LuManuleAddActivity.class);
        click(add, R.id.right_text_button);
        assertEquals(str(R.string.device_add_did_empty), ShadowToast.getTextOfLatestToast());
        fillManualAdd(add, null, IPC, "ipc12345");
        click(add, R.id.right_text_button);
        assertEquals(str(R.string.device_add_camera_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void manualAddFailuresEndInDialogs() {
        assertEquals(str(R.string.device_pwd_error), manualAdd(LITEOS, "wrong-pwd"));
        assertEquals(str(R.string.device_add_connect_failed), manualAdd("ZWIPC-999999-ZZZZZ", "admin"));
        assertTrue(center.localDeviceList().isEmpty());
    }

    /**
     * Account mode binds the camera (its sCode written to it). A camera still holding a valid sCode
     * is taken over; one reset after another account bound it stays with that account.
     */
    @Test
    public void bindingFollowsTheCamerasSCodeAndTheHost() throws Exception {
        signIn("first@example.com");
        assertEquals(str(R.string.device_add_succeed, "100001"), manualAdd(IPC, "ipc12345"));
        assertTrue(StandInDevices.find(IPC).docs.get("/System/DeviceBindConfig").contains("<SCode>"));

        signIn("second@example.com");
        assertEquals(str(R.string.device_add_succeed, "100001"), manualAdd(IPC, "ipc12345"));
        assertNotNull(center.camModelForDevID(IPC));

        StandInDevices.find(IPC).factoryReset();
        signIn("first@example.com");
        assertNull(center.camModelForDevID(IPC)); // the unbind took it off the first account
        assertEquals(str(R.string.device_add_has_master, "second@example.com"), manualAdd(IPC, "ipc12345"));
        center.loadDeviceList();
        assertNull(center.camModelForDevID(IPC));
    }

    @Test
    public void qrBindingOfAnotherAccountsCameraEndsOnTheFailurePage() throws Exception {
        signIn("owner@example.com");
        manualAdd(IPC, "ipc12345");
        StandInDevices.find(IPC).factoryReset();
        signIn("other@example.com");
        LuQRCodeConfigWiFiActivity qr = toQrCode(R.id.h3d_layout);
        assertTrue(StandInDevices.seeWifiQrCode(IPC, readQr(qr, R.id.qrcode_imgview)));
        next(LuBindingDeviceActivity.class);
        LuBindResultActivity result = next(LuBindResultActivity.class);
        assertFalse(result.getIntent().getBooleanExtra("isSucceed", true));
        assertNull(center.camModelForDevID(IPC));
    }

    @Test
    public void noCameraAnswerWithin120sEndsOnTheFailurePage() throws Exception {
        LuQRCodeConfigWiFiActivity qr = toQrCode(R.id.h2h_layout);
        click(qr, R.id.confirm_button); // "next" without a camera having seen the code
        next(LuBindingDeviceActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(115));
        assertFalse(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        LuBindResultActivity result = next(LuBindResultActivity.class);
        assertFalse(result.getIntent().getBooleanExtra("isSucceed", true));
        assertEquals(str(R.string.device_add_binding_failed), ((TextView) result.findViewById(R.id.tip_textview)).getText().toString());
        click(result, R.id.confirm_button);
        assertEquals(2, shadowOf(result).getResultCode());
        assertTrue(center.localDeviceList().isEmpty());
    }

    @Test
    public void routerAddRefusesEmptyAndDuplicateUids() {
        LuAdd4GRouterActivity add = fromAddTab(true, R.id.r4ab_layout, LuAdd4GRouterActivity.class);
        click(add, R.id.confirm_button);
        assertEquals(str(R.string.device_add_network_router_4g_uid_input), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_uid)).setText(ROUTER);
        click(add, R.id.confirm_button);
        awaitPrompt();
        dialog(true);
        add = fromAddTab(true, R.id.r4ab_layout, LuAdd4GRouterActivity.class);
        ((EditText) add.findViewById(R.id.et_uid)).setText(ROUTER);
        click(add, R.id.confirm_button);
        assertEquals(str(R.string.device_add_camera_exist), ShadowToast.getTextOfLatestToast());
    }
}
