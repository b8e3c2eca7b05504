// Stand-in for the battery-camera vendor's EasyCam SDK (device not available here): its AAC decoder; the stand-in streams carry raw PCM, so nothing is decoded.
package com.linkwil.easycamsdk;

public class AACDecoder {
    private static final AACDecoder INSTANCE = new AACDecoder();
    private int sampleRate;
    private int channels;

    public static AACDecoder getInstance() {
        return INSTANCE;
    }

    /** Returns the frame length in bytes (1024 samples of 16-bit audio per channel). */
    public synchronized int init(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        return 1024 * 2 * Math.max(1, channels);
    }

    public synchronized void deinit() {
        sampleRate = 0;
        channels = 0;
    }
}
