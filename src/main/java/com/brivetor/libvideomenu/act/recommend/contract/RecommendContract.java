/*
 * Declares the contract between the recommend screen's view, presenter and data source. The
 * repository loads the recommend and hot lists and reports through ResultCallback, and the
 * presenter shows them on the view only while isActive returns true.
 */
package com.brivetor.libvideomenu.act.recommend.contract;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.bean.response.HotListResponse;

public class RecommendContract {

    public interface ResultCallback<T> {

        void onFailure(T data);

        void onSuccess(T data);
    }

    public interface RecommendView {

        void showRecommendList(ResListResponse requestDate);

        void showHotList(HotListResponse requestDate);

        boolean isActive();
    }

    public interface RecommendRepository {

        void loadRecommendList(int pageIndex, int pageSize, ResultCallback<ResListResponse> callback);

        void loadHotList(String body, String version, int pageSize, ResultCallback<HotListResponse> callback);
    }


}
