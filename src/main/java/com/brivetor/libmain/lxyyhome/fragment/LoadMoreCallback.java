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
        // Footer state 3 stops all further paging.
        if(this.fragment.resAdapter.footerHelper.getState() != 3) {
            this.fragment.pageIndex++;
            this.fragment.loading = true;
            int categoryPosition = this.fragment.categoryPosition;
            // No selection (-1) and category 0 page the recent list. Category 1 uses the
            // second-category request, and every other category pages the presenter with 20 items
            // per page.
            if(categoryPosition != -1 && categoryPosition != 0) {
                switch(categoryPosition) {
                    case 1:
                        this.fragment.requestSecondCategoryResList(0);
                        break;
                    default:
                        this.fragment.resListPresenter.setParams(this.fragment.currentCategory.getEleValue(), this.fragment.pageIndex, 20, null);
                        this.fragment.resListPresenter.request();
                }
            } else {
                this.fragment.requestLatelyResList();
            }
        }

    }
}
