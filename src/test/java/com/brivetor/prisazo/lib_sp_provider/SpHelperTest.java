package com.brivetor.prisazo.lib_sp_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Every preference of the app goes through SpHelper to the provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void valuesGoThroughTheProviderAndBack() {
        SpHelper.putString("type", "res");
        SpHelper.putInt("setPageNo", 4);
        SpHelper.putBoolean("backmain", true);
        SpHelper.putLong("time", 1234567890123L);
        SpHelper.putFloat("scale", 1.5f);
        Set<String> codes = new HashSet<>(Arrays.asList("m001", "a,b"));
        SpHelper.putStringSet("codes", codes);

        assertEquals("res", SpHelper.getString("type", null));
        assertEquals(4, SpHelper.getInt("setPageNo", 0));
        assertTrue(SpHelper.getBoolean("backmain", false));
        assertEquals(1234567890123L, SpHelper.getLong("time", 0));
        assertEquals(1.5f, SpHelper.getFloat("scale", 0), 0f);
        assertEquals(codes, SpHelper.getStringSet("codes", null));
    }

    @Test
    public void absentAndRemovedKeysGiveTheDefault() {
        assertEquals("none", SpHelper.getString("never-set", "none"));
        assertEquals(7, SpHelper.getInt("never-set", 7));

        SpHelper.putString("value", "m002");
        assertTrue(SpHelper.contains("value"));
        SpHelper.remove("value");
        assertFalse(SpHelper.contains("value"));
        assertEquals("gone", SpHelper.getString("value", "gone"));
    }
}
