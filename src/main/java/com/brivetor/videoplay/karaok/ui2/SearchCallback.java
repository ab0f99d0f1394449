/*
 * Adapts the HTTP response callback to the BiCallback listener, passing back in every case the
 * letter the request was made for. Network failures and unsuccessful or empty replies all reach
 * listener.onError with a null first argument.
 */
package com.brivetor.videoplay.karaok.ui2;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.karaok.callback.BiCallback;

import okhttp3.Call;

/**
 * 搜索回调
 */
class SearchCallback extends ResponseCallback<ResListResponse> {
    final LetterSearchLoader owner;
    final BiCallback<ResListResponse, String> listener;
    final String letter;

    SearchCallback(LetterSearchLoader owner, Class responseClass, BiCallback<ResListResponse, String> listener, String letter) {
        super(responseClass);
        this.owner = owner;
        this.listener = listener;
        this.letter = letter;
    }

    @Override
    public void onSuccess(ResListResponse result) {
        // A reply counts as success only if its code equals code_success and its page holds at
        // least one item, so an empty last page is reported as an error rather than an empty
        // success.
        if (result.getCode() == ConstantCode.code_success
                && result.getPb() != null && result.getPb().getDataList() != null
                && result.getPb().getDataList().size() > 0) {

            listener.onSuccess(result, letter);
        } else {
            listener.onError(null, letter);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        listener.onError(null, letter);
    }
}
