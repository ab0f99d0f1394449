/*
 * Handles the reply to CollectRequester's store-delete post. On a success code it calls
 * onDelCollect with the first code of the request it kept, which is the single code
 * CollectPresenter placed there. A transport error or any other code goes to onFailed, and all
 * calls are skipped when the requester has no callback.
 */
package app.collect.request;

import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;

import okhttp3.Call;

class DelCollectSubscriber extends ResponseCallback<StoreDelResponse> {
    final CollectRequester requester;
    final StoreDelRequest request;

    DelCollectSubscriber(CollectRequester collectRequester, Class responseClass, StoreDelRequest delRequest) {
        super(responseClass);
        requester = collectRequester;
        request = delRequest;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (requester.callback != null)
            requester.callback.onFailed(e.getMessage());
    }

    @Override
    public void onSuccess(StoreDelResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            if (requester.callback != null)
                requester.callback.onDelCollect(response, request.getCodes()[0]);
        } else
        if (requester.callback != null)
            requester.callback.onFailed(response.getText());
    }
}
