package com.jalvidor.mykj.DataCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuJSONPathTest {

    private JSONObject device() throws Exception {
        return new JSONObject("{\"cfg\":{\"ptz\":{\"speed\":\"5\",\"on\":\"TRUE\",\"scale\":3.9},\"list\":[1,2]},\"name\":\"cam\"}");
    }

    @Test
    public void readsNestedValuesAndTypes() throws Exception {
        JSONObject json = device();
        assertEquals(5, LuJSONPath.getInt(json, "cfg.ptz.speed"));
        assertEquals(3, LuJSONPath.getInt(json, "cfg.ptz.scale"));
        assertTrue(LuJSONPath.isTrue(json, "cfg.ptz.on"));
        assertEquals("cam", LuJSONPath.getString(json, "name"));
        assertEquals(2, LuJSONPath.getArray(json, "cfg.list").length());
        assertEquals(1, LuJSONPath.getArray(json, "name").length());
    }

    @Test
    public void missingOrBlockedPathsGiveDefaults() throws Exception {
        JSONObject json = device();
        assertNull(LuJSONPath.getValue(json, "cfg.list.0"));
        assertEquals(7, LuJSONPath.getInt(json, "cfg.none", 7));
        assertFalse(LuJSONPath.isTrue(json, "cfg.none"));
        assertNull(LuJSONPath.getValue(null, "cfg"));
    }

    @Test
    public void putSetsOnlyExistingParents() throws Exception {
        JSONObject json = device();
        assertTrue(LuJSONPath.put(json, "cfg.ptz.speed", 9));
        assertEquals(9, LuJSONPath.getInt(json, "cfg.ptz.speed"));
        assertFalse(LuJSONPath.put(json, "cfg.absent.speed", 1));
        assertNull(LuJSONPath.getValue(json, "cfg.absent"));
    }
}
