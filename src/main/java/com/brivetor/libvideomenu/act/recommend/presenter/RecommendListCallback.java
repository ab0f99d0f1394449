/*
 * Receives recommend-list results for RecommendPresenter. A failure is logged and dropped, and a
 * non-null success goes to showRecommendList only while the view is still active.
 */
package com.brivetor.libvideomenu.act.recommend.presenter;

import android.util.Log;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;

class RecommendListCallback implements RecommendContract.ResultCallback<ResListResponse> {
    final RecommendPresenter presenter;

    RecommendListCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(ResListResponse response) {
        Log.i(presenter.tag, "onFail: 请求猜你喜欢数据失败");
    }

    @Override
    public void onSuccess(ResListResponse response) {
        Log.i(presenter.tag, "onSucceed: 请求猜你喜欢数据成功");
        // RecommendRepositoryImpl passes null only on failure, but a null success is still ignored
        // here before the view is touched.
        boolean active = presenter.isViewActive();
        if (active && response != null) {
            presenter.viewRef.get().showRecommendList(response);
        }
    }
}
