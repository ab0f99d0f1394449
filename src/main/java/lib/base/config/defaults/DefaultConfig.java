package lib.base.config.defaults;

/**
 * The configuration the app starts with; it holds no settings of its own.
 */
public class DefaultConfig {

    private static final DefaultConfig INSTANCE = new DefaultConfig();

    public static DefaultConfig get() {
        return INSTANCE;
    }
}
