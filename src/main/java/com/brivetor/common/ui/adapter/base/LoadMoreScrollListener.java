/*
 * Calls the adapter's loadMore when scrolling comes to rest with the last item row visible.
 */
package com.brivetor.common.ui.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LoadMoreAdapter adapter;
    final RecyclerView.LayoutManager layoutManager;

    LoadMoreScrollListener(LoadMoreAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The visible index is turned into a count to compare with the item rows. With 10
            // items and a footer, the count is 11 and the footer count is 1. A last visible index
            // of 9 gives 10, which meets 11 - 1, so loading starts; index 8 gives 9 and does not.
            int lastVisiblePosition = adapter.findLastVisiblePosition(layoutManager) + 1;
            if (lastVisiblePosition >= adapter.getItemCount() - adapter.getFooterCount()) {
                adapter.loadMore();
            }
        }
    }
}
