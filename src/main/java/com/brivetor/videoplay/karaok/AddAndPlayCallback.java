/*
 * Handles the add-and-play reply sent by KaraokeController.addOrPlay when isOrderPlay is false.
 * Any response that reaches onSuccess, whatever its code, starts playback of the captured tag type
 * and value.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;

class AddAndPlayCallback extends ResponseCallback<MediaPlayerResponse> {
    final KaraokeController owner;
    final String tagType;
    final String tagValue;
    /**
     * The bizToken given to addOrPlay, passed unchanged to playByType.
     */
    final int token;
    AddAndPlayCallback(KaraokeController controller, Class<MediaPlayerResponse> cls, String tagType, String tagValue, int token) {
        super(cls);
        this.owner = controller;
        this.tagType = tagType;
        this.tagValue = tagValue;
        this.token = token;
    }

    @Override
    public void onSuccess(MediaPlayerResponse response) {
        owner.playByType(tagType, tagValue, token);

    }
}
