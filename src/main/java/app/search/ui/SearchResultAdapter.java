/*
 * Binds search results as rows that show only the name; null items are left unbound.
 */
package app.search.ui;

import android.content.Context;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class SearchResultAdapter extends BaseRecyclerAdapter<SearchResVo> {

	final SearchSongFragment owner;

	SearchResultAdapter(SearchSongFragment owner, Context context, int layoutId) {
		super(context, layoutId);
		this.owner = owner;
	}

	@Override
	protected void bindItem(ItemViewHolder holder, SearchResVo item, int position, List<Object> payloads) {
		if (null != item) {
			holder.setText(R.id.text_view_song, item.getName());
		}
	}
}
