/*
 * PayDelegate for the Funshion channel. toPay parses the order JSON into FunshionOrder, stores the
 * app order code and converts the amount. It then passes the order to
 * FunshionDelegate.createOrder.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.account.PayDelegate;
import com.brivetor.lxyy.bean.FunshionOrder;

import java.math.BigDecimal;

public class PayWithFengXing implements PayDelegate {
    @Override
    public void initPay(Application application) {
        FunshionDelegate.initPay(application);
    }

    @Override
    public void toPay(Context context, String orderJson) {
        Gson gson = new Gson();
        FunshionOrder order = gson.fromJson(orderJson, FunshionOrder.class);
        SpHelper.putString("PrisazoOrderId", order.appOrderCode);

        // payMoney is divided by 100 and passed on as the double's string form; for example,
        // "1990" becomes "19.9" and "100" becomes "1.0".
        double pay = (double) Double.parseDouble(order.payMoney) / 100;
        BigDecimal bigDecimal = new BigDecimal(pay);
        String format = "" + bigDecimal.doubleValue();
        // The context must be an Activity, because FunshionDelegate uses it for toasts and
        // UI-thread callbacks.
        FunshionDelegate.createOrder((Activity) context,
                order.appOrderCode, order.orderType, format,
                order.commodityName, order.commodityId, order.commodityCount,
                order.serverId, order.serverName);
    }

    @Override
    public void clean(Context context) {
    }

    @Override
    public void onResult(Activity activity, Integer requestCode, Integer resultCode, Intent data) {

    }
}
