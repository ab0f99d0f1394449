/*
 * Lets a long press delete a search-history entry and save the shortened list; the other item
 * events do nothing.
 */
package app.search.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.ItemDataSource;
import app.util.SpUtil;

class SearchHistoryRemoveListener implements ItemDataSource.ItemEventListener {

	final SearchRecommendFragment owner;

	SearchHistoryRemoveListener(SearchRecommendFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		// A long press removes the entry at position from both lists, then saves the rest joined
		// with "_". Example: [a,b,c] minus b saves "a_c".
		owner.keysItem.remove(position);
		owner.historyAdapter.getDataList().remove(position);
		// Only the removed row is notified, so the other rows are not rebound.
		owner.historyAdapter.notifyItemRangeRemoved(position, 1);

		String songs = TextUtils.join("_", owner.keysItem);
		SpUtil.putString(owner.context, "searchPointItems", songs);

		// Once the last entry is gone, the whole history section is hidden.
		if (owner.keysItem.size() == 0) {
			owner.historyLayout.setVisibility(View.GONE);
		}
		// Returns false, so the long press is not consumed.
		return false;
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

	}

	@Override
	public void onItemFocusChange(View view, boolean hasFocus, int position) {

	}

	@Override
	public void onItemSelected(View view, RecyclerView.ViewHolder viewHolder, int position) {

	}
}
