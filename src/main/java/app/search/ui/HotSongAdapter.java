/*
 * Binds hot-song rows in the recommend grid and gives each row its own key, click and focus
 * listeners, built for that row's position and song.
 */
package app.search.ui;

import android.content.Context;
import android.view.View;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class HotSongAdapter extends BaseRecyclerAdapter<ResVo> {

	final SearchRecommendFragment owner;

	HotSongAdapter(SearchRecommendFragment fragment, Context context, int layoutId) {
		super(context, layoutId);
		this.owner = fragment;
	}

	@Override
	protected void bindItem(ItemViewHolder holder, ResVo item, int position, List<Object> payloads) {
		if (item == null) return;

		holder.setText(R.id.text_view_song, item.getName());
		holder.setText(R.id.text_view_singer, item.getArtistName());

		View itemRoot = holder.getView(R.id.rfl_item_root);
		// Resets the unfocused background on every bind, because the focus listener changes it and
		// the views are reused across rows.
		itemRoot.setBackgroundResource(R.drawable.shape_normal_13);
		itemRoot.setOnKeyListener(new HotSongKeyListener(this, position));
		itemRoot.setOnClickListener(new HotSongClickListener(this, item, position));
		itemRoot.setOnFocusChangeListener(new HotSongFocusListener(this));
	}
}
