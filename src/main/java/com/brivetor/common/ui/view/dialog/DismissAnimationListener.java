package com.brivetor.common.ui.view.dialog;

import android.view.animation.Animation;

/**
 * Exit-animation listener for ImageDialogFragment that posts dismissNow once the animation ends.
 * Calling the overridden dismiss instead would start the exit animation again.
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final ImageDialogFragment fragment;

    DismissAnimationListener(ImageDialogFragment referent) {
        fragment = referent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.contentView.post(() -> fragment.dismissNow());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
