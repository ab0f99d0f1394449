/*
 * Drives a paged artist list. startSearch cancels pending work, resets the shared request to page
 * 1 with the search filters and asks the data source, which calls back into onSuccess or onFailed.
 * onSuccess moves the request's page to the response's next page while more pages remain, then
 * either replaces the view's list (page 1) or appends to it. getMoreData reuses that same request,
 * so it fetches whatever page onSuccess last stored; getMoreDataWithDelay does the same after 50
 * ms unless delayLoading is cleared first. cancelAllRequest drops pending delayed loads, cancels
 * the data source request and detaches the view.
 */
package tv.prisazo.cn.artistinfo.presenter;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import tv.prisazo.cn.artistinfo.datasource.ArtistInfoDataSource;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListRequest;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListResponse;
import tv.prisazo.cn.artistinfo.entity.ArtistPageBean;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.entity.SearchArtistInfo;
import tv.prisazo.cn.artistinfo.iview.ArtistInfoView;

public class ArtistInfoPresenter implements ArtistInfoDataSource.Callback {
    private static final String TAG = "ArtistInfoPresenter";
    private ArtistInfoDataSource mDataSource;
    /**
     * One request object reused for every page; its cur value is the page the next fetch will ask
     * for.
     */
    private ArtistInfoListRequest mPageRequest = new ArtistInfoListRequest();
    private ArtistInfoView mView;
    /**
     * True when the last successful page was not the final one, e.g. cur 2 with last 5 gives true.
     */
    private boolean hasMoreData = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private int listSize;
    /**
     * Set by getMoreDataWithDelay; setDelayLoading(false) before the 50 ms pass turns the pending
     * load into a cancel.
     */
    private boolean delayLoading = false;

    public ArtistInfoPresenter(ArtistInfoDataSource dataSource, ArtistInfoView view) {
        mDataSource = dataSource;
        mView = view;
    }

    /**
     * Paging restarts at page 1 and the area, type and letter filters are copied in; later pages
     * keep these filters.
     */
    private void resetRequest(SearchArtistInfo searchArtistInfo) {
        mPageRequest.setCur(1);
        mPageRequest.setArtistArea(searchArtistInfo.getFrom());
        mPageRequest.setArtistType(searchArtistInfo.getType());
        mPageRequest.setLetter(searchArtistInfo.getLetter());
        Log.i(TAG, "resetRequest: mPageRequest = ");
    }

    public void cancelAllRequest() {
        mCompositeDisposable.clear();
        mDataSource.cancelRequest();
        mView = null;
    }

    public void getMoreData() {
        mDataSource.getPhotoWallData(mPageRequest, this);
    }

    public void getMoreDataWithDelay() {
        delayLoading = true;
        Disposable disposable = Observable.just("")
                .delay(50L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The flag is read when the delay fires, not when it was scheduled, so a
                        // later setDelayLoading(false) still takes effect.
                        if (delayLoading) {
                            getMoreData();
                        } else {
                            // Cancels any running request and clears every disposable, including
                            // this delayed one.
                            mDataSource.cancelRequest();
                            mCompositeDisposable.clear();
                        }
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    public boolean hasMore() {
        return hasMoreData;
    }

    public boolean isDelayLoading() {
        return delayLoading;
    }

    @Override
    public void onFailed(String msg) {
        mView.onFailed(msg);
    }

    @Override
    public void onSuccess(ArtistInfoListResponse response) {
        if (response.isSuccess() && response.getPb() != null) {
            ArtistPageBean<ArtistVo> artistPageBean = response.getPb();
            // Compares the page numbers, e.g. cur 3 with last 3 gives false, and cur in the
            // request is then left unchanged.
            hasMoreData = artistPageBean.getCur() != artistPageBean.getLast();
            if (hasMoreData) {
                mPageRequest.setCur(artistPageBean.getNext());
            }
            // Page 1 replaces the view's list and records its size; any later page is appended.
            if (artistPageBean.getCur() == 1) {
                mView.onGetDataSuccess(artistPageBean.getArtList());
                listSize = artistPageBean.getArtList().size();
            } else {
                mView.onAddDataSuccess(artistPageBean.getArtList());
            }
        } else {
            // 数据返回失败
            if (mPageRequest.getCur() <= 1) {
                // On a failed or empty response the view still gets an empty list, as a
                // replacement when the request is at page 1 or below and as an append otherwise,
                // before the response text goes to onFailed.
                mView.onGetDataSuccess(new ArrayList<>());
            } else {
                mView.onAddDataSuccess(new ArrayList<>());
            }
            onFailed(response.getText());
        }
    }

    public void setDelayLoading(boolean delayLoading) {
        this.delayLoading = delayLoading;
    }

    public void startSearch(SearchArtistInfo item) {
        Log.d(TAG, "startSearch: " + item);
        // Clearing delayed loads and the running request first keeps a reply for the previous
        // search from reaching the view after the reset.
        mCompositeDisposable.clear();
        mDataSource.cancelRequest();
        resetRequest(item);
        mDataSource.getPhotoWallData(mPageRequest, this);
    }
}
