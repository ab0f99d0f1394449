/*
 * Declares the playback contract that MediaPlayer_M implements over the platform player. The
 * generic members let an implementation choose its own source and track-info types.
 */
package com.brivetor.media.able;

import android.net.Uri;
import android.view.SurfaceHolder;

public interface PlayerAble {
    void setDataSource(String path);
    void setDataSource(Uri netWorkUri);
    <T>void setDataSource(T t);
    void start();
    void pause();
    void seekTo(int mesc);
    long getCurrentPosition();
    long getDuration();
    void release() ;
    void reset();
    void prepare();
    boolean isPlaying();
    void setDisplay(SurfaceHolder holder);
    int getVideoWidth();
    int getVideoHeight();
    void stop();
    void setVolume(float leftVolume, float rightVolume);
    void setLoop(boolean looping);
    int getAudioSessionId();
    <T>T[]  getTrackInfo();
    void  sleckTrack(int entry);
}
