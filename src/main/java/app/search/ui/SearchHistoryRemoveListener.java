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
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
		// A long press removes entry i from both lists, then saves the rest joined with "_".
		// Example: [a,b,c] minus b saves "a_c".
		owner.keysItem.remove(i);
		owner.historyAdapter.getDataList().remove(i);
		owner.historyAdapter.notifyItemRangeRemoved(i, 1);

		String songs = TextUtils.join("_", owner.keysItem);
		SpUtil.putString(owner.context, "searchPointItems", songs);

		// Once the last entry is gone, the whole history section hides.
		if (owner.keysItem.size() == 0) {
			owner.historyLayout.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {

	}

	@Override
	public void onItemFocusChange(View view, boolean b, int i) {

	}

	@Override
	public void onItemSelected(View view, RecyclerView.ViewHolder viewHolder, int i) {

	}
}
