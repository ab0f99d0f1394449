/*
 * Fetches the next page when the resource list is scrolled near its end, choosing the request by
 * the focused category.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.ui.listener.EndlessScrollListener;

class LoadMoreCallback extends EndlessScrollListener {
    final NewSingEnjoyFragment fragment;

    LoadMoreCallback(NewSingEnjoyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // No page is requested while the footer reports state 3.
        if(this.fragment.resAdapter.footerHelper.getState() != 3) {
            this.fragment.pageIndex++;
            this.fragment.loadingMore = true;
            // A value of -1 (nothing focused) and 0 both reload the recent list, and 1 calls
            // requestResList(0). Any other position uses mvListPresenter with currentElement's
            // eleValue at the incremented page, 20 items each. For example, on category 4 after
            // page 1, the request is for page 2.
            int categoryPosition = this.fragment.focusedPosition;
            if(categoryPosition != -1 && categoryPosition != 0) {
                switch(categoryPosition) {
                    case 1:
                        this.fragment.requestResList(0);
                        break;
                    default:
                        this.fragment.mvListPresenter.setParams(this.fragment.currentElement.getEleValue(), this.fragment.pageIndex, 20, null);
                        this.fragment.mvListPresenter.request();
                }
            } else {
                this.fragment.requestLatelyResList();
            }
        }

    }
}
