package com.brivetor.common.ui.view;

import android.animation.ValueAnimator;

/**
 * On each animation frame, passes the animated value to the strip's page listener as the scroll
 * offset for the stored position, imitating a pager drag.
 */
class TabScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabScrollUpdateListener(PagerSlidingTabStrip referent, int pos) {
        strip = referent;
        position = pos;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The cast requires the animator to produce Float values.
        strip.pageListener.onPageScrolled(position, (float) animation.getAnimatedValue(), 0);
    }
}
