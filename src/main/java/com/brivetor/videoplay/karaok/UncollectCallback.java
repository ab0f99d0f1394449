/*
 * Handles the remove-from-favorites reply for KaraokeController.collectRes when flag is 1. A
 * success code posts the same three events as CollectCallback: the collect view and list UiEvents
 * and the collect search refresh, each carrying the code with 0. Any other code posts nothing.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;
import com.brivetor.videoplay.karaok.event.UiEvent;

import org.greenrobot.eventbus.EventBus;

class UncollectCallback extends ResponseCallback<StoreAddResponse> {
    final KaraokeController owner;
    final String resCode;

    UncollectCallback(KaraokeController controller, Class<StoreAddResponse> cls, String resCode) {
        super(cls);
        this.owner = controller;
        this.resCode = resCode;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            UiEvent event = new UiEvent("refresh_collect_view");
            event.text = resCode;
            // 0 here, against 1 in CollectCallback, tells listeners that the code was removed.
            event.count = 0;
            EventBus.getDefault().post(event);

            event = new UiEvent("refresh_collect_list");
            event.text = resCode;
            event.count = 0;
            EventBus.getDefault().post(event);

            SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_collect_search");
            searchEvent.code = resCode;
            searchEvent.flag = 0;
            EventBus.getDefault().post(searchEvent);
        }

    }
}
