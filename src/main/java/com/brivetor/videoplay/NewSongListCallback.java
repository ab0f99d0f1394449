/*
 * Feeds a new-song list response back to the presenter. A successful response with a non-empty
 * page is cached under that page's number and reported as loaded. An unsuccessful response, a
 * missing or empty page, or a network error is reported as a failure with no page. Unlike the
 * hot-list path, the page is used as received, without normalizePage.
 */
package com.brivetor.videoplay;

import app.net.ResponseCallback;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.NewSongResListResponse;

class NewSongListCallback extends ResponseCallback<NewSongResListResponse> {
    final VideoPlayPresenter presenter;
    final boolean refresh;
    final int position;

    NewSongListCallback(VideoPlayPresenter presenter, Class cls, boolean refresh, int position) {
        super(cls);
        this.presenter = presenter;
        this.refresh = refresh;
        this.position = position;
    }

    @Override
    public void onSuccess(NewSongResListResponse result) {
        if (result.isSuccess()) {
            if (result.getPb() != null && result.getPb().getDataList() != null && result.getPb().getDataList().size() != 0) {
                presenter.putPage(result.getPb().getCur(), result.getPb());
                presenter.onDataLoaded(refresh, result.getPb(), position);
            } else {
                presenter.onDataFailed(refresh, null, position);
            }
        } else {
            presenter.onDataFailed(refresh, null, position);
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        presenter.onDataFailed(refresh, null, position);
    }
}
