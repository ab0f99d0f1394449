/*
 * Forwards a play-resource response and its index to the player's callback. On failure it records
 * the cause and message in the Analytics play record, and the player callback is not notified.
 */
package com.brivetor.common.util.playback;

import com.dr.iptv.msg.res.play.PlayResResponse;

import app.net.ResponseCallback;


import com.brivetor.library_player.log.Analytics;

class PlayResCallback extends ResponseCallback<PlayResResponse> {
    final DefaultPlayUrlHelper helper;
    final com.brivetor.library_player.PlayResCallback callback;
    final int index;

    PlayResCallback(DefaultPlayUrlHelper helper, Class<PlayResResponse> responseClass, com.brivetor.library_player.PlayResCallback callback, int index) {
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
        // When getCause returns null, the recorded text starts with the word null.
        Analytics.getInstance().getPlayRecord().errorMessage = e.getCause() + " " + e.getMessage();
        e.printStackTrace();
    }
}
