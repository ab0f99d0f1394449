/*
 * Relays recommendation results from requestRecommendations. A parsed ResListResponse goes to
 * onResListLoaded without a code check, and errors go to onFailed with the exception message.
 */
package app.remote.impl;

import app.data.source.ListApi.ListResultCallback;
import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;

class ResListCallback extends ResponseCallback<ResListResponse> {

    final ListRepository owner;
    final ListResultCallback callback;
    ResListCallback(ListRepository listRepository, Class clazz, ListResultCallback c){
        super(clazz);
        owner = listRepository;
        callback = c;
    }

    @Override
    public void onSuccess(ResListResponse pageResponse) {
        callback.onResListLoaded(pageResponse);
    }


    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        // getMessage may return null, so onFailed can receive null.
        callback.onFailed(e.getMessage());
    }
}
