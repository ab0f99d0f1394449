/*
 * Groups the callback contracts used between request code and UI code: a single-result callback,
 * resource requests that report through it, a list UI listener, and a two-value callback. None of
 * them holds state; each implementer decides threading and lifetime.
 */
package app.api;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.brivetor.common.bean.response.HotListResponse;

public interface ApiCallbacks {

    /**
     * 通用的结果回调接口
     */
    interface ResultCallback<T> {
        /**
         * onError receives the same type T as onSuccess, so a failure arrives as a response object
         * of the request's own type rather than as an exception.
         */
        void onSuccess(T result);
        void onError(T error);
    }

    /**
     * 资源请求相关的回调
     */
    interface ResourceRequests {
        void loadResList(int page, int pageSize, String resType, ResultCallback<ResListResponse> callback);
        void loadPage(String pageId, ResultCallback<PageResponse> callback);
        void deleteStoreItems(String[] selectedIds, String project, int type, ResultCallback<StoreDelResponse> callback);
    }

    /**
     * UI列表相关的回调
     */
    interface ListResponseCallback {
        void onResListLoaded(ResListResponse response);
        void onHotListLoaded(HotListResponse response);
        void onSelectionChanged(String[] selectedItems, int position);
        boolean isActive();
    }

    /**
     * 双回调接口, 用于处理包含两个结果的回调
     */
    interface BiResultCallback<T,T1>{
        void onComplete(T t,T1 t1);
        void onFailure(T t,T1 t1);
    }

}
