// Stand-in for the camera vendor's P2P SDK (device not available here): sessions with the stand-in devices of StandInDevices, answered with the SDK's broadcasts and callbacks.
package com.echosoft.gcd10000.core.global;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.DevRetCallback;
import com.echosoft.gcd10000.core.P2PInterface.OnMp4ConvertOver;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.entity.ImageQualityVO;
import com.echosoft.gcd10000.core.entity.NetworkVO;
import com.echosoft.gcd10000.core.entity.RecordListVO;
import com.linkwil.easycamsdk.EasyCamApi;
import com.linkwil.easycamsdk.IEasyCamMp4Stream;
import com.linkwil.easycamsdk.IEasyCamStreamListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Every reply is posted to the main looper and sent as a broadcast to the context given to
 * {@link #init(Context)} (or the running application). Actions are "com.echosoft.gcd10000." +
 * name, with the device id in "DID" (902 replies: "deviceId", "http", int "serialNo", "url").
 * A dropped session (reboot) sends CONNECT_STATE with state 2.
 */
public class DevicesManage {

    public static final String ACTION_PREFIX = "com.echosoft.gcd10000.";
    public static final String CONNECT_STATE = ACTION_PREFIX + "CONNECT_STATE";
    /** A rebooted device stays unreachable this long (ms). */
    public static final long REBOOT_MS = 3000;
    private static final long FRAME_MS = 1000;
    private static final int FRAME_W = 64, FRAME_H = 36;

    private static final DevicesManage INSTANCE = new DevicesManage();

    public static DevicesManage getInstance() {
        return INSTANCE;
    }

    private static class Session {
        final StandInDevices.Device dev;
        /** Opened with an empty password (the add flows): no configuration access. */
        final boolean probe;
        String random;

        Session(StandInDevices.Device dev, boolean probe) {
            this.dev = dev;
            this.probe = probe;
        }
    }

    private static class Recording {
        final String did;
        final String[] paths;
        final OnMp4ConvertOver cb;

        Recording(String did, String[] paths, OnMp4ConvertOver cb) {
            this.did = did;
            this.paths = paths;
            this.cb = cb;
        }
    }

    private Context context;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Monitor> monitors = new HashMap<>();
    private final Set<String> liveStreams = new HashSet<>();
    private final Set<String> playbackStreams = new HashSet<>();
    private final Map<String, long[]> playback = new HashMap<>(); // did -> {position s, speed, paused 0/1}
    private final Map<String, Integer> easyCamHandles = new HashMap<>();
    private final Set<String> audioStreams = new HashSet<>();
    private final Set<String> talking = new HashSet<>();
    private final List<Recording> recordings = new ArrayList<>();
    private IEasyCamStreamListener easyCamStreamListener;
    private short serial = 0;
    private int aovMode;
    private long aovSeekMs;
    private boolean remoteSpeakMuted;
    private final Random random = new Random();

    private DevicesManage() {
    }

    // ---------------------------------------------------------------- set-up and sessions

    /** First start: the context broadcasts go to (the application context is kept). */
    public synchronized void init(Context ctx) {
        if (ctx != null)
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public synchronized void initAll() {
    }

    /** Drops all sessions, streams, recordings and listeners. */
    public synchronized void deinitAll() {
        sessions.clear();
        recordings.clear();
        cancelledDownloads.clear();
        tickGeneration++;
        monitors.clear();
        liveStreams.clear();
        playbackStreams.clear();
        playback.clear();
        audioStreams.clear();
        talking.clear();
        easyCamHandles.clear();
    }

    /**
     * Opens a session; the result comes as CONNECT_STATE (int extra "state"): 1 session up, 2
     * offline (unknown id, unreachable, rebooting or wrong password). A wrong password is then
     * told by RET_AUTH with result "pwd_error", in a later main-looper turn. An empty password
     * (how the app connects a device it is adding) opens a probe session: identity, binding and
     * Wi-Fi set-up calls work, other 902 requests answer statusCode "401".
     */
    public void connectDevice(final String did, final String user, final String pwd) {
        post(new Runnable() {
            @Override
            public void run() {
                StandInDevices.Device d = StandInDevices.find(did);
                int state;
                boolean wrongPwd = false;
                synchronized (DevicesManage.this) {
                    if (d == null || d.isLiteos() || d.isRouter() || !d.isReachable()) {
                        sessions.remove(did);
                        state = 2;
                    } else if (pwd == null || pwd.isEmpty() || d.password.equals(pwd)) {
                        sessions.put(did, new Session(d, !d.password.equals(pwd == null ? "" : pwd)));
                        state = 1;
                    } else {
                        sessions.remove(did);
                        state = 2;
                        wrongPwd = true;
                    }
                }
                send(new Intent(CONNECT_STATE).putExtra("DID", did).putExtra("state", state));
                if (wrongPwd)
                    post(new Runnable() {
                        @Override
                        public void run() {
                            send(new Intent(ACTION_PREFIX + "RET_AUTH").putExtra("DID", did).putExtra("result", "pwd_error"));
                        }
                    });
            }
        });
    }

    /** Closes the session; nothing is answered. */
    public synchronized void disconnectDevice(String did) {
        sessions.remove(did);
        liveStreams.removeIf(k -> k.startsWith(did + "#"));
        playbackStreams.removeIf(k -> k.startsWith(did + "#"));
        playback.remove(did);
    }

    public synchronized boolean isConnected(String did) {
        Session s = sessions.get(did);
        return s != null && s.dev.isReachable();
    }

    private synchronized Session session(String did) {
        Session s = sessions.get(did);
        return s != null && s.dev.isReachable() ? s : null;
    }

    // ---------------------------------------------------------------- 902

    /** The reply comes as GET_SET_CONFIG_BY_HTTP carrying the returned serial number; body, when given, follows the request line. */
    public short cmd902(final String did, final String request, final String body) {
        final short sn = nextSerial();
        post(new Runnable() {
            @Override
            public void run() {
                boolean hasBody = request != null && request.contains("\r\n");
                answer902(did, body == null || body.isEmpty() || hasBody ? request : request + "\r\n\r\n" + body, null, sn);
            }
        });
        return sn;
    }

    public short cmd902(final String did, final String request, final byte[] payload) {
        final short sn = nextSerial();
        post(new Runnable() {
            @Override
            public void run() {
                answer902(did, request, payload, sn);
            }
        });
        return sn;
    }

    /** A complete request, already framed (e.g. a TransferRequest whose body is Base64). */
    public short cmd902ForImg(final String did, byte[] whole) {
        final String request = new String(whole, StandardCharsets.ISO_8859_1);
        return cmd902(did, request, "");
    }

    private synchronized short nextSerial() {
        serial++;
        if (serial <= 0)
            serial = 1;
        return serial;
    }

    private void answer902(String did, String request, byte[] payload, short sn) {
        Session s = session(did);
        if (s == null || request == null)
            return;
        String head = request, body = "";
        int k = request.indexOf("\r\n");
        if (k >= 0) {
            head = request.substring(0, k);
            body = request.substring(k).replaceFirst("^[\\r\\n]+", "");
        }
        String line = head.trim().replaceFirst("\\s+HTTP/\\d\\.\\d$", "");
        int sp = line.indexOf(' ');
        String method = (sp < 0 ? line : line.substring(0, sp)).toUpperCase(Locale.ENGLISH);
        String path = sp < 0 ? "" : line.substring(sp + 1).trim();
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        path = path.split(" ")[0];
        Intent reply = new Intent(ACTION_PREFIX + "GET_SET_CONFIG_BY_HTTP").putExtra("deviceId", did)
                .putExtra("serialNo", (int) sn).putExtra("url", path);
        StandInDeviceHttp.Result r;
        synchronized (this) {
            r = s.probe && !StandInDeviceHttp.isPublic(path) ? StandInDeviceHttp.denied(path)
                    : StandInDeviceHttp.handle(s.dev, method, path, query, body, payload);
        }
        if (r.requestId != null)
            reply.putExtra("RequestID", r.requestId).putExtra("ChannelID", r.channelId);
        reply.putExtra("http", "HTTP/1.1 200 OK\r\nContent-Type: application/xml\r\n\r\n" + r.xml);
        send(reply);
        if (r.reboot)
            reboot(s.dev);
    }

    /** The device goes away for REBOOT_MS; its sessions drop with state "2". */
    private void reboot(final StandInDevices.Device d) {
        d.offlineUntil = System.currentTimeMillis() + REBOOT_MS;
        List<String> dropped = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Session> e : new ArrayList<>(sessions.entrySet()))
                if (e.getValue().dev == d) {
                    sessions.remove(e.getKey());
                    dropped.add(e.getKey());
                }
        }
        for (String did : dropped)
            send(new Intent(CONNECT_STATE).putExtra("DID", did).putExtra("state", 2));
    }

    // ---------------------------------------------------------------- device queries

    public void getDeviceInfo(final String did) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                StandInDevices.Device d = s.dev;
                return new Intent(ACTION_PREFIX + "RET_GET_DEVICEINFO").putExtra("DID", did)
                        .putExtra("channel", String.valueOf(d.channels)).putExtra("model", d.model)
                        .putExtra("vendor", "StandIn").putExtra("serial_no", d.serialNo)
                        .putExtra("version", "V5.1.0 build 20260101").putExtra("dev_type", d.devType);
            }
        });
    }

    public void getDeviceCap(final String did) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                boolean ptz = StandInDevices.FAMILY_IPC.equals(s.dev.family);
                return new Intent(ACTION_PREFIX + "RET_GET_DEVICECAP").putExtra("DID", did)
                        .putExtra("ptz", ptz ? "1" : "0").putExtra("channel", String.valueOf(s.dev.channels));
            }
        });
    }

    /** Answers RET_AUTH for the session's credentials; AutoBind "1": the camera binds through its DeviceBindConfig. */
    public void verification(final String did, String user, String pwd) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                return new Intent(ACTION_PREFIX + "RET_AUTH").putExtra("DID", did).putExtra("result", "ok")
                        .putExtra("DeviceShared", "0").putExtra("AutoBind", "1");
            }
        });
    }

    public void getNetcfg(final String did) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                StandInDevices.Device d = s.dev;
                ArrayList<NetworkVO> list = new ArrayList<>();
                boolean wifi = !StandInDevices.FAMILY_NVR.equals(d.family);
                // one address state: the 902 document (seeded or as the app PUT it), on either card; the AP hotspot keeps its own
                String ip = StandInDeviceHttp.get(d, "/Network/Interfaces/1/IPAddress", "");
                String[] v = new String[6];
                String[] tags = {"ipAddress", "SubnetMask", "Gateway", "Enable", "PrimaryDNS", "SecondaryDNS"};
                for (int i = 0; i < 6; i++)
                    v[i] = StandInDeviceHttp.tag(ip, tags[i]);
                list.add(new NetworkVO("wired", wired(d.mac), v[0], v[1], v[2], v[3], v[4], v[5]));
                if (wifi)
                    list.add(d.apMode ? new NetworkVO("wireless", d.mac, "192.168.10.1", "255.255.255.0", "192.168.10.1", "true", "192.168.1.1", "8.8.8.8")
                            : new NetworkVO("wireless", d.mac, v[0], v[1], v[2], v[3], v[4], v[5]));
                return new Intent(ACTION_PREFIX + "RET_GET_NETCFG").putExtra("DID", did).putExtra("network", list);
            }
        });
    }

    private static String wired(String mac) {
        return mac.substring(0, mac.length() - 2) + "F" + mac.charAt(mac.length() - 1);
    }

    public void getNetcardInfo(final String did) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                StandInDevices.Device d = s.dev;
                boolean wifi = !StandInDevices.FAMILY_NVR.equals(d.family);
                return new Intent(ACTION_PREFIX + "RET_GET_NETCARD_INFO").putExtra("DID", did)
                        .putExtra("netcardType", d.apMode ? "AP" : wifi ? "wifi" : "wired")
                        .putExtra("apMode", d.apMode ? "AP" : "STA").putExtra("ssid", d.ssid)
                        .putExtra("signal", String.valueOf(d.wifiQuality)).putExtra("ip", d.ip).putExtra("mac", d.mac);
            }
        });
    }

    public void getWifiInfo(final String did, final String mac) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                s.random = String.valueOf(100000 + random.nextInt(900000));
                return new Intent(ACTION_PREFIX + "RET_GET_WIFI_INFO").putExtra("DID", did).putExtra("random", s.random)
                        .putExtra("mac", mac).putExtra("ssid", s.dev.ssid);
            }
        });
    }

    /** b64key = Base64("random:password"); the device joins ssid when random matches. */
    public void setWifiInfo(final String did, String mac, final String ssid, final String rnd, final String b64key) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                String result = "fail";
                try {
                    String plain = new String(Base64.decode(b64key, Base64.DEFAULT), StandardCharsets.UTF_8);
                    int c = plain.indexOf(':');
                    if (c > 0 && plain.substring(0, c).equals(s.random) && rnd != null && rnd.equals(s.random)) {
                        s.dev.ssid = ssid;
                        s.dev.wifiPassword = plain.substring(c + 1);
                        s.dev.apMode = false;
                        result = "ok";
                    }
                } catch (IllegalArgumentException ignored) {
                }
                return new Intent(ACTION_PREFIX + "RET_SET_WIFI_INFO").putExtra("DID", did).putExtra("result", result);
            }
        });
    }

    public void modifyPwd(final String did, String user, final String oldPwd, final String newPwd) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                boolean ok = s.dev.password.equals(oldPwd) && newPwd != null;
                if (ok)
                    s.dev.password = newPwd;
                return new Intent(ACTION_PREFIX + "RET_MODIFY_PWD").putExtra("DID", did).putExtra("result", ok ? "ok" : "fail");
            }
        });
    }

    public void remoteReboot(final String did) {
        final Session s = session(did);
        if (s == null)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                send(new Intent(ACTION_PREFIX + "RET_REMOTE_REBOOT").putExtra("DID", did).putExtra("result", "ok"));
                reboot(s.dev);
            }
        });
    }

    public void getMirrorMode(final String did, final String channel) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                return new Intent(ACTION_PREFIX + "RET_GET_MIRROR_MODE").putExtra("DID", did).putExtra("channel", channel)
                        .putExtra("mode", s.dev.mirrorMode);
            }
        });
    }

    public synchronized void setMirrorMode(String did, String channel, String mode) {
        Session s = session(did);
        if (s != null && mode != null)
            s.dev.mirrorMode = mode;
    }

    public void getDeviceSysTime(final String did) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                // The device's zone is the one its NTP settings hold, "CST-hh:mm:ss" east of GMT ("CST--hh:mm:ss" west).
                String ntp = StandInDeviceHttp.get(s.dev, "/System/NTP", ""), tz = ntp == null ? null : StandInDeviceHttp.tag(ntp, "TimeZone");
                int offset = java.util.TimeZone.getDefault().getRawOffset() / 1000;
                if (tz != null && tz.trim().matches("CST--?\\d{2}:\\d{2}:\\d{2}")) {
                    String[] hms = tz.trim().substring(tz.trim().length() - 8).split(":");
                    offset = (tz.trim().startsWith("CST--") ? -1 : 1)
                            * (Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]));
                }
                return new Intent(ACTION_PREFIX + "RET_GET_DEVICE_SYSTIME").putExtra("DID", did).putExtra("time", now)
                        .putExtra("tz_offset", String.valueOf(offset));
            }
        });
    }

    /** Sets the channel's quality and reports it back as RET_GET_IMAGEQUALITY (imageQuality, channel). */
    public void setDeviceImageQuality(final String did, final int channel, final String quality) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                return new Intent(ACTION_PREFIX + "RET_GET_IMAGEQUALITY").putExtra("DID", did)
                        .putExtra("channel", String.valueOf(channel)).putExtra("imageQuality", new ImageQualityVO(quality));
            }
        });
    }

    // ---------------------------------------------------------------- records

    public void getRecordinfoByMonth(final String did, int channel, int channelNum, String type, final String year, final String month) {
        reply(did, new Replier() {
            @Override
            public Intent make(Session s) {
                Intent i = new Intent(ACTION_PREFIX + "RET_GET_RECORDINFO_BY_MONTH").putExtra("DID", did);
                try {
                    String map = s.dev.monthMap(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()));
                    return i.putExtra("result", "ok").putExtra("queryResult", map);
                } catch (NumberFormatException e) {
                    return i.putExtra("result", "fail").putExtra("queryResult", "");
                }
            }
        });
    }

    public void getRecordInfoByDay(final String did, final int channel, int channelNum, String type, final String y, final String m,
                                   final String d, final DevRetCallback.GetRecordInfoByDayListener l) {
        post(new Runnable() {
            @Override
            public void run() {
                Session s = session(did);
                if (s == null) {
                    l.onFail("offline");
                    return;
                }
                List<RecordListVO> out = new ArrayList<>();
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    for (long[] r : s.dev.recordsOfDay(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d)))
                        out.add(new RecordListVO(f.format(new Date(r[0] * 1000)), f.format(new Date(r[1] * 1000)), r[0], r[1], "timing", channel));
                } catch (NumberFormatException e) {
                    l.onFail("bad date");
                    return;
                }
                l.onSuccess(out);
            }
        });
    }

    // ---------------------------------------------------------------- live video, audio, talk

    public synchronized void regAVListener(String did, int channel, Monitor m) {
        if (m != null)
            monitors.put(did + "#" + channel, m);
        startTicking();
    }

    public synchronized void unregAVListener(String did, int channel, Monitor m) {
        String key = did + "#" + channel;
        if (monitors.get(key) == m)
            monitors.remove(key);
    }

    public synchronized void openVideoStream(String did, String channel, String quality, Object reserved) {
        if (session(did) == null)
            return;
        liveStreams.add(did + "#" + channel.trim());
        startTicking();
    }

    public synchronized void closeVideoStream(String did, String channel) {
        liveStreams.remove(did + "#" + channel.trim());
    }

    public synchronized void openAudioStream(String did, String channel) {
        audioStreams.add(did + "#" + channel);
    }

    public synchronized void closeAudioStream(String did, String channel) {
        audioStreams.remove(did + "#" + channel);
    }

    public synchronized boolean isAudioOpen(String did, String channel) {
        return audioStreams.contains(did + "#" + channel);
    }

    public void openAudioDecode(String did) {
    }

    public void closeAudioDecode(String did) {
    }

    public void playAudioClose(String did, String channel, boolean close) {
    }

    public synchronized void speak(String did, String action) {
        if ("start".equals(action))
            talking.add(did);
        else
            talking.remove(did);
    }

    public synchronized void startTalkByChannel(String did, int channel) {
        talking.add(did);
    }

    public synchronized void stopTalkByChannel(String did, int channel) {
        talking.remove(did);
    }

    public synchronized void openRemoteSpeakStream(String did, int mode, boolean aec) {
        talking.add(did);
    }

    public synchronized void closeRemoteSpeakStream(String did, boolean keepListen) {
        talking.remove(did);
    }

    public synchronized boolean isTalking(String did) {
        return talking.contains(did);
    }

    public void remoteSpeakNotPlay(boolean mute) {
        remoteSpeakMuted = mute;
    }

    /** PTZ moves are logged on the device ("ptz <cmd> <action>"). */
    public synchronized void ptzNormal(String did, String channel, String cmd, String speed, String param, String action) {
        Session s = session(did);
        if (s != null)
            s.dev.commands.add("ptz " + cmd + " " + action);
    }

    // ---------------------------------------------------------------- playback

    public void setAov(int mode) {
        aovMode = mode;
    }

    public void setAovSeekTime(long ms) {
        aovSeekMs = ms;
    }

    public void playbackStart(final String did, final int channel, int channelNum, String type, String start, String end, String stream) {
        startPlayback(did, new int[]{channel}, start);
    }

    public void tfMultiPlaybackStart(String did, int[] channels, int channelNum, String type, String start, String end) {
        startPlayback(did, channels, start);
    }

    private void startPlayback(final String did, int[] channels, String start) {
        synchronized (this) {
            if (session(did) == null)
                return;
            playback.put(did, new long[]{parseTime(start), 1, 0});
            for (int ch : channels)
                playbackStreams.add(did + "#" + ch);
            startTicking();
        }
        post(new Runnable() {
            @Override
            public void run() {
                send(new Intent(ACTION_PREFIX + "RET_PLAYBACK_START").putExtra("DID", did).putExtra("result", "ok"));
            }
        });
    }

    public synchronized void playbackSeek(String did, String time) {
        long[] p = playback.get(did);
        if (p != null)
            p[0] = parseTime(time);
    }

    public void playbackSpeed(final String did, final int speed, String now) {
        synchronized (this) {
            long[] p = playback.get(did);
            if (p == null)
                return;
            p[0] = parseTime(now);
        }
        post(new Runnable() {
            @Override
            public void run() {
                send(new Intent(ACTION_PREFIX + "RET_PLAYBACK_SPEED").putExtra("DID", did).putExtra("result", "ok")
                        .putExtra("speed", String.valueOf(speed)));
            }
        });
    }

    public synchronized void changePlaybackSpeedSuccess(String did, int channel, int speed) {
        long[] p = playback.get(did);
        if (p != null)
            p[1] = Math.max(1, speed);
    }

    public synchronized void playbackPauseControl(String did, boolean pause) {
        long[] p = playback.get(did);
        if (p != null)
            p[2] = pause ? 1 : 0;
    }

    public synchronized void playbackClose(String did, int channel) {
        playbackStreams.removeIf(k -> k.startsWith(did + "#"));
        playback.remove(did);
    }

    public synchronized void playbackInsert(String did, int channel) {
        if (playback.containsKey(did))
            playbackStreams.add(did + "#" + channel);
    }

    public synchronized void playbackRemove(String did, int channel) {
        playbackStreams.remove(did + "#" + channel);
    }

    public synchronized void tfMultiPlaybackStop(String did, int[] channels, int channelNum) {
        playbackClose(did, 0);
    }

    /** Current playback position (epoch seconds), or -1. */
    public synchronized long playbackPosition(String did) {
        long[] p = playback.get(did);
        return p == null ? -1 : p[0];
    }

    private static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH).parse(s.trim()).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    // ---------------------------------------------------------------- recording

    public void startRecord(String did, int channel, String path, boolean b, OnMp4ConvertOver cb) {
        beginRecording(did, new String[]{path}, cb);
    }

    public void stopRecord(String did) {
        endRecording(did);
    }

    public void startMultiRecord(String did, String channelMask, String[] paths, OnMp4ConvertOver cb) {
        beginRecording(did, paths, cb);
    }

    public void stopMultiRecord() {
        endRecording(null);
    }

    public void startDualRecord(String did, String path0, String path1, boolean b, OnMp4ConvertOver cb) {
        beginRecording(did, new String[]{path0, path1}, cb);
    }

    public void stopDualRecord() {
        endRecording(null);
    }

    public void easyCamStartRecord(String did, int channel, String path, boolean b, OnMp4ConvertOver cb) {
        beginRecording(did, new String[]{path}, cb);
    }

    public void easyCamStopRecord(String did) {
        endRecording(did);
    }

    private void beginRecording(String did, String[] paths, OnMp4ConvertOver cb) {
        for (String p : paths)
            if (p != null)
                writeFile(p, ("PRV " + did + " " + System.currentTimeMillis()).getBytes(StandardCharsets.US_ASCII));
        synchronized (this) {
            recordings.add(new Recording(did, paths.clone(), cb));
        }
    }

    /** Turns each raw file into "<name>.mp4" and reports it; did null ends every recording. */
    private void endRecording(String did) {
        final List<Recording> done = new ArrayList<>();
        synchronized (this) {
            for (Recording r : new ArrayList<>(recordings))
                if (did == null || did.equals(r.did)) {
                    recordings.remove(r);
                    done.add(r);
                }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Recording r : done) {
                    for (String p : r.paths) {
                        if (p == null)
                            continue;
                        String mp4 = p.endsWith(".prv") ? p.substring(0, p.length() - 4) + ".mp4" : p.endsWith(".mp4") ? p : p + ".mp4";
                        if (r.cb == null)
                            continue;
                        r.cb.onProgress(50);
                        if (writeFile(mp4, mp4Bytes())) {
                            if (!mp4.equals(p))
                                new File(p).delete();
                            r.cb.onProgress(100);
                            r.cb.onSuccess(mp4);
                        } else {
                            r.cb.onFail();
                        }
                    }
                }
            }
        });
    }

    /** A minimal MP4: an ftyp box and an empty mdat box. */
    private static byte[] mp4Bytes() {
        return new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0, 8, 'm', 'd', 'a', 't'};
    }

    /** Writes a small file, creating its folder; false when it cannot. */
    public static boolean writeFile(String path, byte[] data) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(data);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- EasyCam (battery camera) streams

    public synchronized void easyCamOpenStream(int loginHandle, String did, int a, int b) {
        easyCamHandles.put(did, loginHandle);
        liveStreams.add(did + "#0");
        startTicking();
    }

    public synchronized void easyCamCloseStream(String did) {
        easyCamHandles.remove(did);
        liveStreams.remove(did + "#0");
    }

    public synchronized void easyCamCloseStreamWithPBSession(String did, int pbSession) {
        EasyCamApi.getInstance().stopPlayback(pbSession);
    }

    public synchronized void easyCamRegStreamListener(IEasyCamStreamListener l) {
        easyCamStreamListener = l;
    }

    public synchronized void easyCamUnRegStreamListener() {
        easyCamStreamListener = null;
    }

    /** The SD-playback listener the battery-camera stand-in feeds. */
    public synchronized IEasyCamStreamListener easyCamStreamListener() {
        return easyCamStreamListener;
    }

    public void easyCamAudioPlay(boolean on) {
    }

    public void easyCamPlaybackSetPause(int loginHandle, boolean pause) {
        EasyCamApi.getInstance().pausePlayback(loginHandle, pause);
    }

    /** Writes the SD file picked by the last cmd 771 to filePath and reports the end. */
    public void easyCamOpenShare(final String filePath, final IEasyCamMp4Stream l) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = EasyCamApi.getInstance().hasPlayingFile() && writeFile(filePath, mp4Bytes());
                if (ok)
                    l.onMp4Receive(0, new byte[0], 0, 0, 0, 0, FRAME_W, FRAME_H, 0, 0, 0, 0, null, "");
                l.onPBEnd(true);
                l.onMp4End(ok);
            }
        }, "EasyCamShare").start();
    }

    // ---------------------------------------------------------------- remote files, routers

    private final Set<String> cancelledDownloads = new HashSet<>();

    /**
     * Copies a file the device listed (GET /SnapshotFileList or /RecordFileList, its FileName) to
     * localPath on a background thread: onProgress 0..100, then onSuccess(localPath), or onFail()
     * for an unknown file, an offline device or a write error. Nothing is called after a cancel.
     */
    public void downloadRemoteFile(final String did, final String remoteFileName, final String localPath, final OnMp4ConvertOver cb) {
        final String key = did + "/" + remoteFileName;
        synchronized (this) {
            cancelledDownloads.remove(key);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Session s = session(did);
                boolean known = s != null && StandInDeviceHttp.hasFile(s.dev, remoteFileName);
                if (!known) {
                    if (!isCancelled(key))
                        cb.onFail();
                    return;
                }
                for (int p = 0; p <= 100; p += 25) {
                    if (isCancelled(key))
                        return;
                    cb.onProgress(p);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                byte[] data = remoteFileName.endsWith(".jpg") ? jpegBytes() : mp4Bytes();
                boolean ok = writeFile(localPath, data);
                if (isCancelled(key)) {
                    new File(localPath).delete();
                    return;
                }
                if (ok)
                    cb.onSuccess(localPath);
                else
                    cb.onFail();
            }
        }, "RemoteFileDownload").start();
    }

    public synchronized void cancelDownloadRemoteFile(String did, String remoteFileName) {
        cancelledDownloads.add(did + "/" + remoteFileName);
    }

    private synchronized boolean isCancelled(String key) {
        return cancelledDownloads.contains(key);
    }

    private static byte[] jpegBytes() {
        try {
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(FRAME_W, FRAME_H, android.graphics.Bitmap.Config.ARGB_8888);
            bmp.eraseColor(android.graphics.Color.rgb(70, 90, 120));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            if (out.size() > 0)
                return out.toByteArray();
        } catch (RuntimeException ignored) {
        }
        return new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
    }

    /**
     * A 4G router's request over the P2P link, answered at once (callers are worker threads); null
     * when no router answers to uid. {"cmd":"getInfo"} gives {"result":0,"online":true,
     * "settingInfo":{...}}; {"cmd":"setInfo","settingInfo":{...}} stores the keys given.
     */
    public String routerRequest(String uid, String jsonRequest) {
        StandInDevices.Device d = StandInDevices.find(uid);
        if (d == null || !d.isRouter() || !d.isReachable())
            return null;
        try {
            org.json.JSONObject req = new org.json.JSONObject(jsonRequest);
            org.json.JSONObject reply = new org.json.JSONObject();
            synchronized (d) {
                String cmd = req.optString("cmd");
                if (cmd.equals("getInfo")) {
                    reply.put("result", 0).put("online", true).put("settingInfo", new org.json.JSONObject(d.router.toString()));
                } else if (cmd.equals("setInfo") && req.optJSONObject("settingInfo") != null) {
                    org.json.JSONObject in = req.getJSONObject("settingInfo");
                    for (java.util.Iterator<String> it = in.keys(); it.hasNext(); ) {
                        String k = it.next();
                        d.router.put(k, in.get(k));
                    }
                    reply.put("result", 0);
                } else {
                    reply.put("result", -1);
                }
            }
            return reply.toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- frames

    /**
     * Starts a fresh frame chain; an older chain sees a newer generation and ends, so exactly one
     * runs (also after a test framework has dropped the looper's queue).
     */
    private synchronized void startTicking() {
        if (liveStreams.isEmpty() && playbackStreams.isEmpty())
            return;
        final int gen = ++tickGeneration;
        post(new Runnable() {
            @Override
            public void run() {
                if (tick(gen))
                    new Handler(Looper.getMainLooper()).postDelayed(this, FRAME_MS);
            }
        });
    }

    private int tickGeneration;

    /** Delivers one frame to every monitor of an open stream; false when this chain should end. */
    private boolean tick(int gen) {
        List<Monitor> targets = new ArrayList<>();
        List<Long> stamps = new ArrayList<>();
        List<Integer> easyCam = new ArrayList<>();
        synchronized (this) {
            if (gen != tickGeneration || (liveStreams.isEmpty() && playbackStreams.isEmpty()))
                return false;
            long now = System.currentTimeMillis() / 1000;
            for (String key : liveStreams) {
                Monitor m = monitors.get(key);
                if (m != null) {
                    targets.add(m);
                    stamps.add(now);
                }
                Integer h = easyCamHandles.get(key.substring(0, key.lastIndexOf('#')));
                if (h != null)
                    easyCam.add(h);
            }
            for (String key : playbackStreams) {
                long[] p = playback.get(key.substring(0, key.lastIndexOf('#')));
                Monitor m = monitors.get(key);
                if (p != null && p[2] == 0 && m != null) {
                    targets.add(m);
                    stamps.add(p[0]);
                }
            }
            for (long[] p : playback.values())
                if (p[2] == 0)
                    p[0] += p[1] * FRAME_MS / 1000;
        }
        for (int i = 0; i < targets.size(); i++)
            targets.get(i).onFrame(frame(i), FRAME_W, FRAME_H, stamps.get(i));
        for (Integer h : easyCam)
            EasyCamApi.getInstance().deliverLiveFrame(h, frame(0), FRAME_W, FRAME_H);
        return true;
    }

    /** A plain I420 frame (a grey-blue picture). */
    private static byte[] frame(int shade) {
        byte[] f = new byte[FRAME_W * FRAME_H * 3 / 2];
        int y = FRAME_W * FRAME_H;
        java.util.Arrays.fill(f, 0, y, (byte) (90 + (shade % 4) * 20));
        java.util.Arrays.fill(f, y, y + y / 4, (byte) 160);
        java.util.Arrays.fill(f, y + y / 4, f.length, (byte) 110);
        return f;
    }

    // ---------------------------------------------------------------- delivery

    private interface Replier {
        Intent make(Session s);
    }

    /** Posts a reply built from the session; nothing is sent without a session (a dropped request). */
    private void reply(final String did, final Replier r) {
        post(new Runnable() {
            @Override
            public void run() {
                Session s = session(did);
                if (s == null)
                    return;
                Intent i;
                synchronized (DevicesManage.this) {
                    i = r.make(s);
                }
                send(i);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void send(Intent intent) {
        Context c = context();
        if (c == null)
            return;
        intent.setPackage(c.getPackageName());
        c.sendBroadcast(intent);
    }

    /** The running application when there is one (so a restarted app gets the replies), else the context from init. */
    private synchronized Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context)
                return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return context;
    }
}
