/*
 * Decides when to show the screen saver after a period of no user activity. resetTimer schedules a
 * delayed message on IdleTimeoutHandler; when it fires after timeoutMillis, showScreenSaver runs
 * several checks and, if all pass, sends a local broadcast that the receiver registered through
 * registerReceiver handles. cancelTimer removes the pending message and unregisterReceiver drops
 * the receiver, after which showScreenSaver does nothing. The whitelist of activities that must
 * not be covered is filled only when getInstance creates the singleton.
 */
package com.brivetor.common.ui.screensaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivetor.common.constant.TestCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.screensaver.receiver.ScreenSaverBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverManager {
    private List<String> activityWhitelist; //不显示屏保的页面
    private static ScreenSaverManager instance;
    private IdleTimeoutHandler idleHandler;
    private ScreenSaverBroadcastReceiver receiver;

    /**
     * Delay before the saver is shown: 10 * 60 * 1000 = 600000 ms.
     */
    private int timeoutMillis; // 空闲时间
    private static final int MSG_START_SCREEN_SAVER = 100; // 空闲时间到消息


    /**
     * Fills the whitelist with the simple names of the video, KTV and play-list activities; an
     * instance created through the public constructor starts with an empty whitelist.
     */
    public static ScreenSaverManager getInstance() {
        if (instance == null) {
            synchronized (ScreenSaverManager.class) {
                if (instance == null) {
                    instance = new ScreenSaverManager();
                    instance.activityWhitelist.add(AppCommon.getInstance().getActivityClasses().videoActivityClass().getSimpleName());
                    instance.activityWhitelist.add(AppCommon.getInstance().getActivityClasses().ktvActivityClass().getSimpleName());
                    instance.activityWhitelist.add(AppCommon.getInstance().getActivityClasses().playListActivity().getSimpleName());
                }
            }
        }
        return instance;
    }

    public ScreenSaverManager() {
        this.activityWhitelist = new ArrayList<>();
        this.timeoutMillis = 10 * 60 * 1000; // 10 分钟
    }

    public boolean isReceiverRegistered() {
        return receiver != null;
    }

    /**
     * The handler is created on first use with Handler's default constructor, so it binds to the
     * looper of the calling thread, which must have one.
     */
    public void resetTimer() {
        if (idleHandler == null) {
            idleHandler = new IdleTimeoutHandler();
        }
        // Removing before sending keeps at most one pending message, so each call restarts the
        // full 600000 ms countdown.
        idleHandler.removeMessages(MSG_START_SCREEN_SAVER);
        idleHandler.sendEmptyMessageDelayed(MSG_START_SCREEN_SAVER, timeoutMillis);
    }

    private void showScreenSaver(Context context) {

        if (!TestCommon.IsOpenScreenSaver){
            return;
        }

        //未注册广播不能发送广播
        if (!isReceiverRegistered()) {
            return;
        }

        // 系统当前的 Activity 在  Resumed 状态，才显示屏保
        if (!ActivityStackManager.getInstance().isTopActivityResumed()) {
            return;
        }
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }

        // 防止重复执行
        if (topActivity instanceof ScreenSaverActivity) {
            return;
        }

        // Whitelist entries are compared by simple class name, so any activity with a matching
        // simple name is skipped.
        String className = topActivity.getClass().getSimpleName();
        // 播放页面不显示屏保
        for (String whiteClassName : activityWhitelist) {
            if (TextUtils.equals(whiteClassName, className)) {
                return;
            }
        }
        // The action text must match the one added to the filter in registerReceiver.
        Intent intent = new Intent("broadcast_start_screen_save");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册屏保广播
     *
     * @param context context
     */
    public void registerReceiver(Context context) {
        if (!TestCommon.IsOpenScreenSaver){
            return;
        }
        // Repeated calls keep the first receiver, so it is registered only once.
        if (receiver == null) {
            receiver = new ScreenSaverBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("broadcast_start_screen_save");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    public void cancelTimer() {
        if (idleHandler == null) {
            idleHandler = new IdleTimeoutHandler();
        }
        idleHandler.removeMessages(MSG_START_SCREEN_SAVER);
    }

    /**
     * 解注册屏保广播
     *
     * @param context context
     */
    public void unregisterReceiver(Context context) {
        // Clearing the field makes isReceiverRegistered false, which blocks showScreenSaver until
        // the next registration.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }


    // 空闲时间超时处理
    static class IdleTimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_SCREEN_SAVER) {
                // Runs on the handler's looper and passes the application object as the context
                // for the local broadcast.
                ScreenSaverManager.getInstance().showScreenSaver(AppCommon.getInstance());
            }
        }
    }
}
