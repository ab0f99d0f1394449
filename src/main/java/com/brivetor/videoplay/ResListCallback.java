/*
 * Passes a resource-list response straight to the presenter's onResListResponse, which decides
 * between success and failure. A network error is reported as a failed load with no page, and
 * refresh and position come back unchanged.
 */
package com.brivetor.videoplay;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

class ResListCallback extends ResponseCallback<ResListResponse> {
    final VideoPlayPresenter presenter;
    final boolean refresh;
    final int position;

    ResListCallback(VideoPlayPresenter presenter, Class cls, boolean refresh, int position) {
        super(cls);
        this.presenter = presenter;
        this.refresh = refresh;
        this.position = position;
    }

    @Override
    public void onSuccess(ResListResponse resListResponse) {
        presenter.onResListResponse(refresh, resListResponse, position);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        presenter.onDataFailed(refresh, null, position);
    }
}
