/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks): result of a login.
 */
package com.funshion.sdk.api.callback;

import com.funshion.sdk.api.GameAccount;

public interface IFunLoginCallback {

    void onLoginCancel(int errorCode);

    void onLoginFailed(int errorCode, String error);

    void onLoginSuccess(GameAccount account);
}
