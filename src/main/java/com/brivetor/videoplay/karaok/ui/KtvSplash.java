/*
 * Shows a KTV splash overlay inside a given container and, for a positive duration, counts down on
 * screen and hides it automatically. show inflates the view on first use, limits timed showings
 * through values in shared preferences, then starts hideRunnable and the countdown chain. hide
 * slides the view out, and SplashAnimationListener calls removeSelf when the slide ends, so the
 * next show inflates a new view. The showing flag is the shared switch that hide clears to stop
 * SplashCountdownTask.
 */
package com.brivetor.videoplay.karaok.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.SpUtil;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.library_base_project.view.AnimationHelper;
import com.brivetor.lxyy.R;

import java.text.ParseException;

/** KTV 开屏界面，带倒计时 */
public class KtvSplash {
    Context context;
    TextView hintText, countdownText;
    ViewGroup container;
    View rootView;
    public boolean showing = false;
    /**
     * Seconds left on screen; show overwrites it with its duration and each countdown tick lowers
     * it by one.
     */
    int countdownSeconds = 10;

    public KtvSplash(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        initState();
    }

    private void initState() {
    }

    /**
     * Returns true only when no date is stored or the stored one is not today, and fewer than five
     * showings have been counted; e.g. first run: empty date, count 0 becomes 1, true. The current
     * time is stored on every call, refusals included, and any RuntimeException gives false.
     */
    private boolean shouldShowToday() {
        boolean result;
        try {
            String key = "ktv_splash_last_time";
            String last = SpUtil.getString(AppCommon.getInstance(), key, "");
            result = false;
            if (TextUtils.isEmpty(last) || !DateUtil.isDateTimeToday(last)) {
                result = true;
            }

            if (result) {
                key = "ktv_splash_count";
                int count = SpUtil.getInt(AppCommon.getInstance(), key, 0);
                // The counter is raised only when a showing is allowed, so it stops at 5, and
                // nothing in this class resets it.
                if (count >= 5) {
                    result = false;
                } else {
                    SpUtil.putInt(AppCommon.getInstance(), key, ++count);
                }
            }

            String now = DateUtil.formatDateTimeMillis(System.currentTimeMillis());
            SpUtil.putString(AppCommon.getInstance(), "ktv_splash_last_time", now);
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean show(int duration) {
        // A duration of zero or less skips the daily check and counters entirely and shows the
        // overlay with the countdown hidden and no automatic hide.
        if (duration > 0 && !shouldShowToday()) {
            return false;
        } else {
            inflateView();
            showing = true;
            rootView.clearAnimation();
            if (duration > 0) {
                countdownText.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
            } else {
                countdownText.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.INVISIBLE);
            }

            if (duration > 0) {
                // Removing the pending hide first keeps a repeated show from leaving two timers;
                // e.g. show(10) hides ten seconds after the latest call.
                rootView.removeCallbacks(hideRunnable);
                rootView.postDelayed(hideRunnable, (long) (duration * 1000));
                countdownSeconds = duration;
                tickCountdown();
            }

            return true;
        }
    }

    Runnable hideRunnable = () -> {
        hide();
    };

    public View getView() {
        return rootView;
    }


    /**
     * Returns false when nothing is inflated or it is already hidden; clearing showing before the
     * slide stops the countdown ticks.
     */
    public boolean hide() {
        if (rootView == null) {
            return false;
        } else {
            if (showing) {
                rootView.removeCallbacks(hideRunnable);
                rootView.clearAnimation();
                showing = false;
                AnimationHelper.slideView(rootView, "left", "end", new SplashAnimationListener(this));
                return true;
            } else {
                return false;
            }
        }
    }

    public void removeSelf() {
        if (rootView != null && container != null) {
            container.removeView(rootView);
            rootView = null;
            countdownText = null;
        }
    }

    Runnable countdownTask = new SplashCountdownTask(this);

    public void tickCountdown() {
        if (countdownText != null) {
            if (showing) {
                String tip = " " + countdownSeconds + "秒";
                countdownText.setText(tip);
                // Dropping any queued tick first keeps a single countdown chain running.
                countdownText.removeCallbacks(countdownTask);
                countdownText.postDelayed(countdownTask, 1000);
            }
        }
    }


    public void inflateView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_ktv_splash, container, false);
            countdownText = rootView.findViewById(R.id.tv_text_second);
            hintText = rootView.findViewById(R.id.tv_text_1);
            container.addView(rootView);
        }
    }
}
