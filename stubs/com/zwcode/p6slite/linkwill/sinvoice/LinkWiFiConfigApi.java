// Stand-in for the sound-wave Wi-Fi configuration library (no speaker or camera microphone here): plays nothing, reports two plays, and the stand-in battery camera takes the settings.
package com.zwcode.p6slite.linkwill.sinvoice;

import android.content.Context;

import com.echosoft.gcd10000.StandInDevices;

/**
 * startSmartConfig "plays" the settings twice (start/end callbacks on a background thread, about
 * half a second each); after the first full play the battery camera of StandInDevices joins the
 * Wi-Fi and takes the device password.
 */
public class LinkWiFiConfigApi {

    public interface PlayListener {
        void onSinVoicePlayStart();

        void onSinVoicePlayEnd();
    }

    private static final LinkWiFiConfigApi INSTANCE = new LinkWiFiConfigApi();
    private static final long PLAY_MS = 500;

    public static LinkWiFiConfigApi getInstance() {
        return INSTANCE;
    }

    private PlayListener listener;
    private Thread player;

    private LinkWiFiConfigApi() {
    }

    public synchronized void setListener(PlayListener l) {
        listener = l;
    }

    public synchronized void startSmartConfig(Context ctx, Object reserved, final String ssid, final String wifiPwd, final String devicePwd, boolean loop) {
        stopSmartConfig();
        final PlayListener l = listener;
        player = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 2; i++) {
                        if (l != null)
                            l.onSinVoicePlayStart();
                        Thread.sleep(PLAY_MS);
                        if (i == 0)
                            heard(ssid, wifiPwd, devicePwd);
                        if (l != null)
                            l.onSinVoicePlayEnd();
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }, "SinVoice");
        player.setDaemon(true);
        player.start();
    }

    private static void heard(String ssid, String wifiPwd, String devicePwd) {
        StandInDevices.Device d = StandInDevices.first(StandInDevices.FAMILY_LITEOS);
        if (d == null)
            return;
        synchronized (d) {
            d.ssid = ssid == null ? "" : ssid;
            d.wifiPassword = wifiPwd == null ? "" : wifiPwd;
            if (devicePwd != null && !devicePwd.isEmpty())
                d.password = devicePwd;
        }
    }

    public synchronized void stopSmartConfig() {
        Thread t = player;
        player = null;
        if (t != null && t != Thread.currentThread())
            t.interrupt();
    }
}
