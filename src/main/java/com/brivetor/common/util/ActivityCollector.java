package com.brivetor.common.util;

import android.app.Activity;

import com.brivetor.common.ui.application.ActivityStackManager;

/**
 * Puts an activity on the process-wide stack kept by ActivityStackManager. AppLifecycleHandler
 * already adds every activity when it is created, so an activity already on the stack is not
 * added a second time.
 */
public class ActivityCollector {

    public static void addActivity(Activity activity) {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        if (activity != null && !manager.getActivityStack().contains(activity)) {
            manager.addActivity(activity);
        }
    }
}
