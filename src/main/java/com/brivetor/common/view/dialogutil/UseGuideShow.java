/*
 * Shows the home-page guide tip at most three times in total and at most once per calendar day.
 * The show count and the last show time are kept through SpUtil.
 */
package com.brivetor.common.view.dialogutil;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.DateUtil;
import app.util.SpUtil;

import com.brivetor.libmain.delegate.HomePageTipDelegate;

public class UseGuideShow {
    @SuppressLint("WrongConstant")
    public static void showGuideDialog(View view, FragmentActivity mActivity) {

        int showtimes = SpUtil.getInt(mActivity, "guide_show_use_times", 0);
        // Defaults to 0 when nothing has been stored yet.
        long showdate = SpUtil.getLong(mActivity, "guide_show_use_date", 0L);

        // 最多显示3次，且同一天只显示一次
        if (showtimes < 3 && !DateUtil.isSameDay(showdate, System.currentTimeMillis())) {
            try {

                // The tip is posted 500 ms later on the given view, but the count and date below
                // are written right away. A post that never runs therefore still counts as a show.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity == null) {
                            return;
                        }
                        HomePageTipDelegate.getInstance().show(mActivity.getSupportFragmentManager(), 345, mActivity.getWindow().getDecorView(), 1);
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }

            showtimes++;
            SpUtil.putInt(mActivity, "guide_show_use_times", showtimes);
            SpUtil.putLong(mActivity, "guide_show_use_date", System.currentTimeMillis());
        }
    }
}
