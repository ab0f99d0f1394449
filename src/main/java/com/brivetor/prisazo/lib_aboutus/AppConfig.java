package com.brivetor.prisazo.lib_aboutus;

/**
 * Switches of the about screens.
 */
public class AppConfig {
    /**
     * Whether the about screen offers a found new version for install.
     */
    public static boolean updateEnabled = true;
}
