/*
 * Handles the reply to CollectRequester's background-list post. A success code delivers the
 * response through onBgListLoaded. A transport error or any other code goes to onFailed with the
 * exception message or the server text. Nothing is reported when the requester's callback is null.
 */
package app.collect.request;

import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;

import okhttp3.Call;

class BgListSubscriber extends ResponseCallback<PlayBgListResponse> {
    final CollectRequester requester;

    BgListSubscriber(CollectRequester collectRequester, Class responseClass) {
        super(responseClass);
        requester = collectRequester;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (requester.callback != null)
            requester.callback.onFailed(e.getMessage());
    }

    @Override
    public void onSuccess(PlayBgListResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            if (requester.callback != null)
                requester.callback.onBgListLoaded(response);
        } else
        if (requester.callback != null)
            requester.callback.onFailed(response.getText());
    }
}
