/*
 * Adapts ijkplayer's IjkMediaPlayer to the ComponentBinder interface. Construction loads the
 * native libraries and creates the player, then applies a fixed option set and enables mediacodec
 * decoding. It then routes audio to the music stream and installs seven relays, which forward each
 * event to the binder's matching listener or else to its eventAdapter. Unlike AndroidPlayer, calls
 * pass straight through, so wrong-state exceptions reach the caller. Both prepare methods are
 * asynchronous.
 */
package com.brivetor.library_player.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.brivetor.library_player.api.ComponentBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkPlayer extends ComponentBinder {

    /**
     * Typed as the interface, but initPlayer always assigns an IjkMediaPlayer, and the setOption
     * and track-selection casts rely on that.
     */
    private IMediaPlayer mediaPlayer;

    /**
     * Null when the no-argument constructor is used; only setDataSourceUri needs it, and it checks
     * for null.
     */
    private Context context;

    private String logTag = "MediaPlayer_Ijk";


    int startPosition = 1;


    /**
     * Without a context, setDataSourceUri throws, so content built this way must come from
     * setDataSourcePath.
     */
    public IjkPlayer() {
        this(null);
    }

    public IjkPlayer(Context context) {
        this.context = context;
        initPlayer();
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void prepare() {
        // Also asynchronous: readiness arrives through PreparedRelay, not when this call returns.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void seekTo(int seekTime) {
        // seekTime is in milliseconds; the finished seek is reported through SeekCompleteRelay.
        mediaPlayer.seekTo(seekTime);
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * Each relay keeps this object and reads its package-visible listener fields at event time.
     */
    private void registerListeners() {
        mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateRelay(this));
        mediaPlayer.setOnPreparedListener(new PreparedRelay(this));
        mediaPlayer.setOnCompletionListener(new CompletionRelay(this));
        mediaPlayer.setOnInfoListener(new InfoRelay(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteRelay(this));
        mediaPlayer.setOnErrorListener(new ErrorRelay(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeRelay(this));
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    /**
     * initPlayer calls this right after creating and resetting the player, before any data source
     * is set. A failed cast is only logged and leaves the defaults in place.
     */
    public void configureOptions() {
        try {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) mediaPlayer;
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
            // With start-on-prepared at 0, playback does not begin by itself after preparing, so
            // start must be called.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 10L);
            // Accurate seek makes seekTo land at the requested time rather than at a nearby
            // keyframe.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 200L);
            // probesize and analyzemaxduration limit how much input is probed before playback
            // begins.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 20240L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
            // A value of 0 turns off packet buffering before playback.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public MediaInfo getMediaInfo() {
        return mediaPlayer.getMediaInfo();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public IMediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void initPlayer() {
        // The native libraries must be loaded before an IjkMediaPlayer can be constructed.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mediaPlayer = new IjkMediaPlayer();

        mediaPlayer.reset();

        configureOptions();
        // Applied after configureOptions; it turns on Android MediaCodec decoding.
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // A static call, so the log level applies to the whole native library, not just to this
        // instance.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_INFO);

        registerListeners();
    }

    /**
     * Casts the player to IjkMediaPlayer; the int value is widened to the long that
     * IjkMediaPlayer.setOption accepts, so for example 1 is sent as 1L.
     */
    public void setOption(int category, String name, int value) {
        ((IjkMediaPlayer) mediaPlayer).setOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        ((IjkMediaPlayer) mediaPlayer).setOption(category, name, value);
    }

    @Override
    public void setDataSourcePath(String playurl) {
        mediaPlayer.setDataSource(playurl);
    }

    @Override
    public void setDataSourceUri(Uri uri) {
        if (context == null) {
            // Fails early with a message when the player was built through the no-argument
            // constructor.
            throw new NullPointerException("context为空，需要在构造方法传context");
        }
        mediaPlayer.setDataSource(context, uri);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer.getTrackInfo();
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setSurface(Surface surface) {
        // Unlike AndroidPlayer, a null surface is passed straight through to the player.
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /**
     * Selects the track at trackIndex among those that getTrackInfo returns.
     */
    @Override
    public void setAudioStreamType(int trackIndex) {
        ((IjkMediaPlayer) mediaPlayer).selectTrack(trackIndex);
    }

}
