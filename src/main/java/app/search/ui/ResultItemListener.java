/*
 * Reacts to events on artist-result items of SearchSongFragment. Focus turns the song-text marquee
 * on or off. A click looks up the artist by position in the fragment's artistAdapter, opens that
 * artist's page and then sends a click log.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;
import app.util.Logger;

class ResultItemListener implements ItemDataSource.ItemEventListener {

	final SearchSongFragment owner;

	ResultItemListener(SearchSongFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemFocusChange(View view, boolean isFocus, int position) {

		ScrollTextView songText = (ScrollTextView) view.findViewById(R.id.text_view_song);

		// Item layouts without this text view skip the marquee toggle.
		if (songText != null) {
			songText.setMyFocus(isFocus);
		}
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		Logger.info(SearchSongFragment.TAG, "onItemClick: " + position);
		final SearchResVo searchRes = owner.artistAdapter.getDataList().get(position);
		// A null entry at that position does nothing: nothing is opened and nothing is logged.
		if (searchRes != null) {
			PageOnclickRecordBean pageOnclickRecordBean = owner.activity.getPageOnclickRecordBean(ResultItemListener.class.getSimpleName());
			pageOnclickRecordBean.setValue(searchRes.getCode());
			pageOnclickRecordBean.setType("art");
			owner.activity.baseCommon.openArtist(searchRes.getCode());
			owner.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
		}
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		// Returns false, so long presses are not consumed.
		return false;
	}

	@Override
	public void onItemSelected(View view, RecyclerView.ViewHolder viewHolder, int position) {

	}
}
