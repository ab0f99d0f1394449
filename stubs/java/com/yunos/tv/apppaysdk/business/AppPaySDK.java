/*
 * Stand-in for the YunOS TV AppPaySDK (com.yunos.tv.apppaysdk), written from this project's callers
 * (com.brivetor.lxyy.helper AliTVDelegate and AliOrderCallback).
 * The SDK is absent: creating an order always fails (reported on the main thread, where the
 * callers show a toast), so nothing is ever paid.
 */
package com.yunos.tv.apppaysdk.business;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

public class AppPaySDK {

    private static final AppPaySDK INSTANCE = new AppPaySDK();

    public static void init(Application application, String appId, String appKey) {
    }

    public static AppPaySDK getInstance() {
        return INSTANCE;
    }

    public void setDebuggable(boolean debuggable) {
    }

    public void createOrder(CreateOrderParams params, final CreateOrderCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.createOrderFailed(new BusinessError("-1", "pay service not available"));
            }
        });
    }

    public void destroy() {
    }
}
