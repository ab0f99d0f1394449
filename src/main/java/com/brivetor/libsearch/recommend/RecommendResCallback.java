/*
 * Handles the resource-list response by replacing the recommend fragment's everybody adapter
 * contents with the returned list. The adapter is left as it was for a null response, a code other
 * than success, or a missing payload. Errors are only logged.
 */
package com.brivetor.libsearch.recommend;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.Logger;

class RecommendResCallback extends ResponseCallback<ResListResponse> {
    final SearchRecommendFragment owner;

    RecommendResCallback(SearchRecommendFragment owner, Class clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        if (response == null) return;
        if (response.getCode() == ConstantCode.code_success && response.getPb() != null) {
            owner.everybodyAdapter.resetData(response.getPb().getDataList());
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        Logger.e("SearchRecommendFragment", "onError, e = " + e.getMessage());
    }
}
