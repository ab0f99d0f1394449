/*
 * Logs the old and new focused views under the fragment's log tag on each global focus change in
 * the view tree, and changes no state.
 */
package com.brivetor.videoplay;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class FocusLogListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final VideoPlayFragment owner;

    FocusLogListener(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        Log.i(VideoPlayFragment.TAG, "onGlobalFocusChanged: newFocus = " + newFocus + " ,,oldFocus = " + oldFocus);
    }

}
