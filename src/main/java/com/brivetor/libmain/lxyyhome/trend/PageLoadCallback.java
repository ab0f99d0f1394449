/*
 * Passes the result of one page request to a supplied PageCallback under a fixed pageId. Unlike
 * HomePageLoadCallback, it reports to that listener instead of the presenter's view and stores
 * nothing.
 */
package com.brivetor.libmain.lxyyhome.trend;

import app.data.source.PageResultCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;

class PageLoadCallback implements PageResultCallback<PageResponse> {
    final LxyyPresenter presenter;
    final PageCallback listener;
    final String pageId;

    PageLoadCallback(LxyyPresenter presenter, PageCallback listener, String pageId) {
        this.presenter = presenter;
        this.listener = listener;
        this.pageId = pageId;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // When no listener is given, both successes and failures are dropped silently.
        if (null != listener) {
            listener.onPageLoaded(pageId, response);
        }
    }

    @Override
    public void onFailed(String message) {
        if (null != listener) {
            listener.onError(pageId, message);
        }
    }

    @Override
    public void onRawResponse(String response) {
    }
}
