/*
 * Forwards a store-delete reply from deleteStoreItems to its ResultCallback without checking the
 * result code. On error it runs the base ResponseCallback handling, then calls onError with null,
 * so no exception detail reaches the caller.
 */
package app.history.repository;

import app.api.ApiCallbacks;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.store.StoreDelResponse;

class StoreDelSubscriber extends ResponseCallback<StoreDelResponse> {
    final ResDataRepository repository;
    final ApiCallbacks.ResultCallback callback;

    StoreDelSubscriber(ResDataRepository dataRepository, Class responseClass, ApiCallbacks.ResultCallback resultCallback) {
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
    public void onSuccess(StoreDelResponse response) {
        callback.onSuccess(response);
    }
}
