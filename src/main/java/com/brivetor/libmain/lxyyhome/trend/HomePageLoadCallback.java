/*
 * Handles the result of one page request for a fixed pageId. A success is shown on the presenter's
 * view when one is attached and is then saved through presenter.savePage. A failure is passed to
 * the view with the same id.
 */
package com.brivetor.libmain.lxyyhome.trend;

import android.content.Context;

import app.data.source.PageResultCallback;

import com.dr.iptv.msg.res.page.PageResponse;

class HomePageLoadCallback implements PageResultCallback<PageResponse> {
    final LxyyPresenter presenter;
    final String pageId;
    final Context context;

    HomePageLoadCallback(LxyyPresenter presenter, String pageId, Context context) {
        this.presenter = presenter;
        this.pageId = pageId;
        this.context = context;
    }

    @Override
    public void onSuccess(PageResponse response) {
        //接口请求成功
        if (null != presenter.view) {
            presenter.view.onPageLoaded(pageId, response);
        }
        // Runs even when the view is null, so the response is still saved after the view has gone.
        presenter.savePage(context, response);
    }

    @Override
    public void onFailed(String message) {
        //接口请求异常或失败
        if (null != presenter.view) {
            presenter.view.onError(pageId, message);
        }
    }

    @Override
    public void onRawResponse(String response) {

    }
}
