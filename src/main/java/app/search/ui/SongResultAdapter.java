/*
 * Binds song-result rows with the name, artist and a mark that is shown when the free flag is 0.
 * The favourite and choose buttons are highlighted according to the song's flags and the
 * fragment's selectType. Each bind attaches new key and focus listeners for that row's position
 * and song, so left/right presses move the selectType that these backgrounds read.
 */
package app.search.ui;

import android.content.Context;
import android.view.View;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class SongResultAdapter extends BaseRecyclerAdapter<ResVo>  {

	final SearchSongFragment owner;

	SongResultAdapter(SearchSongFragment fragment, Context context, int layoutId) {
		super(context, layoutId);
		this.owner = fragment;
	}

	@Override
	protected void bindItem(ItemViewHolder holder, final ResVo item, int position, List<Object> payloads) {

		if (item == null) {
			return;
		}

		final String name = item.getName();
		final String artistName = item.getArtistName();

		holder.setText(R.id.text_view_song, name);
		holder.setText(R.id.text_view_singer, artistName);

		final View loveBg = holder.getView(R.id.view_love);
		final View pointBg = holder.getView(R.id.view_point);
		final View freeMark = holder.getView(R.id.iv_vip_mark);
		freeMark.setVisibility(item.getFreeFlag() == 0 ? View.VISIBLE : View.GONE);

		final View view = holder.itemView;
		// Resets the normal background on each bind, because row views are reused.
		view.setBackgroundResource(R.drawable.shape_normal_13);
		// 收藏背景
		owner.setLoveBackground(loveBg, item.getFlag() == 1, owner.selectType == 2);

		// 点歌背景
		owner.setPointBackground(pointBg, item.getChoose() == 1, owner.selectType == 1);

		view.setOnKeyListener(new ResultKeyListener(this, position, item));  // 方向监听
		view.setOnFocusChangeListener(new ResultFocusListener(this, item));
	}
}
