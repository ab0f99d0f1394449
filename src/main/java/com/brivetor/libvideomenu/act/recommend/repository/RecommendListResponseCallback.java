/*
 * Checks the recommend-list HTTP result before passing it on. The code must equal
 * ConstantCode.code_success, and the response must carry a non-empty data list inside getPb(). Any
 * other outcome, and any request error, reaches the callback as onFailure(null).
 */
package com.brivetor.libvideomenu.act.recommend.repository;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Call;

class RecommendListResponseCallback extends ResponseCallback<ResListResponse> {
    final RecommendContract.ResultCallback callback;
    final RecommendRepositoryImpl  repository;

    RecommendListResponseCallback(RecommendRepositoryImpl repository, Class<ResListResponse> clazz,
                                  RecommendContract.ResultCallback callback) {
        super(clazz);
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        // The null checks run left to right, so getDataList is read only once getPb is non-null. A
        // success code with zero items still fails.
        boolean succeed = response.getCode() == ConstantCode.code_success
                && response.getPb() != null && response.getPb().getDataList() != null
                && response.getPb().getDataList().size() > 0;
        if (succeed) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(null);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        callback.onFailure(null);
    }

}
