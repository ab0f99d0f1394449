/*
 * Checks a page response for requestPage and reports it to the caller's callback. While
 * autoRefresh is set, a good response is cached under cacheDir plus the page code.
 */
package com.brivetor.libmain.lxyyhome.datasource;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Call;

class PageResultCallback extends CachedPageCallback<PageResponse> {

    final HomeDataSourceImpl owner;
    final HomeContracts.Callback callback;
    final String code;

    PageResultCallback(HomeDataSourceImpl owner, Class clazz, HomeContracts.Callback callback, String code) {
        super(clazz);
        this.owner = owner;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // A response counts only if it has the success code, a page and a page id. Anything else
        // fails with null and is not cached.
        if (response.getCode() == ConstantCode.code_success
                && response.getPage() != null
                && response.getPage().getPageId() != null) {
            callback.onSuccess(response);
            if (owner.autoRefresh) {
                super.saveToCache(response, cacheDir + code);
            }
        } else {
            callback.onFail(null);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The caller hears of the failure before the cached copy is requested, which is the
        // opposite order to ResListCallback.
        callback.onFail(null);
        if (owner.autoRefresh) {
            super.loadFromCache(cacheDir + code);
        }
    }


}
