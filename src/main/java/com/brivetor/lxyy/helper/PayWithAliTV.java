/*
 * PayDelegate for the AliTV channel. initPay passes PayConfig's app id and key to AliTVDelegate.
 * toPay parses the order JSON into PayOrder and creates a default-type order from its fields,
 * while clean and onResult do nothing.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.account.PayDelegate;
import com.brivetor.lib_member.bean.PayOrder;

public class PayWithAliTV implements PayDelegate {
    @Override
    public void initPay(Application application) {
        AliTVDelegate.initPay(application, PayConfig.payAppId, PayConfig.payAppKey);
    }

    @Override
    public void toPay(Context context, String orderJson) {
        Gson gson = new Gson();
        PayOrder order = gson.fromJson(orderJson, PayOrder.class);
        // The seven-argument overload is used here, so the order type is always the default.
        AliTVDelegate.createOrder(context, order.orderNo, order.buyer, order.price, order.productId, order.productName, order.callback_url);
    }

    @Override
    public void clean(Context context) {
    }

    @Override
    public void onResult(Activity activity, Integer requestCode, Integer resultCode, Intent data) {

    }

}
