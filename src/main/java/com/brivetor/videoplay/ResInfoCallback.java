/*
 * Updates the current item's flag from a resource-info response and refreshes the collect UI. This
 * happens only on success with a non-null resource, and only while the fragment's play count still
 * equals the playId given at construction; any other response is dropped, and errors are ignored.
 */
package com.brivetor.videoplay;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.brivetor.process.constant.ConstantCode;

class ResInfoCallback extends ResponseCallback<ResInfoResponse> {
    final VideoPlayFragment fragment;
    final int playId;

    ResInfoCallback(VideoPlayFragment fragment, Class cls, int playId) {
        super(cls);
        this.fragment = fragment;
        this.playId = playId;
    }

    @Override
    public void onSuccess(ResInfoResponse resInfoResponse) {
        if (resInfoResponse.getCode() == ConstantCode.code_success) {
            if (resInfoResponse.getRes() != null && this.fragment.playListManager != null && this.playId == this.fragment.playListManager.getPlayCount()) {
                this.fragment.currentRes.setFlag(resInfoResponse.getRes().getFlag());
                this.fragment.refreshCollectUI();
            }
        }
    }

    @Override
    public void onError(okhttp3.Call request, Exception exception, int errorCode) {
    }
}
