/*
 * Routes the HTTP reply of a login-init request to MemberLoginManager.handleLoginInit. onResponse
 * stores the raw body before the superclass handles it, so success forwards the parsed object with
 * that text and error forwards null with whatever body was stored.
 */
package com.brivetor.common.util.callback.impl;

import com.brivetor.lib_member.bean.LoginInitResponse;

import app.net.ResponseCallback;

import okhttp3.Call;

class LoginInitCallback extends ResponseCallback<LoginInitResponse> {
    final MemberLoginManager callback;
    private String responseBody;

    LoginInitCallback(MemberLoginManager callback, Class<LoginInitResponse> responseClass) {
        super(responseClass);
        this.callback = callback;
    }

    @Override
    public void onSuccess(final LoginInitResponse response) {
        callback.handleLoginInit(response, responseBody);
    }

    @Override
    public void onError(Call j, Exception e, int i) {
        callback.handleLoginInit(null, responseBody);
    }

    @Override
    public void onResponse(String response, int id) {
        responseBody = response;
        super.onResponse(response, id);
    }
}
