/*
 * Animation callback that, when the animation it is attached to finishes, removes the play
 * screen's centre icon from layout by setting it to GONE.
 */
package com.brivetor.videoplay.karaok.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import app.base.ui.listener.SimpleAnimationListener;

class HideViewAnimationListener extends SimpleAnimationListener {
    final VideoPlayUi ui;

    HideViewAnimationListener(VideoPlayUi ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.i("hmy", "onAnimationEnd: ");
        ui.centerIcon.setVisibility(View.GONE);
    }



}
