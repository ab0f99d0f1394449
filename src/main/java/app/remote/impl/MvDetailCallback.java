/*
 * Routes a parsed MV detail response to onMvDetailLoaded when its isSuccess flag is set, and
 * otherwise to onFailed with the response text.
 */
package app.remote.impl;

import app.data.source.MvListApi.MvListResultCallback;
import app.net.ResponseCallback;

import com.brivetor.libmain.entity.response.MvListResponse;

class MvDetailCallback extends ResponseCallback<MvListResponse> {

    /**
     * Holds the issuing repository; callback receives every outcome handled here.
     */
    final MvListRepository owner;
    final MvListResultCallback callback;
    MvDetailCallback(MvListRepository repository, Class clazz, MvListResultCallback c){
        super(clazz);
        owner = repository;
        callback = c;
    }

    @Override
    public void onSuccess(MvListResponse pageResponse) {
        if (pageResponse.isSuccess()){
            callback.onMvDetailLoaded(pageResponse);
        }else{
            callback.onFailed(pageResponse.getText());
        }

    }
}
