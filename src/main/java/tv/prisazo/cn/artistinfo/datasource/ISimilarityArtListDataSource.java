package tv.prisazo.cn.artistinfo.datasource;

import tv.prisazo.cn.artistinfo.entity.SimilarityArtListRequest;
import tv.prisazo.cn.artistinfo.entity.SimilartyArtListResponse;

public interface ISimilarityArtListDataSource {

    /**
     * Results arrive through callback, not as a return value. onFailed carries the server's text,
     * or the error's message when the request fails.
     */
    void getSimilarityArtList(SimilarityArtListRequest request, Callback callback);

    void clear();

    interface Callback{
        void onGetDataSuccess(SimilartyArtListResponse response);

        void onFailed(String errMsg);
    }
}
