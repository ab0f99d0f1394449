/*
 * Plays one key-click sound through a static SoundPool shared by the whole app. init must run
 * first: it stores the context and the enabled flag, creates the pool, loads the raw sound and
 * computes the volume. adjustVolume and play return early while the context is still null. The
 * left and right volume both come from the music stream's current level as a fraction of its
 * maximum.
 */
package com.brivetor.common.util.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.util.Logger;

import com.brivetor.lxyy.R;

/**
 * 按键音
 */
public class SoundPlayer {
    public static Context context;
    /**
     * 日志标签
     */
    public static String TAG = "a";
    public static SoundPool soundPool;
    public static int soundId;
    public static boolean soundEnabled;
    public static float leftVolume;
    public static float rightVolume;

    /**
     * 初始化
     *
     * @param context      上下文
     * @param soundEnabled 按键音开启状态
     */
    public static void init(Context context, boolean soundEnabled) {
        if (context == null) return;
        SoundPlayer.context = context;
        SoundPlayer.soundEnabled = soundEnabled;
        // The pool allows up to 10 streams at once and plays on the system stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        soundId = soundPool.load(SoundPlayer.context, R.raw.shengyin, 1);
        adjustVolume();
    }

    /**
     * 根据当前设备的音量设置，修改播放器的左右音量参数
     */
    public static void adjustVolume() {
        if (context == null) return;
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer division truncates the ratio to whole percent before it becomes a float, e.g.
        // current 7 of max 15 gives 700/15 = 46, so 0.46f.
        leftVolume = (float) (streamCurrent * 100 / streamMax) / 100;
        rightVolume = leftVolume;
        Logger.debug(TAG, "setMusicVolume: leftVolume = " + leftVolume);
    }

    /**
     * 播放
     */
    public static void play() {
        if (context == null) return;
        if (soundEnabled) {
            Logger.debug(TAG, "playSound: 播放按键音");
            // Priority 0, no loop (0) and normal playback rate (1).
            soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
        }
    }
}
