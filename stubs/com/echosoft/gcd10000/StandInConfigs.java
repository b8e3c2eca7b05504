// Stand-in for the configuration documents a camera/NVR serves over the vendor SDK's 902 channel (no device here): the seeded XML per path.
package com.echosoft.gcd10000;

import java.util.HashMap;
import java.util.Map;

/**
 * Seed documents, keyed by path with its first numeric segment written as "*" (so /Pictures/2/Motion
 * uses "/Pictures/*&#47;Motion"). "{ch}" in a document becomes the path's channel number. The element
 * names are the ones the app's setting models read and rewrite.
 */
public final class StandInConfigs {

    private StandInConfigs() {
    }

    static final String ON = "<Enable>true</Enable>";
    static final String OFF = "<Enable>false</Enable>";
    static final String BLOCKS;
    static final String SCHEDULE;
    static final String TRIGGER = "<Trigger><Mail>" + OFF + "</Mail><Ftp>" + OFF + "</Ftp><Snapshot>" + ON
            + "</Snapshot><Record>" + ON + "</Record><Push>" + ON + "</Push><BeepAlert>" + OFF + "</BeepAlert><FullScreen>"
            + OFF + "</FullScreen><PTZ>" + OFF + "</PTZ><LightAlarm>" + OFF + "</LightAlarm><AlarmOut>" + OFF + "</AlarmOut></Trigger>";
    static final String POLYGON = "<Polygon><Point><ID>0</ID><PosX>1000</PosX><PosY>1000</PosY></Point><Point><ID>1</ID><PosX>9000</PosX><PosY>1000</PosY></Point>"
            + "<Point><ID>2</ID><PosX>9000</PosX><PosY>9000</PosY></Point><Point><ID>3</ID><PosX>1000</PosX><PosY>9000</PosY></Point></Polygon>";
    /** Time slots: 1 all day, 2 day and 3 night are the presets, 4 and 5 the custom ranges (unused: 00:00-00:00). */
    static final String SLOTS = "<EventTimeSlotList>" + slot(1, "1111111", "00:00:00", "23:59:59", true)
            + slot(2, "1111111", "08:00:00", "20:00:00", false) + slot(3, "1111111", "20:00:00", "08:00:00", false)
            + slot(4, "0000000", "00:00", "00:00", false) + slot(5, "0000000", "00:00", "00:00", false) + "</EventTimeSlotList>";

    static String slot(int id, String week, String start, String end, boolean on) {
        return "<SchedTimeSlot><ID>" + id + "</ID><Weekday>" + week + "</Weekday><StartTime>" + start + "</StartTime><EndTime>" + end
                + "</EndTime>" + (on ? ON : OFF) + "</SchedTimeSlot>";
    }
    static final String VOICE = "<VoiceAlarm>" + OFF + "<BroadcastCount>1</BroadcastCount><BroadcastVolume>80</BroadcastVolume>"
            + "<BroadcastCountVolume>1</BroadcastCountVolume><VoiceType>alarm</VoiceType><EnterVoiceEnable>false</EnterVoiceEnable>"
            + "<LeaveVoiceEnable>false</LeaveVoiceEnable><EnterVoiceType>welcome</EnterVoiceType><LeaveVoiceType>alarm</LeaveVoiceType>"
            + "<VoiceAlarmSchedule><AllDay>true</AllDay>%BLOCKS%</VoiceAlarmSchedule>"
            + "<EventVoiceAlarmTimeSlotList><SchedTimeSlot><ID>1</ID><Weekday>1111111</Weekday><StartTime>00:00:00</StartTime>"
            + "<EndTime>23:59:59</EndTime>" + ON + "</SchedTimeSlot></EventVoiceAlarmTimeSlotList></VoiceAlarm>";
    static final String AI_COMMON = "<Sensitivity>middle</Sensitivity><Senstive>middle</Senstive><WarningFrame>true</WarningFrame><TargetFrame>true</TargetFrame>"
            + "<IsPushBackgroundPicture>false</IsPushBackgroundPicture><DetectTarget>human</DetectTarget>";

    public static final Map<String, String> DOCS = new HashMap<>();

    static {
        StringBuilder b = new StringBuilder("<TimeBlockList>");
        for (int i = 0; i < 7; i++)
            b.append("<TimeBlock_").append(i).append(">111111111111111111111111111111111111111111111111</TimeBlock_").append(i).append('>');
        BLOCKS = b.append("</TimeBlockList>").toString();
        SCHEDULE = "<Schedule><AllDay>true</AllDay>" + BLOCKS + "</Schedule>";

        put("/System/DeviceBindConfig", "<DeviceBindConfig Version=\"1.0\"><SCodeValid>false</SCodeValid><SCode></SCode></DeviceBindConfig>");
        put("/Network/P2PV2", "<P2PList><P2P><ID>1</ID><UUID>{did}#push</UUID>" + ON + "</P2P><P2P><ID>2</ID><UUID>{did}</UUID>" + ON + "</P2P></P2PList>");
        put("/System/Time", "<Time><DateTimeFormat>YYYYMMDDWhhmmss</DateTimeFormat><TimeFormat>24hour</TimeFormat><SystemTime>{now}</SystemTime>"
                + "<TimeZone>GMT+08:00</TimeZone></Time>");
        put("/System/NTP", "<NTP>" + ON + "<ServerName>pool.ntp.org</ServerName><TimeSyncInterval>1</TimeSyncInterval><TimeZone>CST-08:00:00</TimeZone></NTP>");
        put("/System/DST", "<DST>" + OFF + "<Mode>week</Mode><TimeDifference>3600</TimeDifference><WeekModeStart>3-1-0-2-0-0</WeekModeStart>"
                + "<WeekModeStop>10-4-0-3-0-0</WeekModeStop><DateModeStart>20260329T020000</DateModeStart><DateModeStop>20261025T030000</DateModeStop></DST>");
        put("/System/DeviceAutoMaintenance", "<AutoMaintenance>" + OFF + "<Weekday>1</Weekday><Time>03:00:00</Time></AutoMaintenance>");
        put("/System/Exception", "<exception><TriggerHddError><BeepAlert>" + ON + "</BeepAlert><Mail>" + OFF + "</Mail></TriggerHddError>"
                + "<TriggerIilegalAccess><BeepAlert>" + OFF + "</BeepAlert><Mail>" + OFF + "</Mail></TriggerIilegalAccess>"
                + "<TriggerBrokenline><BeepAlert>" + OFF + "</BeepAlert></TriggerBrokenline>"
                + "<TriggerHddFull><BeepAlert>" + ON + "</BeepAlert><Mail>" + OFF + "</Mail></TriggerHddFull></exception>");
        put("/System/PowerConfig", "<PowerConfig><DeviceWorkMode>normal</DeviceWorkMode><AutoPowerSavingMode>0</AutoPowerSavingMode>"
                + "<SetPowerSavingPercentage>20</SetPowerSavingPercentage><WakeUpDuration>60</WakeUpDuration><WakeUpIntervalTime>30</WakeUpIntervalTime>"
                + "<WakeUpIntervalTimeSwitch>false</WakeUpIntervalTimeSwitch><ShutdownAlarmSwitch>false</ShutdownAlarmSwitch>"
                + "<LowBatteryAlarmSwitch>true</LowBatteryAlarmSwitch><PowerSupplyType>1</PowerSupplyType>"
                + "<CurrentPowerPercentage>100</CurrentPowerPercentage><PowerStatus>charging</PowerStatus></PowerConfig>");
        put("/System/DeviceIntercomMode", "<DeviceIntercomMode><IntercomMode>halfduplex</IntercomMode></DeviceIntercomMode>");
        put("/Network/Interfaces/*/4GCardInfo", "<_4GCardInfo><_4GSignalStrength>4</_4GSignalStrength><ICCID>89860000000000000001</ICCID>"
                + "<IMEI>860000000000001</IMEI><_4GModuleVersion>EC200A-1.0</_4GModuleVersion></_4GCardInfo>");
        put("/Network/Interfaces/*/IPAddress", "<IPAddress Version=\"1.0\"><ipVersion>v4</ipVersion><ipAddress>{ip}</ipAddress>"
                + "<SubnetMask>255.255.255.0</SubnetMask><Gateway>192.168.1.1</Gateway>"
                + "<DHCP Version=\"1.0\"><Enable>true</Enable></DHCP><DNS Version=\"1.0\"><PrimaryDNS>192.168.1.1</PrimaryDNS><SecondaryDNS>8.8.8.8</SecondaryDNS></DNS></IPAddress>");
        put("/Images/*/IrCutFilter", "<IrCutFilter><Mode>passivity</Mode><ImageMode>normal</ImageMode><EnableLight>true</EnableLight>"
                + "<IrCutReverse>false</IrCutReverse><InitiveSwitchTime>5</InitiveSwitchTime><PassivitySwitchTime>5</PassivitySwitchTime>"
                + "<VariableInfraredThreshold>50</VariableInfraredThreshold><VariableWhiteThreshold>50</VariableWhiteThreshold>"
                + "<VarInfraredBrightness>50</VarInfraredBrightness><VarWhiteBrightness>50</VarWhiteBrightness>"
                + "<VarWhiteLightOffThreshold>60</VarWhiteLightOffThreshold><VarWhiteLightOnThreshold>40</VarWhiteLightOnThreshold>"
                + "<Sensitivity>3</Sensitivity><ColorLastTime>5</ColorLastTime><DayStartTime>06:00:00</DayStartTime><DayEndTime>18:00:00</DayEndTime>"
                + "<VarWhiteModeStartTime>18:00:00</VarWhiteModeStartTime><VarWhiteModeStopTime>06:00:00</VarWhiteModeStopTime>"
                + "<CustomStartTime>18:00:00</CustomStartTime><CustomStopTime>06:00:00</CustomStopTime><ColorWorkmode>auto</ColorWorkmode>"
                + "<VarInfraredWorkMode>auto</VarInfraredWorkMode><VarWhiteWorkMode>auto</VarWhiteWorkMode></IrCutFilter>");
        put("/Images/*/Color", "<Color><Brightness>50</Brightness><Contrast>50</Contrast><Hue>50</Hue><Saturation>50</Saturation>"
                + "<Sharpness>50</Sharpness></Color>");
        put("/Pictures/*/OSD", "<OSD><DisplayName>" + ON + "<Name>Camera {ch}</Name><PosX>300</PosX><PosY>1500</PosY></DisplayName>"
                + "<DisplayTime>" + ON + "<PosX>5500</PosX><PosY>1500</PosY></DisplayTime></OSD>");
        put("/Pictures/*/MultiOSDV2", "<MultiLineOSD><DisplayName>" + ON + "<Name>Camera {ch}</Name><PosX>300</PosX><PosY>1500</PosY></DisplayName>"
                + "<DisplayTime>" + ON + "<PosX>5500</PosX><PosY>1500</PosY></DisplayTime>"
                + "<OSD><ID>1</ID>" + OFF + "<Text></Text><x>300</x><y>1500</y></OSD><OSD><ID>2</ID>" + OFF + "<Text></Text><x>300</x><y>3000</y></OSD></MultiLineOSD>");
        put("/Pictures/*/Mosaic", "<Mosaic>" + OFF + "<MosaicRegionList><Region><ID>1</ID><TopLeftX>0</TopLeftX><TopLeftY>0</TopLeftY>"
                + "<BottomRightX>0</BottomRightX><BottomRightY>0</BottomRightY></Region><Region><ID>2</ID><TopLeftX>0</TopLeftX><TopLeftY>0</TopLeftY>"
                + "<BottomRightX>0</BottomRightX><BottomRightY>0</BottomRightY></Region></MosaicRegionList></Mosaic>");
        put("/Pictures/*/Motion", "<Motion>" + ON + "<Senstive>middle</Senstive>" + TRIGGER + SCHEDULE + "</Motion>");
        StringBuilder regions = new StringBuilder("<MotionRegions>");
        for (int i = 0; i < 12; i++)
            regions.append("<RegionX_").append(i).append(">1111111111111111</RegionX_").append(i).append('>');
        put("/Pictures/*/Motion/RegionsV2", regions.append("</MotionRegions>").toString());
        put("/Pictures/*/PIRDetect", "<PirDetect>" + ON + "<Senstive>middle</Senstive></PirDetect>");
        String people = ON + "<Senstive>middle</Senstive><SenstiveV1>2</SenstiveV1><MainStreamOverlay>false</MainStreamOverlay>"
                + "<SubStreamOverlay>false</SubStreamOverlay><Track>false</Track><TrackZoom>false</TrackZoom>" + TRIGGER + SCHEDULE
                + "<PeopleDetectRegionList><Region><ID>1</ID><TopLeftX>0</TopLeftX><TopLeftY>0</TopLeftY><BottomRightX>10000</BottomRightX>"
                + "<BottomRightY>10000</BottomRightY></Region></PeopleDetectRegionList>";
        put("/Pictures/*/PeopleDetectV1", "<PeopleDetectV1>" + people + "</PeopleDetectV1>");
        put("/Pictures/*/PeopleDetect", "<PeopleDetect>" + people + "</PeopleDetect>");
        put("/Pictures/*/PeopleDetectStayTime", "<PeopleDetectStayTime><StayTime>10</StayTime></PeopleDetectStayTime>");
        put("/PTZ/*/WatchCarePreset", "<WatchCarePreset><Preset>1</Preset></WatchCarePreset>");
        put("/Alarm/*/PolygonConfig", "<PolygonConfig><PolygonLineNum>4</PolygonLineNum>" + POLYGON.replace("<Polygon>", "").replace("</Polygon>", "")
                + "<PolygonUseful><UseForMotionDetect>true</UseForMotionDetect><UseForPeopleDetect>true</UseForPeopleDetect>"
                + "<UseForFaceDetect>false</UseForFaceDetect></PolygonUseful>" + TRIGGER + "</PolygonConfig>");
        put("/Alarm/*/PolygonSchedule", "<PolygonSchedule><AllDay>true</AllDay>" + BLOCKS + "</PolygonSchedule>");
        put("/System/AudioAlarmConfig", "<AudioAlarm>" + OFF + "<Volume>80</Volume><Delay>10</Delay><Type>alarm</Type></AudioAlarm>");
        put("/System/*/AudioAlarmConfigV1", "<AudioAlarmConfig>" + OFF + "<AudioVolume>80</AudioVolume><AudioOutputDelay>10</AudioOutputDelay>"
                + "<PeopleAudioType>alarm</PeopleAudioType><CarAudioType>alarm</CarAudioType><FireAudioType>alarm</FireAudioType>"
                + "<CryScreamAudioType>alarm</CryScreamAudioType><PassengerInAudioType>welcome</PassengerInAudioType>"
                + "<PassengerOutAudioType>alarm</PassengerOutAudioType><IntelligenceTrackAudioType>alarm</IntelligenceTrackAudioType>"
                + "<TrafficStatisticsInAudioType>alarm</TrafficStatisticsInAudioType><TrafficStatisticsOutAudioType>alarm</TrafficStatisticsOutAudioType></AudioAlarmConfig>");
        String ex = ON + "<BroadcastCount>1</BroadcastCount><BroadcastVolume>80</BroadcastVolume><BroadcastCountVolume>1</BroadcastCountVolume>"
                + "<VoiceType>alarm</VoiceType><EventVoiceAlarmTimeSlotList><SchedTimeSlot><ID>1</ID><Weekday>1111111</Weekday>"
                + "<StartTime>00:00:00</StartTime><EndTime>23:59:59</EndTime>" + ON + "</SchedTimeSlot></EventVoiceAlarmTimeSlotList>"
                + "<VoiceAlarmSchedule><AllDay>true</AllDay>" + BLOCKS + "</VoiceAlarmSchedule>";
        put("/System/ElectronicDenceCfgEx", "<ElectronicDenceCfgEx>" + ex + "</ElectronicDenceCfgEx>");
        put("/System/CrossBorderDetectCfgEx", "<CrossBorderDetectCfgEx>" + ex + "</CrossBorderDetectCfgEx>");
        put("/System/OffDutyDetectCfgEx", "<OffDutyDetectCfgEx>" + ex + "</OffDutyDetectCfgEx>");
        put("/System/FireDetectExCfg", "<FireDetectExCfg>" + ex + "</FireDetectExCfg>");
        put("/FaceReco/*/RecoRuleListVoiceAlarm", "<RecoRuleListVoiceAlarm>" + ex + "</RecoRuleListVoiceAlarm>");
        put("/AI/IntelligentTrack", "<AIIntelligentTrack>" + ON + "<Sensitivity>middle</Sensitivity>" + TRIGGER + VOICE.replace("%BLOCKS%", BLOCKS)
                + SLOTS + SCHEDULE + "</AIIntelligentTrack>");
        put("/Alarm/*/AlarmSchedule", "<AlarmSchedule><AllDay>true</AllDay>" + BLOCKS + "</AlarmSchedule>");
        put("/Alarm/AlarmOut", "<AlarmOutList><AlarmOut><ID>1</ID><Delay>10</Delay></AlarmOut></AlarmOutList>");
        put("/Alarm/*/LightWarning", "<LightWarning>" + OFF + "<LightMode>Twinkle</LightMode><DelayTime>10</DelayTime></LightWarning>");
        put("/System/*/PushEventInterval", "<PushEventInterval><Motion>240</Motion><People>240</People><AssistLine>240</AssistLine>"
                + "<AlarmIn>240</AlarmIn><Car>240</Car><AreaDetect>240</AreaDetect><CrossBorderDetect>240</CrossBorderDetect>"
                + "<OffDutyDetect>240</OffDutyDetect><PassgerStatics>240</PassgerStatics><FireDetect>240</FireDetect><CryScream>240</CryScream></PushEventInterval>");
        String line = "<CrossBorderLine><BeginPoint><X>1000</X><Y>5000</Y></BeginPoint><EndPoint><X>9000</X><Y>5000</Y></EndPoint></CrossBorderLine>";
        String counting = OFF + AI_COMMON + "<DetectArea>0</DetectArea><StatisticalResults>0</StatisticalResults><Orientation>AtoB</Orientation>"
                + POLYGON + TRIGGER + VOICE.replace("%BLOCKS%", BLOCKS) + SCHEDULE;
        put("/System/TrafficStatisticsUIDesignCfg", "<TrafficStatisticsUIDesignCfg>" + counting + line + "</TrafficStatisticsUIDesignCfg>");
        put("/System/PassengerFlowStatisticsUIDesignCfg", "<PassengerFlowStatisticsUIDesignCfg>" + counting + "</PassengerFlowStatisticsUIDesignCfg>");
        put("/AI/CarPlateSnap", "<CarPlateSnapCfg>" + OFF + "<CarFrame>true</CarFrame><CarPlateFrame>true</CarPlateFrame><SnapMode>0</SnapMode>"
                + "<SnapSpeed>0</SnapSpeed><IncomingDirection>0</IncomingDirection><AlarmRules>0</AlarmRules><IsRepeatPush>false</IsRepeatPush>"
                + "<CarInfo>false</CarInfo><ShowSchedFrame>false</ShowSchedFrame><NoMoveNoInspect>false</NoMoveNoInspect>"
                + "<IsIdentifyLicensePlateNum>false</IsIdentifyLicensePlateNum><IsPushBackgroundPicture>false</IsPushBackgroundPicture>"
                + POLYGON + TRIGGER + SLOTS + SCHEDULE + VOICE.replace("%BLOCKS%", BLOCKS) + "</CarPlateSnapCfg>");
        String fence = OFF + AI_COMMON + "<AlarmMode>ByDirection</AlarmMode><DetectDirection>outAndin</DetectDirection><IntrusionDuration>0</IntrusionDuration>"
                + "<ID>1</ID>" + POLYGON + TRIGGER + SLOTS + SCHEDULE;
        put("/System/ElectronicDenceUIDesignCfg", "<ElectronicDenceUIDesignCfg>" + fence + "</ElectronicDenceUIDesignCfg>");
        put("/System/ElectronicDenceUIDesignCfgV2", "<ElectronicDenceUIDesignCfgV2>" + fence + "</ElectronicDenceUIDesignCfgV2>");
        put("/System/CrossBorderDetectUIDesignInfo", "<CrossBorderDetectUIDesignInfo><CrossBorderDetectUIDesignList><CrossBorderDetectUIDesignCfg>"
                + OFF + AI_COMMON + "<Orientation>AB</Orientation><ID>1</ID>" + line + TRIGGER + SLOTS + SCHEDULE
                + "</CrossBorderDetectUIDesignCfg></CrossBorderDetectUIDesignList></CrossBorderDetectUIDesignInfo>");
        put("/System/OffDutyDetectUIDesignCfg", "<OffDutyDetecUIDesignCfg>" + OFF + AI_COMMON + "<OffDutyTime>60</OffDutyTime><ID>1</ID>"
                + POLYGON + TRIGGER + SLOTS + SCHEDULE + "</OffDutyDetecUIDesignCfg>");
        put("/System/FireDetectCfgInfo", "<FireDetectCfgInfo>" + OFF + AI_COMMON + "<ID>1</ID>" + POLYGON + TRIGGER + SCHEDULE + "</FireDetectCfgInfo>");
        put("/FaceReco/*/BaseConfig", "<FaceBaseConfig><EnableRecognition>false</EnableRecognition></FaceBaseConfig>");
        put("/AI/FaceSnapshotCfg", "<AIFaceSnapshotCfg>" + OFF + "<IsCaptureBackground>false</IsCaptureBackground><SnapshotMode>0</SnapshotMode>"
                + "<FaceQuality>1</FaceQuality><ShowFaceFrame>true</ShowFaceFrame><ShowSchedFrame>false</ShowSchedFrame><ID>1</ID>"
                + POLYGON + TRIGGER + SLOTS + SCHEDULE + VOICE.replace("%BLOCKS%", BLOCKS) + "</AIFaceSnapshotCfg>");
        put("/AI/CryScreamDetect", "<CryScreamDetect>" + OFF + "<Senstive>middle</Senstive></CryScreamDetect>");
        put("/FaceTemperatureDetect/*/FaceTemperatureDetectConfig", "<FaceTemperatureDetectConfig>" + OFF + "</FaceTemperatureDetectConfig>");
        put("/FaceTemperatureDetect/*/FaceTemperatureAbnormalAlarmConfig", "<FaceTemperatureAbnormalAlarmConfig>" + OFF + "</FaceTemperatureAbnormalAlarmConfig>");
        put("/FaceReco/*/RecoRuleList", "<RecoRuleList></RecoRuleList>");
        put("/Snapshot/Config", "<SnapshotConfig><SnapshotCount>1</SnapshotCount></SnapshotConfig>");
        put("/Snapshot/TimedCaptureCfg", "<TimedCaptureConfig><TimedCaptureSD>" + OFF + "<TimeInterval>60</TimeInterval></TimedCaptureSD>"
                + "<TimedCaptureFTP>" + OFF + "<TimeInterval>60</TimeInterval></TimedCaptureFTP></TimedCaptureConfig>");
        put("/Network/Email", "<EMail>" + OFF + "<SMTPServer>smtp.example.com</SMTPServer><SMTPPort>25</SMTPPort>"
                + "<SenderEmailAddress>camera@example.com</SenderEmailAddress><SenderEmailPassword></SenderEmailPassword>"
                + "<AttachedSnapshot>true</AttachedSnapshot><RefreshIntervals>60</RefreshIntervals><Topic>Alarm</Topic><Message>Motion detected</Message>"
                + "<SMTPTLSConfig><SMTPTLS>off</SMTPTLS></SMTPTLSConfig><ReceiverList><Receiver><ID>1</ID><EmailAddress></EmailAddress></Receiver>"
                + "<Receiver><ID>2</ID><EmailAddress></EmailAddress></Receiver></ReceiverList></EMail>");
        put("/Network/FTP", "<FTP>" + OFF + "<FTPMode>port</FTPMode><Status>idle</Status><IPAddress>0.0.0.0</IPAddress><Port>21</Port>"
                + "<UserName></UserName><Password></Password><StorageDirectory>/</StorageDirectory><TransferContentTypeMask>3</TransferContentTypeMask></FTP>");
        put("/Record/*/RecordSchedule", "<RecordSchedule><StreamType>main</StreamType>" + SCHEDULE + "</RecordSchedule>");
        put("/Record/*/RecordScheduleV2", "<RecordScheduleV2><ChannelID>{ch}</ChannelID>" + ON + "<RecordType>EventRecord</RecordType>"
                + "<StreamType>main</StreamType><TimeBlock_0>00:00-24:00</TimeBlock_0></RecordScheduleV2>");
        for (int s = 1; s <= 3; s++) {
            int w = s == 1 ? 1920 : s == 2 ? 640 : 320, h = s == 1 ? 1080 : s == 2 ? 360 : 180;
            put("/Streams/*/" + s, "<StreamConfig><ID>" + s + "</ID><StreamType>VideoAndAudio</StreamType><VideoCodecType>H.265</VideoCodecType>"
                    + "<ResolutionWidth>" + w + "</ResolutionWidth><ResolutionHeigth>" + h + "</ResolutionHeigth><FrameRate>2500</FrameRate>"
                    + "<BitrateType>CBR</BitrateType><Bitrate>" + (s == 1 ? 2048 : 512) + "</Bitrate><FixedQuality>3</FixedQuality>"
                    + "<keyFrameInterval>50</keyFrameInterval></StreamConfig>");
        }
        put("/Streams/*/CapabilityV2", "<StreamCapability><CodecCapabilityList><streamCodecCapability><Codec>H.264</Codec></streamCodecCapability>"
                + "<streamCodecCapability><Codec>H.265</Codec></streamCodecCapability></CodecCapabilityList><MainStreamCapabilityList>"
                + "<MainStreamCapability><ResolutionWidth>1920</ResolutionWidth><ResolutionHeigth>1080</ResolutionHeigth><MaxFrameRate>25</MaxFrameRate>"
                + "<SubStreamCapabilityList><StreamCapability><ResolutionWidth>640</ResolutionWidth><ResolutionHeigth>360</ResolutionHeigth>"
                + "<MaxFrameRate>25</MaxFrameRate></StreamCapability><StreamCapability><ResolutionWidth>320</ResolutionWidth>"
                + "<ResolutionHeigth>180</ResolutionHeigth><MaxFrameRate>25</MaxFrameRate></StreamCapability></SubStreamCapabilityList>"
                + "<SecondStreamCapabilityList><StreamCapability><ResolutionWidth>320</ResolutionWidth><ResolutionHeigth>180</ResolutionHeigth>"
                + "<MaxFrameRate>15</MaxFrameRate></StreamCapability></SecondStreamCapabilityList></MainStreamCapability>"
                + "<MainStreamCapability><ResolutionWidth>1280</ResolutionWidth><ResolutionHeigth>720</ResolutionHeigth><MaxFrameRate>25</MaxFrameRate>"
                + "<SubStreamCapabilityList><StreamCapability><ResolutionWidth>640</ResolutionWidth><ResolutionHeigth>360</ResolutionHeigth>"
                + "<MaxFrameRate>25</MaxFrameRate></StreamCapability></SubStreamCapabilityList></MainStreamCapability></MainStreamCapabilityList></StreamCapability>");
        put("/Streams/AudioStream", "<AudioStream><AudioInMethod>microphone</AudioInMethod><AudioInCodec>G711U</AudioInCodec>"
                + "<AudioInVolume>80</AudioInVolume><AudioOutVolume>80</AudioOutVolume></AudioStream>");
        put("/PTZ/*/Config", "<PTZConfig><Speed>5</Speed>" + ON + "<Address>1</Address><Bitrate>9600</Bitrate><Protocol>PELCO-D</Protocol></PTZConfig>");
        put("/System/DeviceSleepInfo", "<DeviceSleepInfo>" + OFF + "<SleepStatus>1</SleepStatus>" + SCHEDULE + "</DeviceSleepInfo>");
        put("/System/DeviceSleepControl", "<DeviceSleepControl><SleepStatus>1</SleepStatus></DeviceSleepControl>");
        put("/System/NightLedInfo", "<NightLedInfo>" + OFF + "<Duration>10</Duration></NightLedInfo>");
    }

    private static void put(String key, String xml) {
        DOCS.put(key, xml);
    }

    /** "/Pictures/12/Motion" gives "/Pictures/*&#47;Motion"; "/Streams/1/2" gives "/Streams/*&#47;2" (the stream stays). */
    public static String key(String path) {
        String[] parts = path.split("/");
        StringBuilder sb = new StringBuilder();
        boolean channel = false;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i];
            boolean digits = !channel && !p.isEmpty() && p.chars().allMatch(Character::isDigit);
            channel |= digits;
            sb.append('/').append(digits ? "*" : p);
        }
        return sb.toString();
    }

    /** The first numeric segment of the path, "1" when there is none. */
    public static String channelOf(String path) {
        for (String p : path.split("/"))
            if (!p.isEmpty() && p.chars().allMatch(Character::isDigit))
                return p;
        return "1";
    }

    /**
     * DeviceCap: every function on for the full IPC; the multi-lens and NVR families keep their own mix. The
     * three-lens camera has no polygon region, record plan V2 or smart detection but cry detection and people
     * tracking, so the plain alarm, people, timed-snapshot and AI-functions rows show for it. The four-lens
     * camera has smart detection without face recognition, so its AI screen shows licence-plate snapshots, and
     * takes custom voices as G.711 rather than AMR.
     */
    public static String deviceCap(StandInDevices.Device d) {
        boolean nvr = StandInDevices.FAMILY_NVR.equals(d.family);
        boolean full = StandInDevices.FAMILY_IPC.equals(d.family);
        boolean three = StandInDevices.FAMILY_THREE_LENS.equals(d.family);
        boolean four = StandInDevices.FAMILY_FOUR_LENS.equals(d.family);
        String t = "<%s>true</%s>";
        StringBuilder f = new StringBuilder("<FunctionList>");
        String[] flags = nvr ? new String[]{"SD", "Email", "FTP", "WiredNetwork"}
                : full ? new String[]{"SD", "Email", "FTP", "WIFI", "WiredNetwork", "TimeSnapshot", "PrivacyZone", "PrivacyConfig",
                "CorridorMode", "Motor", "ShakingHead", "AudioAlarm", "CarDetect", "PetDetect", "_4G"}
                : new String[]{"SD", "Email", "WIFI", "AudioAlarm", "TimeSnapshot"};
        for (String s : flags)
            f.append(String.format(t, s, s));
        if (!nvr) {
            f.append("<RecordPlanV2><Support>").append(!three).append("</Support></RecordPlanV2><PlaybackSpeed><Support>true</Support></PlaybackSpeed>")
                    .append("<AEC><Support>true</Support><AppNoAEC>false</AppNoAEC></AEC>")
                    .append("<AudioAlarmAudioFormat><AMR>").append(!four).append("</AMR><G711u>true</G711u></AudioAlarmAudioFormat>")
                    .append("<DetectRegion><PolygonRegion><Support>").append(!three).append("</Support><MaxLine>6</MaxLine></PolygonRegion></DetectRegion>");
            f.append("<Push><Motion><Support>true</Support></Motion><CryDetect><Support>").append(full || three)
                    .append("</Support></CryDetect><ElectronicFence><Support>").append(full || four)
                    .append("</Support></ElectronicFence><TraversePlane><Support>").append(full)
                    .append("</Support></TraversePlane><ObjectTrack><Support>").append(full)
                    .append("</Support></ObjectTrack><OffDutyDetect><Support>").append(full).append("</Support></OffDutyDetect></Push>");
        }
        if (full) {
            f.append("<AppUI><DigitZoom><Support>true</Support></DigitZoom><FlipSwitch>true</FlipSwitch><ZoomScalebar>true</ZoomScalebar>")
                    .append("<ImageMode><Normal>true</Normal><LicensePlate>true</LicensePlate><FaceNoExposure>true</FaceNoExposure></ImageMode></AppUI>")
                    .append("<FaceFunction><FaceReco>true</FaceReco><FaceSnapshot>true</FaceSnapshot></FaceFunction>")
                    .append("<AwakeSchedule><Support>true</Support></AwakeSchedule><BatteryPower><Support>true</Support></BatteryPower>")
                    .append("<SolarBattery><Support>true</Support></SolarBattery><_4GConfig><Power><Support>true</Support></Power></_4GConfig>");
        }
        f.append("</FunctionList>");
        StringBuilder c = new StringBuilder("<FunctionListAboutChannel><ChannelList><Channel>");
        String[] chFlags = nvr ? new String[]{"Motion", "Audio"}
                : full ? new String[]{"Motion", "Audio", "ColorNight", "IntelligentNight", "WarmLight", "NormalInfrared", "VariableInfrared",
                "VariableWhite", "FaceReco", "FaceSnap", "FaceTemperatureDetect", "PTZ_Advance_Cruise", "PTZ_Advance_Watch", "multi_osd"}
                : new String[]{"Motion", "Audio", "ColorNight", "NormalInfrared"};
        for (String s : chFlags)
            c.append(String.format(t, s, s));
        if (!nvr)
            c.append("<SmartEvent><PeopleDetect>true</PeopleDetect><PeopleTrack>").append(full || three).append("</PeopleTrack></SmartEvent>")
                    .append("<HumanSensitivity><Support>true</Support></HumanSensitivity><MaskDetect><Support>").append(full)
                    .append("</Support></MaskDetect><AudioAlarmType><Alarm>true</Alarm><dog>true</dog><warning>true</warning>")
                    .append("<welcome>true</welcome></AudioAlarmType>");
        if (full)
            c.append("<IrCutMode><VariableInfrared>true</VariableInfrared><WorkMode>true</WorkMode><VariableWhite>true</VariableWhite>")
                    .append("<VarWhiteControlMode>true</VarWhiteControlMode></IrCutMode>");
        c.append("</Channel></ChannelList><FunctionListSdCard><fast_playback>true</fast_playback></FunctionListSdCard></FunctionListAboutChannel>");
        String extra = "<StreamCount>" + (full ? 3 : 2) + "</StreamCount><AlarmOutCount>" + (full || nvr ? 1 : 0) + "</AlarmOutCount>"
                + "<MultiChannelPlaybackSupport>" + (d.channels > 1) + "</MultiChannelPlaybackSupport>";
        if (nvr)
            extra += "<XVRChnResource><DChNum>" + d.channels + "</DChNum></XVRChnResource>";
        return "<DeviceCap>" + f + c + extra + "</DeviceCap>";
    }

    /** AICap: the SmartDetect algorithms of the full IPC and the four-lens camera (which has no face recognition); none elsewhere. */
    public static String aiCap(StandInDevices.Device d) {
        if (!StandInDevices.FAMILY_IPC.equals(d.family) && !StandInDevices.FAMILY_FOUR_LENS.equals(d.family))
            return "<AICap></AICap>";
        StringBuilder sb = new StringBuilder("<AICap><SmartDetect>");
        String[] algs = {"ElectronicFence", "TraversePlane", "OffDutyDetect", "PassengerFlowStatics", "TrafficFlowStatistics",
                "FireDetect", "ObjectTrack", "FaceSnapshot", "CarPlateSnap", "Motion", "PeopleDetect"};
        for (String a : algs) {
            sb.append('<').append(a).append("><Support>true</Support>");
            if (a.equals("ElectronicFence"))
                sb.append("<Version>2</Version>");
            sb.append("</").append(a).append('>');
        }
        return sb.append("</SmartDetect></AICap>").toString();
    }
}
