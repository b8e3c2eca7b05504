// Stand-in for the battery-camera vendor's audio processing (echo cancellation) library (native code not available here): settings are kept, audio passes through unchanged.
package com.linkwil.audio_process;

public class Apm {

    public enum AECM_RoutingMode {
        QuietEarpieceOrHeadset, Earpiece, LoudEarpiece, Speakerphone, LoudSpeakerphone
    }

    public enum NS_Level {
        Low, Moderate, High, VeryHigh
    }

    private boolean highPass, drift, aecm, ns, vad;
    private AECM_RoutingMode routing = AECM_RoutingMode.Speakerphone;
    private NS_Level nsLevel = NS_Level.Moderate;
    private int delayMs;

    public Apm(boolean aec, boolean aecm, boolean ns, boolean agc, boolean hpf, boolean vad, boolean extra) {
        this.aecm = aecm;
        this.ns = ns;
        this.highPass = hpf;
        this.vad = vad;
    }

    public int HighPassFilter(boolean on) {
        highPass = on;
        return 0;
    }

    public int AECClockDriftCompensation(boolean on) {
        drift = on;
        return 0;
    }

    public int AECMSetSuppressionLevel(AECM_RoutingMode mode) {
        routing = mode;
        return 0;
    }

    public int AECM(boolean on) {
        aecm = on;
        return 0;
    }

    public int NSSetLevel(NS_Level level) {
        nsLevel = level;
        return 0;
    }

    public int NS(boolean on) {
        ns = on;
        return 0;
    }

    public int VAD(boolean on) {
        vad = on;
        return 0;
    }

    public int SetStreamDelay(int ms) {
        delayMs = ms;
        return 0;
    }

    /** Near-end (microphone) frame, processed in place; passed through here. */
    public int ProcessCaptureStream(short[] frame, int offset) {
        return 0;
    }

    /** Far-end (speaker) frame; passed through here. */
    public int ProcessRenderStream(short[] frame, int offset) {
        return 0;
    }
}
