package com.brivetor.videoplay;

import android.view.View;

/**
 * Each panel whose shown flag is false is hidden at once, with its animation cleared first. Panels
 * still flagged as shown stay as they are.
 */
class HideTipsRunnable implements Runnable {
    final VideoPlayFragment activity;

    HideTipsRunnable(VideoPlayFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //右边提示隐藏
        if (!this.activity.settingUiShown) {
            this.activity.settingsPanel.clearAnimation();
            this.activity.settingsPanel.setVisibility(View.GONE);
        }
        //顶部提示隐藏
        if (!this.activity.topUiShown) {
            this.activity.operaNameText.clearAnimation();
            this.activity.operaNameText.setVisibility(View.GONE);
        }
        //底部提示隐藏
        if (!this.activity.seekbarUiShown) {
            this.activity.bottomControls.clearAnimation();
            this.activity.bottomControls.setVisibility(View.GONE);
        }
    }
}
