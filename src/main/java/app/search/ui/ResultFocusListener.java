/*
 * Forwards focus changes on a song-result row, together with its song, to
 * SearchSongFragment.onItemFocusChange.
 */
package app.search.ui;

import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

class ResultFocusListener implements View.OnFocusChangeListener {

	final SongResultAdapter owner;
	final ResVo song;

	ResultFocusListener(SongResultAdapter adapter, ResVo song) {
		this.owner = adapter;
		this.song = song;
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		owner.owner.onItemFocusChange(view, isFocused, song);
	}
}
