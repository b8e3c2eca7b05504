package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.echosoft.gcd10000.StandInDevices;
import com.jalvidor.mykj.Activity.AddDevice.LuBindResultActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuBindingDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuInputWiFiInfoActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuQRCodeConfigWiFiActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetWaitFlashActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuSelectConfigTypeActivity;
import com.jalvidor.mykj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 23–31: from the Add tab to the device in the list, against the device and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest extends AddDeviceFlow {

    /** Add tab → model tile → reset guides → QR (default) → Wi-Fi details; the screen's QR code. */
    LuQRCodeConfigWiFiActivity toQrCode(int tile) {
        click(fromAddTab(false, tile, LuResetDeviceActivity.class), R.id.confirm_button);
        click(next(LuResetWaitFlashActivity.class), R.id.confirm_button);
        click(next(LuSelectConfigTypeActivity.class), R.id.confirm_button);
        LuInputWiFiInfoActivity wifi = next(LuInputWiFiInfoActivity.class);
        assertEquals("HomeWiFi", ((EditText) wifi.findViewById(R.id.ssid_editview)).getText().toString());
        type(wifi, R.id.pwd_editview, "wifi-pass-1");
        click(wifi, R.id.confirm_button);
        return next(LuQRCodeConfigWiFiActivity.class);
    }

    @Test
    public void job23_wifiCameraByQrCode_account() throws Exception {
        signIn("qr@example.com");
        LuQRCodeConfigWiFiActivity qr = toQrCode(R.id.h3_layout);
        assertTrue(StandInDevices.seeWifiQrCode(IPC, readQr(qr, R.id.qrcode_imgview)));
        next(LuBindingDeviceActivity.class);
        LuBindResultActivity result = next(LuBindResultActivity.class);
        assertTrue(result.getIntent().getBooleanExtra("isSucceed", false));
        assertEquals("wifi-pass-1", StandInDevices.find(IPC).wifiPassword);
        ((EditText) result.findViewById(R.id.alias_editview).findViewById(R.id.ssid_edittext)).setText("Porch");
        click(result, R.id.confirm_button);
        await(result::isFinishing);
        center.loadDeviceList();
        assertEquals("Porch", center.camModelForDevID(IPC).camAlias);
    }
}
