/*
 * Fetches a similar-artist list for one code. The constructor builds a request tagged with
 * ConstantValue.project, setCode fills in the code, and getMvList sends that request with this
 * presenter as the callback. Unsuccessful responses reach the view through onFailed with a fixed
 * message; successful ones hand their data to the view. clear releases the data source and nulls
 * the view and request, so getCode, setCode and getMvList only work before it.
 */
package tv.prisazo.cn.artistinfo.presenter;

import com.brivetor.process.constant.ConstantValue;

import tv.prisazo.cn.artistinfo.datasource.ISimilarityArtListDataSource;
import tv.prisazo.cn.artistinfo.entity.SimilarityArtListRequest;
import tv.prisazo.cn.artistinfo.entity.SimilartyArtListResponse;
import tv.prisazo.cn.artistinfo.iview.SimilarityArtListView;

/**
 * 相似歌手列表 Presenter
 */
public class SimilarityArtListPresenter implements ISimilarityArtListDataSource.Callback {

    private SimilarityArtListView mSimilarityArtListView;
    private ISimilarityArtListDataSource mDataSource;
    private boolean mLoadMore = false;
    private SimilarityArtListRequest mSimilarityArtListRequest;

    public SimilarityArtListPresenter(SimilarityArtListView similarityArtListView, ISimilarityArtListDataSource dataSource) {
        this.mSimilarityArtListView = similarityArtListView;
        this.mDataSource = dataSource;
        mSimilarityArtListRequest = new SimilarityArtListRequest();
        mSimilarityArtListRequest.setProject(ConstantValue.project);
    }

    public void clear() {
        if (mDataSource != null) {
            mDataSource.clear();
        }
        mSimilarityArtListView = null;
        mSimilarityArtListRequest = null;
    }


    public String getCode() {
        return mSimilarityArtListRequest.getCode();
    }

    public void getMvList() {
        mDataSource.getSimilarityArtList(mSimilarityArtListRequest, this);
    }

    public boolean hasMore() {
        return mLoadMore;
    }

    @Override
    public void onFailed(String msg) {
        mSimilarityArtListView.onFail(msg);
    }

    @Override
    public void onGetDataSuccess(SimilartyArtListResponse similarityArtList) {
        // Any response not marked successful is routed to onFailed with a fixed message rather
        // than its own text.
        if (!similarityArtList.isSuccess()) {
            onFailed("请求失败了!!!");
            return;
        }
        mSimilarityArtListView.onGetDataSuccess(similarityArtList.getData());
    }

    public void setCode(String code) {
        mSimilarityArtListRequest.setCode(code);
    }
}
