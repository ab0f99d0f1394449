/*
 * A timer task that MemberManager.startLoginCheck schedules. Each run asks the server for the
 * login state of the member id held in the manager, and it sends no request when that id is empty.
 */
package com.brivetor.lib_member.account;

import android.text.TextUtils;

import java.util.TimerTask;

class LoginCheckTask extends TimerTask {
    final MemberManager manager;

    public LoginCheckTask(MemberManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        // 检测登录状态
        if (!TextUtils.isEmpty(manager.memberInfo.memberId)) {
            //检测是否需要退出登录
            manager.memberRequest.getMemberLoginInfo(manager.memberInfo.memberId, new LoginCheckCallback(this));
        }
    }
}
