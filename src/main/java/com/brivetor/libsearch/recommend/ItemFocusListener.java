/*
 * Item listener that only acts on focus. When an item gains focus, its down-navigation target
 * becomes the view with id rfl_item_root. Clicks and selections do nothing, and long clicks return
 * false so they are not consumed.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.ItemDataSource;

import com.brivetor.lxyy.R;

class ItemFocusListener implements ItemDataSource.ItemEventListener {
    final SearchRecommendFragment owner;

    ItemFocusListener(SearchRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, int position) {
        if (view != null && hasFocus) {
            view.setNextFocusDownId(R.id.rfl_item_root);
        }
    }

    @Override
    public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

    }
}
