package com.jalvidor.mykj.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The input checks of the account, router and wired-network screens, and this build's OEM. */
@RunWith(RobolectricTestRunner.class)
public class LuUtilsTest {

    @Test
    public void thisBuildIsTheJalvidorOem() {
        assertEquals(LuUtils.g_oem_jalvidor, LuUtils.g_current_oem);
        assertTrue(LuUtils.g_oem_hivideo != LuUtils.g_oem_jalvidor);
    }

    @Test
    public void inputChecks() {
        assertTrue(LuUtils.isOnlyNumber("13800"));
        assertFalse(LuUtils.isOnlyNumber("abc"));
        assertFalse(LuUtils.isOnlyNumber("12a"));
        assertFalse(LuUtils.isOnlyNumber(""));

        assertTrue(LuUtils.isValidIP("192.168.1.10"));
        assertTrue(LuUtils.isValidIP("255.255.255.0"));
        assertFalse(LuUtils.isValidIP("192.168.1.256"));
        assertFalse(LuUtils.isValidIP("192.168.1"));
        assertFalse(LuUtils.isValidIP("a.b.c.d"));
        assertFalse(LuUtils.isValidIP(""));
    }

    @Test
    public void textHelpers() throws Exception {
        assertEquals("1.50MB", LuUtils.MBFromBytes(1572864L));
        assertEquals("{\"a\":\"中\"}", LuUtils.getStringFromInputStream(
                new ByteArrayInputStream("{\"a\":\"中\"}".getBytes(StandardCharsets.UTF_8))));
    }
}
