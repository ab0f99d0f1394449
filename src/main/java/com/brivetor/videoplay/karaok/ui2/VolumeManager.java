/*
 * Switches the current player between original vocal and accompaniment and sets their volumes as
 * floats from 0 to 1. applyVocalTract chooses a method by package name and player type: a fixed
 * left/right volume split, an AudioTrackController channel, one of two audio tracks, or silencing
 * the right channel when the media has a single audio track. multiAudioTrack, which only
 * applyVocalTract sets, decides how setChannelVolume applies a new level, so applyVocalTract has
 * to run on a prepared player first. leftVolume and rightVolume cache the last base level and are
 * reused on each mode switch.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import app.util.ToastUtils;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.library_player.api.MediaPlayerControl;
import com.brivetor.library_player.loader.PlayerManager;
import com.brivetor.library_player.loader.track.AudioTrackController;
import com.brivetor.library_player.player.AndroidPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 音量调节
 * 伴唱 0.0 - 1.0f
 * 原唱 0.0 - 1.0f
 */

public class VolumeManager {

    private PlayerManager player;
    public Context context;
    /**
     * Last base levels; applyVocalTract reapplies them on the track and generic branches.
     */
    private float leftVolume = 1.0f, rightVolume = 1.0f;

    //区分单音声 多音轨
    private boolean multiAudioTrack;
    /**
     * Mode currently applied; setChannelVolume uses it to decide whether a new level is heard now
     * or only stored.
     */
    private boolean originalVocalOn;
    private float originalVolume;
    private float accompanimentVolume;
    private String TAG = "VolumeManager";

    public VolumeManager(Context context,PlayerManager player, boolean originalVocalOn, float originalVolume, float accompanimentVolume) {
        this.player = player;
        this.context = context;
        this.originalVocalOn = originalVocalOn;
        this.originalVolume = originalVolume;
        this.accompanimentVolume = accompanimentVolume;
    }

    public void applyVocalTract(boolean originalVocalOn) {

        // Returns early when there is no player or it is not in a playable state; any exception
        // inside is turned into a toast instead of propagating.
        try {
            MediaPlayerControl mediaPlayerControl = player.getPlayer();
            int state = player.getPlayerState();
            if (mediaPlayerControl == null || state == PlayerManager.STATE_IDLE || state == PlayerManager.STATE_STOPPED
                    || state == PlayerManager.STATE_RELEASED || state == PlayerManager.STATE_ERROR || state == PlayerManager.STATE_INITIALIZED) {
                Log.i(TAG, "changeVocalTract: 切换原伴唱 视频未准备好");
                return;
            }
            // Reset on each call that gets past the state check; only the multi-track branch sets
            // it back to true.
            multiAudioTrack = false;
            // A package name containing hbca uses a fixed stereo split: original silences the left
            // side and accompaniment silences the right.
            if (context.getPackageName().contains("hbca")) {
                if (originalVocalOn) {
                    mediaPlayerControl.setVolume(0.0f, 1.0f);
                } else {
                    mediaPlayerControl.setVolume(1.0f, 0.0f);
                }
            } else if (context.getPackageName().contains("gdca") && mediaPlayerControl instanceof AndroidPlayer) {
                AudioTrackController util = new AudioTrackController();
                MediaPlayer mediaPlayer = ((AndroidPlayer) mediaPlayerControl).getMediaPlayer();
                if (originalVocalOn) {
                    util.setAudioChannel(mediaPlayer, 1);
                } else {
                    util.setAudioChannel(mediaPlayer, 2);
                }

            } else if (mediaPlayerControl instanceof AndroidPlayer) {
                MediaPlayer mediaPlayer = ((AndroidPlayer) mediaPlayerControl).getMediaPlayer();
                MediaPlayer.TrackInfo[] audioTrackIndex = mediaPlayer.getTrackInfo();
                // Sized for all tracks, but only the first audioIdx slots are filled with indices
                // of audio tracks.
                int[] positidx = new int[audioTrackIndex.length];

                Log.i(TAG, " ------------------------------------ ");
                Log.i(TAG, "         mTrackInfo size =  " + audioTrackIndex.length);
                int audioIdx = 0;
                // Example: tracks [video, audio, audio] give positidx [1, 2, 0] and audioIdx 2, so
                // original selects track 1 and accompaniment selects track 2.
                for (int i = 0; i < audioTrackIndex.length; i++) {
                    //只存入音轨的索引值
                    if (audioTrackIndex[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        positidx[audioIdx++] = i;
                        Log.i(TAG, " MEDIA_TRACK_TYPE_AUDIO : " + i);
                    } else if (audioTrackIndex[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                        Log.i(TAG, " MEDIA_TRACK_TYPE_VIDEO : " + i);
                    }
                }
                Log.i(TAG, " audio tracks  =  " + audioIdx);
                // 说明视频有多音轨
                if (audioIdx > 1) {
                    multiAudioTrack = true;
                    Log.i(TAG, "changeVocalTract: 切换音轨, " + (originalVocalOn ? "原唱" : "伴唱"));
                    if (originalVocalOn) {
                        mediaPlayer.selectTrack(positidx[0]);
                    } else {
                        mediaPlayer.selectTrack(positidx[1]);
                    }
                    mediaPlayer.setVolume(leftVolume, rightVolume);
                } else {
                    // With a single audio track, accompaniment keeps only the left channel by
                    // setting the right to 0.
                    Log.i(TAG, "test -> changeVocalTract: 切换声道, " + (originalVocalOn ? "原唱" : "伴唱"));
                    if (originalVocalOn) {
                        mediaPlayer.setVolume(leftVolume, rightVolume);
                    } else {
                        mediaPlayer.setVolume(leftVolume, 0.0f);
                    }
                }
            } else {
                if (originalVocalOn) {
                    mediaPlayerControl.setVolume(leftVolume, rightVolume);
                } else {
                    mediaPlayerControl.setVolume(leftVolume, 0.0f);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(context, "切换原伴唱失败，可以在反馈页面您的问题");
        }
    }

    /**
     * Loads the stored level for the chosen mode into the base volume, then applies the mode.
     * Without a player, setBaseVolume does nothing and applyVocalTract also returns early.
     */
    public void setOriginalVocal(boolean openOriginal) {
        if (openOriginal) {
            setBaseVolume(originalVolume, originalVolume);
            originalVocalOn = true;
        } else {
            originalVocalOn = false;
            setBaseVolume(accompanimentVolume, accompanimentVolume);
        }
        applyVocalTract(originalVocalOn);
    }

    /**
     * Only caches the levels; nothing reaches the player until applyVocalTract or applyVolume
     * runs. Has no effect without a player.
     */
    public void setBaseVolume(float leftVolume, float rightVolume) {
        MediaPlayerControl mediaPlayerControl = player.getPlayer();
        if (mediaPlayerControl == null) {
            return;
        }
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    /**
     * Looks up the declared method playerSetVolume by reflection and invokes it with false and
     * both levels; any lookup or call failure is printed and otherwise ignored.
     */
    public void setVolumeByReflection(MediaPlayer mediaPlayer, float left, float right) {
        try {
            Class clazz =
                    Class.forName("android.media.MediaPlayer");
            Method method = clazz.getDeclaredMethod("playerSetVolume", new Class[]{boolean.class, float.class, float.class});
            method.setAccessible(true);
            method.invoke(mediaPlayer, false, left, right);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setBaseVolume, this also pushes the levels to the player at once.
     */
    public void applyVolume(float leftVolume, float rightVolume) {
        MediaPlayerControl mediaPlayerControl = player.getPlayer();
        if (mediaPlayerControl == null) {
            return;
        }
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        mediaPlayerControl.setVolume(leftVolume, rightVolume);
    }

    /**
     * //控制格式 0-100
     *
     * @param channel 1伴唱 2原唱
     * @param volume  //控制格式 0-100
     */
    public void setChannelVolume(int channel, int volume) {
        // Converts 0..100 to 0..1, e.g. 40 becomes 0.4f.
        float value = (float) volume / 100;
        ToastUtils.showToast(AppCommon.getInstance(),"" + volume);
        // With separate tracks, the new value is applied to both sides at once, only when the
        // changed channel is the one playing.
        if (multiAudioTrack) {
            if (channel == 1) {
                accompanimentVolume = value;
            } else if (channel == 2) {
                originalVolume = value;
            }
            if ((channel == 1 && !originalVocalOn) || (channel == 2 && originalVocalOn)) {
                applyVolume(value, value);
            }
        } else {
            // 切换伴唱
            if (channel == 1) {
                // 说明当前是伴唱，需要更新声音
                if (!originalVocalOn) {
                    applyVolume(value, 0.0f);
                }
                accompanimentVolume = value;
            } else if (channel == 2) {
                // 说明当前是原唱
                if (originalVocalOn) {
                    applyVolume(value, value);
                }
                originalVolume = value;
            }
        }

    }

    public boolean isOriginalVocalOn() {
        return originalVocalOn;
    }
}
