/*
 * Forwards load requests for the recommend and hot lists to the repository. Each request gets a
 * callback that reads viewRef and tag back from this presenter.
 */
package com.brivetor.libvideomenu.act.recommend.presenter;

import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;

import java.lang.ref.WeakReference;

public class RecommendPresenter  {
    protected String tag = RecommendPresenter.class.getSimpleName();

    RecommendContract.RecommendRepository   repository;
    /**
     * Weak, so the presenter does not keep the view alive. Once the reference is cleared,
     * isViewActive returns false and results are dropped.
     */
    WeakReference<RecommendContract.RecommendView>  viewRef;

    public RecommendPresenter(RecommendContract.RecommendView recommendListView, RecommendContract.RecommendRepository repository) {
        this.repository = repository;
        this.viewRef = new WeakReference<>(recommendListView);
    }

    public boolean isViewActive() {
        if (viewRef != null && viewRef.get() != null && viewRef.get().isActive()) {
            return true;
        }
        return false;
    }

    public void loadRecommendList(int pageIndex, int pageSize) {
        repository.loadRecommendList(pageIndex, pageSize, new RecommendListCallback(this));
    }

    public void loadHotList(int pageSize) {
        // Hot-list requests always send an empty body and version "3.3"; only the page size comes
        // from the caller.
        String body = "";
        String version = "3.3";
        repository.loadHotList(body, version, pageSize, new HotListCallback(this));
    }




}
