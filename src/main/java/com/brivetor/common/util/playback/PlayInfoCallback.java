/*
 * Carries the video id and player index of one play-info request, so its response or failure
 * returns to the OttPlayUrlHelper that sent it.
 */
package com.brivetor.common.util.playback;

import android.text.TextUtils;

import app.net.ResponseCallback;
import app.util.Logger;

import com.brivetor.process.vo.GetPlayInfoResponse;

class PlayInfoCallback extends ResponseCallback<GetPlayInfoResponse> {
    final OttPlayUrlHelper helper;
    final int index;
    final String playId;

    PlayInfoCallback(OttPlayUrlHelper helper, Class<GetPlayInfoResponse> responseClass, int index, String playId) {
        super(responseClass);
        this.helper = helper;
        this.index = index;
        this.playId = playId;
    }

    @Override
    public void onSuccess(GetPlayInfoResponse response) {
        helper.handlePlayInfo(response, index);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int i) {
        String message = e.getMessage();
        Logger.info(helper.tag, "onError: " + message);
        // Only errors whose message mentions a 400 response code or an unexpected end of stream
        // trigger a retry. Other errors and empty messages are logged and then dropped.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.contains("reponse's code is : 400") || message.contains("unexpected end of stream")) {
            helper.retryPlayInfo(playId, index);
        }
    }
}
