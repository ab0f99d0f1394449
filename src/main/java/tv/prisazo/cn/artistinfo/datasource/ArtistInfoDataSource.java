/*
 * Asynchronous contract for fetching artist photo wall pages: the nested Callback receives either
 * the response or a failure text, and cancelRequest drops the pending work.
 */
package tv.prisazo.cn.artistinfo.datasource;

import tv.prisazo.cn.artistinfo.entity.ArtistInfoListRequest;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListResponse;

public interface ArtistInfoDataSource {

    void getPhotoWallData(ArtistInfoListRequest request, final Callback cb);

    void cancelRequest();

    public static interface Callback {

        void onSuccess(ArtistInfoListResponse listResponse);

        void onFailed(String text);

    }

}
