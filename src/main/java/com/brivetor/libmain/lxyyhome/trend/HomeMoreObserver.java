/*
 * Takes a merged response holding several pages and hands each page to the presenter's view, in
 * list order, keyed by that page's id. Errors are only logged, and completion does nothing.
 */
package com.brivetor.libmain.lxyyhome.trend;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;

/**
 * 更多内容观察者
 */
class HomeMoreObserver extends DisposableObserver<HomeMoreDataMergeResponse> {

    final LxyyPresenter presenter;

    HomeMoreObserver(LxyyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HomeMoreDataMergeResponse info) {
        // A null response is skipped. Every entry in pageData must have a non-null page for its id
        // to be read.
        if (null != info) {
            for (int i = 0; i < info.pageData.size(); ++i) {
                PageResponse pageResponse = info.pageData.get(i);
                String pageId = pageResponse.getPage().getPageId();
                presenter.view.onPageLoaded(pageId, pageResponse);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("LxyyPresenter", e.toString());
    }

    @Override
    public void onComplete() {
    }
}
