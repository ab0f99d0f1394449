/*
 * Sends store-list, page and store-delete requests through HttpHelper and hands each reply to a
 * subscriber that calls the given ResultCallback. Pages are cached in memory: loadPage records the
 * code it requests, and PageSubscriber stores the reply in cachedPage. A later call for the same
 * code is then answered from the cache without a network call. Only one page is kept, so asking
 * for a different code discards the previous one.
 */
package app.history.repository;

import android.util.Log;

import app.api.ApiCallbacks;
import app.net.HttpHelper;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.req.user.store.StoreResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

public class ResDataRepository implements ApiCallbacks.ResourceRequests {

    // 页面请求结果缓存，有缓存时直接返回
    PageResponse cachedPage;

    // 缓存页面对应的请求 code
    private String cachedPageCode;

    private String tag = ResDataRepository.class.getSimpleName();

    @Override
    public void loadResList(int cur, int pageSize, String userId, ApiCallbacks.ResultCallback<ResListResponse> callback) {
        StoreResListRequest request = new StoreResListRequest();
        // cur and pageSize are passed through unchecked; resType 1 is the same value
        // deleteStoreItems sends.
        request.setCur(cur);
        request.setUserId(userId);
        request.setPageSize(pageSize);
        request.setResType(1);
        request.setProject(ConstantValue.project);
        Log.i(tag, "requestCollectData: request = ");
        HttpHelper.postJson( ConstantArg.getInstant().store_get_reslist(""), request, new ResListSubscriber(this, ResListResponse.class, callback));
    }

    @Override
    public void loadPage(String code, ApiCallbacks.ResultCallback<PageResponse> callback) {
        // The cache only answers a request for the same code; any other code is fetched again.
        if (cachedPage != null && code != null && code.equals(cachedPageCode)) {
            // The cached page is delivered at once, before loadPage returns.
            callback.onSuccess(cachedPage);
            return;
        }
        // Clearing the cache first means an error reply leaves nothing cached, and only a reply to
        // this request fills the cache again.
        cachedPage = null;
        cachedPageCode = code;

        PageRequest request = new PageRequest();
        request.setCode(code);
        HttpHelper.postJson( ConstantArg.getInstant().page_get(""), request, new PageSubscriber(this, PageResponse.class, callback));
    }

    @Override
    public void deleteStoreItems(String[] codes, String userId, int range, ApiCallbacks.ResultCallback<StoreDelResponse> callback) {
        StoreDelRequest request = new StoreDelRequest();
        request.setUserId(userId);
        request.setResType(1);
        request.setProject(ConstantValue.project);
        request.setRange(range); // 1 - 删除所有数据，此时不传 codes

        // With range 1 the codes array is not sent, so it may be null. With any other range, such
        // as 0, the codes go as given.
        if (range != 1) request.setCodes(codes);

        Log.i(tag, "requestDelCollect: request = ");
        HttpHelper.postJson( ConstantArg.getInstant().store_del_res(""), request, new StoreDelSubscriber(this, StoreDelResponse.class, callback));
    }
}
