package com.jalvidor.mykj.DataCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.dom4j.DocumentHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A device reply becomes one notification (root name, capacity, serialNo) after the camera's models are filled. */
@RunWith(RobolectricTestRunner.class)
public class LuDataCenterReplyTest {
    private static final String DID = "ZWIPC-100001-ABCDE";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> names = new ArrayList<>();
    private final List<JSONObject> infos = new ArrayList<>();
    private LuDataCenter center;
    private LuCameraModel cam;

    @Before
    public void setUp() {
        center = LuDataCenter.getInstance();
        center.init(ctx);
        center.logout();
        center.loginAsLocalMode();
        cam = new LuCameraModel(ctx);
        cam.init(ctx, DID, "Door", "admin", "ipc12345", LuCameraModel.LuDeviceType_ipc);
        center.addCamera2Local(cam);
        center.setInterface(new LuDataCenter.LuDataCenterInterface() {
            @Override
            public void didReceiveNotificationForName(String name, String devid, JSONObject obj) {
                if (!DID.equals(devid)) return;
                names.add(name);
                infos.add(obj);
            }
        });
    }

    private void reply(String xml, int serial) {
        center.handleHttpReply(DID, "HTTP/1.1 200 OK\r\nContent-Type: application/xml\r\n\r\n<?xml version=\"1.0\"?>" + xml, serial);
    }

    @Test
    public void replyIsNamedByRootAndFillsTheCameraModel() throws Exception {
        reply("<PowerConfig Version=\"1.0\"><CurrentPowerPercentage>76</CurrentPowerPercentage><AutoPowerSavingMode>1</AutoPowerSavingMode></PowerConfig>", 7);
        assertEquals("PowerConfig", names.get(0));
        JSONObject info = infos.get(0);
        assertEquals(7, info.getInt("serialNo"));
        assertEquals("76", info.getJSONObject("capacity").getString("CurrentPowerPercentage"));
        assertTrue(info.getString("xml").startsWith("<?xml"));
        assertEquals(76, cam.powerManageModel.currentPower());
        assertTrue(cam.powerManageModel.powerSaving());

        reply("<P2PList><P2P><UUID>abc</UUID></P2P><P2P><UUID>push#1</UUID></P2P></P2PList>", 8);
        JSONArray p2p = infos.get(1).getJSONObject("capacity").getJSONArray("P2P");
        assertEquals(2, p2p.length());
        assertTrue(cam.supportPush);

        reply("<_4GCardInfo><_4GSignalStrength>3</_4GSignalStrength><IMEI>86</IMEI></_4GCardInfo>", 9);
        assertEquals("_4GCardInfo", names.get(2));
        assertEquals(3, cam.cardInfoModel.signalStrength());
    }

    @Test
    public void irCutReplyReachesBothNamesTheScreensUse() {
        reply("<IrCutFilter><Mode>auto</Mode></IrCutFilter>", 3);
        assertTrue(names.contains("IrCutFilter"));
        assertTrue(names.contains("/Images/1/IrCutFilter"));
        assertEquals("auto", cam.ircutModel.configInfo.optString("Mode"));
    }

    @Test
    public void responseStatusKeepsPathAndStatusCode() throws Exception {
        reply("<ResponseStatus><requestURL>PUT /Pictures/1/PIRDetect HTTP/1.1</requestURL><statusCode>0</statusCode></ResponseStatus>", 4);
        reply("<ResponseStatus><RequestURL>/System/QRScanAuth?x=1</RequestURL><StatusCode>-37</StatusCode></ResponseStatus>", 5);
        assertEquals("ResponseStatus", names.get(0));
        JSONObject cap = infos.get(0).getJSONObject("capacity");
        assertEquals("/Pictures/1/PIRDetect", cap.getString("requestURL"));
        assertEquals("0", cap.getString("statusCode"));
        cap = infos.get(1).getJSONObject("capacity");
        assertEquals("/System/QRScanAuth", cap.getString("requestURL"));
        assertEquals("-37", cap.getString("statusCode"));
    }

    @Test
    public void sdkBroadcastIsHandledByTheRegisteredReceiver() throws Exception {
        Intent intent = new Intent(LuDataCenter.ACTION_HTTP_REPLY).setPackage(ctx.getPackageName())
                .putExtra("deviceId", DID).putExtra("serialNo", 12)
                .putExtra("http", "HTTP/1.1 200 OK\r\n\r\n<DeviceSleepInfo><Enable>true</Enable></DeviceSleepInfo>");
        ctx.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DeviceSleepInfo", names.get(0));
        assertEquals(12, infos.get(0).getInt("serialNo"));
        assertNotNull(cam.sleepColtrolModel.configInfo);

        ctx.sendBroadcast(new Intent(LuDataCenter.ACTION_HTTP_REPLY).setPackage(ctx.getPackageName())
                .putExtra("deviceId", DID).putExtra("http", "no xml here"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, names.size());
    }

    @Test
    public void xmlHelpers() throws Exception {
        JSONObject json = LuDataCenter.procElementV2(DocumentHelper.parseText(
                "<A><B>1</B><C><D>x</D></C><E>2</E><E>3</E></A>").getRootElement());
        assertEquals("1", json.getString("B"));
        assertEquals("x", json.getJSONObject("C").getString("D"));
        assertEquals(2, json.getJSONArray("E").length());

        StringBuffer sb = new StringBuffer("<T><Enable>false</Enable><S><Enable>0</Enable></S></T>");
        LuDataCenter.replaceValueForKey(sb, "Enable", "<Enable>true</Enable>");
        assertEquals("<T><Enable>true</Enable><S><Enable>0</Enable></S></T>", sb.toString());

        JSONObject info = new JSONObject("{\"TimeZone\":\"GMT+08\",\"DST\":{\"Enable\":\"true\"}}");
        StringBuffer xml = new StringBuffer("<NTP><TimeZone>GMT</TimeZone><DST><Enable>false</Enable></DST><Enable>on</Enable></NTP>");
        xml = LuDataCenter.replaceValueForKey(info, xml, "TimeZone");
        xml = LuDataCenter.replaceValueForKey(info, xml, "DST");
        assertEquals("<NTP><TimeZone>GMT+08</TimeZone><DST><Enable>true</Enable></DST><Enable>on</Enable></NTP>", xml.toString());
        info = new JSONObject("{\"ServerName\":\"ntp&co<1>\"}"); // read back unescaped, written back escaped
        xml = LuDataCenter.replaceValueForKey(info, new StringBuffer("<NTP><ServerName>x</ServerName></NTP>"), "ServerName");
        assertEquals("ntp&co<1>", DocumentHelper.parseText(xml.toString()).getRootElement().elementText("ServerName"));

        assertTrue(LuDataCenter.isLiteosDevice("LWEC-400006-FGHJK"));
        assertFalse(LuDataCenter.isLiteosDevice(DID));
        assertTrue(LuDataCenter.isLiteosV2Device("LVAB-123456-ABCDE"));
        assertEquals("LWEC-400006-FGHJK", LuDataCenter.removeRSForLiteosID("LWEC-400006-FGHJK-RS"));
        assertEquals(DID, LuDataCenter.removeRSForLiteosID(DID));
    }
}
