/*
 * Keeps one PlayerAbs that bound clients supply and read, and frees it on replacement or
 * destruction. Every bind returns the same lazily made PlayerBinder, whose getService gives the
 * client this instance so it can call setPlayer and getPlayer directly. The service never builds a
 * player itself. Its lifecycle callbacks only write log lines, and logEnabled gates each of them.
 */
package com.brivetor.audio.service.audio;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import app.util.Logger;

public class PlayerService extends Service {

    private static final String TAG = "PlayerService";
    com.brivetor.media.able.PlayerAbs player;
    /**
     * Made on the first bind and then reused, so every client gets the same binder and, through
     * it, the same service instance.
     */
    private PlayerBinder binder;//用此对象的方法获得PlayerService的引用


    /**
     * Nothing in this class changes it, so every lifecycle log line is written.
     */
    private boolean logEnabled = true;


    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new PlayerBinder();
        }
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (logEnabled) {
            Logger.log(TAG, "onCreate: ");
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (logEnabled) {
            Logger.log(TAG, "onStart: ");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (logEnabled) {
            Logger.log(TAG, "onStartCommand: ");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        if (logEnabled) {
            Logger.log(TAG, "unbindService: ");
        }
    }

    @Override
    public boolean stopService(Intent name) {
        if (logEnabled) {
            Logger.log(TAG, "stopService: ");
        }
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logEnabled) {
            Logger.log(TAG, "cancelRequest: ");
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    public com.brivetor.media.able.PlayerAbs getPlayer() {
        return player;
    }

    /**
     * Releases and drops the current player before storing the new one, so at most one player is
     * held. Passing null just releases the current player and leaves none.
     */
    public void setPlayer(com.brivetor.media.able.PlayerAbs player) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.player = player;
    }
}
