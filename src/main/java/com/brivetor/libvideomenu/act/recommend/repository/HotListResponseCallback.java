/*
 * Turns the raw hot-list HTTP result into a ResultCallback outcome. A success needs the success
 * code and a non-empty data list. Anything else, including a transport error, is reported as a
 * failure with null.
 */
package com.brivetor.libvideomenu.act.recommend.repository;

import app.net.ResponseCallback;

import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Call;

class HotListResponseCallback extends ResponseCallback<HotListResponse> {
    final RecommendContract.ResultCallback callback;
    final RecommendRepositoryImpl  repository;

    HotListResponseCallback(RecommendRepositoryImpl repository, Class<HotListResponse> clazz,
                            RecommendContract.ResultCallback callback) {
        super(clazz);
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HotListResponse response) {
        // For example, a success code with an empty data list still counts as a failure, so
        // callers are never given an empty hot list.
        boolean succeed = response.getCode() == ConstantCode.code_success
                && response.getData() != null
                && response.getData().size() > 0;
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
