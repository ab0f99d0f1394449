/*
 * The callback for the merge that IptvDataManager.init starts: a successful response is ignored,
 * and a failure only logs its message.
 */
package com.brivetor.common.util;

import com.dr.iptv.msg.res.base.Response;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

import app.util.Logger;

class MergeCallback implements DataCallback<Response> {

    MergeCallback(IptvDataManager IptvDataManager) {
        this.owner = IptvDataManager;
    }

    final IptvDataManager owner;

    @Override
    public void onGetDataSuccess(Response response) {
    }

    @Override
    public void onFailed(String error) {
        Logger.log("==>", "merge==>" + error);
    }

}
