/*
 * Response callback for a splash-screen request, holding the splash activity. onSuccess returns at
 * once on a null reply; otherwise it only reads the reply's code and the success constant.
 */
package com.brivetor.libmain.act;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.process.constant.ConstantCode;

class SplashResponseCallback extends ResponseCallback<Response> {
    final BaseSplashActivity activity;

    SplashResponseCallback(BaseSplashActivity baseSplashActivity, Class cls) {
        super(cls);
        this.activity = baseSplashActivity;
    }

    @Override // app.core.net.callback.ResponseCallback
    public void onSuccess(Response response) {
        if (response == null) {
            return;
        }
        response.getCode();
        int code_success = ConstantCode.code_success;
    }
}
