/*
 * Item listener for RecommendFragment's adapter: clicks are ignored, and a focus report with
 * position -1 scrolls the list to the top and refocuses its first item.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import com.brivetor.libmain.lxyyhome.adapter.HomeRecommendAdapter;

class RecommendItemClickListener implements HomeRecommendAdapter.OnItemClickListener {


    final RecommendFragment recommendFragment;

    RecommendItemClickListener(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onItemClick(View view, int position) {


    }

    @Override
    public void onItemFocus(View view, int position) {
        if (position == -1) {
            recommendFragment.focusFirstItem(true);
        }
    }
}
