/*
 * Static wrapper over the yunos AppPaySDK that keeps no state of its own. initPay hands the
 * application and credentials to AppPaySDK.init, and destroy releases the SDK instance.
 * createOrder maps a numeric type to an order type, fills CreateOrderParams and submits it with an
 * AliOrderCallback bound to the caller's context.
 */
package com.brivetor.lxyy.helper;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.yunos.tv.apppaysdk.business.parameters.OrderTypeEnum;

@SuppressWarnings("ALL")
public class AliTVDelegate {

    private static final String TAG = "AliTVDelegate";

    public static void initPay(Application application, String appId, String appKey) {
        com.yunos.tv.apppaysdk.business.AppPaySDK.init(application, appId, appKey);
    }

    public static void destroy() {
        com.yunos.tv.apppaysdk.business.AppPaySDK.getInstance().destroy();
    }

    public static void createOrder(Context context, String orderNo, String buyer, String price, String productId, String productName, String callbackUrl) {
        // The shorter overload always sends type 0, which is a default order.
        createOrder(context, orderNo, buyer, price, productId, productName, callbackUrl, 0);
    }

    public static void createOrder(Context context, String orderNo, String buyer, String price, String productId, String productName, String callbackUrl, Integer type) {

        Log.d(TAG, "==>" + orderNo + "==" + buyer + "==" + price + "productId" + productId + "==" + productName + "==" + callbackUrl);

        OrderTypeEnum orderType;
        // Type 1 subscribes to renewal, 2 cancels it, and 0 or any other value gives a default
        // order; for example, 5 yields DEFAULT_ORDER. The Integer is unboxed here, so it must not
        // be null.
        switch (type) {
            //Auto renewal service subscription
            case 1:
                orderType = OrderTypeEnum.MONTHLY_ORDER;
                break;
            //Cancel the renewal service
            case 2:
                orderType = OrderTypeEnum.CANCEL_MONTHLY_ORDER;
                break;
            //Default order
            case 0:
            default:
                orderType = OrderTypeEnum.DEFAULT_ORDER;
                break;
        }
        // Debug mode is switched on again for every order created.
        com.yunos.tv.apppaysdk.business.AppPaySDK.getInstance().setDebuggable(true);

        com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams params = new com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams();
        params.setBuyer(buyer).setOrderNo(orderNo).setPrice(price)
                .setProductId(productId).setProductName(productName)
                .setOrderType(orderType).setCallbackUrl(callbackUrl);
        //3.创建订单
        com.yunos.tv.apppaysdk.business.AppPaySDK.getInstance().createOrder(params, new AliOrderCallback(context));

    }
}
