/*
 * Dispatches messages posted for the splash screen to its activity: code 101 asks it to try
 * finishing, 106 finishes it outright, 104 shows loading, and any other code is ignored.
 */
package com.brivetor.libmain.act;

import android.os.Handler;
import android.os.Message;

/**
 * Splash 页面 Handler
 */
class SplashHandler extends Handler {
    final BaseSplashActivity activity;

    SplashHandler(BaseSplashActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        int what = msg.what;
        switch (what) {
            case 101:
                activity.tryFinish();
                break;
            case 106:
                // 关闭 Splash 页面
                activity.finish();
                break;
            case 104:
                activity.showLoading();
                break;
            default:
                break;
        }
    }
}
