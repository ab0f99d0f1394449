/*
 * Playback operations that do not depend on the engine: data source, surface, prepare, start,
 * pause, seek, volume, state queries and release. ComponentBinder subclasses implement them, so
 * callers can drive any engine through this one type. getTrackInfo is generic so each engine can
 * return its own track-info array.
 */
package com.brivetor.library_player.api;

import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

public interface MediaPlayerControl {

    void start();

    void pause();

    void stop();

    void prepare();

    void reset();

    void release();

    void setVolume(float leftVolume, float rightVolume);

    void seekTo(int msec);

    boolean isPlaying();

    void setLooping(boolean looping);

    <T> T[] getTrackInfo();

    long getCurrentPosition();

    long getDuration();
    void setDataSourcePath(String path);

    void setDataSourceUri(Uri uri);

    int getVideoWidth();

    int getVideoHeight();

    int getAudioSessionId();

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setAudioStreamType(int streamType);

    void prepareAsync();
}
