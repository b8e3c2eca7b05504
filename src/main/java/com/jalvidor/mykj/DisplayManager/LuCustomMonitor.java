package com.jalvidor.mykj.DisplayManager;

import android.content.Context;

import com.echosoft.gcd10000.core.device.custom.Monitor;

/**
 * The video surface of a tile: tells its tile when a frame is shown and at what time, so the tile
 * leaves "connecting" and a playback ruler can follow.
 */
public class LuCustomMonitor extends Monitor {

    public interface LuCustomMonitorCallback {
        void didDisplayVideo();
        void updatePlaybackTimestamp(long timestamp);
    }

    private LuCustomMonitorCallback mInterface = null;

    public LuCustomMonitor(Context m_context) {
        super(m_context);
    }

    public void setInterface(LuCustomMonitorCallback inf) {
        mInterface = inf;
    }

    @Override
    public void onFrameDisplayed(long timestampSec) {
        final LuCustomMonitorCallback inf = mInterface;
        if (inf == null) return;
        final long ts = timestampSec;
        post(new Runnable() {
            @Override
            public void run() {
                inf.didDisplayVideo();
                if (ts > 0) inf.updatePlaybackTimestamp(ts);
            }
        });
    }
}
