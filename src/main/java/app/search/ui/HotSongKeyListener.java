/*
 * Stops focus from moving right out of the right column of the two-column hot-song grid.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

class HotSongKeyListener implements View.OnKeyListener {

	final HotSongAdapter owner;
	final int position;

	HotSongKeyListener(HotSongAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Odd positions are the right column; for example position 3 gives 3 % 2 = 1, so RIGHT
			// is consumed.
			if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && position % 2 == 1) {
				return true;
			}
		}
		return false;
	}
}
