/*
 * Runs an Android Service that owns one MediaPlayer_M for its lifetime: onCreate builds it through
 * init, and onDestroy stops it if it is playing, then releases it and drops the reference. The
 * other lifecycle callbacks only log or defer to Service.
 */
package com.brivetor.media.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.brivetor.media.MediaPlayer_M;

public class MediaService extends Service {
    private static final String TAG = "MediaService";
    private MediaPlayer_M mMediaPlayerM;

    public void addListener() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        init();
    }

    /**
     * The null check means repeated calls keep the existing player; the service itself is passed
     * to the constructor.
     */
    private void init() {
        if (mMediaPlayerM == null)
            mMediaPlayerM = new MediaPlayer_M(MediaService.this);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding clients receive no IBinder to call into.
        return null;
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
        // Stopping only while playing, then releasing and nulling the field, leaves no released
        // player referenced.
        if (mMediaPlayerM != null) {
            if (mMediaPlayerM.isPlaying()) {
                mMediaPlayerM.stop();
            }
            mMediaPlayerM.release();
            mMediaPlayerM = null;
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

    class MediaBinder extends Binder {}
}
