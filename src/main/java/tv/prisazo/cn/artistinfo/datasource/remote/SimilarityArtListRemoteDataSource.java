/*
 * Fetches the artists similar to a given artist by posting the request as JSON to a fixed endpoint
 * and routing the outcome to the caller's callback. A reply reaches onGetDataSuccess only when
 * isSuccess holds. clear is empty, so an issued request cannot be cancelled.
 */
package tv.prisazo.cn.artistinfo.datasource.remote;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.brivetor.process.constant.Okhttps_host;

import tv.prisazo.cn.artistinfo.datasource.ISimilarityArtListDataSource;
import tv.prisazo.cn.artistinfo.entity.SimilarityArtListRequest;
import tv.prisazo.cn.artistinfo.entity.SimilartyArtListResponse;

public class SimilarityArtListRemoteDataSource implements ISimilarityArtListDataSource {
    private static final String BASE = Okhttps_host.Host_rop;
    /**
     * Built once at class load from the host constant plus the path.
     */
    private static final String HOST = BASE+"similar/artist/list";

    @Override
    public void getSimilarityArtList(SimilarityArtListRequest request, final Callback callback) {
        HttpHelper.postJson(HOST, request, new ResponseCallback<SimilartyArtListResponse>(SimilartyArtListResponse.class) {
            @Override
            public void onSuccess(SimilartyArtListResponse response) {
                if (response.isSuccess()){
                    callback.onGetDataSuccess(response);
                }else {
                    callback.onFailed(response.getText());
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onFailed(e.getMessage());
            }
        });
    }

    @Override
    public void clear() {

    }
}
