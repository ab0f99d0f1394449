/*
 * Keeps one process-wide record of live activities in a static stack ordered by creation. The
 * lifecycle handler adds each created activity, removes it on destroy, and tracks the resumed one
 * in a separate field. Lookups walk the stack from oldest to newest, while the exit and reset
 * helpers finish activities and then trim or clear the stack. The two broadcast senders reach the
 * application's own receiver, which answers with exitApp (for back-home, only in an auxiliary
 * process).
 */
package com.brivetor.common.ui.application;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lib_member.PayConfig;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static ActivityStackManager instance = new ActivityStackManager();
    private String className;
    /**
     * Static and shared by all callers; index 0 is the oldest activity and lastElement the newest,
     * because addActivity appends.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * Set on resume and cleared to null on pause by the lifecycle handler, so null means no
     * activity is in the foreground.
     */
    private Activity currentActivity;

    private ActivityStackManager() {
        className = ActivityStackManager.class.getSimpleName();
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /**
     * Drops the entry immediately instead of waiting for onActivityDestroyed, whose later
     * removeActivity then finds nothing to remove.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Appends without checking for null or duplicates.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public Activity findActivityByClass(Class<? extends Activity> activityClass) {
        return findActivityByName(activityClass.getSimpleName());
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Only BaseActivity subclasses report resume state; any other top activity, or an empty stack,
     * yields false.
     */
    public boolean isTopActivityResumed() {
        Activity topActivity = getTopActivity();
        if (topActivity instanceof BaseActivity) {
            return ((BaseActivity) topActivity).isActivityResume;
        } else {
            return false;
        }
    }

    public Activity getTopActivity() {
        return !activityStack.empty() ? activityStack.lastElement() : null;
    }

    /**
     * Each pass finishes the newest activity and finishActivity removes it, so the loop drains the
     * stack top-down before the process is killed.
     */
    public void exitApp() {
        while (!activityStack.empty()) {
            finishActivity(getTopActivity());
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The receiver registered in AppCommon demands this permission of senders, accepts the
     * broadcast and calls exitApp.
     */
    public void sendExitBroadcast() {
        Intent intent = new Intent(AppCommon.EXIT_PROCESS_ACTION);
        AppCommon.getInstance().sendBroadcast(intent, PayConfig.BROADCAST_PERMISSION);
    }

    /**
     * The receiver acts on this only in an auxiliary process, which exits; the main process
     * ignores it.
     */
    public void sendBackHomeBroadcast() {
        Intent intent = new Intent(AppCommon.BACK_HOME_ACTION);
        AppCommon.getInstance().sendBroadcast(intent, PayConfig.BROADCAST_PERMISSION);
    }

    /**
     * Drops entries from the top until the top's exact class matches or the stack is empty;
     * dropped activities are forgotten, not finished. Example: [Home, List, Video] with Home.class
     * leaves [Home].
     */
    public void popUntil(Class<? extends Activity> activityClass) {
        while (true) {
            Activity topActivity = getTopActivity();
            if (topActivity != null) {
                if (!topActivity.getClass().equals(activityClass)) {
                    removeActivity(topActivity);
                    continue;
                }
            }
            break;
        }
    }

    /**
     * Returns the oldest match by simple class name, ignoring the package; null when nothing
     * matches.
     */
    public Activity findActivityByName(String name) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            String activityName = activity.getClass().getSimpleName();
            if (TextUtils.equals(activityName, name)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every other activity not already finishing, then rebuilds the stack with only the
     * oldest instance of the class; if none exists, the stack ends empty and null is returned.
     */
    public Activity resetStackTo(Class<? extends Activity> activityClass) {
        Activity current = findActivityByClass(activityClass);
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && !activity.isFinishing() && activity != current) {
                activity.finish();
            }
        }
        activityStack.clear();
        if (current != null) {
            addActivity(current);
        }
        return current;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Finishes only the oldest instance and leaves its entry for onActivityDestroyed to remove.
     */
    public void finishActivityByClass(Class<? extends Activity> activityClass) {
        Activity activity = findActivityByClass(activityClass);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity after the oldest instance of the class, keeping that instance; if
     * the class is absent the flag never flips and nothing is finished. Example: [Home, List,
     * Video] with List.class finishes only Video.
     */
    public void finishAbove(Class<? extends Activity> activityClass) {
        Activity activity = findActivityByClass(activityClass);
        Iterator<Activity> iterator = activityStack.iterator();
        boolean finished = false;
        while (iterator.hasNext()) {
            Activity current = iterator.next();
            if (current == activity) {
                finished = true;
                continue;
            }
            if (finished && !current.isFinishing()) {
                current.finish();
            }
        }
    }
}
