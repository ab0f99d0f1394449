/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks): result of a payment.
 */
package com.funshion.sdk.api.callback;

public interface IFunPayResultCallback {

    void onPayFailed(int errorCode, String message);

    void onPaySuccess(String message);
}
