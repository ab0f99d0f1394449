package com.brivetor.common.util;

import android.app.Activity;
import android.content.Intent;

import app.util.Logger;

import com.brivetor.process.constant.Okhttps_host;

/**
 * App-level helpers of the developer test screen (libmain.test.TestCommonActivity).
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * Called after the server hosts in Okhttps_host were switched. Request URLs built per call
     * (ConstantArg, ImageLoader) follow the new hosts by themselves; this reports the hosts now in
     * use.
     */
    public static void refreshHost() {
        Logger.info(TAG, "refreshHost: rop = " + Okhttps_host.Host_rop + ", img = " + Okhttps_host.Host_img
                + ", ubp = " + Okhttps_host.Host_ubp + ", file = " + Okhttps_host.Host_file);
    }

    /**
     * Starts the app again from its launcher activity in a fresh task and closes this one.
     */
    public static void relaunch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
