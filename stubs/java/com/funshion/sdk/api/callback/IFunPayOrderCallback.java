/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks): result of placing a pay order.
 */
package com.funshion.sdk.api.callback;

public interface IFunPayOrderCallback {

    void onPayOrderSuccess(String message);

    void onPayOrderCancel(int errorCode);

    void onPayOrderFailed(int errorCode, String message);
}
