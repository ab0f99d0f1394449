/*
 * Click listener for category rows whose onItemClick does nothing, so a click on a category sends
 * no request here; requests come from focus changes in CategoryAdapter.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;

class CategoryItemClickListener implements LoadMoreItemAdapter.OnLoadMoreItemClickListener {
    final NewSingEnjoyFragment fragment;

    CategoryItemClickListener(NewSingEnjoyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Object itemData, int position) {
    }
}
