/*
 * When the splash slide-out animation ends, removes the splash view from its container and clears
 * its references, so a later show inflates it again.
 */
package com.brivetor.videoplay.karaok.ui;

import android.view.animation.Animation;

import app.base.ui.listener.SimpleAnimationListener;

class SplashAnimationListener extends SimpleAnimationListener {

    final KtvSplash splash;

    SplashAnimationListener(KtvSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.removeSelf();
    }
}
