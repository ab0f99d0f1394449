/*
 * Endless-scroll listener that fetches the next page of the current category. It advances the
 * fragment's pageIndex, sets loadingMore so the layout managers hold focus, and requests 20 items
 * for currentElement's value. It then marks the request as a load-more.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.ui.listener.EndlessScrollListener;

class LoadMoreTask extends EndlessScrollListener {
    final RankingListFragment fragment;

    LoadMoreTask(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // While the results adapter's focus helper reports state 3, nothing is requested and
        // pageIndex is not advanced.
        if(fragment.resAdapter.focusHelper.getState() == 3) return;
        fragment.pageIndex++;
        fragment.loadingMore = true;
        fragment.rankingPresenter.loadTagList(
                fragment.currentElement.getEleValue(),
                fragment.pageIndex, 20, new String[]{
                        "01",
                        "03",
                        "06",
                        "07"
        });
        fragment.rankingPresenter.markLoadMore();
    }
}
