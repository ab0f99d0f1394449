/*
 * Binds saved search keywords into the history list. Empty entries are skipped; each other entry
 * gets a click listener that searches for that keyword again.
 */
package app.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

	final SearchRecommendFragment owner;

	SearchHistoryAdapter(SearchRecommendFragment fragment, Context context, int layoutId) {
		super(context, layoutId);
		this.owner = fragment;
	}

	@Override
	protected void bindItem(ItemViewHolder holder, final String item, int position, List<Object> payloads) {
		if (TextUtils.isEmpty(item)) return;

		holder.setText(R.id.text_view_song, item);
		LinearLayout llRoot = (LinearLayout) holder.getView(R.id.item_ll_root);
		llRoot.setOnClickListener(new SearchHistoryClickListener(this, item));
	}
}
