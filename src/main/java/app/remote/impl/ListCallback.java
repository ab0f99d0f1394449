/*
 * Bridges the HTTP response callback to ListResultCallback for menu-detail list requests. Parsed
 * responses go to onListLoaded as they are, and errors go to onFailed with the exception message.
 */
package app.remote.impl;

import app.data.source.ListApi.ListResultCallback;
import app.net.ResponseCallback;

import com.dr.iptv.msg.res.list.ListResponse;

class ListCallback extends ResponseCallback<ListResponse> {

    final ListRepository owner;
    final ListResultCallback callback;
    ListCallback(ListRepository listRepository, Class clazz, ListResultCallback c){
        super(clazz);
        owner = listRepository;
        callback = c;
    }

    @Override
    public void onSuccess(ListResponse pageResponse) {
        // No success-code check is made here, so the receiver must inspect the response itself.
        callback.onListLoaded(pageResponse);
    }


    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        callback.onFailed(e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
    }
}
