/*
 * Receives the hot-search list requested by KsingHomeFragment and hands its data list to the
 * owner's hotAdapter under 6; network errors are only logged.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.google.gson.Gson;

import app.util.Logger;

/**
 * Holds the owner fragment so it can reach that fragment's package-visible tag and hotAdapter
 * fields.
 */
class HotSearchCallback extends ResponseCallback<ResListResponse> {
    final KsingHomeFragment owner;

    HotSearchCallback(KsingHomeFragment owner, Class clz) {
        super(clz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        // Serializes the whole response with Gson for the debug log.
        Logger.debug(owner.tag, "reqHotSearch, ResListResponse = " + new Gson().toJson(response));
        if (response != null && response.getPb() != null) {
            // A response with a non-null pb is passed on even when its data list is null; a null
            // response or pb is only logged as an error.
            owner.hotAdapter.putItems(6, response.getPb().getDataList());
        } else {
            Logger.error(owner.tag, "onSuccess: \u6570\u636e\u8bf7\u6c42\u5931\u8d25");
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        Logger.error(owner.tag, "onError: " + e.getMessage());
    }
}
