/*
 * Receives every focus change in the view tree of YourFavoriteActivity, which registers it in
 * findView and passes itself in as the activity.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.view.View;
import android.view.ViewTreeObserver;

class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final YourFavoriteActivity activity;

    GlobalFocusListener(YourFavoriteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }
}
