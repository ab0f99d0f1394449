/*
 * Runs left/right navigation inside a song-result row of the two-column result grid. Within a row
 * the fragment's selectType moves between 0, 1 and 2, and SongResultAdapter uses 1 to highlight
 * the choose button and 2 to highlight the favourite button. Center or Enter sends a click for the
 * row to the fragment.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

class ResultKeyListener implements View.OnKeyListener {

	final SongResultAdapter owner;
	final int position;
	final ResVo song;

	ResultKeyListener(SongResultAdapter owner, int position, ResVo song) {
		this.owner = owner;
		this.position = position;
		this.song = song;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// 方向左监听
			final boolean isLeft = position % 2 == 0 ? true : false;

			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
				// The key is still reported as not consumed after the click is sent.
				owner.owner.dispatchItemClick(position);
			} else {
				// In state 0, LEFT is never consumed, so focus moves as normal in either column.
				if (owner.owner.selectType == 0 && isLeft
					&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					return false;
				} else if (owner.owner.selectType == 2 && !isLeft
					&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					return true;
				} else if (owner.owner.selectType == 0 && !isLeft
					&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					return false;
				} else if (owner.owner.selectType == 2 && isLeft
					&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					// The last item has no right neighbour, so the key is consumed. Otherwise the
					// state goes back to 0 and focus moves to the item on the right.
					if (position == owner.owner.resAdapter.getItemCount() - 1) {
						return true;
					} else {
						owner.owner.selectType = 0;
						return false;
					}
				} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode || KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {

					// Example: in state 1, RIGHT gives 2 and LEFT gives 0. The value wraps to stay
					// within 0..2, and the row is refreshed as focused.
					if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
						owner.owner.selectType++;
					} else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
						owner.owner.selectType--;
					}

					if (owner.owner.selectType < 0) {
						owner.owner.selectType = 2;
					} else if (owner.owner.selectType > 2) {
						owner.owner.selectType = 0;
					}
					owner.owner.onItemFocusChange(view, true, song);
					return true;
				}
			}
		}
		return false;
	}
}
