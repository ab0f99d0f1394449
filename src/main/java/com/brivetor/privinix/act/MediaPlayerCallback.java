/*
 * Response callback that calls onMediaPlayerLoaded on its ChoosePointSongActivity when a
 * MediaPlayerResponse request succeeds; the response body itself is ignored.
 */
package com.brivetor.privinix.act;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;

class MediaPlayerCallback extends ResponseCallback<MediaPlayerResponse> {

    final ChoosePointSongActivity activity;

    MediaPlayerCallback(ChoosePointSongActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MediaPlayerResponse t) {
        activity.onMediaPlayerLoaded();
    }
}
