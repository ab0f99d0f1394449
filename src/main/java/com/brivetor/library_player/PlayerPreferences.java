/*
 * Reads and writes two boolean player settings, background play and history progress, in the app's
 * default SharedPreferences. Both read as false until they are set.
 */
package com.brivetor.library_player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PlayerPreferences {

    private static final String PREF_PLAYER = "pref_key_player";
    private static final String PREF_USING_MEDIA_CODEC = "pref_key_using_media_codec";
    private static final String PREF_MEDIA_VIEW = "pref_key_media_view";
    private static final String PREF_ENABLE_BACKGROUND_PLAY = "pref_key_enable_background_play";
    private static final String PREF_ENABLE_HISTORY_PROGRESS = "pref_key_enable_history_progress";

    private Context context;
    private SharedPreferences preferences;

    public PlayerPreferences(Context context) {
        // Keeping the application context instead of the passed one avoids holding an Activity
        // alive through this object.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isBackgroundPlayEnabled() {
        return preferences.getBoolean(PREF_ENABLE_BACKGROUND_PLAY, false);
    }

    public boolean isHistoryProgressEnabled() {
        return preferences.getBoolean(PREF_ENABLE_HISTORY_PROGRESS, false);
    }

    public void setBackgroundPlayEnabled(boolean enabled) {
        // apply() updates the in-memory value at once and writes it to disk in the background,
        // without reporting a failed write.
        preferences.edit().putBoolean(PREF_ENABLE_BACKGROUND_PLAY, enabled).apply();
    }

    public void setHistoryProgressEnabled(boolean enabled) {
        preferences.edit().putBoolean(PREF_ENABLE_HISTORY_PROGRESS, enabled).apply();
    }
}
