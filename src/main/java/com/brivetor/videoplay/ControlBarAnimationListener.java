/*
 * When the control bar animation ends and the owner fragment's seekbarUiShown is still true, shows
 * the seek bar and time text, makes the seek bar focusable and sends its key events to the
 * fragment; start and repeat do nothing.
 */
package com.brivetor.videoplay;

import android.view.View;
import android.view.animation.Animation;

import app.util.AppUtils;

class ControlBarAnimationListener implements Animation.AnimationListener {

    final VideoPlayFragment owner;

    ControlBarAnimationListener(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.seekbarUiShown) {
            owner.seekBar.setVisibility(View.VISIBLE);
            owner.timeText.setVisibility(View.VISIBLE);
            AppUtils.enableFocus(owner.seekBar);
            owner.seekBar.setOnKeyListener(owner);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
