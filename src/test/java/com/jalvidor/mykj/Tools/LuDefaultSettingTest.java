package com.jalvidor.mykj.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each setting is read back under the key it is written with. */
@RunWith(RobolectricTestRunner.class)
public class LuDefaultSettingTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private LuCameraModel camera(String devId, String alias, String pwd, int devType) {
        LuCameraModel model = new LuCameraModel(ctx);
        model.init(ctx, devId, alias, "admin", pwd, devType);
        return model;
    }

    @Test
    public void deviceListsRoundTripThroughTheCameraDict() {
        ArrayList<LuCameraModel> local = new ArrayList<>();
        local.add(camera("IPC001", "Door", "pw1", 1));
        local.add(camera("NVR002", "Yard", "pw2", 2));
        LuDefaultSetting.setLocalDeviceInfo(ctx, false, local);
        ArrayList<LuCameraModel> cache = new ArrayList<>();
        cache.add(camera("IPC003", "Hall", "pw3", 1));
        LuDefaultSetting.setLocalDeviceInfo(ctx, true, cache);

        List<LuCameraModel> read = LuDefaultSetting.getLocalDeviceInfo(ctx, false);
        assertEquals(2, read.size());
        assertEquals("IPC001", read.get(0).devId);
        assertEquals("Door", read.get(0).camAlias);
        assertEquals("pw1", read.get(0).camPwd);
        assertEquals("admin", read.get(0).username);
        assertEquals("NVR002", read.get(1).devId);
        assertEquals(2, read.get(1).devType);
        assertEquals(local.get(1).orderIndex, read.get(1).orderIndex);

        List<LuCameraModel> readCache = LuDefaultSetting.getLocalDeviceInfo(ctx, true);
        assertEquals(1, readCache.size());
        assertEquals("IPC003", readCache.get(0).devId);
    }

    @Test
    public void perDeviceValuesUnderTheirKeys() {
        assertEquals(1, LuDefaultSetting.getChannelNumberForDevice(ctx, "NVR002"));
        LuDefaultSetting.setChannelNumberForDevice(ctx, "NVR002", 8);
        assertEquals(8, LuDefaultSetting.getChannelNumberForDevice(ctx, "NVR002"));
        // A camera made later picks the stored count up.
        assertEquals(8, camera("NVR002", "Yard", "pw2", 2).channelNum);

        LuDefaultSetting.setIntForKey(ctx, 3, "IPC001WakeUpServerType");
        assertEquals(3, LuDefaultSetting.getIntForKey(ctx, "IPC001WakeUpServerType"));
        assertEquals(5, LuDefaultSetting.getIntForKey(ctx, "g_resolution_keyIPC0010", 5));

        assertTrue(LuDefaultSetting.getPrivacyForDevice(ctx, "Mosaic_1"));
        LuDefaultSetting.setPrivacyForDevice(ctx, "Mosaic_1", false);
        assertFalse(LuDefaultSetting.getPrivacyForDevice(ctx, "Mosaic_1"));
        LuDefaultSetting.setOntopIndexForDevice(ctx, "IPC001", 4);
        assertEquals(4, LuDefaultSetting.getOntopIndexForDevice(ctx, "IPC001"));
        LuDefaultSetting.setSubscribStateForDevice(ctx, "IPC001", true);
        assertTrue(LuDefaultSetting.getSubscribStateForDevice(ctx, "IPC001"));
        assertFalse(LuDefaultSetting.getSubscribStateForDevice(ctx, "IPC003"));

        // The listen button writes with a null device; reconnects read with the device id.
        LuDefaultSetting.setListenStateForDevice(ctx, null, true);
        assertTrue(LuDefaultSetting.getListenStateForDevice(ctx, null));
        assertTrue(LuDefaultSetting.getListenStateForDevice(ctx, "IPC001"));

        assertNull(LuDefaultSetting.getIPCDeviceInfo(ctx, "IPC001"));
        Map<String, String> info = new HashMap<>();
        info.put("serial_no", "SN0001");
        info.put("channel", "1");
        LuDefaultSetting.setIPCDeviceInfo(ctx, "IPC001", info);
        assertEquals(info, LuDefaultSetting.getIPCDeviceInfo(ctx, "IPC001"));

        assertEquals("", LuDefaultSetting.getPasswordBySSID(ctx, "HomeWiFi"));
        LuDefaultSetting.setPasswordToSSID(ctx, "HomeWiFi", "secret1");
        assertEquals("secret1", LuDefaultSetting.getPasswordBySSID(ctx, "HomeWiFi"));
    }

    @Test
    public void accountAndServerSettings() throws Exception {
        assertTrue(LuDefaultSetting.isNeedShowPrivacy(ctx));
        LuDefaultSetting.setNeedShowPrivacy(ctx, false);
        assertFalse(LuDefaultSetting.isNeedShowPrivacy(ctx));

        assertNull(LuDefaultSetting.getAccountInfo(ctx));
        LuDefaultSetting.setAccountInfo(ctx, "a@test.com", "pw");
        assertEquals("a@test.com", LuDefaultSetting.getAccountInfo(ctx).get("account"));
        assertEquals("pw", LuDefaultSetting.getAccountInfo(ctx).get("password"));
        assertEquals(0, LuDefaultSetting.getLastLoginState(ctx));
        LuDefaultSetting.setLastLoginState(ctx, 1);
        assertEquals(1, LuDefaultSetting.getLastLoginState(ctx));
        assertTrue(LuDefaultSetting.isNeedSyncLocalDevice(ctx));
        LuDefaultSetting.setNeedSyncLocalDevice(ctx, false);
        assertFalse(LuDefaultSetting.isNeedSyncLocalDevice(ctx));

        assertEquals(86, LuDefaultSetting.getServerRegion(ctx).getInt("areaCode"));
        JSONObject region = new JSONObject("{\"countryName\":\"Germany\",\"areaCode\":49,\"countryCode\":\"DE\",\"sms\":false,\"area\":2}");
        LuDefaultSetting.setServerRegion(ctx, region);
        assertEquals(2, LuDefaultSetting.getServerRegion(ctx).getInt("area"));
        assertEquals("DE", LuDefaultSetting.getServerRegion(ctx).getString("countryCode"));
        LuDefaultSetting.setForceInternationalServer(ctx, true);
        assertTrue(LuDefaultSetting.isForceInternationalServer(ctx));

        assertEquals("", LuDefaultSetting.getServerOverride(ctx));
        LuDefaultSetting.setServerOverride(ctx, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", LuDefaultSetting.getServerOverride(ctx));
    }

    @Test
    public void mosaicGroupsPerAccount() {
        List<LuMosaicModel> groups = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            LuMosaicModel model = new LuMosaicModel();
            model.initWithIndex(ctx, i);
            groups.add(model);
        }
        groups.get(2).name = "Garden";
        LuDefaultSetting.setMosaicInfo(ctx, "a@test.com", groups);

        List<LuMosaicModel> read = LuDefaultSetting.getMosaicList(ctx, "a@test.com");
        assertEquals(4, read.size());
        assertEquals("Garden", read.get(2).name);
        assertEquals("Mosaic_3", read.get(2).virtualDID);
        assertEquals(4, read.get(2).pageSize);
        assertNull(LuDefaultSetting.getMosaicList(ctx, "localAccount"));
    }
}
