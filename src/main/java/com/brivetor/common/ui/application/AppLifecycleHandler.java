/*
 * Application-wide activity callbacks that keep ActivityStackManager in step with the activity
 * lifecycle. Each created activity is tracked, player and web pages take audio focus, page visits
 * go through the tracker, and shared receivers are registered lazily and removed when the last
 * activity is destroyed. A pause starts a five-second idle check that can exit the app. A resume
 * cancels that check and, until a UI_HIDDEN trim resets it, asks the controller once to register
 * the application's receivers. The SpHelper "finish" flag and the current-activity field are the
 * state shared by pause, resume and the idle check.
 */
package com.brivetor.common.ui.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.util.Logger;

import com.prisazo.statistics.OttPayManager;
import com.brivetor.common.base.LogReporter;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.receiver.ReceiverUtils;
import com.brivetor.common.ui.screensaver.ScreenSaverManager;
import com.brivetor.common.util.playback.PermissionProvider;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.act.WebviewActivity;
import com.brivetor.libmain.act.EpgWebActivity;

import java.util.Stack;
import java.util.UUID;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, AudioManager.OnAudioFocusChangeListener {
    protected String tag = AppLifecycleHandler.class.getSimpleName();
    private boolean debugEnabled = true;
    private PermissionProvider pageTracker;
    private ReceiverController controller;
    private LogReporter baseHelper;
    /**
     * Cleared by onTrimMemory on UI_HIDDEN so the next resume registers receivers again.
     */
    private boolean resumeHandled = false;
    private AppCommon app;
    private AudioManager audioManager;
    /**
     * Kept from requestAudioFocus so abandonAudioFocus on API 26+ releases the same request.
     */
    private AudioFocusRequest focusRequest;
    /**
     * Reset when the last activity is destroyed, letting the next create register the home-key
     * receiver again.
     */
    private boolean homeKeyRegistered;
    private boolean netReceiverRegistered;
    private final ReceiverUtils receiverUtils;

    /**
     * Leaves controller null; the two-argument constructor supplies the controller used on resume
     * and trim.
     */
    public AppLifecycleHandler(Application application) {
        this.baseHelper = ((AppCommon) application).getBaseHelper();

        receiverUtils = ReceiverUtils.getInstance();
    }


    /**
     * Compares the full class name with the routed video, playlist, ktv and web-view classes, plus
     * EpgWebActivity.
     */
    private boolean isAudioFocusActivity(String className) {
        if (debugEnabled) Logger.verbose(tag, "isRequestAudioActivity: " + className);
        // 记住，Service不会走这里的触发
        return isVideoActivity(className) || isPlayListActivity(className) || isKtvActivity(className) || isWebViewActivity(className);
    }

    private boolean isKtvActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().ktvActivityClass().getName().equals(className);
    }

    private boolean isHomeActivityClass(String className) {
        return AppCommon.getInstance().getActivityClasses().homeActivityClass().getName().equals(className);
    }

    private boolean isPlayListActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().playListActivity().getName().equals(className);
    }

    private boolean isSplashActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().splashActivityClass().getName().equals(className);
    }

    private boolean isVideoActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().videoActivityClass().getName().equals(className);
    }

    private boolean isLoadResActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().loadResActivity().getName().equals(className);
    }

    private boolean isWebViewActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().webViewActivity().getName().equals(className) || EpgWebActivity.class.getName().equals(className);
    }

    /**
     * Returns 0 when focus was never requested, or on API 26+ when no request object exists;
     * otherwise returns the AudioManager result.
     */
    public int abandonAudioFocus() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return audioManager.abandonAudioFocus(this);
            } else {
                if (focusRequest != null) {
                    return audioManager.abandonAudioFocusRequest(focusRequest);
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Fetches AudioManager once from the application. On API 26+ each call builds a new request
     * that replaces the stored one and accepts delayed gain; older versions use the stream call
     * with this as listener.
     */
    public int requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppCommon.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()).setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this::onAudioFocusChange)
                    .build();
            return audioManager.requestAudioFocus(focusRequest);
        } else {
            return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (debugEnabled) Log.i(tag, "onActivityCreated: activity = " + activity);
        // 设置Application
        if (app == null) app = AppCommon.getInstance();
        // 获取类名
        String className = activity.getClass().getName();
        // 设置唯一ID
        if (isSplashActivity(className)) {
            // A new id is generated each time the splash page is created.
            ConstantCommon.UUID = UUID.randomUUID().toString();
        }
        // 开启播放器则需要请求音频焦点
        if (isAudioFocusActivity(className)) {
            int result = requestAudioFocus();
            Logger.verbose(tag, "onActivityCreated: " + result);
        }
        // 设置页面信息
        String[] pageInfos = pageTracker.getPermissions(activity, "");
        // A visit is recorded only when there are at least three entries with a non-empty first
        // one, and never for the resource-loading or home page.
        if (pageInfos != null && pageInfos.length >= 3 && !TextUtils.isEmpty(pageInfos[0])) {
            if (!isLoadResActivity(className) && !isHomeActivityClass(className)) {
                baseHelper.recordPageVisit(pageInfos[0], pageInfos[1], pageInfos[2]);
            }
        }

        // This launch needs just one entry, even an empty one.
        if (pageInfos != null && pageInfos.length > 0) {
            OttPayManager.getInstance().launch(activity, pageInfos[0]);
        }

        // 注册HomeKeyReceiver
        if (homeKeyRegistered == false) {
            // Registered once, then skipped until the stack empties in onActivityDestroyed.
            homeKeyRegistered = true;
            receiverUtils.registerHomeKeyReceiver(app);
        }

        // 注册ScreenSaver广播
        if (!ScreenSaverManager.getInstance().isReceiverRegistered()) {
            ScreenSaverManager.getInstance().registerReceiver(app);
        }

        // 注册网络变化receiver
        if (pageTracker.isPermissionNeeded(activity)) {
            // Runs for each created activity the tracker flags; the flag records that one did, for
            // unregistering later.
            receiverUtils.registerNetReceiver(app);
            netReceiverRegistered = true;
        }

        // 将activity存入activityStateManage
        ActivityStackManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.verbose(tag, "onActivityResumed: " + activity);
        // Clearing the shared flag makes a pending idle check do nothing even if it is not
        // removed.
        SpHelper.putBoolean("finish", false);

        ActivityStackManager.getInstance().setCurrentActivity(activity);
        // A resume within five seconds of a pause cancels the idle check, which covers moving
        // between pages.
        handler.removeCallbacks(finishCheck);
        // Registers the application's receivers only on the first resume after start or after a
        // UI_HIDDEN trim.
        if (!resumeHandled) {
            resumeHandled = true;
            controller.registerReceivers();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Null means nothing is in the foreground, which the idle check relies on.
        ActivityStackManager.getInstance().setCurrentActivity((Activity) null);

        if (activity instanceof WebviewActivity) {
            SpHelper.putString("weixinScan", "noScan");
        }

        SpHelper.putBoolean("finish", true);

        // Five seconds later finishCheck may exit the app unless a resume or a destroy removes it
        // first.
        handler.postDelayed(finishCheck, 5000);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The current activity is the resumed one; if it is a player or web page, focus is kept.
        // Example: leaving a video page for the home page abandons focus.
        Activity current = ActivityStackManager.getInstance().getCurrentActivity();
        if (current != null && isAudioFocusActivity(current.getClass().getName())) {
            return;
        }
        int result = abandonAudioFocus();
        Logger.verbose(tag, "onActivityStopped: " + result);
    }

    /**
     * Built during Application.onCreate, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Exits only when all three hold: idle exit is allowed, no activity has resumed since the
     * pause, and the shared finish flag is still true.
     */
    Runnable finishCheck = () -> {
        Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();

        boolean isEndActivity = AppCommon.getInstance().shouldExitOnIdle();

        boolean finish = SpHelper.getBoolean("finish", false);

        Logger.verbose(tag, ": " + finish);

        if (isEndActivity && currentActivity == null && finish) {
            ActivityStackManager.getInstance().exitApp();
        }
    };

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the pending check here means destroying a page never triggers the idle exit by
        // itself.
        handler.removeCallbacks(finishCheck);
        // 注销当前activity
        ActivityStackManager.getInstance().removeActivity(activity);
        Stack<Activity> stack = ActivityStackManager.getInstance().getActivityStack();

        // Called on every destroy, not only the last one.
        OttPayManager.getInstance().release();

        // 如果是最后一个activity，则注销receiver
        if (stack.isEmpty()) {
            // 移除Home键广播
            homeKeyRegistered = false;
            // Unregister failures are swallowed so the net receiver step still runs.
            try {
                receiverUtils.unregisterHomeKeyReceiver(AppCommon.getInstance());
                ScreenSaverManager.getInstance().unregisterReceiver(AppCommon.getInstance());
            } catch (Exception e) {
                // 忽略注销异常
            }

            // 移除Net广播
            unregisterNetReceiverIfNeeded(activity);
        }
        isAudioFocusActivity(activity.getClass().getSimpleName());
    }

    private void unregisterNetReceiverIfNeeded(Activity activity) {
        // Done when any created activity registered it.
        if (netReceiverRegistered) {
            netReceiverRegistered = false;
            receiverUtils.unregisterNetReceiver(AppCommon.getInstance());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * 实现系统回调的ComponentCallback,用于降低内存处理
     */
    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN unregisters the application's receivers and lets the next resume register them
        // again.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            resumeHandled = false;
            controller.unregisterReceivers();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.verbose(tag, "onAudioFocusChange: " + focusChange);
        // Focus gain constants are positive and losses are negative, so only gains pause and save
        // the service player.
        if (focusChange > 0) {
            ServicePlayerManager.getInstance().pauseAndSave();
        }
    }

    private boolean isHomeActivity(String className) {
        return AppCommon.getInstance().getActivityClasses().homeActivityClass().getName().equals(className);
    }

    /**
     * Implemented by AppReceiverController over AppCommon's receiver fields.
     */
    interface ReceiverController {
        void unregisterReceivers();

        void registerReceivers();
    }

    public AppLifecycleHandler(Application application, ReceiverController manager) {
        this(application);
        controller = manager;
    }

    /**
     * Must be set before the first activity is created, since onActivityCreated uses it without a
     * null check.
     */
    public void setPageTracker(PermissionProvider pageTracker) {
        this.pageTracker = pageTracker;
    }
}
