/*
 * Service that owns one media player: it creates the player in onCreate and stops and releases it
 * in onDestroy. onBind returns null, so clients can start this service but cannot bind to it. The
 * remaining overrides only log or pass through to the base class.
 */
package com.brivetor.library_player.media.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.brivetor.media.MediaPlayer_M;

/**
 * 播放服务，持有播放器核心对象，销毁时释放播放器。
 */

public class MediaService extends Service {
    /**
     * TAG
     */
    private static final String TAG = "MediaService";

    /**
     * 播放器核心功能对象
     */
    private MediaPlayer_M player;

    public MediaService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        initPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The null check keeps a single player even if initPlayer is called again.
        if (player == null) {
            player = new MediaPlayer_M(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // The player is stopped only if it is playing, then released, and the field is cleared so
        // later null checks see that there is no player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i(TAG, "onRebind: ");
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    class MediaBinder extends Binder {

    }

    public void reset() {

    }
}
