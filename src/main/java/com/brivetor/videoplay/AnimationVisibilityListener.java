package com.brivetor.videoplay;

import android.view.View;
import android.view.animation.Animation;

import app.base.ui.listener.SimpleAnimationListener;

/**
 * At the end of the animation shows the play icon while the state is 11, hides it otherwise.
 */
class AnimationVisibilityListener extends SimpleAnimationListener {
    final VideoPlayFragment owner;

    AnimationVisibilityListener(VideoPlayFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state is read when the animation ends, so a change made during the animation decides
        // the icon.
        if (owner.state == 11) {
            owner.playIcon.setVisibility(View.VISIBLE);
        } else {
            owner.playIcon.setVisibility(View.GONE);
        }
    }
}
