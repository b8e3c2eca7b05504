package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.echosoft.gcd10000.StandInDevices;
import com.jalvidor.mykj.Activity.AddDevice.LuAddLanDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuBLEListActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuBindResultActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuBindingDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuGuideConnectAPActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuInputWiFiInfoActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuManuleAddActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuQRCodeConfigWiFiActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetWaitFlashActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuSelectConfigTypeActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuLiteosBindResultActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuLiteosBindingDeviceActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuLiteosInputWiFiInfoActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuLiteosQRCodeConfigWiFiActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuLiteosSelectConfigTypeActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuLiteosVoiceConfigActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuResetLiteosActivity;
import com.jalvidor.mykj.Activity.NetworkDevice.LuAdd4GRouterActivity;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 23–31: from the Add tab to the device in the list, against the device and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest extends AddDeviceFlow {

    @Test
    public void wifiCameraByQrCode_account() throws Exception {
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
        assertInDevicesTab(IPC);
    }

    @Test
    public void wifiCameraThroughItsHotspot_local() {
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
        assertInDevicesTab(IPC);
    }

    @Test
    public void cameraOverBluetoothLe_account() throws Exception {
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

    @Test
    public void cameraByTypingItsId_local() {
        LuManuleAddActivity add = fromAddTab(false, R.id.manule_layout, LuManuleAddActivity.class);
        fillManualAdd(add, "Garden", IPC, "ipc12345");
        click(add, R.id.right_text_button);
        awaitPrompt();
        assertEquals(str(R.string.device_add_succeed, "Garden"), dialog(true));
        assertTrue(add.isFinishing());
        LuCameraModel cam = center.camModelForDevID(IPC);
        assertEquals("ipc12345", cam.camPwd);
        assertEquals(1, center.localDeviceList().size());
        await(() -> LuDeviceStateCenter.getInstance().stateForDevID(IPC) == LuDeviceStateCenter.LuDeviceState_online);
        assertInDevicesTab(IPC);
    }

    @Test
    public void lanSearchThenAdd_account() throws Exception {
        signIn("lan@example.com");
        LuAddLanDeviceActivity lan = fromAddTab(false, R.id.lansearch_layout, LuAddLanDeviceActivity.class);
        ListView list = lan.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 3);
        assertEquals(str(R.string.device_add_lansearch_tip, list.getAdapter().getCount() - 1),
                ((TextView) list.getChildAt(0).findViewById(R.id.title_textview)).getText().toString());
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (NVR.equals(((LuSettingItem) list.getAdapter().getItem(i)).cellid)) row = i;
        shadowOf(list).performItemClick(row);
        assertTrue(lan.isFinishing());
        LuManuleAddActivity add = next(LuManuleAddActivity.class);
        fillManualAdd(add, null, null, "nvr12345");
        click(add, R.id.right_text_button);
        awaitPrompt();
        assertEquals(str(R.string.device_add_succeed, "200002"), dialog(true));
        center.loadDeviceList();
        assertEquals("200002", center.camModelForDevID(NVR).camAlias);
        assertTrue(center.onlyLocalDeviceList().isEmpty());
    }

    @Test
    public void cameraByScanningItsLabel_local() throws Exception {
        CaptureActivity cap = fromAddTab(false, R.id.qrcode_layout, CaptureActivity.class);
        showCamera(cap, IPC);
        LuManuleAddActivity add = next(LuManuleAddActivity.class);
        fillManualAdd(add, null, null, "ipc12345");
        click(add, R.id.right_text_button);
        awaitPrompt();
        assertEquals(str(R.string.device_add_succeed, "100001"), dialog(true));
        assertNotNull(center.camModelForDevID(IPC));
    }

    /** Add tab → battery camera tile → reset guide → QR or sound wave → Wi-Fi details. */
    <T extends Activity> T toLiteosConfig(int typeView, Class<T> cls) {
        click(fromAddTab(false, R.id.liteos_bullet_layout, LuResetLiteosActivity.class), R.id.confirm_button);
        LuLiteosSelectConfigTypeActivity types = next(LuLiteosSelectConfigTypeActivity.class);
        click(types, typeView);
        click(types, R.id.confirm_button);
        LuLiteosInputWiFiInfoActivity wifi = next(LuLiteosInputWiFiInfoActivity.class);
        type(wifi, R.id.pwd_editview, "wifi-pass-4");
        click(wifi, R.id.confirm_button);
        return next(cls);
    }

    @Test
    public void batteryCameraByQrCode_account() throws Exception {
        signIn("liteos@example.com");
        LuLiteosQRCodeConfigWiFiActivity qr = toLiteosConfig(R.id.qrcode_view, LuLiteosQRCodeConfigWiFiActivity.class);
        // the clear bar lets the blue system bar show: its words are white
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) qr.mActionBar.findViewById(R.id.back_word)).getCurrentTextColor());
        assertTrue(StandInDevices.seeWifiQrCode(LITEOS, readQr(qr, R.id.qrcode_imgview)));
        assertEquals("wifi-pass-4", StandInDevices.find(LITEOS).wifiPassword);
        click(qr, R.id.confirm_button);
        next(LuLiteosBindingDeviceActivity.class);
        LuLiteosBindResultActivity result = next(LuLiteosBindResultActivity.class);
        assertTrue(result.getIntent().getBooleanExtra("isSucceed", false));
        type(result, R.id.alias_editview, "Gate");
        click(result, R.id.confirm_button);
        await(result::isFinishing);
        center.loadDeviceList();
        assertEquals("Gate", center.camModelForDevID(LITEOS).camAlias);
        assertInDevicesTab(LITEOS);
    }

    @Test
    public void batteryCameraBySoundWave_local() {
        LuLiteosVoiceConfigActivity voice = toLiteosConfig(R.id.voice_view, LuLiteosVoiceConfigActivity.class);
        click(voice, R.id.tv_send_voice);
        await(() -> "wifi-pass-4".equals(StandInDevices.find(LITEOS).wifiPassword));
        click(voice, R.id.confirm_button);
        next(LuLiteosBindingDeviceActivity.class);
        LuLiteosBindResultActivity result = next(LuLiteosBindResultActivity.class);
        assertTrue(result.getIntent().getBooleanExtra("isSucceed", false));
        click(result, R.id.ignore_button);
        assertTrue(result.isFinishing());
        assertNotNull(center.camModelForDevID(LITEOS));
        assertEquals(1, center.localDeviceList().size());
    }

    @Test
    public void add4gRouterByScannedUid() throws Exception {
        LuAdd4GRouterActivity add = fromAddTab(true, R.id.r4gb_layout, LuAdd4GRouterActivity.class);
        assertEquals(1, add.getIntent().getIntExtra("type", -1));
        click(add, R.id.iv_qrcode);
        Intent scanIntent = shadowOf(app).peekNextStartedActivity();
        CaptureActivity cap = next(CaptureActivity.class);
        showCamera(cap, ROUTER);
        shadowOf(add).receiveResult(scanIntent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        assertEquals(ROUTER, ((EditText) add.findViewById(R.id.et_uid)).getText().toString());
        type(add, R.id.et_name, "Car");
        click(add, R.id.confirm_button);
        awaitPrompt();
        assertEquals(str(R.string.device_add_succeed, ROUTER), dialog(true));
        assertTrue(add.isFinishing());
        LuNetworkDevice router = LuNetworkDeviceCenter.getInstance().camModelForDevID(ROUTER);
        assertEquals("Car", router.camAlias);
        assertTrue(router.isOnline);
    }
}
