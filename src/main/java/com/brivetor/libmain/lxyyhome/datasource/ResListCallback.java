/*
 * Checks a recommendation list response for requestFavorite before passing it to the caller's
 * callback, using cacheDir plus code as the cache key.
 */
package com.brivetor.libmain.lxyyhome.datasource;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Call;

class ResListCallback extends CachedPageCallback<ResListResponse> {

    final HomeDataSourceImpl owner;
    final HomeContracts.Callback callback;
    final String code;


    ResListCallback(HomeDataSourceImpl owner, Class clazz, HomeContracts.Callback callback, String code) {
        super(clazz);
        this.owner = owner;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        // An empty data list also counts as a failure: a size of 0 leads to onFail(null), and
        // nothing is saved.
        if (response.getCode() == ConstantCode.code_success
                && response.getPb() != null
                && response.getPb().getDataList() != null
                && response.getPb().getDataList().size() > 0) {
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
        // Here the cache is read before the caller is told of the failure.
        if (owner.autoRefresh) {
            super.loadFromCache(cacheDir + code);
        }
        callback.onFail(null);
    }
}
