/*
 * Contract for fetching a page of new songs with a request body and reporting the result through
 * ResponseCallback, as either the loaded response or a failure reason; clear releases resources.
 */
package com.brivetor.libmain.classicalsong.model;

import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;

public interface NewSongModel {



    /**
     * 加载分页数据
     * @param request 分页数据请求体
     * @param responseCallback 回调
     */
    void loadNewSongs(NewSongResListRequest request, ResponseCallback responseCallback);

    /**
     * 回收资源
     */
    void clear();

    interface ResponseCallback {

        /**
         * 加载完成
         */
        void onSongsLoaded(NewSongResListResponse newSongResListResponse);

        void onFailed(String reason);
    }
}
