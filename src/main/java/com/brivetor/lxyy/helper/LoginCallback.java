/*
 * Turns the three outcomes of an SDK login into an integer result for an optional listener, and
 * records the outcome in the shared static FunshionDelegate.hadLogin flag. The flag is set before
 * the listener runs, so the listener already sees the new state. Cancel and failure both report
 * -1; success reports 1.
 */
package com.brivetor.lxyy.helper;

import android.util.Log;

import com.funshion.sdk.api.GameAccount;
import com.funshion.sdk.api.callback.IFunLoginCallback;

final class LoginCallback implements IFunLoginCallback {

    /**
     * May be null; every callback checks it before reporting, so a login can run with no one
     * listening.
     */
    final FunshionDelegate.LoginResultCallback listener;

    LoginCallback(FunshionDelegate.LoginResultCallback argListener) {
        this.listener = argListener;
    }

    @Override
    public void onLoginCancel(int argErrorCode) {
        FunshionDelegate.hadLogin = false;
        FunshionDelegate.LoginResultCallback localLoginResultCallback = this.listener;
        if (localLoginResultCallback != null)
            localLoginResultCallback.onLoginResult(-1);
    }

    @Override
    public void onLoginFailed(int argErrorCode, String argError) {
        Log.i("FunshionDelegate", new StringBuilder("funLogin(), onFailure, errdCode = ").append(argError).toString());
        FunshionDelegate.hadLogin = false;
        FunshionDelegate.LoginResultCallback localLoginResultCallback = this.listener;
        if (localLoginResultCallback != null)
            localLoginResultCallback.onLoginResult(-1);
    }

    @Override
    public void onLoginSuccess(GameAccount argAccount) {
        // Logs the account fields before marking the login as done.
        Log.d("==>", new StringBuilder("funUserName=").append(argAccount.getFunUserName()).append(", funUserType=").append(argAccount.getFunUserType()).append(", gameLoginId=").append(argAccount.getGameLoginId()).toString());
        FunshionDelegate.hadLogin = true;
        FunshionDelegate.LoginResultCallback localLoginResultCallback = this.listener;
        if (localLoginResultCallback != null)
            localLoginResultCallback.onLoginResult(1);
    }
}
