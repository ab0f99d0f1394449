/*
 * Passes a click on a load-more list row to the adapter's item click listener, with the item and
 * the position captured at bind time; nothing happens when no listener is set.
 */
package com.brivetor.common.ui.adapter.base;

import android.view.View;

class LoadMoreItemClickListener implements View.OnClickListener {

    final LoadMoreItemAdapter adapter;
    final int position;

    LoadMoreItemClickListener(LoadMoreItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(v, adapter.items.get(position), position);
        }
    }

}
