/*
 * Click listener type for the category adapter. It keeps a reference to the RankingListFragment it
 * serves, like the other helpers in this package.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;

class CategoryClickListener implements LoadMoreItemAdapter.OnLoadMoreItemClickListener {
    final RankingListFragment fragment;

    CategoryClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Object data, int position) {

    }
}
