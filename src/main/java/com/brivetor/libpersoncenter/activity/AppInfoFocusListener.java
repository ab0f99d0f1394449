/*
 * Focus listener that animates whatever view it is attached to up to 1.15 times its size when the
 * view gains focus, and back to normal size when focus leaves.
 */
package com.brivetor.libpersoncenter.activity;

import android.view.View;

class AppInfoFocusListener implements View.OnFocusChangeListener {

    final AppInfoActivity activity;

    AppInfoFocusListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.animate().scaleX(1.15f).scaleY(1.15f).start();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }
}
