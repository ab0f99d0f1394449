package lib.base.init;

import lib.base.config.defaults.DefaultConfig;

/**
 * Keeps the configuration that the application was started with.
 */
public class ConfigInitializer {

    private static DefaultConfig config;

    public static void init(DefaultConfig defaultConfig) {
        config = defaultConfig;
    }
}
