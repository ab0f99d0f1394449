/*
 * PayDelegate that reaches the xiaomi pay library by reflection. toPay parses the order JSON,
 * loads the delegate class by name and invokes its createOrder with the order fields and PayConfig
 * values. Initialization, cleanup and result handling are empty.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.account.PayDelegate;
import com.brivetor.lib_member.bean.PayOrder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PayWithXiaomi implements PayDelegate {

    private static final String delegateClass = "prisazo.iptv.lib_xiaomipay.XiaomiDelegate";

    @Override
    public void initPay(Application application) {
    }

    @Override
    public void toPay(Context context, String orderJson) {
        ClassLoader loader = PayWithXiaomi.class.getClassLoader();
        try {
            Gson gson = new Gson();
            PayOrder order = gson.fromJson(orderJson, PayOrder.class);
            // Loading by name through this class's loader means a missing class or method is
            // caught and only printed.
            Class<?> clazz = loader.loadClass(delegateClass);
            if (null != clazz) {
                // The parameter types must match exactly: Context, a Long app id, the order id,
                // product name, a Long price, the description and the pay action string.
                Method createOrder = clazz.getDeclaredMethod("createOrder", Context.class, Long.class, String.class, String.class, Long.class, String.class, String.class);
                createOrder.setAccessible(true);
                // The order's appId is used unless it is empty or the text "null" in any case; for
                // example, "NULL" falls back to PayConfig.miAppId. The price must be a
                // whole-number string, because Long.parseLong rejects "9.9" with a
                // NumberFormatException that none of the catches handle.
                createOrder.invoke(clazz, context, (!TextUtils.isEmpty(order.appId) && !"null".equalsIgnoreCase(order.appId)) ? Long.parseLong(order.appId) : PayConfig.miAppId, order.custOrderId, order.productName, Long.parseLong(order.price), order.orderDesc,PayConfig.payAction);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Activity activity, Integer requestCode, Integer resultCode, Intent data) {

    }

    @Override
    public void clean(Context context) {

    }
}
