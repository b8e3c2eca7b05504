// Stand-in for the HTTP-like 902 service of the vendor's cameras/NVRs (device not available here): GET serves the device's documents, PUT stores them or acts on the device.
package com.echosoft.gcd10000.core.global;

import com.echosoft.gcd10000.StandInConfigs;
import com.echosoft.gcd10000.StandInDevices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInDeviceHttp {

    static final class Result {
        String xml;
        boolean reboot;
        String requestId;
        String channelId;
    }

    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private StandInDeviceHttp() {
    }

    static Result handle(StandInDevices.Device d, String method, String path, String query, String body, byte[] payload) {
        Result r = new Result();
        if (path.equals("/System/TransferRequest") && method.equals("PUT")) {
            transfer(d, body, r);
            return r;
        }
        if (method.equals("GET") && (path.startsWith("/RecordFileList") || path.startsWith("/SnapshotFileList"))) {
            r.xml = PROLOG + fileList(d, path, query);
        } else if (method.equals("GET")) {
            String doc = get(d, path, "");
            r.xml = doc != null ? PROLOG + doc : status(path, "unsupport");
        } else if (method.equals("PUT")) {
            r.xml = status(path, put(d, path, body, payload, r, ""));
        } else {
            r.xml = status(path, "unsupport");
        }
        return r;
    }

    /** What a session opened without the password may ask for. */
    static boolean isPublic(String path) {
        return path.equals("/System/DeviceInfo") || path.equals("/System/DeviceBindConfig") || path.equals("/Network/P2PV2")
                || path.equals("/System/DeviceCap") || path.equals("/System/AICap");
    }

    static Result denied(String path) {
        Result r = new Result();
        r.xml = status(path, "401");
        return r;
    }

    static String status(String url, String code) {
        return PROLOG + "<ResponseStatus Version=\"1.0\"><requestURL>" + url + "</requestURL><statusCode>" + code
                + "</statusCode><statusString>" + ("0".equals(code) ? "OK" : "Error") + "</statusString></ResponseStatus>";
    }

    /** The document at path, or null when the device has none. scope keeps NVR channel documents apart. */
    static String get(StandInDevices.Device d, String path, String scope) {
        switch (path) {
            case "/System/DeviceInfo":
                return deviceInfo(d);
            case "/System/DeviceCap":
                return StandInConfigs.deviceCap(d);
            case "/System/AICap":
                return StandInConfigs.aiCap(d);
            case "/Disk":
                return disk(d);
            case "/System/FrontConnectDevicetList":
                return StandInDevices.FAMILY_NVR.equals(d.family) ? frontList(d) : null;
            case "/System/FrontConnectDeviceStatusList":
                return StandInDevices.FAMILY_NVR.equals(d.family) ? statusList(d) : null;
            case "/System/DeviceBindConfig": {
                String code = boundCode(d);
                return "<DeviceBindConfig Version=\"1.0\"><SCodeValid>" + (code.length() > 0) + "</SCodeValid><SCode>" + code
                        + "</SCode></DeviceBindConfig>";
            }
            default:
                break;
        }
        if (path.startsWith("/System/DeviceCap/"))
            return StandInConfigs.deviceCap(d);
        String stored = d.docs.get(scope + path);
        if (stored != null)
            return stored;
        String seed = StandInConfigs.DOCS.get(StandInConfigs.key(path));
        if (seed == null || StandInDevices.FAMILY_NVR.equals(d.family) && scope.isEmpty() && !nvrPath(path))
            return null;
        return seed.replace("{ch}", StandInConfigs.channelOf(path)).replace("{did}", d.id).replace("{ip}", d.ip)
                .replace("{now}", new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH).format(new Date()));
    }

    /** The NVR itself serves the system, network, disk and e-mail documents and each channel's polygon area and schedule; its cameras serve the rest through TransferRequest. */
    private static boolean nvrPath(String path) {
        return path.startsWith("/System/Time") || path.startsWith("/System/NTP") || path.startsWith("/System/DST")
                || path.startsWith("/System/Exception") || path.startsWith("/System/DeviceAutoMaintenance")
                || path.startsWith("/Network/") || path.startsWith("/Record/") || path.startsWith("/Streams/")
                || path.startsWith("/Pictures/") || path.startsWith("/Alarm/AlarmOut") || path.matches("/Alarm/\\d+/Polygon(Config|Schedule)");
    }

    /** Status code of a PUT. */
    static String put(StandInDevices.Device d, String path, String body, byte[] payload, Result r, String scope) {
        switch (path) {
            case "/System/Reboot":
                r.reboot = true;
                return "0";
            case "/System/FactoryDefault":
            case "/System/FactoryDefaultV2":
                d.factoryReset();
                r.reboot = true;
                return "0";
            case "/Record/Format/Call":
                if (!d.hasDisk)
                    return "-1";
                d.formatDisk();
                return "0";
            case "/System/DeviceCustomFunction":
                d.customAudioBytes = payload != null ? payload.length : body.length();
                return "0";
            case "/System/QRScanAuth":
            case "/System/SendTestEmail":
            case "/System/SendTestFTP":
            case "/PTZ/1/Calibration":
                d.commands.add(path + (body.isEmpty() ? "" : " " + body));
                return "0";
            case "/System/DeviceSleepControl": { // sleeping now (0) or awake (1) shows in DeviceSleepInfo
                String info = get(d, "/System/DeviceSleepInfo", scope), v = tag(body, "SleepControl");
                if (info == null || v == null)
                    return "-1";
                d.docs.put(scope + "/System/DeviceSleepInfo", info.replaceFirst("<SleepStatus>[^<]*<", "<SleepStatus>" + v.trim() + "<"));
                return "0";
            }
            case "/System/DeviceBindConfig":
                d.docs.put("/System/DeviceBindConfig", body.trim().replaceFirst("^<\\?xml[^>]*\\?>\\s*", ""));
                return "0";
            default:
                break;
        }
        if (path.matches("/PTZ/\\d+/(Presets/(Set|Goto|Remove)|Cruise/(StartCruise|StopCruise)|Watch/(StartWatch|StopWatch))")
                || path.matches("/System/\\d+/(RemoteForceIFrame|RemoteAlarmOutClear/\\d+)")) {
            d.commands.add(path + (body.isEmpty() ? "" : " " + body));
            return "0";
        }
        if (get(d, path, scope) == null)
            return "unsupport";
        String xml = body.trim().replaceFirst("^<\\?xml[^>]*\\?>\\s*", "");
        if (!xml.startsWith("<"))
            return "-1";
        d.docs.put(scope + path, xml);
        return "0";
    }

    /** The SCode stored by the last PUT /System/DeviceBindConfig, "" when none. */
    static String boundCode(StandInDevices.Device d) {
        String doc = d.docs.get("/System/DeviceBindConfig");
        String code = doc == null ? "" : tag(doc, "SCode");
        return code == null ? "" : code.trim();
    }

    /** Runs the request wrapped in a TransferRequest on the NVR channel it names. */
    private static void transfer(StandInDevices.Device d, String body, Result r) {
        String ch = tag(body, "ChannelID");
        String method = tag(body, "Method");
        String url = tag(body, "Url");
        String inner = tag(body, "RequestBody");
        r.requestId = tag(body, "RequestID");
        r.channelId = ch;
        if (url == null || method == null) {
            r.xml = status("/System/TransferRequest", "-1");
            return;
        }
        url = url.trim().split(" ")[0];
        String scope = "ch" + (ch == null ? "0" : ch.trim()) + ":";
        if (method.trim().equalsIgnoreCase("GET")) {
            String doc = StandInDevices.FAMILY_NVR.equals(d.family) && url.startsWith("/System/DeviceCap")
                    ? StandInConfigs.deviceCap(StandInDevices.first(StandInDevices.FAMILY_IPC)) : get(d, url, scope);
            r.xml = doc != null ? PROLOG + doc : status("/System/TransferRequest", "unsupport");
        } else {
            String code = put(d, url, inner == null ? "" : inner, null, r, scope);
            r.xml = status("/System/TransferRequest", code);
        }
    }

    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String deviceInfo(StandInDevices.Device d) {
        return "<DeviceInfo Version=\"1.0\"><DeviceName>" + d.model + "</DeviceName><DeviceID>" + d.id + "</DeviceID><Model>" + d.model
                + "</Model><SerialNumber>" + d.serialNo + "</SerialNumber><FirmwareVersion>V5.1.0 build 20260101</FirmwareVersion>"
                + "<DeviceType>" + d.devType + "</DeviceType><MacAddress>" + d.mac + "</MacAddress><VideoInputChannels>" + d.channels
                + "</VideoInputChannels><AudioInputChannels>1</AudioInputChannels><AlarmInputChannels>1</AlarmInputChannels>"
                + "<WakeUpServerType>0</WakeUpServerType></DeviceInfo>";
    }

    private static String disk(StandInDevices.Device d) {
        String format = "normal";
        if (d.formatPolls > 0) {
            d.formatPolls--;
            format = "formatting";
        }
        return "<DiskList><Disk><ID>1</ID><TotalCapacity>" + (d.hasDisk ? d.diskTotalMB : 0) + "</TotalCapacity><AvailableCapacity>"
                + (d.hasDisk ? d.diskFreeMB : 0) + "</AvailableCapacity><DiskTypeName>"
                + (StandInDevices.FAMILY_NVR.equals(d.family) ? "HDD" : "SD") + "</DiskTypeName><DiskStorageAttribute>"
                + (d.hasDisk ? "readwrite" : "nodisk") + "</DiskStorageAttribute><DiskFormatStatus>" + format
                + "</DiskFormatStatus></Disk></DiskList>";
    }

    /** The cameras on the NVR channels, in the element names the app reads; channel 3 is an ONVIF camera (protocol 6). */
    private static String frontList(StandInDevices.Device d) {
        StringBuilder sb = new StringBuilder("<DevConnectList>");
        for (int i = 1; i <= d.channels; i++)
            sb.append("<DevConnect><ChannelID>").append(i).append("</ChannelID><IP>192.168.2.").append(10 + i)
                    .append("</IP><SubnetMask>255.255.255.0</SubnetMask><Gateway>192.168.2.1</Gateway><Port>80</Port><ProtocolType>")
                    .append(i == 3 ? 6 : 3).append("</ProtocolType><DevType>IPC-").append(i).append("</DevType><DID>")
                    .append(i == 3 ? "" : d.id + "-CH" + i).append("</DID><SoftwareVersion>V5.1.0</SoftwareVersion></DevConnect>");
        return sb.append("</DevConnectList>").toString();
    }

    /** The last NVR channel has lost its camera. */
    private static String statusList(StandInDevices.Device d) {
        StringBuilder sb = new StringBuilder("<DevStatusList>");
        for (int i = 1; i <= d.channels; i++)
            sb.append("<DevStatus><ChannelID>").append(i).append("</ChannelID><LoginStatus>")
                    .append(i == d.channels ? "network disconnect" : "online").append("</LoginStatus></DevStatus>");
        return sb.append("</DevStatusList>").toString();
    }

    /**
     * GET /RecordFileList/Pages/<page>?begin_time=yyyyMMdd HHmmss&end_time=yyyyMMdd HHmmss&page_size=n
     * (and /SnapshotFileList/...): the device's recordings (one snapshot at each recording's start)
     * within the times, page by page, with TotalPages.
     */
    private static String fileList(StandInDevices.Device d, String path, String query) {
        boolean records = path.startsWith("/RecordFileList");
        int page = 1, size = 20;
        long begin = 0, end = Long.MAX_VALUE;
        Matcher pm = Pattern.compile("/Pages/(\\d+)").matcher(path);
        if (pm.find())
            page = Math.max(1, Integer.parseInt(pm.group(1)));
        SimpleDateFormat qf = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.ENGLISH);
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0)
                continue;
            String k = kv.substring(0, eq), v = kv.substring(eq + 1).replace("%20", " ").replace('+', ' ').trim();
            try {
                if (k.equals("begin_time"))
                    begin = qf.parse(v).getTime() / 1000;
                else if (k.equals("end_time"))
                    end = qf.parse(v).getTime() / 1000;
                else if (k.equals("page_size"))
                    size = Math.max(1, Integer.parseInt(v));
            } catch (java.text.ParseException | NumberFormatException ignored) {
            }
        }
        java.util.List<long[]> hits = new java.util.ArrayList<>();
        for (long[] r : d.records)
            if (r[0] >= begin && r[0] <= end)
                hits.add(r);
        int pages = Math.max(1, (hits.size() + size - 1) / size);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String item = records ? "RecordFile" : "SnapshotFile";
        StringBuilder sb = new StringBuilder(records ? "<RecordFileList>" : "<SnapshotFileList>");
        sb.append("<TotalPages>").append(pages).append("</TotalPages>");
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            long[] r = hits.get(i);
            sb.append('<').append(item).append("><FileName>").append(fileName(r, records)).append("</FileName><FileID>")
                    .append(d.records.indexOf(r) + 1).append("</FileID><CreateTime>").append(f.format(new Date(r[0] * 1000)))
                    .append("</CreateTime><StartTime>").append(f.format(new Date(r[0] * 1000))).append("</StartTime><EndTime>")
                    .append(f.format(new Date((records ? r[1] : r[0]) * 1000))).append("</EndTime><FileSize>").append(records ? (r[1] - r[0]) * 64 : 96).append("</FileSize><Duration>")
                    .append(records ? r[1] - r[0] : 0).append("</Duration></").append(item).append('>');
        }
        return sb.append(records ? "</RecordFileList>" : "</SnapshotFileList>").toString();
    }

    static String fileName(long[] r, boolean record) {
        return (record ? "rec_" : "snap_") + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date(r[0] * 1000))
                + (record ? ".mp4" : ".jpg");
    }

    /** Whether the device lists a file of that name. */
    static boolean hasFile(StandInDevices.Device d, String name) {
        for (long[] r : d.records)
            if (fileName(r, true).equals(name) || fileName(r, false).equals(name))
                return true;
        return false;
    }
}
