package app.lib.main.presenter;

import app.data.source.PageResultCallback;

import com.dr.iptv.msg.res.page.PageResponse;

/**
 * Forwards a page result to the presenter's view.
 */
class PageViewCallback implements PageResultCallback<PageResponse> {
    final PagePresenter presenter;

    PageViewCallback(PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PageResponse pgData) {
        if (presenter.view != null) {
            presenter.view.onGetPageDataSuccess(pgData);
        }
    }

    @Override
    public void onFailed(String message) {
        if (presenter.view != null) {
            presenter.view.onPageDataFail(message);
        }
    }

    @Override
    public void onRawResponse(String data) {
    }
}
