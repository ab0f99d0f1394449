/*
 * An Android Service that holds a single ComponentBinder player and owns its release. Clients
 * bind, cast the returned PlayerBinder to reach this service, then read or install the player
 * through getPlayer and setPlayer. The player is released when it is replaced or when the service
 * is destroyed. The remaining overrides only delegate to the superclass, logging first when debug
 * is set.
 */
package com.brivetor.common.play;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import app.util.Logger;

import com.brivetor.library_player.api.ComponentBinder;

public class PlayerService extends Service {
    private ComponentBinder player;
    /**
     * Off by default, which silences all the lifecycle logging below.
     */
    private boolean debug = false;
    private static final String TAG = "PlayerService";

    public ComponentBinder getPlayer() {
        return player;
    }


    /**
     * Created on the first bind and reused, so later binds get the same PlayerBinder instance.
     */
    private PlayerBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        // 返回用于向此服务发送请求的 Binder 类。
        if (binder == null) {
            binder = new PlayerBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (debug) {
            Logger.log(TAG, "onCreate: ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (debug) {
            Logger.log(TAG, "cancelRequest: ");
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (debug) {
            Logger.log(TAG, "onStart: ");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (debug) {
            Logger.log(TAG, "onStartCommand: ");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        if (debug) {
            Logger.log(TAG, "stopService: ");
        }
        return super.stopService(name);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        if (debug) {
            Logger.log(TAG, "unbindService: ");
        }
    }

    /**
     * Lets a client in the same process cast the IBinder from onBind and call getPlayer or
     * setPlayer on this service directly.
     */
    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * Releases and drops any current player before storing the new one; passing null just releases
     * the current player.
     */
    public void setPlayer(ComponentBinder player) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.player = player;
    }
}
