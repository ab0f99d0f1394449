/*
 * Handles the Funshion SDK init result and records whether it succeeded in
 * FunshionDelegate.inited. On success it either starts the login screen or tries an automatic
 * login. On failure it shows a retry toast, but only when the init was made in order to pay.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.content.Context;

import app.util.SpUtil;

import com.funshion.sdk.api.callback.IFunInitCallback;

final class FunInitCallback implements IFunInitCallback {

    final boolean loginAfterInit;
    final Context context;
    final FunshionDelegate.LoginResultCallback resultListener;

    FunInitCallback(boolean loginAfterInit, Context context, FunshionDelegate.LoginResultCallback resultListener) {
        this.loginAfterInit = loginAfterInit;
        this.context = context;
        this.resultListener = resultListener;
    }

    @Override
    public void onInitFailed(int errno, String errmsg) {
        FunshionDelegate.inited = false;
        // The toast is posted to the UI thread, so context must be an Activity here.
        if (loginAfterInit) {
            ((Activity) context).runOnUiThread(new InitFailToast(this));
        }
    }

    @Override
    public void onInitSuccess(String msg) {
        FunshionDelegate.inited = true;
        if (loginAfterInit) {
            FunshionDelegate.loginWithFunshion(context, resultListener);
        } else {
            // Without a pending payment, login runs only if an earlier payment login saved the
            // fengxingAutoLogin flag.
            final Boolean autoLogin = SpUtil.getBoolean(context, "fengxingAutoLogin", false);
            if (autoLogin) {
                FunshionDelegate.autoLogin(resultListener);
            }
        }
    }
}
