/*
 * Process-wide singleton that remembers where small-video playback stood: play type, value, list
 * position, progress and an old-user flag, stored in SharedPreferences under a file name the
 * caller supplies. Callers obtain it through getInstance, which reloads every field from that
 * file, change fields with setters, then call save with the same name to persist them. The file
 * name is passed on each call rather than stored, so one instance can serve several files, and its
 * fields reflect whichever file was loaded last.
 */
package com.brivetor.videoplay.smallvideo;

import android.app.Application;
import android.content.SharedPreferences;

public class PlayStateCache {
    public boolean autoPlay = false;
    private Application app;
    private long process;
    private int position;
    private String playType;
    private String playValue;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PlayStateCache instance = null;
    private boolean oldUser;

    /**
     * Every call reloads all fields from the preferences file named prefsName, so setter changes not
     * yet saved are overwritten.
     */
    public static PlayStateCache getInstance(Application application, String prefsName) {
        PlayStateCache playStateCache;
        if (application != null) {
            if (instance == null) {
                synchronized (PlayStateCache.class) {
                    if (instance == null) {
                        PlayStateCache created = new PlayStateCache();
                        created.app = application;
                        instance = created;
                    }
                }
            }
            instance.loadFrom(prefsName);
            playStateCache = instance;
        } else {
            // A null application fails here even when an instance already exists.
            throw new NullPointerException("application is null");
        }
        return playStateCache;
    }

    public void save(String prefsName) {
        // Mode 0 is Context.MODE_PRIVATE; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        android.content.SharedPreferences.Editor edit = app.getSharedPreferences(prefsName, 0).edit();
        edit.putString("playType", playType);
        edit.putString("playValue", playValue);
        edit.putInt("position", position);
        edit.putLong("process", process);
        edit.putBoolean("isOldUser", oldUser);
        edit.apply();
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPlayValue(String playValue) {
        this.playValue = playValue;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    /**
     * Clears type, value, position and progress but keeps the old-user flag.
     */
    public void reset() {
        setPlayType(null);
        setPlayValue(null);
        setPosition(0);
        setProcess(0);
    }

    public int getPosition() {
        return position;
    }

    public long getProcess() {
        return process;
    }

    public String getPlayValue() {
        String str;
        // reset sets this field to null, so callers get an empty string instead; getPlayType does
        // the same.
        if (playValue == null) {
            str = "";
        } else {
            str = playValue;
        }
        return str;
    }

    public void loadFrom(String prefsName) {
        SharedPreferences sp = app.getSharedPreferences(prefsName, 0);
        playType = sp.getString("playType", "");
        playValue = sp.getString("playValue", "");
        position = sp.getInt("position", 0);
        process = sp.getLong("process", 0);
        // Missing keys give empty strings, 0 and false, so a fresh file reads as no saved state
        // and not an old user.
        oldUser = sp.getBoolean("isOldUser", false);
    }

    public String getPlayType() {
        String str;
        if (playType == null) {
            str = "";
        } else {
            str = playType;
        }
        return str;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProcess(long process) {
        this.process = process;
    }

    public void setOldUser(boolean oldUser) {
        this.oldUser = oldUser;
    }

    private PlayStateCache() {
    }

}
