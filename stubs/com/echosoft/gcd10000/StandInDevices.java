// Stand-in for the cameras, NVRs and battery cameras the vendor SDKs talk to (no device here): the seeded devices and the state they keep.
package com.echosoft.gcd10000;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The devices the stand-in SDKs answer for. DEVICES is the data: ids, passwords and families that
 * tests and the start command read. Each device keeps its state (password, Wi-Fi, disk, records,
 * the 902 documents stored by PUT) until {@link #resetAll()} puts the seeded values back.
 */
public final class StandInDevices {

    public static final String FAMILY_IPC = "IPC";
    public static final String FAMILY_NVR = "NVR";
    public static final String FAMILY_TWO_LENS = "TWO_LENS";
    public static final String FAMILY_THREE_LENS = "THREE_LENS";
    public static final String FAMILY_FOUR_LENS = "FOUR_LENS";
    public static final String FAMILY_LITEOS = "LITEOS";
    public static final String FAMILY_ROUTER = "ROUTER";
    /** A low-power camera on the P2P SDK (id prefix LV) with two lenses. */
    public static final String FAMILY_LITEOS_V2 = "LITEOS_V2";

    /** id, password, family, model, channels, dev_type, serial, mac, ip, ssid */
    private static final String[][] SEED = {
            {"ZWIPC-100001-ABCDE", "ipc12345", FAMILY_IPC, "H6X", "1", "IPC", "SN100001", "02:11:22:33:44:01", "192.168.1.101", "HomeWiFi"},
            {"ZWNVR-200002-BCDEF", "nvr12345", FAMILY_NVR, "N4K", "4", "NVR", "SN200002", "02:11:22:33:44:02", "192.168.1.102", ""},
            {"ZWGUN-300003-CDEFG", "two12345", FAMILY_TWO_LENS, "H2H", "2", "IPC", "SN300003", "02:11:22:33:44:03", "192.168.1.103", "HomeWiFi"},
            {"ZWGUN-300004-DEFGH", "three123", FAMILY_THREE_LENS, "H3T", "3", "IPC", "SN300004", "02:11:22:33:44:04", "192.168.1.104", "HomeWiFi"},
            {"ZWGUN-300005-EFGHJ", "four1234", FAMILY_FOUR_LENS, "H4F", "4", "IPC", "SN300005", "02:11:22:33:44:05", "192.168.1.105", "HomeWiFi"},
            {"LWEC-400006-FGHJK", "admin", FAMILY_LITEOS, "B1", "1", "IPC", "SN400006", "02:11:22:33:44:06", "192.168.1.106", "HomeWiFi"},
            {"ZW4GR-500007-GHJKL", "admin", FAMILY_ROUTER, "R4G", "0", "ROUTER", "SN500007", "02:11:22:33:44:07", "192.168.8.1", "ZW4G_GHJKL"},
            {"LVDL-600008-HJKLM", "lv123456", FAMILY_LITEOS_V2, "B2D", "2", "IPC", "SN600008", "02:11:22:33:44:08", "192.168.1.108", "HomeWiFi"},
    };

    public static final class Device {
        public final String id;
        public final String family;
        public final String model;
        public final int channels;
        public final String devType;
        public final String serialNo;
        public final String mac;
        public final String defaultPassword;

        public String password;
        public String ip;
        public String ssid;
        public String wifiPassword;
        public int wifiQuality;
        public boolean apMode;
        public boolean hasDisk;
        public int diskTotalMB;
        public int diskFreeMB;
        /** GET polls that still see "formatting" after a format. */
        public int formatPolls;
        /** Recordings, each {start, end} in epoch seconds. */
        public final List<long[]> records = new ArrayList<>();
        /** 902 documents by path, as stored by PUT; missing ones come from StandInConfigs. */
        public final Map<String, String> docs = new HashMap<>();
        /** Until this time (ms) the device is rebooting and unreachable. */
        public long offlineUntil;
        public String mirrorMode;
        /** Battery camera state (EasyCam commands 512..538). */
        public JSONObject liteos;
        /** 4G router settings (routerRequest getInfo/setInfo). */
        public JSONObject router;
        /** Commands the device received that keep no document (PTZ moves, presets, tests, ...). */
        public final List<String> commands = new ArrayList<>();
        /** Bytes of the last custom alarm sound uploaded. */
        public int customAudioBytes;

        Device(String[] s) {
            id = s[0];
            defaultPassword = s[1];
            family = s[2];
            model = s[3];
            channels = Integer.parseInt(s[4]);
            devType = s[5];
            serialNo = s[6];
            mac = s[7];
            reset(s);
        }

        void reset(String[] s) {
            password = defaultPassword;
            ip = s[8];
            ssid = s[9];
            wifiPassword = "";
            wifiQuality = 80;
            apMode = false;
            hasDisk = true;
            diskTotalMB = FAMILY_NVR.equals(family) ? 953869 : 30436;
            diskFreeMB = diskTotalMB / 3;
            formatPolls = 0;
            docs.clear();
            commands.clear();
            customAudioBytes = 0;
            offlineUntil = 0;
            mirrorMode = "disable";
            seedRecords();
            liteos = FAMILY_LITEOS.equals(family) ? seedLiteos() : null;
            router = FAMILY_ROUTER.equals(family) ? seedRouter() : null;
            if (router != null)
                records.clear();
        }

        /** Three clips a day on today and the two days before, local time. */
        void seedRecords() {
            records.clear();
            int[][] clips = {{0, 10, 0, 40}, {8, 0, 9, 0}, {13, 30, 14, 15}};
            for (int back = 2; back >= 0; back--) {
                for (int[] c : clips) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, -back);
                    cal.set(Calendar.HOUR_OF_DAY, c[0]);
                    cal.set(Calendar.MINUTE, c[1]);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    long start = cal.getTimeInMillis() / 1000;
                    cal.set(Calendar.HOUR_OF_DAY, c[2]);
                    cal.set(Calendar.MINUTE, c[3]);
                    records.add(new long[]{start, cal.getTimeInMillis() / 1000});
                }
            }
        }

        JSONObject seedLiteos() {
            try {
                JSONObject o = new JSONObject();
                o.put("versionName", "V1.2.0");
                o.put("timeDst", 0);
                o.put("timeZone", 480);
                o.put("talkVol", 60);
                o.put("micVolume", 70);
                o.put("ringVolume", 80);
                o.put("ledSwitch", 1);
                o.put("removeAlarm", 0);
                o.put("powerFreq", 0);
                o.put("recordMode", 0);
                o.put("batType", 0);
                o.put("audioSwitchRing", 0);
                o.put("langCode", 0);
                o.put("batPercent", 76);
                o.put("supportCW2015", 1);
                JSONObject cap = new JSONObject();
                cap.put("dualLed", 1);
                cap.put("devType", 1);
                cap.put("supportPtz", 1);
                o.put("capability", cap);
                o.put("hFlip", 0);
                o.put("vFlip", 0);
                JSONObject pir = new JSONObject();
                pir.put("enable", 1);
                pir.put("sensitivity", 2);
                pir.put("weekBitmap", 127);
                String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
                for (String d : days)
                    pir.put("detectTime" + d, 0xFFFFFF); // one bit per hour 0..23
                pir.put("recordDuration", 15);
                pir.put("area", 3);
                pir.put("pirSettingVersion", 1);
                pir.put("loiteringTime", 0);
                pir.put("aiDetType", 1);
                pir.put("aiDetSensitivity", 2);
                JSONArray roi = new JSONArray();
                for (int i = 0; i < 4; i++) roi.put(0xFFFF);
                pir.put("aiDetRoi", roi);
                o.put("pir", pir);
                o.put("ledMode", 0);
                o.put("ledIntensity", 50);
                o.put("dualLedMode", 0);
                o.put("lampOnoff", 0);
                o.put("siren", 0);
                o.put("streamType", 0);
                o.put("subkey", "subkey-" + id);
                return o;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        JSONObject seedRouter() {
            try {
                return new JSONObject().put("ssidName", ssid).put("ssidPwd", "12345678").put("ssidStatus", 1).put("ssidHide", 0)
                        .put("limitUpSpeed", 0).put("limitDownSpeed", 0).put("signal", "-67");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        public boolean isRouter() {
            return FAMILY_ROUTER.equals(family);
        }

        public boolean isLiteos() {
            return FAMILY_LITEOS.equals(family);
        }

        public boolean isReachable() {
            return System.currentTimeMillis() >= offlineUntil;
        }

        /** Recordings of one local day, as {start, end} epoch seconds. */
        public List<long[]> recordsOfDay(int year, int month, int day) {
            List<long[]> out = new ArrayList<>();
            for (long[] r : records) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(r[0] * 1000);
                if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month
                        && cal.get(Calendar.DAY_OF_MONTH) == day)
                    out.add(r);
            }
            return out;
        }

        /** One '0'/'1' per day of the month, '1' where the day has recordings. */
        public String monthMap(int year, int month) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month - 1, 1);
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            StringBuilder sb = new StringBuilder();
            for (int d = 1; d <= days; d++)
                sb.append(recordsOfDay(year, month, d).isEmpty() ? '0' : '1');
            return sb.toString();
        }

        public void formatDisk() {
            records.clear();
            diskFreeMB = diskTotalMB;
            formatPolls = 1;
        }

        public void factoryReset() {
            for (String[] s : SEED)
                if (s[0].equals(id))
                    reset(s);
        }
    }

    public static final List<Device> DEVICES;

    static {
        List<Device> list = new ArrayList<>();
        for (String[] s : SEED)
            list.add(new Device(s));
        DEVICES = Collections.unmodifiableList(list);
    }

    private StandInDevices() {
    }

    /** The device with this id (case-insensitive), or null for an unknown id. */
    public static Device find(String id) {
        if (id == null)
            return null;
        for (Device d : DEVICES)
            if (d.id.equalsIgnoreCase(id.trim()))
                return d;
        return null;
    }

    /** The first device of a family. */
    public static Device first(String family) {
        for (Device d : DEVICES)
            if (d.family.equals(family))
                return d;
        return null;
    }

    /**
     * The camera "sees" a Wi-Fi QR code shown by the phone. The IPC form
     * "S=<b64 ssid>&P=<b64 pwd>&T=..&K=<randKey>&A=<ip hex>+<port hex>" makes it join the Wi-Fi and
     * answer on this machine's UDP port "...&K=<randKey>&DID=<id>" ending in a NUL; the battery-camera
     * form {"s":ssid,"p":pwd,"t":devicePwd} makes it join and take the password. False when the
     * device does not take the code.
     */
    public static boolean seeWifiQrCode(String id, String qr) {
        Device d = find(id);
        if (d == null || qr == null)
            return false;
        try {
            if (qr.trim().startsWith("{")) {
                if (!d.isLiteos())
                    return false;
                JSONObject o = new JSONObject(qr);
                synchronized (d) {
                    d.ssid = o.optString("s");
                    d.wifiPassword = o.optString("p");
                    if (!o.optString("t").isEmpty())
                        d.password = o.optString("t");
                }
                return true;
            }
            Map<String, String> kv = new HashMap<>();
            for (String part : qr.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0)
                    kv.put(part.substring(0, eq), part.substring(eq + 1));
            }
            String a = kv.get("A"), key = kv.get("K");
            if (d.isLiteos() || d.isRouter() || a == null || key == null || a.length() < 12)
                return false;
            synchronized (d) {
                d.ssid = new String(android.util.Base64.decode(kv.get("S") == null ? "" : kv.get("S"), android.util.Base64.DEFAULT), "UTF-8");
                d.wifiPassword = new String(android.util.Base64.decode(kv.get("P") == null ? "" : kv.get("P"), android.util.Base64.DEFAULT), "UTF-8");
                d.apMode = false;
            }
            String portHex = a.replace("+", "").substring(8, 12); // "<ip hex>+<port hex>"
            int port = Integer.parseInt(portHex.substring(2, 4) + portHex.substring(0, 2), 16);
            byte[] msg = ("K=" + key + "&DID=" + d.id + "\0").getBytes("UTF-8");
            try (java.net.DatagramSocket socket = new java.net.DatagramSocket()) {
                socket.send(new java.net.DatagramPacket(msg, msg.length, java.net.InetAddress.getLoopbackAddress(), port));
            }
            return true;
        } catch (JSONException | java.io.IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Puts every device back to its seeded state. */
    public static synchronized void resetAll() {
        for (Device d : DEVICES)
            d.factoryReset();
    }

    static String two(int v) {
        return String.format(Locale.ENGLISH, "%02d", v);
    }
}
