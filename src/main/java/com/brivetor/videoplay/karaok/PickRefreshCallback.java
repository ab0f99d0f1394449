/*
 * Handles the play-now reply for KaraokeController.playResNow without checking the response code.
 * It posts a ShowSplashEvent and, when a song was current at request time, a pick-search refresh
 * with choose 0 for that code.
 */
package com.brivetor.videoplay.karaok;

import android.text.TextUtils;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.brivetor.videoplay.karaok.event.ShowSplashEvent;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;

import org.greenrobot.eventbus.EventBus;

class PickRefreshCallback extends ResponseCallback<MediaPlayerResponse> {
    final KaraokeController owner;
    final String resCode;

    PickRefreshCallback(KaraokeController controller, Class<MediaPlayerResponse> cls, String resCode) {
        super(cls);
        this.owner = controller;
        this.resCode = resCode;
    }

    @Override
    public void onSuccess(MediaPlayerResponse response) {
        EventBus.getDefault().post(new ShowSplashEvent());
        // resCode is the code that was current before the request, not the song being played, and
        // it is null when nothing was current.
        if (!TextUtils.isEmpty(resCode)) {
            SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_pick_search");
            searchEvent.code = resCode;
            searchEvent.choose = 0;
            EventBus.getDefault().post(searchEvent);
        }
    }
}
