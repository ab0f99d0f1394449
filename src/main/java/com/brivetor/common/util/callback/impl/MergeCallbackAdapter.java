/*
 * Callback for the logout request from MemberLoginManager; it keeps the manager but its success
 * and failure handlers are empty.
 */
package com.brivetor.common.util.callback.impl;

import com.dr.iptv.msg.res.base.Response;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class MergeCallbackAdapter implements DataCallback<Response> {
    final MemberLoginManager callback;

    MergeCallbackAdapter(MemberLoginManager callback) {
        this.callback = callback;
    }

    @Override
    public void onGetDataSuccess(Response data) {
    }

    @Override
    public void onFailed(String errorMsg) {
    }
}
