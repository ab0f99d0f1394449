/*
 * For each page code, pairs a remote request with a FileCache read and subscribes one fallback
 * chain, chosen by counters kept across calls. Each remote result is counted and written to
 * FileCache on the io scheduler, and every result, remote or cached, goes to PageListener. Tag
 * lists are requested as page 1 with 5 items, and an empty reply is turned into an error.
 * Subscriptions are made without a scheduler, so callbacks run on whatever thread the sources emit
 * on.
 */
package com.brivetor.libmain.lxyyhome.trend;

import android.content.Context;
import android.util.Log;

import app.data.source.RemoteDataRepository;
import app.data.source.RemoteDataRepositoryApi;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.google.gson.Gson;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.delegate.FileCache;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.response.NewSingPageResponse;

import java.util.List;

/**
 * 页面数据拉取器，主要把整个动作分为两个部分：
 * 1.从远端拉取数据。
 * 2.从缓存中读取数据。
 *
 * 本类的意义：
 * 1.统一多个数据源
 * 2. 对不同数据源的返回顺序进行控制
 * 3.对返回数据的后续处理进行异步派发
 *
 */
public class PagePresenter {
    private static final String TAG = "PagePresenter";
    /**
     * Overwritten by each subscribe, so it only ever refers to the latest request.
     */
    private Disposable subscription;
    private PageListener callback;
    private RemoteDataRepositoryApi dataSource;

    public PagePresenter(PageListener callback) {
        this.callback = callback;
    }

    /**
     * total is the size of the last loadAll batch. index counts remote responses and is never
     * reset. hasNext turns false once index reaches total.
     */
    private int total = 1;
    private int index = 0;
    private boolean hasNext = true;

    private void loadAll(Context context, String[] array) {
        // A null array throws NullPointerException here.
        total = array.length;
        for (String pageCode : array) {
            PageRequest request = new PageRequest();
            request.setCode(pageCode);
            Flowable<PageResponse> response = getSource().requestPage(request);
            // Cached data is parsed as NewSingPageResponse. subscribeSource uses that type to tell
            // cached items from remote ones.
            Flowable<PageResponse> cache = FileCache.readCache(context, pageCode, NewSingPageResponse.class).cast(PageResponse.class);
            subscribeSource(context, response, cache);
        }
    }

    public void loadPages(Context context, String[] array) {
        loadAll(context, array);
    }

    /**
     * Each tag is an independent request. Afterwards subscription holds only the last one.
     */
    public void loadTags(List<String> tagList, TagCallback callback) {
        for (String tag : tagList) {
            loadTag(tag, callback);
        }
    }

    public void loadTag(String tag, TagCallback callback) {
        TagResListRequest request = new TagResListRequest();
        // Always page 1 with 5 items, using the default music types.
        request.setCur(1);
        request.setMusicType(ConstantCommon.musicType);
        request.setPageSize(5);
        request.setTagId(tag);
        RemoteDataRepositoryApi dataSource = getSource();
        subscription = dataSource.requestTagList(request)
                .switchIfEmpty(new EmptyMvListSource(this))
                .subscribe(p -> {
                    // Dereferences getPb().getDataList(). If either is null, the exception is
                    // routed to the error consumer and ends in onTagFailed.
                    Log.e(TAG, "subscribe MvListResponse:" + tag + "==" + p.getPb().getDataList().size());
                    callback.onTagLoaded(tag, p);
                }, e -> {
                    Log.e(TAG, "subscribe 失败:" + Thread.currentThread().getName());
                    Log.e(TAG, "accept: 读取数据失败：" + e.getMessage());
                    callback.onTagFailed(tag, e.getMessage());
                });
    }


    private void subscribeSource(Context context,
                                 Flowable<PageResponse> response,
                                 Flowable<PageResponse> cache) {

        // Remote first until every requested page has been received once, cache first afterwards
        Flowable<PageResponse> merged;
        if (hasNext) {
            // switchIfEmpty acts only on empty completion. A remote error goes straight to onFail
            // without trying the cache.
            merged = response.switchIfEmpty(cache);
        } else {
            // The order is chosen when each code is subscribed, not when its data arrives.
            merged =  cache.switchIfEmpty(response);
        }



        subscription = merged
                .subscribe(r -> {
                    if (!(r instanceof NewSingPageResponse)) {
                        index++;
                        // With 3 codes, hasNext stays true until the third remote page, when index
                        // reaches 3. From then on, new subscriptions read the cache first.
                        hasNext = index < total;
                        // Writes on an io thread so the callback is not held up. The file is keyed
                        // by the page id, and a failed write is only logged.
                        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                            try {
                                FileCache.replaceFile(context, r.getPage().getPageId(), new Gson().toJson(r).getBytes());
                            } catch (Exception ex) {
                                Log.e(TAG, "保存数据失败：" + ex.getMessage());
                            }
                        });
                    }
                    // Reached for both cached and remote items, so a cache-then-remote chain can
                    // report the same page twice.
                    callback.onPageLoaded(r);
                }, e -> {
                    Log.e(TAG, "subscribe 失败:" + Thread.currentThread().getName());
                    Log.e(TAG, "accept: 读取数据失败：" + e.getMessage());
                    this.callback.onFail(e.getMessage());
                });
    }

    //远端数据仓库
    private RemoteDataRepositoryApi getSource() {
        // Created on first use and reused afterwards.
        if (dataSource == null) {
            dataSource = new RemoteDataRepository();
        }
        return dataSource;
    }

    public interface PageListener {
        void onPageLoaded(PageResponse response);

        void onFail(String error);
    }

    public interface TagCallback {
        void onTagLoaded(String tag, MvListResponse response);

        void onTagFailed(String tag, String error);
    }
}
