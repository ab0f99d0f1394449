/*
 * Passes a parsed NewSongResListResponse on to the model callback: a response marked successful
 * goes to onSongsLoaded, and any other goes to onFailed with the response text.
 */
package com.brivetor.libmain.classicalsong.model;

import app.net.ResponseCallback;

import com.brivetor.common.bean.NewSongResListResponse;

class NewSongCallback extends ResponseCallback<NewSongResListResponse> {
    final NewSongRemoteModel repository;
    final NewSongModel.ResponseCallback   callback;

    /**
     * _nClz is handed to the base class as the type to parse the response into.
     */
    NewSongCallback(NewSongRemoteModel repository, Class _nClz, NewSongModel.ResponseCallback _callback) {
        super(_nClz);
        this.repository = repository;
        this.callback = _callback;

    }

    @Override
    public void onSuccess(NewSongResListResponse pageResponse) {
        if (pageResponse.isSuccess()) {

            callback.onSongsLoaded(pageResponse);
        } else {
            callback.onFailed(pageResponse.getText());
        }
    }
}
