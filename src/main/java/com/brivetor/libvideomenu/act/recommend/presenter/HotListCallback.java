/*
 * Receives hot-list results for RecommendPresenter. A failure is only logged, and a successful
 * non-null response reaches the view only while the presenter reports the view as active.
 */
package com.brivetor.libvideomenu.act.recommend.presenter;

import android.util.Log;

import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;

class HotListCallback implements RecommendContract.ResultCallback<HotListResponse> {
    final RecommendPresenter presenter;

    HotListCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(HotListResponse response) {
        Log.i(presenter.tag, "onFail: 请求热门精选数据失败");
    }

    @Override
    public void onSuccess(HotListResponse response) {
        Log.i(presenter.tag, "onSucceed: 请求热门精选数据成功");
        // Checking activity first keeps results away from a view that has been collected or
        // reports itself inactive.
        boolean active = presenter.isViewActive();
        if (active && response != null) {
            presenter.viewRef.get().showHotList(response);
        }
    }
}
