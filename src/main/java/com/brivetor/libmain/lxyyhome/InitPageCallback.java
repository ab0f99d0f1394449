/*
 * Passes the element from a successful init page load to the activity's baseCommon for dispatch. A
 * failure is ignored. The response passed to onSuccess must not be null.
 */
package com.brivetor.libmain.lxyyhome;

import com.dr.iptv.msg.res.page.InitPageResponse;
import com.brivetor.libmain.lxyyhome.trend.InitPagePresenter;

/**
 * 加载初始化页面的回调。
 */
class InitPageCallback implements InitPagePresenter.InitPageCallback{
    final HomeActivity_lxyy activity;

    InitPageCallback(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InitPageResponse initPageResponse) {
        activity.baseCommon.dispatchElementVo(initPageResponse.getElement());
    }

    @Override
    public void onFail(String result) {
    }
}
