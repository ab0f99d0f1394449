/*
 * Receives AppPaySDK order-creation results for one context. It logs success and shows toasts for
 * creation and request failures. Once the order is paid, it broadcasts a pay result and closes the
 * screen.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivetor.lib_member.PayConfig;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;

final class AliOrderCallback implements CreateOrderCallBack {

    /**
     * Used for toasts and the broadcast. orderPayStatus also casts it to Activity to finish it, so
     * for a paid order it must be an Activity.
     */
    final Context context;

    AliOrderCallback(Context context) {
        this.context = context;
    }

    @Override
    public void createOrderSuccess(String orderNo) {
        Log.d("AliTVDelegate", "create order success! orderNo:" + orderNo);
    }

    @Override
    public void createOrderFailed(BusinessError error) {
        Toast.makeText(context,"创建订单失败，"+error.errorMsg,Toast.LENGTH_SHORT).show();
        Log.d("AliTVDelegate", "create order failed! errorCode:" + error.errorCode + "errorMessage:" + error.errorMsg);
    }

    @Override
    public void orderPayStatus(OrderPayStatus status) {
        //订单支付成功 判断是否为支付状态的回调
        Log.d("AliTVDelegate", "current order pay status:" + status.orderStatus);
        // Only PAID triggers the result; every other status is just logged.
        if (status == OrderPayStatus.PAID) {
            Intent intent = new Intent("payAction");
            intent.putExtra("data", true);
            // The broadcast carries data=true. Because PayConfig.payAction is the second argument
            // of sendBroadcast, only receivers holding that permission get it.
            context.sendBroadcast(intent, PayConfig.payAction);
            ((Activity) context).finish();
        }
    }

    @Override
    public void requestFailure(String errorMsg, Exception e) {
        Toast.makeText(context,"request failure! errorMsg:" + errorMsg,Toast.LENGTH_LONG).show();
        Log.d("AliTVDelegate", "request failure! errorMsg:" + errorMsg);
    }
}
