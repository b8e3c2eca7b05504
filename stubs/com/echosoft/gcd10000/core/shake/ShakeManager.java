// Stand-in for the camera vendor's P2P SDK LAN search (no LAN devices here): "finds" the reachable stand-in cameras (battery cameras too) and NVRs of StandInDevices.
package com.echosoft.gcd10000.core.shake;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.echosoft.gcd10000.StandInDevices;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * shaking() answers each device found as a Message what=18 whose obj is the device's JSON
 * ({"DID","ip","mac","model","port"}), spread over the first part of the search time, and lets the
 * multicast lock go when the search time is over or stopShaking() is called.
 */
public class ShakeManager {

    public static final int MSG_DEVICE_FOUND = 18;
    private static final ShakeManager INSTANCE = new ShakeManager();

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    private Handler handler;
    private int searchTime = 15000;
    private WifiManager.MulticastLock lock;
    private int round;

    private ShakeManager() {
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setSearchTime(int ms) {
        this.searchTime = ms;
    }

    public synchronized void setLock(WifiManager.MulticastLock lock) {
        this.lock = lock;
    }

    public synchronized void shaking() {
        final Handler h = handler;
        final int myRound = ++round;
        if (lock != null && !lock.isHeld())
            lock.acquire();
        if (h == null)
            return;
        long delay = 200;
        for (StandInDevices.Device d : StandInDevices.DEVICES) {
            if (d.isRouter() || !d.isReachable())
                continue;
            try {
                final JSONObject o = new JSONObject().put("DID", d.id).put("ip", d.ip).put("mac", d.mac)
                        .put("model", d.model).put("port", 80);
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRound(myRound))
                            h.sendMessage(Message.obtain(h, MSG_DEVICE_FOUND, o));
                    }
                }, delay);
            } catch (JSONException ignored) {
            }
            delay += 200;
        }
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRound(myRound))
                    stopShaking();
            }
        }, searchTime);
    }

    private synchronized boolean isRound(int r) {
        return r == round;
    }

    public synchronized void stopShaking() {
        round++;
        if (lock != null && lock.isHeld())
            lock.release();
    }
}
