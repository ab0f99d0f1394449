/*
 * Hides the right settings panel, the top title text and the bottom controls, each only while the
 * fragment's matching shown flag is false, so a panel the user has opened stays up when this task
 * runs.
 */
package com.brivetor.videoplay;

import android.view.View;

class HideTipsRunnable implements Runnable {
    final VideoPlayFragment fragment;

    HideTipsRunnable(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //右边提示隐藏
        if (!this.fragment.settingUiShown) {
            this.fragment.settingsPanel.clearAnimation();
            this.fragment.settingsPanel.setVisibility(View.GONE);
        }
        //顶部提示隐藏
        if (!this.fragment.topUiShown) {
            this.fragment.operaNameText.clearAnimation();
            this.fragment.operaNameText.setVisibility(View.GONE);
        }
        //底部提示隐藏
        if (!this.fragment.seekbarUiShown) {
            this.fragment.bottomControls.clearAnimation();
            this.fragment.bottomControls.setVisibility(View.GONE);
        }
    }
}
