/*
 * Forwards the resource-info reply to CollectRequester's callback without checking its result
 * code, so a server-side failure still arrives through onResInfoLoaded. Only transport errors
 * reach onFailed, and a null callback drops both.
 */
package app.collect.request;

import com.dr.iptv.msg.res.res.ResInfoResponse;

import app.net.ResponseCallback;

import okhttp3.Call;

class ResInfoSubscriber extends ResponseCallback<ResInfoResponse> {
    final CollectRequester requester;

    ResInfoSubscriber(CollectRequester collectRequester, Class responseClass) {
        super(responseClass);
        requester = collectRequester;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (requester.callback != null)
            requester.callback.onFailed(e.getMessage());
    }

    @Override
    public void onSuccess(ResInfoResponse response) {
        if (requester.callback != null)
            requester.callback.onResInfoLoaded(response);
    }
}
