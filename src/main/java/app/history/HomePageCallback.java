/*
 * Applies one page-request result to a HomePresenter: it updates the loaded and loading flags,
 * forwards the result to the callback if one is set, and saves the response on the calling thread.
 */
package app.history;

import android.content.Context;

import app.data.source.PageResultCallback;

import com.dr.iptv.msg.res.page.PageResponse;

class HomePageCallback implements PageResultCallback<PageResponse> {
    final HomePresenter presenter;
    final Context context;

    HomePageCallback(HomePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // Flags change before the callbacks run, so the callbacks already see loading as finished.
        presenter.dataLoaded = true;
        presenter.loading = false;

        if (presenter.callback != null) {
            presenter.callback.onFirstPageDataSuccess(response);
            // The same response goes to both the first-page and second-page handlers.
            presenter.callback.onSecondPageDataSuccess(response);
        }

        presenter.savePageData(context, response);
    }

    @Override
    public void onFailed(String message) {
        // Presenter failure handling runs before the callback, which always gets page id 0.
        presenter.handleFailure(context);
        if (presenter.callback != null) {
            presenter.callback.onDataFail(0, message);
        }
    }

    @Override
    public void onRawResponse(String rawResponse) {

    }
}
