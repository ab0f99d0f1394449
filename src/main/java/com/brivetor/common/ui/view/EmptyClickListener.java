/*
 * Click listener tied to a tab strip whose onClick body is empty, so a click runs no action.
 */
package com.brivetor.common.ui.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;

    EmptyClickListener(PagerSlidingTabStrip referent) {
        strip = referent;
    }

    @Override
    public void onClick(View v) {
        // 拦截点击事件,不让事件向父控件传递
    }
}
