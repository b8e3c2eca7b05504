// Stand-in for the battery-camera vendor's EasyCam SDK (device not available here): logs in to the battery cameras of StandInDevices and runs their JSON commands on the state they keep.
package com.linkwil.easycamsdk;

import com.echosoft.gcd10000.StandInDevices;
import com.echosoft.gcd10000.core.global.DevicesManage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Login and command results come on one background thread ("EasyCamSdk"), in the order the calls
 * were made; the SD playback screen blocks its UI thread until cmd 772 is answered, so nothing is
 * posted to the main looper. SD files are the device's recordings, one clip of recordDuration
 * seconds each, named "yyyyMMdd_HHmmss.mp4": cmd 768 {"year","month"} lists the days with files
 * ({"dateList":["yyyy-MM-dd",...]}); cmd 769 {"date":"yyyy-MM-dd","pageNo"} lists a day's files
 * ({"recordList":[{"recordId","fileName","startTime":"yyyy-MM-dd HH:mm:ss","duration":s,"type"}],
 * "totalPage"}); cmd 804 {"recordId"} gives {"thumb": Base64 JPEG}; cmd 771 {"pbFileName"} or 770
 * {"recordId"} plays one ({"totalTime": ms}) into the SD-playback listener.
 */
public class EasyCamApi {

    public interface LoginResultCallback {
        void onLoginResult(int handle, int errCode, int p3, int p4, int p5);
    }

    public interface CommandResultCallback {
        void onCommandResult(int handle, int errCode, String data, int seq);
    }

    public interface OnCameraRecvDataBrokenCallBack {
        void recvDataBroken(int handle, int errCode, int user);
    }

    public interface onVideoAndAudioRecvDataCallback {
        void recevieVideoAndAudioData(int handle, byte[] data, int len, int payloadType, long timestamp, int width, int height,
                                      int encodeType, int frameRate, int wifiSignalValue, int wifiValueGrade, int internetState,
                                      IVPRect[] rects, String s);
    }

    private static final EasyCamApi INSTANCE = new EasyCamApi();
    private static final long PB_FRAME_MS = 200;
    private static final int PAGE = 20;
    /** A battery camera sleeps: it answers a login only after it has woken up. */
    private static final long WAKE_MS = 500;

    public static EasyCamApi getInstance() {
        return INSTANCE;
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EasyCamSdk");
        t.setDaemon(true);
        return t;
    });
    private final List<LoginResultCallback> loginCallbacks = new ArrayList<>();
    private final Map<CommandResultCallback, Integer> commandCallbacks = new LinkedHashMap<>();
    private final Map<Integer, StandInDevices.Device> sessions = new LinkedHashMap<>();
    private int nextHandle = 1;
    private String secret;
    private OnCameraRecvDataBrokenCallBack brokenCallback;
    private onVideoAndAudioRecvDataCallback mediaCallback;
    private volatile Thread playThread;
    private volatile int playSession = -1;
    private volatile boolean playPaused;
    private volatile String playingFile;
    private long talkBytes;

    private EasyCamApi() {
    }

    // ---------------------------------------------------------------- login

    public synchronized void addLogInResultCallback(LoginResultCallback cb, int key) {
        if (!loginCallbacks.contains(cb))
            loginCallbacks.add(cb);
    }

    public synchronized void removeLogInResultCallback(LoginResultCallback cb) {
        loginCallbacks.remove(cb);
    }

    /**
     * Returns the handle at once; after the camera's wake-up (WAKE_MS) the result goes to the
     * LoginResultCallbacks registered then: 0 with
     * (notificationToken 0, isCharging, batPercent), -2 for a wrong password, -1 when no battery
     * camera answers to the id.
     */
    public int logIn(final String did, final String pwd, String broadcastAddr, int a, int b, int c, int d, int e, int f) {
        final int handle;
        synchronized (this) {
            handle = nextHandle++;
        }
        worker.execute(() -> {
            try {
                Thread.sleep(WAKE_MS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            StandInDevices.Device dev = StandInDevices.find(did);
            int err;
            if (dev == null || !dev.isLiteos() || !dev.isReachable())
                err = -1;
            else if (!dev.password.equals(pwd))
                err = -2;
            else
                err = 0;
            int charging = 0, bat = 0;
            synchronized (this) {
                if (err == 0) {
                    sessions.put(handle, dev);
                    bat = dev.liteos.optInt("batPercent");
                }
            }
            for (LoginResultCallback cb : loginCopy())
                cb.onLoginResult(handle, err, 0, charging, bat);
        });
        return handle;
    }

    public synchronized void logOut(int handle) {
        sessions.remove(handle);
        if (playSession >= 0 && sessions.isEmpty())
            stopPlayback(playSession);
    }

    public synchronized void SetSecretString(String encrypt) {
        secret = encrypt;
    }

    public synchronized void setmOnCameraRecvDataBrokenCallBack(OnCameraRecvDataBrokenCallBack cb) {
        brokenCallback = cb;
    }

    public synchronized void setmVideoAndAudioRecvDataCallback(onVideoAndAudioRecvDataCallback cb) {
        mediaCallback = cb;
    }

    private synchronized List<LoginResultCallback> loginCopy() {
        return new ArrayList<>(loginCallbacks);
    }

    // ---------------------------------------------------------------- commands

    public synchronized void addCommandResultCallback(CommandResultCallback cb, int key) {
        commandCallbacks.put(cb, key);
    }

    public synchronized void removeCommandResultCallback(CommandResultCallback cb) {
        commandCallbacks.remove(cb);
    }

    /** Runs the command on the camera; the reply goes to the callbacks registered under key. */
    public int sendCommand(final int handle, final String json, int len, final int key) {
        worker.execute(() -> {
            StandInDevices.Device dev;
            synchronized (this) {
                dev = sessions.get(handle);
            }
            int err;
            String data;
            int cmdId = -1;
            try {
                cmdId = new JSONObject(json).optInt("cmdId", -1);
            } catch (JSONException ignored) {
            }
            if (dev == null) {
                err = -1;
                data = "{\"result\":-1}";
            } else {
                JSONObject reply;
                try {
                    synchronized (dev) {
                        reply = run(dev, new JSONObject(json), key);
                    }
                } catch (JSONException e) {
                    reply = null;
                }
                err = reply == null || reply.optInt("result", 0) < 0 ? -1 : 0;
                data = reply == null ? "{\"result\":-1}" : reply.toString();
            }
            List<CommandResultCallback> targets = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<CommandResultCallback, Integer> e : commandCallbacks.entrySet())
                    if (e.getValue() == key)
                        targets.add(e.getKey());
            }
            for (CommandResultCallback cb : targets)
                cb.onCommandResult(handle, err, data, key);
            if (dev != null && (cmdId == 771 || cmdId == 770) && err == 0)
                startPlayback(handle, dev, key);
        });
        return 0;
    }

    /** 10 ms frames of 16 kHz PCM from the phone; counted only. */
    public synchronized int sendTalkData(int handle, byte[] pcm, int len, int x, int seq) {
        talkBytes += len;
        return 0;
    }

    private JSONObject run(StandInDevices.Device dev, JSONObject req, int key) throws JSONException {
        JSONObject s = dev.liteos;
        int cmd = req.getInt("cmdId");
        JSONObject r = new JSONObject().put("cmdId", cmd).put("result", 0);
        switch (cmd) {
            case 4:
                return r.put("subkey", s.getString("subkey"));
            case 256:
            case 257:
                return r.put("talk", cmd == 256 ? 1 : 0);
            case 512: {
                String[] keys = {"versionName", "timeDst", "timeZone", "talkVol", "micVolume", "ringVolume", "ledSwitch", "removeAlarm",
                        "batPercent", "supportCW2015", "capability", "powerFreq", "recordMode", "batType", "audioSwitchRing"};
                for (String k : keys)
                    r.put(k, s.get(k));
                r.put("connectedWiFi", dev.ssid);
                r.put("wifiQuality", dev.wifiQuality);
                r.put("sdTotalMB", dev.hasDisk ? dev.diskTotalMB : 0);
                r.put("sdFreeMB", dev.hasDisk ? dev.diskFreeMB : 0);
                return r;
            }
            case 513: {
                String[] keys = {"timeZone", "powerFreq", "langCode", "recordMode", "talkVol", "timeDst", "removeAlarm", "batType",
                        "audioSwitchRing", "ledSwitch", "ringVolume", "micVolume"};
                for (String k : keys)
                    if (req.has(k))
                        s.put(k, req.get(k));
                return r;
            }
            case 514: {
                boolean ok = dev.password.equals(req.optString("oldPsw")) && req.has("newPsw");
                if (ok)
                    dev.password = req.getString("newPsw");
                return r.put("changePswRet", ok ? 0 : -1);
            }
            case 515:
                s.put("hFlip", 1 - s.getInt("hFlip"));
                return r;
            case 516:
                s.put("vFlip", 1 - s.getInt("vFlip"));
                return r;
            case 517: {
                JSONObject pir = s.getJSONObject("pir");
                for (Iterator<String> it = pir.keys(); it.hasNext(); ) {
                    String k = it.next();
                    r.put(k, pir.get(k));
                }
                return r;
            }
            case 518: {
                JSONObject pir = s.getJSONObject("pir");
                for (Iterator<String> it = req.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (k.equals("cmdId"))
                        continue;
                    Object v = req.get(k);
                    pir.put(k, v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v);
                }
                return r;
            }
            case 519:
                dev.factoryReset();
                return r;
            case 520:
                if (!dev.hasDisk)
                    return r.put("formatRet", -1);
                dev.formatDisk();
                return r.put("formatRet", 0);
            case 522:
                return r.put("mode", s.getInt("ledMode")).put("intensity", s.getInt("ledIntensity"));
            case 523:
                s.put("ledMode", req.optInt("mode", s.getInt("ledMode")));
                s.put("ledIntensity", req.optInt("intensity", s.getInt("ledIntensity")));
                return r;
            case 529:
            case 530:
                s.put("siren", cmd == 529 ? 1 : 0);
                return r;
            case 532:
                s.put("lampOnoff", req.optInt("onoff", req.optInt("mode", 0)));
                return r;
            case 535:
                s.put("streamType", req.optInt("streamType", 0));
                return r;
            case 536:
                return r.put("onoff", s.getInt("lampOnoff"));
            case 537:
                return r.put("mode", s.getInt("dualLedMode"));
            case 538:
                s.put("dualLedMode", req.optInt("mode", 0));
                return r;
            case 624:
                dev.commands.add("ptz " + req.optInt("PtzDirection"));
                return r;
            case 768: {
                int year = req.optInt("year", -1), month = req.optInt("month", -1);
                TreeSet<String> days = new TreeSet<>();
                for (long[] rec : dev.records) {
                    String day = time(rec, "yyyy-MM-dd");
                    if (year < 0 || day.startsWith(String.format(Locale.ENGLISH, "%04d-%02d", year, month)))
                        days.add(day);
                }
                return r.put("dateList", new JSONArray(days));
            }
            case 769: {
                String date = req.optString("date");
                int pageNo = Math.max(1, req.optInt("pageNo", 1));
                List<long[]> hits = new ArrayList<>();
                for (long[] rec : dev.records)
                    if (time(rec, "yyyy-MM-dd").equals(date))
                        hits.add(rec);
                JSONArray list = new JSONArray();
                for (int i = (pageNo - 1) * PAGE; i < Math.min(hits.size(), pageNo * PAGE); i++) {
                    long[] rec = hits.get(i);
                    list.put(new JSONObject().put("recordId", dev.records.indexOf(rec) + 1).put("fileName", fileName(rec))
                            .put("startTime", time(rec, "yyyy-MM-dd HH:mm:ss")).put("duration", clipMs(dev) / 1000)
                            .put("type", dev.records.indexOf(rec) % 3 == 2 ? 1 : 0));
                }
                return r.put("recordList", list).put("totalPage", Math.max(1, (hits.size() + PAGE - 1) / PAGE));
            }
            case 770:
            case 771: {
                String name = req.optString("pbFileName", "");
                int id = req.optInt("recordId", req.optInt("fileId", -1));
                for (long[] rec : dev.records)
                    if (fileName(rec).equals(name) || dev.records.indexOf(rec) + 1 == id) {
                        playingFile = fileName(rec);
                        return r.put("totalTime", clipMs(dev));
                    }
                return r.put("result", -1);
            }
            case 772:
                stopPlayback(playSession);
                return r;
            case 804: {
                int id = req.optInt("recordId", -1);
                if (id < 1 || id > dev.records.size())
                    return r.put("result", -1);
                return r.put("recordId", id).put("thumb", android.util.Base64.encodeToString(thumb(), android.util.Base64.NO_WRAP));
            }
            default:
                return r.put("result", -1);
        }
    }

    private static String time(long[] rec, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(rec[0] * 1000));
    }

    /** A small JPEG picture for SD-file thumbnails. */
    private static byte[] thumb() {
        try {
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
            bmp.eraseColor(android.graphics.Color.rgb(70, 90, 120));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            if (out.size() > 0)
                return out.toByteArray();
        } catch (RuntimeException ignored) {
        }
        return new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
    }

    private static String fileName(long[] rec) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date(rec[0] * 1000)) + ".mp4";
    }

    private static int clipMs(StandInDevices.Device dev) {
        return dev.liteos.optJSONObject("pir").optInt("recordDuration", 15) * 1000;
    }

    // ---------------------------------------------------------------- SD playback stream

    private void startPlayback(final int handle, final StandInDevices.Device dev, final int session) {
        stopPlayback(playSession);
        playSession = session;
        playPaused = false;
        final int total = clipMs(dev);
        Thread t = new Thread(() -> {
            int seq = 0;
            for (long ts = 0; ts <= total && playSession == session; ) {
                if (!playPaused) {
                    IEasyCamStreamListener l = DevicesManage.getInstance().easyCamStreamListener();
                    byte[] frame = new byte[64];
                    boolean end = ts + 1000 > total;
                    if (l != null)
                        l.callback(handle, frame, frame.length, 0, ts, seq++, 64, 36, 15, seq, 0, null, "", session, end);
                    ts += 1000;
                }
                try {
                    Thread.sleep(PB_FRAME_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "EasyCamPlayback");
        t.setDaemon(true);
        playThread = t;
        t.start();
    }

    /** Stand-in glue for DevicesManage: ends the SD playback of that session. */
    public void stopPlayback(int session) {
        if (session >= 0 && session == playSession) {
            playSession = -1;
            Thread t = playThread;
            if (t != null)
                t.interrupt();
        }
    }

    /** Stand-in glue for DevicesManage: pauses or resumes the SD playback. */
    public void pausePlayback(int handle, boolean pause) {
        playPaused = pause;
    }

    /** Stand-in glue for DevicesManage: whether a cmd 771/770 picked a file (for easyCamOpenShare). */
    public boolean hasPlayingFile() {
        return playingFile != null;
    }

    /** Stand-in glue for DevicesManage: hands a live video frame of a logged-in camera to the media callback. */
    public void deliverLiveFrame(int handle, byte[] yuv, int w, int h) {
        onVideoAndAudioRecvDataCallback cb;
        StandInDevices.Device dev;
        synchronized (this) {
            cb = mediaCallback;
            dev = sessions.get(handle);
        }
        if (cb != null && dev != null)
            cb.recevieVideoAndAudioData(handle, yuv, yuv.length, 0, System.currentTimeMillis(), w, h, 0, 15,
                    dev.wifiQuality, dev.wifiQuality / 25, 1, null, "");
    }
}
