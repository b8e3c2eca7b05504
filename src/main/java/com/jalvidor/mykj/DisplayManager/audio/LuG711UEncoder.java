package com.jalvidor.mykj.DisplayManager.audio;

/**
 * G.711 µ-law: each 16-bit little-endian PCM sample becomes one byte.
 */
public class LuG711UEncoder {

    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    public static byte[] fromPCM(byte[] audio) {
        byte[] out = new byte[audio.length / 2];
        for (int i = 0; i < out.length; i++) {
            int sample = (short) ((audio[2 * i] & 0xff) | (audio[2 * i + 1] << 8));
            out[i] = linearToUlaw(sample);
        }
        return out;
    }

    static byte linearToUlaw(int sample) {
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) sample = -sample;
        if (sample > CLIP) sample = CLIP;
        sample += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
