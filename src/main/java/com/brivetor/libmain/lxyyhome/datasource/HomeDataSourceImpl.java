/*
 * Serves home page data either as Flowables, whose loaders post the request on each subscription,
 * or through callback-based request methods. Each response passes through a cache-aware callback.
 * While autoRefresh is set, that callback saves a successful response under a key and falls back
 * to the cached copy on a network error. An mv list takes two steps: the page for a code is
 * fetched first, then the tag list that its first element points to.
 */
package com.brivetor.libmain.lxyyhome.datasource;

import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;
import com.brivetor.libmain.lxyyhome.homedata.HomeSectionInfo;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantValue;

import app.process.RecommendProcess;
import app.util.Logger;

public class HomeDataSourceImpl implements HomeContracts.HomeDataSource {

    /**
     * Logger tag, which TagPageCallback also reads through its owner.
     */
    protected String tag = HomeDataSourceImpl.class.getSimpleName();
    /**
     * The caching callbacks read this before they save to or load from the cache, so false turns
     * off both saving and loading.
     */
    boolean autoRefresh = true;
    private String sortOrder = "First";

    @Override
    public Flowable<PageResponse> getPageDataObservable(String code) {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setCode(code);
        Logger.debug(tag, "getPageDataObservable: " );
        // The request is built once, so every subscription posts the same object, and code becomes
        // the cache key suffix. Under BackpressureStrategy.ERROR, a subscriber that has requested
        // nothing gets an error instead of a buffered response.
        return Flowable.create(new PageLoader(this, pageRequest, code), BackpressureStrategy.ERROR);
    }

    @Override
    public Flowable<ResListResponse> getFavoriteDataObservable(int cur, int pageSize) {
        RecommendRequest recommendRequest = new RecommendRequest();
        recommendRequest.cur = cur;
        recommendRequest.pageSize = pageSize;
        recommendRequest.project = ConstantValue.project;
        recommendRequest.userId = DeviceIdUtils.getDeviceId();
        Logger.debug(tag, "getFavoriteDataObservable: " );
        // For favorites, this fixed string names the cache entry, not a page code.
        return Flowable.create(new RecommendLoader(this, recommendRequest, "getFavoriteDataFlowable"), BackpressureStrategy.ERROR);
    }

    @Override
    public void requestPage(String code, HomeContracts.Callback<PageResponse> callback) {
        // An empty or null code fails at once with a null payload, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            callback.onFail(null);
            return;
        }
        PageProcess pageProcess = new PageProcess(null);
        pageProcess.get(code, new PageResultCallback(this, PageResponse.class, callback, code), false);
    }

    @Override
    public void requestFavorite(int cur, int pageSize, HomeContracts.Callback<ResListResponse> callback) {
        RecommendProcess recommendProcess = new RecommendProcess();
        recommendProcess.requestRecommend(
                ConstantValue.project,
                DeviceIdUtils.getDeviceId(),
                cur,
                pageSize,
                new ResListCallback(this, ResListResponse.class, callback, "requestFavorite"));
    }

    @Override
    public void requestMvList(String code, int page, int pageSize, HomeContracts.PairCallback<MvListResponse, HomeSectionInfo> callback) {
        // The page for code is fetched first. TagPageCallback then reads its first layout element
        // and posts the tag list request with page and pageSize.
        requestPage(code, new TagPageCallback(this, page, pageSize, code, callback));
    }

}
