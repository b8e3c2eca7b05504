package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import com.echosoft.gcd10000.StandInConfigs;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_ElectronicFenceModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FireDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonConfigModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_VideoStreamModel;

import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The setting models under the screens: parse of the device XML, saveParam rewrite, region bitmasks, polygons and schedules. */
@RunWith(RobolectricTestRunner.class)
public class SettingModelRulesTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /** The device's seeded document for path, as the data center hands it on: xml and its JSON. */
    static String xml(String path) {
        return StandInConfigs.DOCS.get(StandInConfigs.key(path));
    }

    static JSONObject json(String xml) {
        try {
            return LuDataCenter.procElementV2(new SAXReader().read(new StringReader(xml)).getRootElement());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends MView_BaseParamModel> T load(T model, String path) {
        String x = xml(path);
        model.setConfigInfo(x, json(x));
        return model;
    }

    @Test
    public void modelsParseTheDeviceXmlAndRewriteOnlyTheirTags() throws Exception {
        hivideo_AlarmInfoModel alarm = load(new hivideo_AlarmInfoModel(ctx), "/Pictures/1/Motion");
        assertTrue(alarm.enable());
        assertTrue(alarm.enableSDCapture());
        assertFalse(alarm.enableMail());
        alarm.setEnableMail(true);
        alarm.setEnableSDRecord(false);
        JSONObject saved = json(alarm.saveParam());
        assertEquals("true", LuJSONPath.getString(saved, "Trigger.Mail.Enable"));
        assertEquals("false", LuJSONPath.getString(saved, "Trigger.Record.Enable"));
        assertEquals("true", LuJSONPath.getString(saved, "Trigger.Snapshot.Enable"));
        assertEquals("middle", LuJSONPath.getString(saved, "Senstive")); // untouched tags stay as received

        hivideo_VideoStreamModel video = new hivideo_VideoStreamModel(ctx);
        String x = xml("/Streams/1/1");
        video.updateStreamInfo(x, json(x));
        video.capacityInfo = json(xml("/Streams/1/CapabilityV2"));
        assertEquals("H.265", video.codecName());
        assertEquals("1920*1080", video.resolutionStr());
        assertEquals(Arrays.asList("1920*1080", "1280*720"), video.resolutionArr());
        video.setCodecName("H.264");
        video.setResolutionStr("1280*720");
        saved = json(video.saveParam());
        assertEquals("H.264", saved.getString("VideoCodecType"));
        assertEquals(1280, saved.getInt("ResolutionWidth"));
        assertEquals(720, saved.getInt("ResolutionHeigth"));
        assertEquals(50, saved.getInt("keyFrameInterval"));
    }

    @Test
    public void motionRegionBitmasksAndPolygonPoints() {
        hivideo_AlarmInfoModel alarm = new hivideo_AlarmInfoModel(ctx);
        String regions = xml("/Pictures/1/Motion/RegionsV2");
        alarm.setMotionRegions(regions, json(regions));
        assertTrue(alarm.isSelectRegionForRow(11, 15));
        alarm.selectAllRegion(false);
        alarm.selectRegion(true, 2, 5);
        alarm.selectRegion(true, -1, 3); // ignored
        assertTrue(alarm.isSelectRegionForRow(2, 5));
        assertFalse(alarm.isSelectRegionForRow(2, 4));
        String param = alarm.motionRegionParam();
        assertTrue(param.contains("<RegionX_2>0000010000000000</RegionX_2>"));
        assertTrue(param.contains("<RegionX_0>0000000000000000</RegionX_0>"));

        hivideo_PolygonConfigModel polygon = load(new hivideo_PolygonConfigModel(ctx), "/Alarm/1/PolygonConfig");
        assertEquals(4, polygon.polygonLineNum());
        List<Point> points = polygon.polygonPoints();
        assertEquals(4, points.size());
        assertEquals(new Point(9000, 1000), points.get(1));
        polygon.setPolygonPoints(Arrays.asList(new Point(0, 0), new Point(500, 0), new Point(250, 400)));
        polygon.UseForPeopleDetect = false;
        polygon.UseForMotionDetect = true;
        JSONObject saved = json(polygon.saveParam());
        assertEquals(3, LuJSONPath.getArray(saved, "Point").length());
        assertEquals(400, LuJSONPath.getInt(LuJSONPath.getArray(saved, "Point").optJSONObject(2), "PosY"));
        assertEquals("false", LuJSONPath.getString(saved, "PolygonUseful.UseForPeopleDetect"));
        assertEquals("true", LuJSONPath.getString(saved, "PolygonUseful.UseForMotionDetect"));
    }

    @Test
    public void scheduleEncoding() throws Exception {
        // Week schedule: 48 digits a day, two per hour, both the record type.
        hivideo_AlarmInfoModel alarm = load(new hivideo_AlarmInfoModel(ctx), "/Pictures/1/Motion");
        alarm.selectAllWithRecordType(0);
        assertTrue(alarm.isEmptyForAllday());
        alarm.selectHour(8, 1);
        alarm.selectHour(22, 3, 1);
        assertEquals(1, alarm.recTypeForWeek(5, 8));
        assertEquals(1, alarm.recTypeForWeek(3, 22));
        assertEquals(0, alarm.recTypeForWeek(4, 22));
        assertTrue(alarm.isEmptyForHour(9));
        alarm.selectWeekday(6, 1);
        assertEquals("000000000000000011000000000000000000000000000000",
                LuJSONPath.getString(json(alarm.saveParam()), "Schedule.TimeBlockList.TimeBlock_0"));
        assertEquals("111111111111111111111111111111111111111111111111",
                LuJSONPath.getString(json(alarm.saveParam()), "Schedule.TimeBlockList.TimeBlock_6"));

        // AI detection in schedule form: presets fill the week's blocks.
        MView_FireDetectModel fire = load(new MView_FireDetectModel(ctx), "/System/FireDetectCfgInfo");
        assertTrue(fire.isScheduleTime());
        fire.setTimeMode(1);
        assertEquals("000000000000000011111111111111111111111100000000",
                LuJSONPath.getString(json(fire.saveParam()), "Schedule.TimeBlockList.TimeBlock_3"));
        assertEquals("false", LuJSONPath.getString(json(fire.saveParam()), "Schedule.AllDay"));
        fire.setTimeMode(2);
        assertEquals("111111111111111100000000000000000000000011111111",
                LuJSONPath.getString(json(fire.saveParam()), "Schedule.TimeBlockList.TimeBlock_0"));
        // A range inside one hour arms only its own half hours: 08:00-08:30 is the first half of hour 8.
        assertEquals("000000000000000010000000000000000000000000000000", fire.timeBlockFromStartTime("08:00", "08:30", null));

        // AI detection in slot form: slots 1-3 are the presets, custom ranges go to 4 and on.
        MView_ElectronicFenceModel fence = load(new MView_ElectronicFenceModel(ctx), "/System/ElectronicDenceUIDesignCfg");
        assertFalse(fence.isScheduleTime());
        assertTrue(fence.customTimer().isEmpty()); // 00:00-00:00 slots are unused
        fence.setTimeMode(1);
        Map<String, String> range = new HashMap<>();
        range.put("StartTime", "08:00");
        range.put("EndTime", "18:00");
        range.put("Weekday", "0111110");
        range.put("Enable", "true");
        fence.setCustomTimer(Arrays.asList(range));
        String saved = fence.saveParam().replace(" Version=\"1.0\"", "");
        assertTrue(saved.contains("<ID>2</ID><Enable>true</Enable>"));
        assertTrue(saved.contains("<ID>1</ID><Enable>false</Enable>"));
        assertTrue(saved.contains("<ID>4</ID><Enable>true</Enable><StartTime>08:00</StartTime><EndTime>18:00</EndTime><Weekday>0111110</Weekday>"));
        assertEquals(1, fence.customTimer().size());
    }

    @Test
    public void trafficLineKeepsTheUsersPointsWhenTheOtherFallsBack() throws Exception {
        // The device reports no begin point: it falls back to the polygon, the user's end point stays and is saved.
        String x = xml("/System/TrafficStatisticsUIDesignCfg").replaceAll("<BeginPoint>.*</BeginPoint>", "");
        MView_TrafficFlowStatisticsModel traffic = new MView_TrafficFlowStatisticsModel(ctx);
        traffic.setConfigInfo(x, json(x));
        traffic.setEndPoint(new Point(7000, 2000));
        JSONObject end = LuJSONPath.getArray(json(traffic.saveParam()), "Polygon.Point").optJSONObject(1);
        assertEquals(7000, LuJSONPath.getInt(end, "PosX"));
        assertEquals(2000, LuJSONPath.getInt(end, "PosY"));

        // No line at all: the screen reads both ends, then the user's new line is saved.
        x = xml("/System/TrafficStatisticsUIDesignCfg").replaceAll("<CrossBorderLine>.*</CrossBorderLine>", "");
        traffic = new MView_TrafficFlowStatisticsModel(ctx);
        traffic.setConfigInfo(x, json(x));
        traffic.beginPoint();
        traffic.endPoint();
        traffic.setBeginPoint(new Point(500, 600));
        traffic.setEndPoint(new Point(7000, 2000));
        JSONArray saved = LuJSONPath.getArray(json(traffic.saveParam()), "Polygon.Point");
        assertEquals(500, LuJSONPath.getInt(saved.optJSONObject(0), "PosX"));
        assertEquals(7000, LuJSONPath.getInt(saved.optJSONObject(1), "PosX"));
    }
}
