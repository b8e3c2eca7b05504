package com.jalvidor.mykj.jobs;

import static org.junit.Assert.*;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_DiskInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_RecordInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_RecordInfoV2Model;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_AutoMaintenanceModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_IRCutInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_SleepControlModel;
import com.jalvidor.mykj.R;

import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules the part-2 setting models rest on: schedules, sleep timers, night modes, disk states, auto reboot. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPart2RulesTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    static final String ONES = "111111111111111111111111111111111111111111111111";

    /** Loads the model as the app does from a device reply. */
    static <T extends MView_BaseParamModel> T load(T m, String xml) throws Exception {
        m.setConfigInfo(xml, LuDataCenter.procElementV2(DocumentHelper.parseText(xml).getRootElement()));
        return m;
    }

    static String week(String day) {
        StringBuilder b = new StringBuilder("<TimeBlockList>");
        for (int i = 0; i < 7; i++) b.append("<TimeBlock_").append(i).append('>').append(day).append("</TimeBlock_").append(i).append('>');
        return b.append("</TimeBlockList>").toString();
    }

    @Test
    public void recordScheduleEditsTwoCharactersPerHour() throws Exception {
        hivideo_RecordInfoModel m = load(new hivideo_RecordInfoModel(ctx),
                "<RecordSchedule><StreamType>main</StreamType><Schedule>" + week(ONES) + "</Schedule></RecordSchedule>");
        m.selectWeekday(2, 0);
        m.selectHour(5, 3, 0);
        m.selectHour(23, 0);
        assertEquals(0, m.recTypeForWeek(2, 10));
        assertEquals(0, m.recTypeForWeek(3, 5));
        assertEquals(1, m.recTypeForWeek(3, 6));
        assertEquals(0, m.recTypeForWeek(6, 23));
        m.setRecordMainStream(false);
        String xml = m.saveParam();
        assertTrue(xml, xml.contains("<StreamType>sub</StreamType>"));
        assertTrue(xml, xml.contains("<TimeBlock_2>" + ONES.replace('1', '0') + "</TimeBlock_2>"));
        assertTrue(xml, xml.contains("<TimeBlock_3>1111111111" + "00" + ONES.substring(12, 46) + "00</TimeBlock_3>"));
        assertEquals("", new hivideo_RecordInfoModel(ctx).saveParam()); // nothing loaded, nothing sent
    }

    @Test
    public void recordV2TypeAndWholeDayWindow() throws Exception {
        hivideo_RecordInfoV2Model m = load(new hivideo_RecordInfoV2Model(ctx), "<RecordScheduleV2><ChannelID>1</ChannelID><Enable>true</Enable>"
                + "<RecordType>EventRecord</RecordType><StreamType>main</StreamType><TimeBlock_0>08:00-18:00</TimeBlock_0></RecordScheduleV2>");
        assertEquals(hivideo_RecordInfoV2Model.hivideo_RecordType_event, m.getRecordType());
        assertEquals("08:00-18:00", m.getRecordTime());
        m.setRecordType(hivideo_RecordInfoV2Model.hivideo_RecordType_sequence);
        m.setRecordTime("00:00", "24:00");
        String xml = m.saveParam(3);
        assertTrue(xml, xml.contains("<ChannelID>3</ChannelID>") && xml.contains("<RecordType>SequenceRecord</RecordType>")
                && xml.contains("<TimeBlock_0>00:00-24:00</TimeBlock_0>"));
    }

    @Test
    public void sleepTimerPresetsCustomHoursAndInvertedSleepCode() throws Exception {
        hivideo_SleepControlModel m = load(new hivideo_SleepControlModel(ctx),
                "<DeviceSleepInfo><Enable>false</Enable><SleepStatus>1</SleepStatus><Schedule>" + week(ONES) + "</Schedule></DeviceSleepInfo>");
        assertFalse(m.isSleeping());
        assertEquals(ctx.getString(R.string.device_setting_sleep_timer_always), m.customDescription());
        assertEquals(2, m.timerType());
        m.setTimerForNight();
        assertEquals(0, m.timerType());
        m.setTimerForDay();
        assertEquals(1, m.timerType());
        m.setPirWeek0Time(0b101);
        assertEquals("110011" + "00".repeat(21), LuDataCenter.procElementV2(DocumentHelper.parseText(m.saveParam()).getRootElement())
                .getJSONObject("Schedule").getJSONObject("TimeBlockList").getString("TimeBlock_0"));
        assertEquals(0b101, m.pirWeek0Time());
        assertEquals(2, m.timerType());
        m.setIsSleeping(true);
        assertTrue(m.isSleeping());
        assertTrue(m.sleepControlParam(true).contains("<SleepControl>0</SleepControl>"));
    }

    @Test
    public void nightModesShowIrCutModesAsNormal() throws Exception {
        hivideo_IRCutInfoModel m = new hivideo_IRCutInfoModel(ctx);
        assertEquals(hivideo_IRCutInfoModel._nightmode_normal, m.nightMode()); // before any reply
        load(m, "<IrCutFilter><Mode>day</Mode><IRCutMode>day</IRCutMode><SwitchTime>0</SwitchTime></IrCutFilter>");
        assertEquals(hivideo_IRCutInfoModel._nightmode_normal, m.nightMode());
        assertEquals(hivideo_IRCutInfoModel.hivideo_IRCutMode_day, m.ircutMode());
        m.setIrcutMode(hivideo_IRCutInfoModel.hivideo_IRCutMode_timer);
        assertTrue(m.saveParam().contains("<Mode>time</Mode>"));
        m.setNightMode(hivideo_IRCutInfoModel._nightmode_color);
        assertEquals("color", m.nightMode());
        m.setNightMode(hivideo_IRCutInfoModel._nightmode_normal); // back to IR-cut: passivity
        assertEquals(hivideo_IRCutInfoModel.hivideo_IRCutMode_passivity, m.ircutMode());
        assertTrue(m.saveParam().contains("<Mode>passivity</Mode>"));

        // Picking Infrared in the night-mode list keeps the device's IR-cut mode, and leaves color night.
        org.json.JSONObject caps = new org.json.JSONObject("{\"FunctionListAboutChannel\":{\"ChannelList\":{\"Channel\":{\"ColorNight\":\"true\"}}}}");
        String infrared = ctx.getString(R.string.device_setting_ircut_night_mode_normal);
        String x = "<IrCutFilter><Mode>time</Mode><SwitchTime>0</SwitchTime></IrCutFilter>";
        m.setConfigInfo(x, LuDataCenter.procElementV2(DocumentHelper.parseText(x).getRootElement()), caps);
        m.setNightModeDescrib(infrared);
        assertEquals(hivideo_IRCutInfoModel.hivideo_IRCutMode_timer, m.ircutMode());
        x = "<IrCutFilter><Mode>color</Mode><SwitchTime>0</SwitchTime></IrCutFilter>";
        m.setConfigInfo(x, LuDataCenter.procElementV2(DocumentHelper.parseText(x).getRootElement()), caps);
        m.setNightModeDescrib(infrared);
        assertEquals(hivideo_IRCutInfoModel._nightmode_normal, m.nightMode());
    }

    @Test
    public void diskStatesBeforeLoadNoCardAndFormatting() throws Exception {
        hivideo_DiskInfoModel m = new hivideo_DiskInfoModel(ctx);
        assertEquals(ctx.getString(R.string.device_setting_disc_nodisk), m.status());
        assertEquals("0 MB", m.totalCapacity());
        m.isDVR = true;
        assertEquals(ctx.getString(R.string.device_setting_no_disk), m.status());
        String disk = "<DiskList><Disk><TotalCapacity>100</TotalCapacity><AvailableCapacity>40</AvailableCapacity>"
                + "<DiskStorageAttribute>%s</DiskStorageAttribute><DiskFormatStatus>%s</DiskFormatStatus></Disk></DiskList>";
        String xml = String.format(disk, "nodisk", "normal");
        m.setDiskInfo(xml, LuDataCenter.procElementV2(DocumentHelper.parseText(xml).getRootElement()));
        assertFalse(m.hasSDCard());
        xml = String.format(disk, "readwrite", "formatting");
        m.setDiskInfo(xml, LuDataCenter.procElementV2(DocumentHelper.parseText(xml).getRootElement()));
        assertTrue(m.hasSDCard());
        assertEquals(ctx.getString(R.string.device_setting_disc_formating), m.status());
        assertEquals("40 MB", m.freeCapacity());
    }

    @Test
    public void autoRebootWeekMaskAndTimes() throws Exception {
        hivideo_AutoMaintenanceModel m = load(new hivideo_AutoMaintenanceModel(ctx),
                "<AutoMaintenance><Enable>false</Enable><Mode>7</Mode><Weekday>0</Weekday><Time>03:00:00</Time></AutoMaintenance>");
        assertEquals(0, m.mode()); // out of range reads as weekly
        m.setWeekStateArr(Arrays.asList(true, false, true, false, false, false, false));
        assertEquals(Arrays.asList(true, false, true, false, false, false, false), m.weekStateArr());
        assertEquals(ctx.getString(R.string.global_week_sunday) + " " + ctx.getString(R.string.global_week_tuesday), m.weekInfo());
        m.setWeekStateArr(Arrays.asList(true, true, true, true, true, true, true));
        assertEquals(ctx.getString(R.string.global_everyday), m.weekInfo());
        m.setMaintemanceTime("043015");
        assertEquals("04:30:15", m.formatMaintemanceTime());
        m.setMaintemanceDate("20270102");
        assertEquals("2027-01-02", m.formatMaintemanceDate());
        m.setEnable(true);
        String xml = m.saveParam();
        assertTrue(xml, xml.contains("<Enable>true</Enable>") && xml.contains("<Weekday>127</Weekday>") && xml.contains("04:30:15"));
    }
}
