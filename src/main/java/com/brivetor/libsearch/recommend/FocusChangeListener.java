/*
 * Follows global focus changes on the search screen, but only while SearchFragment is resumed. It
 * stores the old and new focus there. It sets the keyboard fragment's inSearch flag when focus is
 * on the 26-key keyboard view or on a direct child of the T9 keyboard container.
 * KeyboardFragment.onKeyDown reads that flag.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;
import android.view.ViewTreeObserver;

import com.brivetor.lxyy.R;

import app.util.AppUtils;

class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final SearchFragment owner;

    FocusChangeListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null) {
            return;
        }
        if (!owner.resumed) {
            return;
        }
        owner.previousFocus = oldFocus;
        owner.currentFocus = newFocus;
        int curentFocusId = newFocus.getId();
        int parentId = owner.getParentId(newFocus);
        if (curentFocusId == R.id.sc_keyboard_26 || parentId == R.id.keyboard_t9) {
            owner.keyboardFragment.inSearch = true;
        } else {
            owner.keyboardFragment.inSearch = false;
        }

        // When focus lands on the placeholder focus view, focus goes straight back to the view
        // that had it before.
        if (curentFocusId == R.id.view_search_focus) {
            AppUtils.enableFocus(owner.previousFocus);
        }
    }
}
