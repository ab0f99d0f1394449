/*
 * Bound service handing clients a binder that implements IPlayerService. Through it a client
 * stores a string value, which is also mirrored into the static PlayConfig.value. The binder adds
 * and removes client callbacks in one list owned by the service. The lifecycle overrides only call
 * through to the superclass.
 */
package com.brivetor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import androidx.annotation.Nullable;

import com.brivetor.common.play.config.PlayConfig;
import com.brivetor.libmain.IPlayerService;
import com.brivetor.libmain.IPlayerCallback;

/**
 *  Aidl服务
 */

public class LxyyAidlService extends Service {


    /**
     * RemoteCallbackList drops a registered callback when its client process dies, and is shared
     * by every binder this service creates.
     */
    private RemoteCallbackList<IPlayerCallback> callbacks = new RemoteCallbackList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {


        // Each onBind call builds a new binder, so its value field is per binder while the
        // callback list and PlayConfig.value are shared.
        return new LxyyAidlBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Aidl接口的类
     */
    private class LxyyAidlBinder extends IPlayerService.Stub {

        // 客户端设置的值
        private String value;

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public void setValue(String data) {
            // The static copy lets in-process code read the latest value set by any client.
            PlayConfig.value = data;
            value = data;
        }

        @Override
        public void register(IPlayerCallback callBack) {
            callbacks.register(callBack);
        }

        @Override
        public void unregister(IPlayerCallback callBack) {
            callbacks.unregister(callBack);
        }
    }
}
