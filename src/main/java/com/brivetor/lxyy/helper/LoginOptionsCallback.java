/*
 * Handles the result of the login-options screen started by LoginOptionsRunnable, updating the
 * shared FunshionDelegate.hadLogin flag and reporting 1 on success, 0 on cancel and -1 on failure
 * through the parent's listener, which is not null-checked here and so must be set.
 */
package com.brivetor.lxyy.helper;

import com.funshion.sdk.api.GameAccount;
import com.funshion.sdk.api.callback.IFunLoginCallback;

import app.util.SpUtil;

class LoginOptionsCallback implements IFunLoginCallback {

    final LoginOptionsRunnable parent;

    LoginOptionsCallback(LoginOptionsRunnable argParent) {
        this.parent = argParent;
    }

    @Override
    public void onLoginCancel(int argErrorCode) {
        FunshionDelegate.hadLogin = false;
        this.parent.listener.onLoginResult(0);
    }

    @Override
    public void onLoginFailed(int argErrorCode, String argError) {
        FunshionDelegate.hadLogin = false;
        this.parent.listener.onLoginResult(-1);
    }

    @Override
    public void onLoginSuccess(GameAccount argAccount) {
        FunshionDelegate.hadLogin = true;
        // The phone number is stored before the listener hears of success, so the listener can
        // read it back.
        SpUtil.put(this.parent.context, "fengxingPhone", FunshionDelegate.getFunPhone());
        this.parent.listener.onLoginResult(1);
    }
}
