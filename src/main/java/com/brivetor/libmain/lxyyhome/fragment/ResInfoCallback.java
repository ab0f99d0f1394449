/*
 * Receives the details of one resource and refreshes the collect icon. requestId holds the play
 * list's relative index from when the callback was created. onSuccess compares it with the current
 * index and ignores a result for an item that is no longer playing. Errors are ignored, leaving
 * the icon as it was.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.brivetor.process.constant.ConstantCode;

class ResInfoCallback extends ResponseCallback<ResInfoResponse> {
    final NewSingEnjoyFragment fragment;
    final int requestId;

    ResInfoCallback(NewSingEnjoyFragment fragment, Class responseClass, int requestId) {
        super(responseClass);
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onError(okhttp3.Call call, Exception exception, int id) {
    }

    @Override
    public void onSuccess(ResInfoResponse response) {
        // Only apply the result if the player is still on the requested item
        if(response.getCode() == ConstantCode.code_success && response.getRes() != null && this.fragment.videoPlayFragment.playListManager != null
                && this.requestId == this.fragment.videoPlayFragment.playListManager.getRelativeIndex()) {
            // Only the flag is copied onto currentRes, and updateCollectIcon(false) runs with that
            // flag already in place.
            this.fragment.currentRes.setFlag(response.getRes().getFlag());
            this.fragment.updateCollectIcon(false);
        }

    }
}
