/*
 * Timer for one guide step: each tick shows the remaining seconds, and at the end the current
 * guide closes and the next step is shown.
 */
package com.brivetor.common.ui.view.dialog;

import android.os.CountDownTimer;

/**
 * 引导计时器
 */
final class GuideCountDownTimer extends CountDownTimer {
    GuideCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // If no guide dialog has been created yet, finishing does nothing.
        if (GuideManager.dialog != null) {
            GuideManager.dialog.dismiss();
            // showGuide stops once dismissCount exceeds 3, so the chain ends after the step for
            // count 3.
            ++GuideManager.dismissCount;
            GuideManager.countDown = 15;
            if (GuideManager.activity != null) {
                GuideManager.showGuide(GuideManager.activity);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (GuideManager.countDownView != null) {
            // countDown is shown and then decremented, so the text reads 15, then 14, and so on;
            // it is reset to 15 before each new step.
            GuideManager.countDownView.setText(GuideManager.countDown + "秒后自动关闭\n点击【返回键】关闭提示");
            --GuideManager.countDown;
        }
    }
}
