/*
 * Watches the dialog's hide animation and, once it ends, schedules the real close of the outer
 * dialog.
 */
package com.brivetor.common.ui.view.dialog;

import android.view.animation.Animation;

/**
 * 隐藏动画结束监听
 */
class AnimationEndListener2 implements Animation.AnimationListener {
    final VipDeadlineDialog outer;

    AnimationEndListener2(VipDeadlineDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the close later on the view's queue, after this callback has returned.
        outer.contentView.post(new DismissRunnable2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
