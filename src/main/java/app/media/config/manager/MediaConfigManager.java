package app.media.config.manager;

/**
 * Holds the app-wide media settings. Changes are made through an editor and take effect on
 * apply().
 */
public class MediaConfigManager {
    private static MediaConfigManager instance;
    private final MediaConfig config = new MediaConfig();

    public static synchronized MediaConfigManager getInstance() {
        if (instance == null) {
            instance = new MediaConfigManager();
        }
        return instance;
    }

    public MediaConfig getConfig() {
        return config;
    }

    public static class MediaConfig {
        private boolean enabled;

        public Editor edit() {
            return new Editor(this);
        }
    }

    public static class Editor {
        private final MediaConfig config;
        private boolean enabled;

        Editor(MediaConfig config) {
            this.config = config;
            this.enabled = config.enabled;
        }

        public Editor setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public void apply() {
            config.enabled = enabled;
        }
    }
}
