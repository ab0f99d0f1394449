/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks).
 * The SDK is absent: init fails, there is no saved account, every login fails and every pay
 * order fails. Nothing ever reports success.
 */
package com.funshion.sdk.api;

import android.content.Context;

import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunLoginCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;
import com.funshion.sdk.api.callback.IFunPayResultCallback;

public class FunSdkHelper {

    private static final int ERROR_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "Funshion SDK not available";

    private static final FunSdkHelper INSTANCE = new FunSdkHelper();

    public static FunSdkHelper getInstance() {
        return INSTANCE;
    }

    public void testDebug(boolean debug) {
    }

    public void funInit(Context context, IFunInitCallback callback) {
        callback.onInitFailed(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    /** No account is saved. */
    public UserAccount funGetDefAccount() {
        return null;
    }

    public void funUserLogin(UserAccount account, IFunLoginCallback callback, boolean auto) {
        callback.onLoginFailed(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    public void funVistorLogin(IFunLoginCallback callback) {
        callback.onLoginFailed(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    public void funShowLoginOptions(Context context, IFunLoginCallback callback) {
        callback.onLoginFailed(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    /** The order fails; the pay result callback is not called, as no payment takes place. */
    public void funPayOrder(PayOrderData data, IFunPayOrderCallback orderCallback, IFunPayResultCallback resultCallback) {
        orderCallback.onPayOrderFailed(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    public void funOnPayOrderCompleted(boolean completed) {
    }
}
