/*
 * Forwards a resource-list reply to KaraokeController. A successful reply goes whole to
 * onResListResponse, which makes any code or empty checks. A network error becomes onDataFailed.
 * Both paths carry the refresh flag and request code fixed at construction.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;

import okhttp3.Call;

class ResListCallback extends ResponseCallback<ResListResponse> {
    final KaraokeController playManager;
    final boolean refresh;
    final int requestCode;

    ResListCallback(KaraokeController playManager, Class<ResListResponse> resultClass,
                    boolean refresh, int requestCode) {
        super(resultClass);
        this.playManager = playManager;
        this.refresh = refresh;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        playManager.onResListResponse(refresh, response, requestCode);
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        playManager.onDataFailed(refresh, null, requestCode);
    }
}
