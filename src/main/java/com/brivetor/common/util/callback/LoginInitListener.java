/*
 * Callback receiving the parsed login-init response with its raw JSON body.
 */
package com.brivetor.common.util.callback;

import com.brivetor.lib_member.bean.LoginInitResponse;

public interface LoginInitListener {

    void onLoginInit(LoginInitResponse response, String json);


}
