package com.jalvidor.mykj.Tools;

import android.util.Base64;

/**
 * The part of java.util.Base64 the app uses (that class needs API 26): the basic RFC 4648
 * encoder, padded, without line breaks.
 */
public class LuBase64 {

    private static final Encoder g_encoder = new Encoder();

    public static Encoder getEncoder() {
        return g_encoder;
    }

    public static class Encoder {

        private Encoder() {
        }

        public byte[] encode(byte[] src) {
            return Base64.encode(src, Base64.NO_WRAP);
        }

        public String encodeToString(byte[] src) {
            return new String(encode(src));
        }
    }
}
