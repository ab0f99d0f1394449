package com.brivetor.common.util;

import java.lang.reflect.Method;

public class SystemPropertyUtil {
    /**
     * Reads android.os.SystemProperties by reflection, with "" as the default. Returns null only
     * when the lookup or the call throws.
     */
    public static String getSystemProperty(String key) {
        String value = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");

            Method get = c.getDeclaredMethod(
                    "get",

                    String.class,
                    String.class
            );

            value = (String) (get.invoke(c, key, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
