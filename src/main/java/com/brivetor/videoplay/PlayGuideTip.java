/*
 * Shows a guide banner over the player with a tip image, a remote-key image and a seconds
 * countdown, limited to a few showings per day. A per-day counter kept in SpUtil preferences
 * decides whether the banner may appear and which pair of images it uses. showTip inflates the
 * banner on demand, slides it up, and queues both a 5-second auto-hide and a 1-second countdown
 * step on the views' message queues. hideTip slides it away, and removeSplash detaches it and
 * drops the view references so that a later showTip inflates it again.
 */
package com.brivetor.videoplay;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.SpUtil;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.library_base_project.view.AnimationHelper;
import com.brivetor.lxyy.R;

import java.text.ParseException;

public class PlayGuideTip {

    private String TAG = PlayGuideTip.class.getSimpleName();
    View splashView;
    View parentView;
    TextView countdownText;
    ImageView tipImage;
    ImageView remoteImage;
    boolean tipVisible = false;
    /**
     * Seconds shown in the countdown text; every startCountdown call resets it to 5.
     */
    int countdownSeconds = 5;
    /**
     * Holds the daily show count read by shouldShowTip; 0 selects the progress-bar tip images and
     * any other value the setting tip images.
     */
    int tipMode = 0;
    /**
     * Daily limit: shouldShowTip refuses once the counter reaches this value.
     */
    int maxShowCount = 3;

    private Runnable hideRunnable;
    Runnable countdownRunnable;

    public PlayGuideTip(View parentView) {
        // Both runnables are created once and reused, because removeCallbacks only cancels the
        // same instance that was posted.
        hideRunnable = this::hideTip;
        countdownRunnable = new CountdownRunnable(this);
        this.parentView = parentView;
        // Checks the limit without counting a showing; if allowed, the banner is inflated now but
        // kept hidden until showTip.
        if (shouldShowTip(false)) {
            inflateView();
            splashView.setVisibility(View.GONE);
        }
    }

    private void startCountdown() {
        // There is nothing to count on before inflation or after removeSplash has cleared the
        // view.
        if (this.countdownText == null) {
            return;
        }
        if (!this.tipVisible) {
            return;
        }
        // 重置倒计时秒数
        this.countdownSeconds = 5;
        String text = " " + this.countdownSeconds + "秒";
        this.countdownText.setText(text);
        // 安排定时任务（入队进消息队列）
        this.countdownText.removeCallbacks(this.countdownRunnable);
        // 延迟 1000ms 执行任务
        this.countdownText.postDelayed(this.countdownRunnable, 1000L);
    }

    /**
     * Returns true only when a visible banner was hidden; false if it was never inflated, was
     * removed, or is already hidden.
     */
    public boolean hideTip() {
        if (splashView == null) {
            return false;
        }
        boolean hidden = false;
        if (tipVisible) {
            // Stops any running slide-up before starting the slide-down.
            splashView.clearAnimation();
            tipVisible = false;
            AnimationHelper.slideView(splashView, "down", "end", null);
            hidden = true;
            Log.i(TAG, "run: 隐藏播放引导提示");
        }
        return hidden;
    }

    /**
     * Detaches the banner and clears all view references, so the next inflateView builds a fresh
     * one.
     */
    public void removeSplash() {
        if (splashView == null) return;
        if (parentView == null) return;
        ((ViewGroup) parentView).removeView(splashView);
        splashView = null;
        countdownText = null;
        tipImage = null;
        remoteImage = null;
    }

    public boolean showTip() {
        // Counts this showing; past the daily limit the banner is detached instead of shown.
        if (!this.shouldShowTip(true)) {
            this.removeSplash();
            return false;
        }
        this.inflateView();
        splashView.setVisibility(View.VISIBLE);
        // Worked example: the day's first three calls read counters 0, 1 and 2, giving tipMode 0
        // (progress-bar images) and then 1 and 2 (setting images); the fourth call reads 3 and
        // fails the limit.
        if (tipMode == 0) {
            tipImage.setImageResource(R.drawable.video_text_tips_progressbar);
            ImageLoader.loadResourceWithOptions(R.drawable.video_click_right, remoteImage, null);
        } else {
            tipImage.setImageResource(R.drawable.video_text_tips_setting);
            ImageLoader.loadResourceWithOptions(R.drawable.video_click_down, remoteImage, null);
        }

        boolean flag = true;
        // The slide-up runs only when the banner was hidden, so a repeat call while it is on
        // screen only restarts the hide and countdown timers.
        if (!tipVisible) {
            splashView.clearAnimation();
            tipVisible = true;
            AnimationFactory.slideViewPhased(splashView, "up", "start", null);
        }
        // 重新配置隐藏事件
        splashView.removeCallbacks(hideRunnable);
        splashView.postDelayed(hideRunnable, 5000L);
        // 配置计时器
        this.startCountdown();
        return flag;
    }

    public void inflateView() {
        // Inflates at most once; later calls keep the existing view.
        if (splashView != null) {
            return;
        }
        if (parentView == null) {
            return;
        }
        ViewGroup container = (ViewGroup) this.parentView;
        // Passing the container with attachToRoot false lets the root's layout params be generated
        // for that container, while the addView call below does the attaching.
        splashView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.view_play_splash, container, false);
        // 初始化容器内的控件控件：Tip秒数、Tip图片、Tip遥控器图片
        countdownText = splashView.findViewById(R.id.tv_text_second);
        tipImage = splashView.findViewById(R.id.iv_text);
        remoteImage = splashView.findViewById(R.id.iv_remote);

        // 提示条布局参数
        if (container instanceof RelativeLayout) {
            float containerHeight = container.getResources().getDimension(R.dimen.width_600);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) containerHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        container.addView(splashView);
    }

    /**
     * Reads and optionally bumps the daily show counter, then returns whether another showing is
     * allowed. Once tipMode reaches the limit in this instance, it returns false without reading
     * preferences, even on a later day.
     */
    public boolean shouldShowTip(boolean increase) {
        if (this.tipMode >= this.maxShowCount) {
            return false;
        }
        try {
            if (false) {
                throw (ParseException) null;
            }
            String lastTime = SpUtil.get(AppCommon.getInstance(), "LastTime", "");
            // A missing LastTime, or one that is not today, starts a new day by resetting the
            // counter to 0; LastTime is then stamped with the current time on every call.
            if (TextUtils.isEmpty(lastTime) || !DateUtil.isDateTimeToday(lastTime)) {
                SpUtil.put(AppCommon.getInstance(), "splashCount", 0);
            }
            String time = DateUtil.formatDateTimeMillis(System.currentTimeMillis());
            SpUtil.put(AppCommon.getInstance(), "LastTime", time);
            this.tipMode = SpUtil.get(AppCommon.getInstance(), "splashCount", 0);
            if (increase) {
                // The stored counter is bumped even when the value read already fails the limit;
                // for example 3 becomes 4.
                SpUtil.put(AppCommon.getInstance(), "splashCount", this.tipMode + 1);
            }
            return this.tipMode < this.maxShowCount;
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException counts as not allowed, so no tip is shown.
            return false;
        }
    }

}
