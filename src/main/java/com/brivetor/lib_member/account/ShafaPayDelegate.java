/*
 * Pays through a channel SDK class found by name at run time, in the same reflective pattern as
 * KuKaiPayDelegate. toPay parses the order JSON and calls the class's static createOrder with the
 * name, quantity, price, notify URL and custom order id; clean calls its static destroy. Every
 * failure, including a missing class, is only printed. initPay and onResult do nothing.
 */
package com.brivetor.lib_member.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brivetor.lib_member.bean.PayOrder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShafaPayDelegate implements PayDelegate {
    private static final String SHAFA_CLASS = "prisazo.iptv.lib_shafa.ShafaDelegate";//代理类路径

    @Override
    public void toPay(Context context, String orderInfo) {
        ClassLoader classLoader = ShafaPayDelegate.class.getClassLoader();
        try {
            //解析订单信息
            PayOrder order = new Gson().fromJson(orderInfo, PayOrder.class);
            Class clazz = classLoader.loadClass(SHAFA_CLASS);
            if (clazz != null) {
                // The parameter types must match exactly: Context, String, a boxed Integer, then
                // three Strings; any mismatch throws NoSuchMethodException.
                Method methodCreate = clazz.getDeclaredMethod("createOrder", Context.class, String.class,Integer.class,String.class,String.class,String.class);
                methodCreate.setAccessible(true);
                // The Class object is passed as the receiver, which invoke ignores for a static
                // method. With no customData, the order id is sent as an empty string.
                methodCreate.invoke(clazz, context, order.name, order.quantity, order.price, order.notifyUrl, order.customData!=null?order.customData.orderId:"");
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e){
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initPay(Application application) {

    }

    @Override
    public void clean(Context context) {
        ClassLoader classLoader = ShafaPayDelegate.class.getClassLoader();
        try {
            Class clazz = classLoader.loadClass(SHAFA_CLASS);
            if (clazz != null) {
                // destroy takes no arguments and is invoked statically; all failures are only
                // printed.
                Method method = clazz.getDeclaredMethod("destroy");
                method.setAccessible(true);
                method.invoke(clazz);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e){
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Activity context, Integer requestCode, Integer resultCode, Intent data) {

    }
}
