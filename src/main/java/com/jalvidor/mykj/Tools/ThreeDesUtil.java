package com.jalvidor.mykj.Tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede, ECB, PKCS5 padding) as the cloud server uses for the login token. The key is
 * the UTF-8 bytes of the key text, cut or padded with zero bytes to 24 bytes; the cipher text is
 * Base64.
 */
public class ThreeDesUtil {
    private static final String TAG = "ThreeDesUtil";
    private static final String g_algorithm = "DESede";
    private static final String g_transformation = "DESede/ECB/PKCS5Padding";

    /**
     * Decrypts the Base64 text data with key. Returns the plain text, or null when data is null,
     * is no Base64 or does not decrypt with this key.
     */
    public static String decrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(g_transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), g_algorithm));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LuLog.e(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    private static byte[] keyBytes(String key) {
        return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
    }
}
