/*
 * Wraps Android's MediaPlayer behind the PlayerAble operations, passing each control call straight
 * to one platform player that the constructor creates. init registers the platform callbacks,
 * which forward each event to the listener fields inherited from PlayerAbs. The dedicated listener
 * for an event wins, and otherwise the catch-all PlaySimpleListenerAbs receives it. Setting a data
 * source immediately starts asynchronous preparation, so callers wait for the prepared callback
 * before calling start(). An IOException while setting a source turns into an error callback
 * rather than an exception.
 */
package com.brivetor.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.brivetor.media.able.PlayerAbs;

import java.io.IOException;

public class MediaPlayer_M extends PlayerAbs {
    /**
     * Used only by the Uri overload of setDataSource.
     */
    private Context  context;
    private MediaPlayer mediaPlayer;

    public MediaPlayer_M(Context context) {
        this.context=context;
        init();
    }

    /**
     * Creates the platform player only when none exists. A repeat call keeps the same instance and
     * only reapplies the music stream type and the callback adapters, so the returned object is
     * always the one every other method uses.
     */
    public MediaPlayer init() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
        }
        // Routes audio through the music stream; this must happen before prepare or prepareAsync
        // to take effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        initListener();
        return mediaPlayer;
    }


    /**
     * Installs one adapter per platform callback. Each adapter checks the dedicated listener first
     * and falls back to playerListenerAbs, so when both are set the catch-all never sees that
     * event.
     */
    private void initListener(){
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (playVideoChangedListener != null) {
                    // The platform reports no sample aspect ratio, so -1 and -1 fill the sar_num
                    // and sar_den slots.
                    playVideoChangedListener.onVideoSizeChanged(mp, width, height, -1, -1);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onVideoSizeChanged(mp, width, height, -1, -1);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (playErrorListener != null) {
                    playErrorListener.onError(mp, what, extra);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onError(mp, what, extra);
                }
                // Returning false tells MediaPlayer the error was not handled, so the completion
                // callback also fires. The boolean returned by playerListenerAbs.onError is
                // discarded.
                return false;
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (playSeekListener != null) {
                    playSeekListener.onSeekComplete(mp);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onSeekComplete(mp);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (playInfoListener != null) {
                    playInfoListener.onInfo(mp, what, extra);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onInfo(mp, what, extra);
                }
                // Always reports the info event as not handled, whatever the listener did.
                return false;
            }
        });


        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mPlayBufferingListener != null) {
                    mPlayBufferingListener.onBufferingUpdate(mp, percent);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onBufferingUpdate(mp, percent);
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playCompletionListener != null) {
                    playCompletionListener.onCompletion(mp);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onCompletion(mp);
                }
            }

        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Arrives after prepareAsync from prepare(); this is the point from which start()
                // is valid.
                if (playPreparedListener != null) {
                    playPreparedListener.onPrepared(mp);
                } else if (playerListenerAbs != null) {
                    playerListenerAbs.onPrepared(mp);
                }
            }
        });

    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setDataSource(final String path) {
        try {
            mediaPlayer.setDataSource(path);
            prepare();
        } catch (IOException e) {
            e.printStackTrace();
            notifyDataSourceError();
        }
    }

    /**
     * Reports a source failure with the same listener priority as onError, passing
     * MEDIA_ERROR_UNKNOWN as what and MEDIA_ERROR_IO as extra.
     */
    private void notifyDataSourceError() {
        if (playErrorListener != null) {
            playErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        } else if (playerListenerAbs != null) {
            playerListenerAbs.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void setDataSource(Uri uri) {
        try {
            // The context lets MediaPlayer resolve content and resource URIs as well as network
            // ones.
            mediaPlayer.setDataSource(context, uri);
            prepare();
        } catch (IOException e) {
            e.printStackTrace();
            notifyDataSourceError();
        }
    }

    @Override
    @Deprecated
    public <T> void setDataSource(T dataSource) {
        /**
         * do nothing
         */
    }



    @Override
    public void start() {
        mediaPlayer.start();

    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(int mesc) {
        // Position is in milliseconds; the finish is reported later through onSeekComplete.
        mediaPlayer.seekTo(mesc);
    }

    @Override
    public long getCurrentPosition() {
        // The platform gives int milliseconds, widened here to long.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        try {
            // Any exception from reset is swallowed, so this can be called in any state without
            // throwing.
            mediaPlayer.reset();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void prepare() {
        // Returns at once; the outcome comes back through the prepared or error callback.
        mediaPlayer.prepareAsync();
    }


    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLoop(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }
    @Override
    public <T>T[] getTrackInfo(){
        // The array holds MediaPlayer.TrackInfo objects, so T must be TrackInfo or a supertype, or
        // the caller's assignment throws ClassCastException.
        return (T[]) mediaPlayer.getTrackInfo();
    }
    @Override
    public void  sleckTrack(int entry){
        // entry is an index into the array returned by getTrackInfo.
        mediaPlayer.selectTrack(entry);
    }
}
