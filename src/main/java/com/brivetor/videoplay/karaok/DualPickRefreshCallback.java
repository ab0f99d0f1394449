/*
 * Handles the add-and-play reply from KaraokeController.addAndPlayRes without checking the
 * response code. It posts a ShowSplashEvent, then up to two pick-search refreshes: choose 1 for
 * the newly picked code and choose 0 for the code that was playing.
 */
package com.brivetor.videoplay.karaok;

import android.text.TextUtils;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.brivetor.videoplay.karaok.event.ShowSplashEvent;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;

import org.greenrobot.eventbus.EventBus;

class DualPickRefreshCallback extends ResponseCallback<MediaPlayerResponse> {
    final KaraokeController owner;
    final String pickedCode;
    final String currentCode;

    DualPickRefreshCallback(KaraokeController controller, Class<MediaPlayerResponse> cls, String pickedCode, String currentCode) {
        super(cls);
        this.owner = controller;
        this.pickedCode = pickedCode;
        this.currentCode = currentCode;
    }

    @Override
    public void onSuccess(MediaPlayerResponse response) {
        EventBus.getDefault().post(new ShowSplashEvent());
        if (!TextUtils.isEmpty(pickedCode)) {
            SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_pick_search");
            searchEvent.code = pickedCode;
            searchEvent.choose = 1;
            EventBus.getDefault().post(searchEvent);
        }
        // currentCode is null when getCurrentRes returned null at request time, so only the picked
        // code is refreshed.
        if (!TextUtils.isEmpty(currentCode)) {
            SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_pick_search");
            searchEvent.code = currentCode;
            searchEvent.choose = 0;
            EventBus.getDefault().post(searchEvent);
        }
    }
}
