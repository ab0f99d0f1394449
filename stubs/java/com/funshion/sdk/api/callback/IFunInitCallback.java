/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks): result of FunSdkHelper.funInit.
 */
package com.funshion.sdk.api.callback;

public interface IFunInitCallback {

    void onInitFailed(int errno, String errmsg);

    void onInitSuccess(String msg);
}
