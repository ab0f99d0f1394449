/*
 * Holds a Funshion order while the SDK initializes and logs in for a user with no default account.
 * On a successful login it saves the auto-login flag and pays. Otherwise it shows an error toast.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.widget.Toast;

import app.util.SpUtil;

final class NoAccountPayCallback implements FunshionDelegate.LoginResultCallback {

    final Activity activity;
    final String orderId;
    final String orderType;
    final String payMoney;
    final String commodityName;
    final String commodityId;
    final Integer commodityCount;
    final String serverId;
    final String serverName;


    NoAccountPayCallback(Activity activity, String orderId, String orderType, String payMoney, String commodityName, String commodityId, Integer commodityCount, String serverId, String serverName) {
        this.activity = activity;
        this.orderId = orderId;
        this.orderType = orderType;
        this.payMoney = payMoney;
        this.commodityName = commodityName;
        this.commodityId = commodityId;
        this.commodityCount = commodityCount;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    @Override
    public void onLoginResult(int loginResult) {
        // Result 1 means success. Saving fengxingAutoLogin lets a later init without a pending
        // payment log in automatically through FunInitCallback. Any other result drops the order.
        if (loginResult == 1) {
            SpUtil.putBoolean(activity, "fengxingAutoLogin", true);
            FunshionDelegate.toPay(activity, this.orderId, orderType, payMoney, commodityName, commodityId, commodityCount, serverId, serverName);
        } else {
            Toast.makeText(activity, "信息错误，退出应用试一试", Toast.LENGTH_SHORT).show();
        }
    }

}
