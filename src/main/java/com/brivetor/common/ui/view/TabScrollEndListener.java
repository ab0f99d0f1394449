package com.brivetor.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that, when an animation ends, scrolls the tab strip to its stored position
 * with zero offset, settling it exactly on that tab.
 */
class TabScrollEndListener extends AnimatorListenerAdapter {
    final PagerSlidingTabStrip strip;
    final int position;

    TabScrollEndListener(PagerSlidingTabStrip referent, int pos) {
        strip = referent;
        position = pos;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        strip.scrollToChild(position, 0);
    }
}
