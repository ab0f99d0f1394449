/*
 * Back-key handler for the guide dialog that moves on to the next guide step.
 */
package com.brivetor.common.ui.view.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetor.common.view.dialogutil.CommonFragmentDialog;

/**
 * 返回键点击事件
 */
final class GuideBackClickListener implements CommonFragmentDialog.OnBackClickListener {
    final AppCompatActivity activity;

    GuideBackClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // Cancelling first keeps the running timer's onFinish from also advancing the step; the
        // counters are then reset the same way GuideCountDownTimer resets them.
        GuideManager.timer.cancel();
        GuideManager.dismissCount++;
        GuideManager.countDown = 15;
        GuideManager.showGuide(activity);
    }
}
