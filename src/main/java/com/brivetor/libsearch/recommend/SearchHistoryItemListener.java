package com.brivetor.libsearch.recommend;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.ItemDataSource;
import app.util.SpUtil;

class SearchHistoryItemListener implements ItemDataSource.ItemEventListener {
    final SearchRecommendFragment owner;

    SearchHistoryItemListener(SearchRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * A long press deletes the entry from historyItems, which the adapter shows, and from the saved
     * string. The string is joined with "_": ["a","b"] becomes "a_b". The section is hidden once
     * no entries remain.
     */
    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter holds historyItems itself (resetData keeps the list), so one removal serves
        // both.
        owner.historyItems.remove(position);
        owner.historyAdapter.notifyItemRangeRemoved(position, 1);
        String newHistory = TextUtils.join("_", owner.historyItems);
        SpUtil.putString(owner.context, "searchItems", newHistory);
        if (owner.historyItems.size() == 0) {
            owner.historyContainer.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, int position) {

    }

    @Override
    public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

    }
}
