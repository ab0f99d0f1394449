package com.brivetor.videoplay;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.brivetor.process.constant.ConstantCode;

/**
 * playId is the play count at request time. The flag is applied only if it still matches, so a
 * late reply for an earlier item cannot change the current one. Errors leave the UI unchanged.
 */
class ResInfoCallback extends ResponseCallback<ResInfoResponse> {
    final VideoPlayFragment activity;
    final int playId;

    ResInfoCallback(VideoPlayFragment activity, Class cls, int playId) {
        super(cls);
        this.activity = activity;
        this.playId = playId;
    }

    @Override
    public void onSuccess(ResInfoResponse resInfoResponse) {
        if (resInfoResponse.getCode() == ConstantCode.code_success) {
            if (resInfoResponse.getRes() != null && this.activity.playListManager != null && this.playId == this.activity.playListManager.getPlayCount()) {
                this.activity.currentRes.setFlag(resInfoResponse.getRes().getFlag());
                this.activity.refreshCollectUI();
            }
        }
    }

    @Override
    public void onError(okhttp3.Call request, Exception exception, int errorCode) {
    }
}
