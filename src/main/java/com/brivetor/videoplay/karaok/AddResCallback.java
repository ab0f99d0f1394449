/*
 * Reacts to the add-to-queue reply for KaraokeController.addRes. On a success code it toasts,
 * resets the controller's pages, posts ChooseEvent(1) and, when a code was given, posts a
 * pick-search refresh that marks that code as chosen. Any other code only shows the failure toast.
 */
package com.brivetor.videoplay.karaok;

import android.text.TextUtils;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.karaok.event.ChooseEvent;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;

import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class AddResCallback extends ResponseCallback<MediaAddResResponse> {
    final KaraokeController owner;
    final String resCode;

    AddResCallback(KaraokeController controller,Class<MediaAddResResponse> cls, String resCode) {
        super(cls);
        this.owner = controller;
        this.resCode = resCode;
    }

    @Override
    public void onSuccess(MediaAddResResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            ToastUtils.showToast(AppCommon.getInstance(), "添加成功");
            owner.reset();
            EventBus.getDefault().post(new ChooseEvent(1));
            // A null or empty code skips the search refresh, so only ChooseEvent is posted.
            if (!TextUtils.isEmpty(resCode)) {
                SearchRefreshEvent searchEvent = new SearchRefreshEvent("refresh_pick_search");
                searchEvent.code = resCode;
                // choose 1 marks the code as picked. DeleteResCallback posts the same event name
                // with 0.
                searchEvent.choose = 1;
                EventBus.getDefault().post(searchEvent);
            }
        } else {
            ToastUtils.showToast(AppCommon.getInstance(), "添加失败");
        }
    }
}
