/*
 * Handles a key-down DPAD_UP on the first artist row (position 0) only, and only while search
 * history has entries. Instead of default navigation, it focuses the first history row. It returns
 * true to consume that press and false in every other case.
 */
package com.brivetor.libsearch.recommend;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

class ArtistKeyListener implements View.OnKeyListener {
    final ArtistAdapter owner;
    final int position;

    ArtistKeyListener(ArtistAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (position == 0 && owner.owner.historyItems.size() > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    View itemView = owner.owner.historyList.getLayoutManager().findViewByPosition(0);
                    if (itemView != null) {
                        AppUtils.enableFocus(itemView);
                    }
                    return true;
                default:
            }
        }
        return false;
    }
}
