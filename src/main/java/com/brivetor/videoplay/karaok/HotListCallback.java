/*
 * Turns a hot-list reply into a playable page for KaraokeController. Each SechResVo is converted
 * to a ResVo, and the list is wrapped in a PageBean that the controller normalizes, caches and
 * reports as loaded. A non-success code, a null or empty data list, or a network error each end in
 * onDataFailed instead. Every path passes back the refresh flag and request code fixed at
 * construction.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.convert.ResVoConverter;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

class HotListCallback extends ResponseCallback<HotListResponse> {
    final KaraokeController playManager;
    final boolean refresh;
    final int requestCode;

    HotListCallback(KaraokeController playManager, Class<HotListResponse> resultClass,
                    boolean refresh, int requestCode) {
        super(resultClass);
        this.playManager = playManager;
        this.refresh = refresh;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(HotListResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            if (response.getData() == null || response.getData().size() <= 0) {
                playManager.onDataFailed(refresh, null, requestCode);
                return;
            }

            PageBean<ResVo> pageBean = new PageBean<>();
            List<ResVo> resVoList = new ArrayList<>();

            for (SechResVo resVo : response.getData()) {
                ResVo resv =  ResVoConverter.convert(resVo);
                resVoList.add(resv);
            }

            pageBean.setDataList(resVoList);
            // The cache key on the next line is read from the page normalizePage returns, not from
            // the fresh PageBean built above, so the controller's normalization decides which page
            // number this list is stored under.
            pageBean = playManager.normalizePage(pageBean);

            playManager.putPage(pageBean.getCur(), pageBean);

            playManager.onDataLoaded(refresh, pageBean, requestCode);
        } else {
            playManager.onDataFailed(refresh, null, requestCode);
        }
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        playManager.onDataFailed(refresh, null, requestCode);
    }
}
