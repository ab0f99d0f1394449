/*
 * Delivers a page reply to the caller of ResDataRepository. On success it stores the page in the
 * repository's cachedPage and then forwards it. On error it runs the base handling and calls
 * onError with null, so no page is cached from this request.
 */
package app.history.repository;

import app.api.ApiCallbacks;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;

class PageSubscriber extends ResponseCallback<PageResponse> {
    final ResDataRepository repository;
    final ApiCallbacks.ResultCallback callback;

    PageSubscriber(ResDataRepository dataRepository, Class responseClass, ApiCallbacks.ResultCallback resultCallback) {
        super(responseClass);
        repository = dataRepository;
        callback = resultCallback;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        callback.onError(null);
    }

    @Override
    public void onSuccess(PageResponse response) {
        // Storing the page makes later loadPage calls for the same code answer from this cache.
        repository.cachedPage = response;
        callback.onSuccess(response);
    }
}
