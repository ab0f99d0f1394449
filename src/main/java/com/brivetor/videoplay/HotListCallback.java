/*
 * Handles the hot-list response for the presenter. A non-success code or a null or empty data list
 * is reported as a failed load. Otherwise each item is converted to ResVo and wrapped in a new
 * page, which the presenter normalizes, caches under its page number and reports as loaded. The
 * refresh flag and position given at construction are passed back unchanged in every outcome.
 */
package com.brivetor.videoplay;

import app.net.ResponseCallback;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.convert.ResVoConverter;

import java.util.ArrayList;
import java.util.List;

class HotListCallback extends ResponseCallback<HotListResponse> {
    final VideoPlayPresenter presenter;
    final boolean refresh;
    final int position;

    HotListCallback(VideoPlayPresenter presenter, Class cls, boolean refresh, int position) {
        super(cls);
        this.presenter = presenter;
        this.refresh = refresh;
        this.position = position;
    }

    @Override
    public void onSuccess(HotListResponse hotListResponse) {
        if (hotListResponse.getCode() != ConstantCode.code_success || hotListResponse.getData() == null || hotListResponse.getData().size() <= 0) {
            presenter.onDataFailed(refresh, null, position);
        } else {
            // Only the data list is set here; the object returned by normalizePage, not this one,
            // is what gets cached and passed on.
            PageBean<ResVo> pageBean = new PageBean<>();
            List<ResVo> resList = new ArrayList<>();
            for (SechResVo sechResVo : hotListResponse.getData()) {
                resList.add(ResVoConverter.convert(sechResVo));
            }
            pageBean.setDataList(resList);

            // 先归一化
            pageBean = presenter.normalizePage(pageBean);

            // 放入分页缓存
            presenter.putPage(pageBean.getCur(), pageBean);

            // 再通知
            presenter.onDataLoaded(refresh, pageBean, position);

        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        presenter.onDataFailed(refresh, null, position);
    }
}
