/*
 * Handles the move-to-top reply for KaraokeController.topRes. On a success code it resets the
 * controller's pages and posts ChooseEvent(1). Any other code changes nothing.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.karaok.event.ChooseEvent;

import org.greenrobot.eventbus.EventBus;

class TopCallback extends ResponseCallback<MediaPlayerResponse> {
    final KaraokeController owner;

    TopCallback(KaraokeController owner, Class<MediaPlayerResponse> cls) {
        super(cls);
        this.owner = owner;
    }

    @Override
    public void onSuccess(MediaPlayerResponse response) {
        // Unlike AddResCallback, a failure shows no toast.
        if (response.getCode() == ConstantCode.code_success) {
            owner.reset();
            EventBus.getDefault().post(new ChooseEvent(1));
        }
    }
}
