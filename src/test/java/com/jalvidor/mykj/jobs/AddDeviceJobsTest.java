package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jalvidor.mykj.Adapter.LuSettingItem;

import com.echosoft.gcd10000.StandInDevices;
import com.jalvidor.mykj.Activity.AddDevice.LuBLEListActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuBindResultActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuGuideConnectAPActivity;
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

    @Test
    public void job24_wifiCameraThroughItsHotspot_local() {
        StandInDevices.Device cam = StandInDevices.find(IPC);
        cam.apMode = true;
        click(fromAddTab(false, R.id.h6a_layout, LuResetDeviceActivity.class), R.id.confirm_button);
        click(next(LuResetWaitFlashActivity.class), R.id.confirm_button);
        LuSelectConfigTypeActivity types = next(LuSelectConfigTypeActivity.class);
        click(types, R.id.ap_view);
        click(types, R.id.confirm_button);
        LuInputWiFiInfoActivity wifi = next(LuInputWiFiInfoActivity.class);
        type(wifi, R.id.pwd_editview, "wifi-pass-2");
        click(wifi, R.id.confirm_button);
        LuGuideConnectAPActivity guide = next(LuGuideConnectAPActivity.class);
        phoneOnWifi("ZWAP_" + IPC); // the user joins the camera's hotspot in the system settings
        click(guide, R.id.confirm_button);
        next(LuBindingDeviceActivity.class);
        await(() -> !cam.apMode);
        assertEquals("HomeWiFi", cam.ssid);
        assertEquals("wifi-pass-2", cam.wifiPassword);
        phoneOnWifi("HomeWiFi"); // the phone goes back to its own Wi-Fi
        LuBindResultActivity result = next(LuBindResultActivity.class);
        assertTrue(result.getIntent().getBooleanExtra("isSucceed", false));
        click(result, R.id.ignore_button);
        assertTrue(result.isFinishing());
        assertNotNull(center.camModelForDevID(IPC));
        assertEquals(1, center.localDeviceList().size());
    }

    @Test
    public void job25_cameraOverBluetoothLe_account() throws Exception {
        signIn("ble@example.com");
        click(fromAddTab(false, R.id.h9_layout, LuResetDeviceActivity.class), R.id.confirm_button);
        click(next(LuResetWaitFlashActivity.class), R.id.confirm_button);
        LuSelectConfigTypeActivity types = next(LuSelectConfigTypeActivity.class);
        click(types, R.id.ble_view);
        click(types, R.id.confirm_button);
        LuBLEListActivity ble = next(LuBLEListActivity.class);
        ListView list = ble.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 1);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (IPC.equals(((LuSettingItem) list.getAdapter().getItem(i)).cellid)) row = i;
        shadowOf(list).performItemClick(row);
        click(ble, R.id.confirm_button);
        LuInputWiFiInfoActivity wifi = next(LuInputWiFiInfoActivity.class);
        type(wifi, R.id.pwd_editview, "wifi-pass-3");
        click(wifi, R.id.confirm_button);
        next(LuBindingDeviceActivity.class);
        LuBindResultActivity result = next(LuBindResultActivity.class);
        assertTrue(result.getIntent().getBooleanExtra("isSucceed", false));
        assertEquals("wifi-pass-3", StandInDevices.find(IPC).wifiPassword);
        assertNotNull(center.camModelForDevID(IPC));
        assertTrue(center.onlyLocalDeviceList().isEmpty());
    }
}
