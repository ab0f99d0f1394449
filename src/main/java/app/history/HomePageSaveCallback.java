/*
 * Works like HomePageCallback, but calls the presenter's callback without a null check, so the
 * callback must be set. Saving runs on a pool thread from ThreadPools instead of the calling
 * thread.
 */
package app.history;

import android.content.Context;
import android.util.Log;

import app.data.source.PageResultCallback;

import com.brivetor.common.util.ThreadPools;

import com.dr.iptv.msg.res.page.PageResponse;

class HomePageSaveCallback implements PageResultCallback<PageResponse> {
    final HomePresenter presenter;
    final Context context;

    HomePageSaveCallback(HomePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(PageResponse response) {
        presenter.dataLoaded = true;
        presenter.loading = false;

        // A null callback would throw here, before the save is scheduled.
        presenter.callback.onFirstPageDataSuccess(response);
        presenter.callback.onSecondPageDataSuccess(response);

        // 在后台线程保存页面数据
        ThreadPools.getExecutor().execute(() -> {
            try {
                presenter.savePageData(context, response);
            } catch (Exception e) {
                Log.e("HomePresenter", "保存数据失败：" + e.getMessage());
            }
        });
    }

    @Override
    public void onFailed(String message) {
        presenter.handleFailure(context);
        // Page id is always 0 here.
        presenter.callback.onDataFail(0, message);
    }

    @Override
    public void onRawResponse(String rawResponse) {

    }
}
