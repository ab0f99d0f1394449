package com.brivetor.audio;

import android.app.Activity;
import android.os.SystemClock;

import app.util.ToastUtils;

/**
 * Back key on the radio page: the first press only shows a hint, a second press within 2000 ms
 * closes the page.
 */
public class ExitHelper {

    private long lastBackTime;

    public void handleBack(Activity activity) {
        long now = SystemClock.uptimeMillis();
        if (lastBackTime > 0 && now - lastBackTime < 2000) {
            activity.finish();
            return;
        }
        lastBackTime = now;
        ToastUtils.show(activity, "再按一次返回键，退出播放");
    }
}
