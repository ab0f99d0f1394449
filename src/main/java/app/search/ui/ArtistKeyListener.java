/*
 * Intercepts D-pad up on the first artist row so that focus moves to the first item of the owning
 * fragment's history list. This happens only while that fragment's keysItem list is non-empty.
 * Every other key and row falls through.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

class ArtistKeyListener implements View.OnKeyListener {
    final ArtistAdapter owner;
    final int position;

    ArtistKeyListener(ArtistAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override  // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled. The event is consumed even when position 0 of the history list
        // has no laid-out view, so focus then stays where it is.
        if (position == 0 && owner.owner.keysItem.size() > 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            View firstChild = owner.owner.historyList.getLayoutManager().findViewByPosition(0);
            if (firstChild != null) {
                AppUtils.enableFocus(firstChild);
            }
            return true;
        }
        return false;
    }
}
