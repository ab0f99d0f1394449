/*
 * Copies each animated value into the view's scrollOffset and invalidates it, so onDraw redraws
 * the lyrics at the new offset.
 */
package com.brivetor.audio.view.lrc;

import android.animation.ValueAnimator;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LrcView view;

    OffsetUpdateListener(LrcView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scrollOffset = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
