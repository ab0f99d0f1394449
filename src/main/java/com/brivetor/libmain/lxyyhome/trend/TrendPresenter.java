/*
 * Loads page data and tag music-video lists, each from the network or from a file cache with the
 * other source as fallback on error, and hands the results to the PageCallback. loadPage and
 * loadTag each build a network Flowable and a cache Flowable, pick their order from a mutable
 * flag, and subscribe. Network results are written back to the cache on the RxJava io scheduler
 * while the callback runs. The flags preferCache and useNetworkFirst are shared by all later
 * loads, so one load's result changes the source order of the next. Every subscription is kept in
 * one CompositeDisposable that dispose() clears.
 */
package com.brivetor.libmain.lxyyhome.trend;

import android.content.Context;
import android.util.Log;

import app.data.source.RemoteDataRepository;
import app.data.source.RemoteDataRepositoryApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.google.gson.Gson;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.delegate.FileCache;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.response.NewSingMvListResponse;
import com.brivetor.libmain.lxyyhome.response.NewSingPageResponse;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;

public class TrendPresenter {

    private static final String TAG = "TrendPresenter";

    /**
     * Receives every result and error; it is set once in the constructor and called from the
     * subscribe callbacks.
     */
    private PageCallback view;

    private RemoteDataRepositoryApi service;

    private Gson gson = new Gson();

    /**
     * Holds only the subscription of the latest load. Each loadPage or loadTag call replaces it;
     * every load is also kept in subscriptions, so dispose() cancels all of them.
     */
    private Disposable subscription;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * 为 true 时先请求网络，失败后再读取缓存；否则先读取缓存
     */
    private boolean preferCache = true;

    /**
     * 从网络获取页面数据的次数
     */
    private int retryCount = 0;

    private boolean useNetworkFirst = true;

    public TrendPresenter(PageCallback view) {
        this.view = view;
    }

    /**
     * Starts one independent load per id, with no ordering between them; an empty array starts
     * nothing.
     */
    public void loadPages(final Context context, String[] pageIds) {
        for (String pageId : pageIds) {
            loadPage(context, pageId);
        }
    }

    public void loadPage(final Context context, final String pageId) {
        PageRequest req = new PageRequest();
        req.setCode(pageId);

        Flowable<PageResponse> networkSource = getService().requestPage(req);
        // The cache is read as NewSingPageResponse with the page id as file key, the same key
        // fetchWithFallback writes when a network page reports that id.
        Flowable cacheSource = FileCache.readCache(context, pageId, NewSingPageResponse.class);

        fetchWithFallback(context, networkSource, cacheSource);
    }

    public void loadTag(final Context context, final String tagId) {
        // Tag lists are cached under the id prefixed with "trend_tag_", so tag 12 reads and writes
        // the file "trend_tag_12".
        Flowable cacheSource = FileCache.readCache(context, "trend_tag_" + tagId, NewSingMvListResponse.class);
        TagResListRequest req = new TagResListRequest();
        // Every request asks for the first page of eight items, so only those are loaded and
        // cached per tag.
        req.setCur(1);
        req.setMusicType(ConstantCommon.musicType);
        req.setPageSize(8);
        req.setTagId(tagId);
        Flowable<MvListResponse> networkSource = getService().requestTagList(req);
        Flowable<MvListResponse> observable;
        // The flag is shared across tags: once any tag gets a network response it turns false, and
        // every later loadTag for any tag reads the cache first and reaches the network only if
        // the cache fails.
        if (useNetworkFirst) {
            observable = networkSource.onErrorResumeNext(cacheSource);
        } else {
            observable = cacheSource.onErrorResumeNext(networkSource);
        }
        subscriptions.add(subscription = observable
                .switchIfEmpty(new EmptyMvSource(this))
                .subscribe(response -> {
                    // A response that is not a NewSingMvListResponse is treated as network data;
                    // the cache write is scheduled without waiting, so the view may be notified
                    // before the file is saved.
                    if (!(response instanceof NewSingMvListResponse)) {
                        useNetworkFirst = false;
                        // 如果是网络得到的数据，更新文件缓存中的值
                        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                            try {
                                FileCache.replaceFile(context, "trend_tag_" + tagId, gson.toJson(response).getBytes());
                            } catch (Exception e) {
                                Log.e(TAG, "保存数据失败：" + e.getMessage());
                            }
                        });
                    }
                    view.onMvListLoaded(tagId, response);
                }, e -> {
                    Log.e(TAG, "subscribe 失败:" + Thread.currentThread().getName());
                    Log.e(TAG, "accept: 读取数据失败：" + e.getMessage());
                    // When both sources fail, the view gets the tag id and the exception message,
                    // which may be null.
                    view.onTextLoaded(tagId, e.getMessage());
                }));
    }

    private void fetchWithFallback(final Context context, Flowable<PageResponse> networkSource, Flowable<PageResponse> cacheSource) {

        Flowable<PageResponse> observable;

        // With the flag true the network is tried first and the cache only on error; retryCount
        // decides when it turns false.
        if (preferCache) {
            observable = networkSource.onErrorResumeNext(cacheSource);
        } else {
            observable = cacheSource.onErrorResumeNext(networkSource);
        }

        subscriptions.add(subscription = observable
                .switchIfEmpty(new EmptyPageSource(this))
                .subscribe(response -> {
                    // Example: the first network page sets retryCount to 1 and keeps preferCache
                    // true; the second sets 2 and turns it false, after which every page load
                    // reads the cache first, since the counter is never reset.
                    if (!(response instanceof NewSingPageResponse)) {
                        retryCount++;
                        preferCache = retryCount < 2;
                        // 如果是网络得到的数据，更新文件缓存中的值
                        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                            try {
                                // The file is keyed by the page id inside the response, not by the
                                // id that was requested.
                                FileCache.replaceFile(context, response.getPage().getPageId(), gson.toJson(response).getBytes());
                            } catch (Exception e) {
                                Log.e(TAG, "保存数据失败：" + e.getMessage());
                            }
                        });
                    }
                    view.onPageLoaded(response.getPage().getPageId(), response);
                }, e -> {
                    Log.e(TAG, "subscribe 失败:" + Thread.currentThread().getName());
                    Log.e(TAG, "accept: 读取数据失败：" + e.getMessage());
                    // The page id is not known on error, so an empty string is passed.
                    view.onError("", e.getMessage());
                }));
    }

    /**
     * Created on first use and reused for all later requests.
     */
    private RemoteDataRepositoryApi getService() {
        if (service == null) {
            service = new RemoteDataRepository();
        }
        return service;
    }

    public void dispose() {
        if (subscription != null) {
            subscription.dispose();
        }
        // clear() disposes every stored load and empties the set but, unlike dispose(), leaves it
        // usable, so loads can start again after this call.
        subscriptions.clear();
    }
}
