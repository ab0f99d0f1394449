/*
 * Handles the artist-list response by replacing the recommend fragment's artist adapter contents
 * with the returned list. The adapter is left as it was for a null response, a code other than
 * success, or a missing payload. Errors are only logged.
 */
package com.brivetor.libsearch.recommend;

import com.brivetor.common.bean.response.ArtistListResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.Logger;

class ArtistCallback extends ResponseCallback<ArtistListResponse> {
    final SearchRecommendFragment owner;

    ArtistCallback(SearchRecommendFragment owner, Class clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ArtistListResponse response) {
        if (response == null) return;
        if (response.getCode() == ConstantCode.code_success && response.getPb() != null) {
            owner.artistAdapter.resetData(response.getPb().getDataList());
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        Logger.e("SearchRecommendFragment", "onError, e = " + e.getMessage());
    }
}
