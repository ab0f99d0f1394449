/*
 * One-shot layout listener for the tab strip. On the first global layout it removes itself, using
 * the older removal method below Jelly Bean. It then copies the pager's current item into the
 * strip and scrolls to that tab with zero offset.
 */
package com.brivetor.common.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollToCurrentListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    ScrollToCurrentListener(PagerSlidingTabStrip referent) {
        strip = referent;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
