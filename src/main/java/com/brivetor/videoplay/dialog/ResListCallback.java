/*
 * Handles the similar-resources request used when automatic recommendation is on. It caches the
 * reply on the dialog and shows it if the dialog is still added.
 */
package com.brivetor.videoplay.dialog;

import android.util.Log;

import java.util.Objects;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;

import okhttp3.Call;

class ResListCallback extends ResponseCallback<ResListResponse> {

    final VideoExitDialog exitDialog;
    final Object requestKey;

    ResListCallback(VideoExitDialog exitDialog, Class<ResListResponse> clazz) {
        super(clazz);
        this.exitDialog = exitDialog;
        // Captures the dialog's recommendKey at request time, so a reply that arrives after the
        // key has moved on to another source code is discarded.
        this.requestKey = exitDialog.recommendKey;
    }

    @Override
    public void onSuccess(ResListResponse resListResponse) {
        if (resListResponse == null || resListResponse.getPb() == null
                || resListResponse.getPb().getDataList() == null) {
            return;
        }
        if (!Objects.equals(requestKey, exitDialog.recommendKey)) {
            return;
        }
        exitDialog.recommendResponse = resListResponse;
        // The reply is cached even when the dialog is not added, so a later loadRecommend for the
        // same code can show it without a new request.
        if (exitDialog.isAdded()){
            exitDialog.showItems(resListResponse.getPb().getDataList());
        }
    }


    @Override
    public void onError(Call request, Exception e, int id) {
        // Failures are only logged; the row keeps whatever it showed before.
        Log.i(VideoExitDialog.TAG, "onError: 猜你喜欢，网络请求失败");
    }

}
