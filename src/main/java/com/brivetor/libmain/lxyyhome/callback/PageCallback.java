/*
 * Callback contract for page requests: exactly one of five methods reports a loaded page, an MV
 * list, plain text, an error or an empty result, each tagged with the request's action.
 */
package com.brivetor.libmain.lxyyhome.callback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

public interface PageCallback {

    void onPageLoaded(String action, PageResponse pageResponse);

    void onMvListLoaded(String action, MvListResponse mvListResponse);

    void onTextLoaded(String action, String text);

    /**
     * Here the error text comes first and the action second, the reverse of the other methods'
     * argument order.
     */
    void onError(String error, String action);

    void onEmpty(String action, String pageUrl);

}
