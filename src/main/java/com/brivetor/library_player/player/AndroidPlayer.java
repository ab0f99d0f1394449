/*
 * Adapts the platform android.media.MediaPlayer to the ComponentBinder playback interface. The
 * constructor builds the player, routes audio to the music stream and installs seven Platform
 * relay listeners. Each relay forwards a platform event to the binder's matching listener or, when
 * that is unset, to its eventAdapter. Most calls catch IllegalStateException, log it and return a
 * fallback, so a wrong-state query yields 0, -1 or false instead of throwing. Playback follows the
 * MediaPlayer order: set a data source, then prepare or prepareAsync, then start.
 */
package com.brivetor.library_player.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.RequiresApi;

import com.brivetor.library_player.api.ComponentBinder;

import java.io.IOException;

public class AndroidPlayer extends ComponentBinder {

    /**
     * Every method delegates to this one instance; initPlayer creates it only while it is still
     * null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Used only by setDataSourceUri to resolve the URI; it is stored without a null check.
     */
    private Context context;

    public AndroidPlayer(Context context) {
        this.context = context;
        // Runs during construction, so every other method can assume mediaPlayer is non-null.
        initPlayer();
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public long getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // -1 marks an unknown duration, which stays distinct from a real length of 0 ms.
        return -1L;
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare() {
        try {
            // Blocks until the source is ready. Only IOException is caught, so a call in the wrong
            // state still throws IllegalStateException.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Not wrapped in try, so any exception from the platform reaches the caller.
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        try {
            // Catches any Exception, which is broader than the other wrappers, and returns the
            // player to the idle state so that a new data source can be set.
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int time) {
        try {
            // time is in milliseconds; the finished seek is reported later through
            // PlatformSeekCompleteRelay.
            mediaPlayer.seekTo(time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each relay keeps this object and reads its listener fields when the event fires, so
     * listeners assigned after registration still receive events.
     */
    private void registerListeners() {
        mediaPlayer.setOnVideoSizeChangedListener(new PlatformVideoSizeRelay(this));
        mediaPlayer.setOnErrorListener(new PlatformErrorRelay(this));
        mediaPlayer.setOnSeekCompleteListener(new PlatformSeekCompleteRelay(this));
        mediaPlayer.setOnInfoListener(new PlatformInfoRelay(this));
        mediaPlayer.setOnBufferingUpdateListener(new PlatformBufferingRelay(this));
        mediaPlayer.setOnCompletionListener(new PlatformCompletionRelay(this));
        mediaPlayer.setOnPreparedListener(new PlatformPreparedRelay(this));
    }

    @Override
    public void setDataSourcePath(String playurl) {
        try {
            mediaPlayer.setDataSource(playurl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            return mediaPlayer.getVideoWidth();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Gives direct access to the platform player; calls made through it skip the exception
     * handling in this class.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void prepareAsync() {
        // Returns at once and reports readiness through PlatformPreparedRelay; a wrong-state call
        // throws, because it is not wrapped in try.
        mediaPlayer.prepareAsync();
    }

    @Override
    public int getVideoHeight() {
        try {
            return mediaPlayer.getVideoHeight();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * When called again, it reuses the existing player but installs fresh relay listeners that
     * replace the earlier ones.
     */
    public MediaPlayer initPlayer() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        registerListeners();
        return mediaPlayer;
    }

    @Override
    public void setDataSourceUri(Uri uri) {
        try {
            // Resolves the URI through the context that was passed to the constructor.
            mediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        // A null surface is ignored, so any previously attached surface stays in place.
        if (surface != null)
            mediaPlayer.setSurface(surface);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public <T> T[] getTrackInfo() {
        // Unchecked cast of the platform's MediaPlayer.TrackInfo array. A caller whose T is not
        // TrackInfo gets a ClassCastException where the result is assigned.
        return (T[]) mediaPlayer.getTrackInfo();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setAudioStreamType(int trackIndex) {
        // Selects the track at trackIndex within the array that getTrackInfo returns.
        mediaPlayer.selectTrack(trackIndex);
    }
}
