/*
 * Abstract base for screens that use the MediaPlayerService instance. onCreate fetches the service
 * and binds to it. The connection callback sets serviceBound and calls onServiceReady. While the
 * screen is resumed, its Handler is registered with the service and sends incoming message codes
 * to the abstract hooks and to the controller. Subclasses create the controller in initController,
 * which base init calls, and onDestroy releases the controller and unbinds.
 */
package com.brivetor.audio.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brivetor.audio.controller.BasePlayerController;
import com.brivetor.audio.service.media.MediaPlayerService;
import app.util.Logger;
import com.brivetor.common.base.BaseActivity;

import java.io.IOException;

/**
 * 音频服务的activity
 */
public abstract class MediaServiceActivity extends BaseActivity {


    private String tag = getClass().getSimpleName();

    protected BasePlayerController controller;
    protected MediaPlayerService mediaService;
    public static final int MSG_PAUSE = 2000;
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, which is the
     * main thread, so the hooks may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int arg1 = msg.arg1;
            int arg2 = msg.arg2;

            // Order differs by event: on completion the controller is told before the subclass
            // hook, and on prepared the subclass hook runs first.
            switch (msg.what) {
                case 9002:
                    onBuffering(arg1);
                    break;
                case 9003:
                    onStatusChanged(arg1, arg2);
                    break;
                case 9000:
                    if (controller != null) {
                        controller.onMediaComplete();
                    }

                    onComplete();
                    break;
                case 9004:
                    onPrepared();
                    if (controller != null) {
                        controller.onMediaPrepared();
                    }

                    break;
                case 9001:
                    onPlayError();
                    break;
                case 9005:
                    onMediaEvent();
                    break;

                // MSG_PAUSE re-runs onServiceReady, the same hook the connection callback calls.
                case MSG_PAUSE:
                    onServiceReady();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is obtained with the application context rather than the activity.
        mediaService = MediaPlayerService.getInstance(getApplicationContext());
        connectMediaService();
    }

    @Override
    protected void init() {
        // Base init only creates the controller, so subclass init methods must call super.init to
        // get one.
        initController();
    }

    protected abstract void initController();

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // The handler is added here and removed in onPause, so its registration matches the
        // resumed period.
        mediaService.addHandler(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        mediaService.removeHandler(handler);
    }

    public void playUrl(String url) {
        try {
            // Returns quietly when there is no service or player. An IOException from play is only
            // printed.
            if (mediaService == null || mediaService.player == null) {
                return;
            }
            mediaService.player.play(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void startMediaService() {
        mediaService.startService(this, null);
    }

    protected void stopMediaService() {
        mediaService.stopService(this, null);
    }

    /**
     * Set true on connect and false on disconnect. KydtActivity checks it before asking the
     * service to play.
     */
    protected boolean serviceBound;

    protected void connectMediaService() {
        mediaService.bindService(this, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger.info(tag, "onServiceConnected: " + service);
                serviceBound = true;

                onServiceReady();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.info(tag, "onServiceDisconnected: ");
                serviceBound = false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.info(tag, "cancelRequest: ");

        // The controller is released and nulled before unbinding, so later handler messages skip
        // the controller calls.
        if (controller != null) {
            controller.release();
            controller = null;
        }

        mediaService.unbindService(this);
        super.onDestroy();
    }

    // 服务已连接
    protected abstract void onServiceReady();

    /**
     * 音频缓冲
     *
     * @param progress 缓冲进度
     */
    protected abstract void onBuffering(int progress);

    // 状态
    protected abstract void onStatusChanged(int statusCode, int state);

    // 准备
    protected abstract void onPrepared();

    // 错误
    protected abstract void onPlayError();

    // 完成
    protected abstract void onComplete();

    protected void onMediaEvent() {
    }

    // 停止
    protected void onStopped() {
    }


    protected boolean isPauseMedia;
    /**
     * Tracks whether the activity is between onResume and onPause.
     */
    protected boolean resumed;

}
