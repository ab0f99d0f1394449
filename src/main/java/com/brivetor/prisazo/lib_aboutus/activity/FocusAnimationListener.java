/*
 * Starts the owning activity's shake animation on a view when it gains focus and clears it when
 * focus leaves, so only the focused button shakes.
 */
package com.brivetor.prisazo.lib_aboutus.activity;

import android.view.View;

class FocusAnimationListener implements View.OnFocusChangeListener {
    final AboutPrisazoActivity activity;

    FocusAnimationListener(AboutPrisazoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.startAnimation(activity.shakeAnimation);
        } else {
            v.clearAnimation();
        }
    }
}
