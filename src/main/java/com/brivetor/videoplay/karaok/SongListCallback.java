/*
 * Handles a new-song list reply for KaraokeController. On success with a non-empty page, the page
 * is normalized into playable items, cached and reported as loaded. A failed reply, a null page, a
 * null or empty list, or a network error reports onDataFailed instead. Every path passes back the
 * refresh flag and request code fixed at construction.
 */
package com.brivetor.videoplay.karaok;

import app.net.ResponseCallback;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.NewSongResListResponse;

import okhttp3.Call;

class SongListCallback extends ResponseCallback<NewSongResListResponse> {
    final KaraokeController playManager;
    final boolean refresh;
    final int requestCode;

    SongListCallback(KaraokeController playManager, Class<NewSongResListResponse> resultClass,
                     boolean refresh, int requestCode) {
        super(resultClass);
        this.playManager = playManager;
        this.refresh = refresh;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(NewSongResListResponse response) {
        if (response.isSuccess()) {
            if (response.getPb() == null || response.getPb().getDataList() == null || response.getPb().getDataList().size() == 0) {
                playManager.onDataFailed(refresh, null, requestCode);
                return;
            }
            // 处理成能播放的数据格式
            PageBean<ResVo> pageBean = playManager.normalizePage(response.getPb());

            // The page is cached under the page number of the raw response page, not the one
            // normalizePage returned.
            playManager.putPage(response.getPb().getCur(), pageBean);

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
