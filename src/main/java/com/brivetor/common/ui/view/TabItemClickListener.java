package com.brivetor.common.ui.view;

import android.view.View;

/**
 * Per-tab click listener that jumps the strip's pager to its stored position, with smooth
 * scrolling turned off.
 */
class TabItemClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabItemClickListener(PagerSlidingTabStrip referent, int pos) {
        strip = referent;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position, false);
    }
}
