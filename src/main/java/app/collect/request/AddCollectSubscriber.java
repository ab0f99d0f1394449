/*
 * Handles the reply to a store-add post made by CollectRequester and turns it into CollectCallback
 * calls. It keeps the sent request so that the success callback can report which resource code was
 * added. A transport error and a non-success code both become onFailed, and every call is skipped
 * when the requester has no callback.
 */
package app.collect.request;

import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;

import okhttp3.Call;

class AddCollectSubscriber extends ResponseCallback<StoreAddResponse> {
    final CollectRequester requester;
    final StoreAddRequest request;

    AddCollectSubscriber(CollectRequester collectRequester, Class responseClass, StoreAddRequest addRequest) {
        super(responseClass);
        requester = collectRequester;
        request = addRequest;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (requester.callback != null)
            requester.callback.onFailed(e.getMessage());
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            if (requester.callback != null)
                requester.callback.onAddCollect(response, request.getResCode());
        } else
        if (requester.callback != null)
            requester.callback.onFailed(response.getText());
    }
}
