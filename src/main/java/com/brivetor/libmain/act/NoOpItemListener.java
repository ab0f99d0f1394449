/*
 * Item-click listener for a LoadMoreItemAdapter whose onItemClick does nothing, so clicks routed
 * through it have no effect.
 */
package com.brivetor.libmain.act;

import android.view.View;

import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;

class NoOpItemListener implements LoadMoreItemAdapter.OnLoadMoreItemClickListener {
    final WholeWonderfulActivity activity;

    NoOpItemListener(WholeWonderfulActivity wholeWonderfulActivity) {
        activity = wholeWonderfulActivity;
    }

    @Override
    public void onItemClick(View v, Object item, int position) {
    }
}
