/*
 * Swaps a hot-song row between the focused and normal background drawables as focus comes and
 * goes.
 */
package app.search.ui;

import android.view.View;

import com.brivetor.lxyy.R;

class HotSongFocusListener implements View.OnFocusChangeListener {

	final HotSongAdapter owner;

	HotSongFocusListener(HotSongAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundResource(R.drawable.shape_focus_1);
		} else {
			view.setBackgroundResource(R.drawable.shape_normal_13);
		}
	}
}
