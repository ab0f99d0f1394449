/*
 * Forwards a play-URL response and its index to the player callback for RoutingPlayUrlHelper. A
 * failure only writes i, the cause and the message into the Analytics play record, so the player
 * callback hears nothing.
 */
package com.brivetor.common.util.playback;

import com.dr.iptv.msg.res.play.PlayResResponse;

import app.net.ResponseCallback;

import com.brivetor.library_player.PlayResCallback;
import com.brivetor.library_player.log.Analytics;

class PlayUrlCallback extends ResponseCallback<PlayResResponse> {
    final RoutingPlayUrlHelper helper;
    final PlayResCallback callback;
    final int index;

    PlayUrlCallback(RoutingPlayUrlHelper helper, Class<PlayResResponse> responseClass, PlayResCallback callback, int index) {
        super(responseClass);
        this.helper = helper;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onSuccess(PlayResResponse playResResponse) {
        callback.onPlayResResponse(playResResponse, index);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int i) {
        // The third onError argument is written first, as i = followed by its value.
        Analytics.getInstance().getPlayRecord().errorMessage = "i = " + i + " " + e.getCause() + " " + e.getMessage();

    }
}
