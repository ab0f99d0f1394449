/*
 * Routes one page request's result into HomePresenter.onPageLoaded, logging success or failure
 * with the page id it was created for.
 */
package com.brivetor.libmain.lxyyhome.homedata;

import app.util.Logger;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;

class PageCallback implements HomeContracts.Callback<PageResponse> {
    final HomePresenter presenter;
    /**
     * pageIds[pageIndex] is read only for log text; the presenter dispatches on the page id inside
     * the response instead.
     */
    final String[] pageIds;
    final int pageIndex;

    PageCallback(HomePresenter presenter, String[] pageIds, int pageIndex) {
        this.presenter = presenter;
        this.pageIds = pageIds;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFail(PageResponse object) {
        Logger.log(presenter.tag, "onFail: 请求页面数据失败， pageId = " + pageIds[pageIndex]);
    }

    @Override
    public void onSuccess(PageResponse object) {
        Logger.log(presenter.tag, "onSucceed: 请求页面数据成功， pageId = " + pageIds[pageIndex]);

        presenter.onPageLoaded(object);
    }

}
