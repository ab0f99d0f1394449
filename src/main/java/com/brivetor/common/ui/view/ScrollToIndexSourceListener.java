/*
 * One-shot layout listener that positions the tab strip from a TabIndexSource rather than the
 * pager.
 */
package com.brivetor.common.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollToIndexSourceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;
    final PagerSlidingTabStrip.TabIndexSource tabIndexSource;

    ScrollToIndexSourceListener(PagerSlidingTabStrip referent,
                                PagerSlidingTabStrip.TabIndexSource tabIndexSource) {
        strip = referent;
        this.tabIndexSource = tabIndexSource;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from scrolling the strip back to this
        // index.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // The index is read when layout happens, not when the listener is built, so a source that
        // changes before layout is honored.
        strip.currentPosition = tabIndexSource.getTabIndex();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
