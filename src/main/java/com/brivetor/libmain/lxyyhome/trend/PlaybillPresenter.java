/*
 * Loads a paged playbill list into a grid. loadPlaybill requests a page; onListLoaded records the
 * next page, tells the view, and adds a LoadMoreScrollListener while more pages remain. When the
 * user scrolls, hasMore and loadMore request the next page with the remembered code and size. It
 * also sends one-off requests, such as a background page and adding or deleting favorites, through
 * requestWith, which ignores non-success replies. Every request overwrites one subscription field,
 * so dispose reaches only the latest.
 */
package com.brivetor.libmain.lxyyhome.trend;

import android.content.Context;
import android.text.TextUtils;

import app.data.source.PageResultCallback;
import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import app.media.callback.ResponseCallback;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;
import com.brivetor.process.constant.Okhttps_host;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public class PlaybillPresenter implements LoadMoreCallback {
    private final String TAG = "PlaybillPresenter";
    private Context context;
    private ResponseCallback view;
    private PrisazoVerticalGridView gridView;
    /**
     * Set true after loadMore and false on any result or error.
     */
    private boolean loading = false;
    private boolean hasMoreData;
    private Disposable subscription;
    private LoadMoreScrollListener scrollListener;
    private ApiService pager = new IptvRequestRepository();
    /**
     * currentCode and pageSize are remembered by loadPlaybill so loadMore can request the
     * following page.
     */
    private String currentCode;
    private int pageSize;
    /**
     * Starts at 1 and is replaced by the next value from each response.
     */
    private int nextPage = 1;

    public PlaybillPresenter(Context context, ResponseCallback callback) {
        this.context = context;
        view = callback;
    }

    public void setGridView(PrisazoVerticalGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * A null response only clears loading; the view and the scroll listener are left untouched.
     */
    public void onListLoaded(ListResponse listResponse) {
        loading = false;
        if (listResponse == null) {
            return;
        }
        // 10000000 is the success code that this class checks, in requestWith too.
        if (listResponse.getCode() != 10000000) {
            showError("请求失败了!!!");
            return;
        }
        if (listResponse.getPb() != null) {
            nextPage = listResponse.getPb().getNext();
        }
        // More pages exist when cur differs from last. For example, cur 2 and last 5 gives true,
        // cur 5 and last 5 gives false, and no pb gives false.
        hasMoreData = listResponse.getPb() != null && listResponse.getPb().getCur() != listResponse.getPb().getLast();
        if (view != null) {
            view.onSuccess(listResponse);
        }
        if (hasMoreData) {
            // Added only once, and only if setGridView was called before a response with more
            // pages arrived.
            if (scrollListener == null && gridView != null) {
                scrollListener = new LoadMoreScrollListener(gridView.getLayoutManager(), this);
                gridView.addOnScrollListener(scrollListener);
            }
        } else {
            // Removed at the last page, so scrolling no longer triggers loadMore.
            if (scrollListener != null && gridView != null) {
                gridView.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
        }
    }

    @Override
    public boolean hasMore() {
        return hasMoreData;
    }

    @Override
    public void loadMore() {
        loadPlaybill(currentCode, nextPage, pageSize);
        this.loading = true;
    }

    /**
     * Only the most recent request is cancelled, because each request replaces subscription.
     */
    public void dispose() {
        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    /**
     * Returns null for empty input or the literal "null". Anything starting with "http" is kept as
     * is. Otherwise Host_img is prepended, so "/a.jpg" becomes Host_img + "/a.jpg".
     */
    public static String toImageUrl(String url) {
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            return null;
        }
        String bgPic = TextUtils.isEmpty(url) ? "" : url;
        if (!bgPic.startsWith("http")) {
            bgPic = Okhttps_host.Host_img + url;
        }
        return bgPic;
    }

    public void showError(String errorMsg) {
        loading = false;
        if (view != null) {
            view.onFail(errorMsg);
        }
    }

    public interface ResultCallback<Y> {
        void onResult(Y response);
    }

    /**
     * An empty url returns without calling the listener.
     */
    public static void loadBackground(Context context, String url, PageResultCallback<PageResponse> listener) {
        Logger.d("PlaybillPresenter", "getPlaybillBg: value = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new PageProcess(context).get(url, new PageResponseCallback(PageResponse.class, listener), false);
    }

    /**
     * Requests the page with this code from the page_get endpoint, and the result arrives through
     * requestWith.
     */
    public void getBgImage(String value, ResultCallback<PageResponse> callback) {
        PageRequest request = new PageRequest();
        request.setCode(value);
        Logger.i(TAG, "getBgImgFromPage: , OkhttpsArg.page_get = " + OkhttpsArg.page_get);
        requestWith(request, OkhttpsArg.page_get, PageResponse.class, callback);
    }

    /**
     * Non-success codes are only logged and the callback is not called. Errors, including an empty
     * reply turned into an error by EmptyPlaybillSource, are only logged too, so the caller never
     * hears of a failure.
     */
    private <T, Y extends Response> void requestWith(T request, String url, Class<Y> responseClz, ResultCallback callback) {
        subscription = pager.requestObservable(request, url, responseClz).switchIfEmpty(new EmptyPlaybillSource(this)).subscribe(p -> {
            Response response = (Response) p;
            if (response.getCode() != 10000000) {
                Logger.d(TAG, " 请求失败了 ");
                return;
            }
            if (callback != null) {
                callback.onResult(response);
            }
        }, e -> {
            Logger.i("REQUEST ERROR-->", ((Throwable) e).getMessage());
        });
    }

    /**
     * offset is the page number sent as cur, not an item offset.
     */
    public void loadPlaybill(String pageCode, int offset, int size) {
        ListRequest request = new ListRequest();
        request.setCode(pageCode);
        request.setCur(offset);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setPageSize(size);
        request.setUserId(DeviceIdUtils.getUserId());
        Logger.d(TAG, "getPlaybillList: ");
        this.currentCode = pageCode;
        this.pageSize = size;
        // An empty reply becomes NoSuchElementException, and showError then receives that
        // exception's message.
        subscription = pager.requestObservable(request, OkhttpsArg.menu_detail, ListResponse.class).switchIfEmpty(new EmptyListSource(this)).subscribe(p -> {
            onListLoaded(p);
        }, e -> {
            showError(e.getMessage());
        });
    }

    /**
     * Adds a favorite for the current user and resource type.
     */
    public void addUserStore(String code, int type, ResultCallback<StoreAddResponse> callback) {
        StoreAddRequest request = new StoreAddRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setItem(ConstantCommon.projectItem);
        request.setResType(type);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(code);
        Logger.d(TAG, "addUserStore: ");
        requestWith(request, OkhttpsArg.store_add_res, StoreAddResponse.class, callback);
    }

    /**
     * Removes the given codes from the user's favorites for one resource type.
     */
    public void delUserStore(String[] code, int resType, ResultCallback<StoreDelResponse> callback) {
        StoreDelRequest request = new StoreDelRequest();
        request.setProject(ConstantValue.project);
        request.setCodes(code);
        request.setResType(resType);
        request.setUserId(DeviceIdUtils.getUserId());
        Logger.d(TAG, "delUserStore: ");
        requestWith(request, OkhttpsArg.store_del_res, StoreDelResponse.class, callback);
    }
}
