package com.jalvidor.mykj.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * MD5, Base64 and 3DES against vectors computed outside the app (python3 hashlib/base64,
 * openssl enc -des-ede3 with the key's UTF-8 bytes zero-padded or cut to 24 bytes).
 */
@RunWith(RobolectricTestRunner.class)
public class LuCryptoTest {

    @Test
    public void md5IsUpperCaseHexOfUtf8() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Util.MD5("abc"));
        // The VMS login hash: camPwd + datetime + serial, joined with nothing between them.
        assertEquals("934DA810EDD88162137359FB0F7B8EBB", MD5Util.MD5("123456" + "20260701120000" + "SN0001"));
    }

    @Test
    public void base64EncodesWithPaddingAndNoLineBreak() {
        assertEquals("SG9tZSBXaUZpIOS4reaWhw==",
                new String(LuBase64.getEncoder().encode("Home WiFi 中文".getBytes(StandardCharsets.UTF_8))));
        assertEquals("YWIxMjpwYXNz", LuBase64.getEncoder().encodeToString("ab12:pass".getBytes()));
    }

    @Test
    public void threeDesDecryptsServerToken() {
        assertEquals("token-0123456789", ThreeDesUtil.decrypt("nHWNmcFi2t4uhH1URBAc7y6t7deql28o", "acc@test.com-key"));
        // Keys longer than 24 bytes are cut to 24.
        assertEquals("tok", ThreeDesUtil.decrypt("uueCRepwprk=", "a-very-long-account@example.com"));
        assertNull(ThreeDesUtil.decrypt("nHWNmcFi2t4uhH1URBAc7y6t7deql28o", "other@test.com-key"));
    }
}
