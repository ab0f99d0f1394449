/*
 * Forwards a store-list reply to the ResultCallback as received, without checking its code. On
 * error it runs the base ResponseCallback handling first and then calls onError with null, so
 * callers get no exception detail.
 */
package app.history.repository;

import app.api.ApiCallbacks;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;

class ResListSubscriber extends ResponseCallback<ResListResponse> {
    final ResDataRepository repository;
    final ApiCallbacks.ResultCallback callback;

    ResListSubscriber(ResDataRepository dataRepository, Class responseClass, ApiCallbacks.ResultCallback resultCallback) {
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
    public void onSuccess(ResListResponse response) {
        callback.onSuccess(response);
    }
}
