package com.brivetor.libmain.views;

import com.dr.iptv.msg.res.page.PageResponse;

/**
 * Receives one CMS page loaded by app.lib.main.presenter.PagePresenter.
 */
public interface PageView {
    void onGetPageDataSuccess(PageResponse pageResponse);

    void onPageDataFail(String desc);
}
