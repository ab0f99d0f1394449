/*
 * Handles the answer to a periodic login check started by LoginCheckTask. When the server reports
 * logoutFlag 0, it broadcasts a forced-logout intent through the MemberManager's context, limited
 * to receivers holding PayConfig.payAction. A failure is only logged.
 */
package com.brivetor.lib_member.account;

import android.content.Intent;

import app.util.Logger;

import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.bean.MemberLoginInfoResponse;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class LoginCheckCallback implements DataCallback<MemberLoginInfoResponse> {
    final LoginCheckTask task;

    public LoginCheckCallback(LoginCheckTask task) {
        this.task = task;
    }

    @Override
    public void onGetDataSuccess(MemberLoginInfoResponse response) {
        if (response.logoutFlag == 0) {
            //需要退出登录
            Intent intent = new Intent(MemberManager.LOGIN_ACTION);
            intent.putExtra("data", false);
            intent.putExtra(MemberManager.FORCE_LOGOUT_DATA, true);
            task.manager.context.sendBroadcast(intent, PayConfig.payAction);
        }
        Logger.info("==>", "login info" + response.logoutFlag);
    }

    @Override
    public void onFailed(String s) {
        Logger.info("==>", "check login error" + s);

    }
}
