package com.brivetor.common.ui.view.dialog;

import android.view.animation.Animation;

/**
 * Exit-animation listener for LoginDialog. When the animation ends it posts a DismissRunnable to
 * the content view, so closing and the login callback run after this animation callback returns.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final LoginDialog dialog;

    AnimationEndListener(LoginDialog referent) {
        dialog = referent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.contentView.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
