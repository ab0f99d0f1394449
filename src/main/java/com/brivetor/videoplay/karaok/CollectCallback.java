/*
 * Handles the add-to-favorites reply for KaraokeController.collectRes when flag is not 1. On a
 * success code it posts three events that carry the resource code: two UiEvents for the collect
 * view and the collect list, and one SearchRefreshEvent for search. Any other code posts nothing.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;
import com.brivetor.videoplay.karaok.event.UiEvent;

import org.greenrobot.eventbus.EventBus;

class CollectCallback extends ResponseCallback<StoreAddResponse> {
    final KaraokeController owner;
    final String resCode;

    CollectCallback(KaraokeController controller, Class<StoreAddResponse> cls, String resCode) {
        super(cls);
        this.owner = controller;
        this.resCode = resCode;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            UiEvent event = new UiEvent("refresh_collect_view");
            event.text = resCode;
            // count and flag are 1 here. UncollectCallback posts the same three events with 0, so
            // listeners tell an add from a removal by this value.
            event.count = 1;
            EventBus.getDefault().post(event);

            event = new UiEvent("refresh_collect_list");
            event.text = resCode;
            event.count = 1;
            EventBus.getDefault().post(event);

            SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_collect_search");
            searchEvent.code = resCode;
            searchEvent.flag = 1;
            EventBus.getDefault().post(searchEvent);
        }


    }
}
