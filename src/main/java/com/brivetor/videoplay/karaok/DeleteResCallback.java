/*
 * Reacts to the delete-from-queue reply for KaraokeController.deleteRes. It picks one of two
 * refresh paths by the controller's totalCount.
 */
package com.brivetor.videoplay.karaok;

import android.text.TextUtils;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.karaok.event.BaseEvent;
import com.brivetor.videoplay.karaok.event.ChooseEvent;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the deleteRes request sent by KaraokeController.deleteRes. Non-success codes change
 * nothing.
 */
class DeleteResCallback extends ResponseCallback<MediaPlayerResponse> {
    final KaraokeController owner;
    final String resCode;

    DeleteResCallback(KaraokeController controller, Class<MediaPlayerResponse> cls, String resCode) {
        super(cls);

        this.owner = controller;
        this.resCode = resCode;
    }

    @Override
    public void onSuccess(MediaPlayerResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            // With totalCount 1, clearing showFailToast keeps onDataFailed from showing the
            // get_data_fail toast until the next handled action. A plain BaseEvent is posted
            // instead of ChooseEvent and the search refresh.
            if (owner.totalCount == 1) {
                owner.showFailToast = false;
                owner.reset();
                EventBus.getDefault().post(new BaseEvent());
            } else {
                owner.reset();
                EventBus.getDefault().post(new ChooseEvent(1));
                if (!TextUtils.isEmpty(resCode)) {
                    SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_pick_search");
                    searchEvent.code = resCode;
                    // choose 0 marks the deleted code as no longer picked in search results.
                    searchEvent.choose = 0;
                    EventBus.getDefault().post(searchEvent);
                }
            }
        }
    }
}
