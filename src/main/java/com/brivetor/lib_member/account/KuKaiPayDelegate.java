/*
 * Pays through a channel SDK class that is looked up by name at run time. toPay parses the order
 * JSON with Gson, stores its trade id in shared preferences, then calls the class's static
 * createOrder method by reflection; clean calls its static destroy method the same way. A missing
 * class or a reflection failure is caught and printed, and in debug mode it is also shown as a
 * toast. initPay and onResult do nothing.
 */
package com.brivetor.lib_member.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.bean.PayOrder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class KuKaiPayDelegate implements PayDelegate {
    private static final String KU_KAI_CLASS = "prisazo.iptv.lib_kukai.KuKaiDelegate";//客开的代理类路径

    @Override
    public void toPay(Context context, String orderInfo) {
        //调用客开的sdk的支付接口
        //解析订单信息
        ClassLoader classLoader = KuKaiPayDelegate.class.getClassLoader();
        try {
            PayOrder order = new Gson().fromJson(orderInfo, PayOrder.class);
            // The trade id is saved under PrisazoOrderId before the SDK call, so it is stored even
            // if the call that follows fails.
            SpHelper.putString("PrisazoOrderId",order.tradeId);
            // loadClass throws ClassNotFoundException when the class is absent; that case lands in
            // the last catch block.
            Class clazz = classLoader.loadClass(KU_KAI_CLASS);
            if (clazz != null) {
                // The parameter types must match exactly: Activity, five Strings, a boxed Double,
                // then four Strings. Any mismatch throws NoSuchMethodException.
                Method methodCreate = clazz.getDeclaredMethod("createOrder", Activity.class, String.class, String.class, String.class, String.class,String.class,Double.class,String.class,String.class,String.class,String.class);
                methodCreate.setAccessible(true);
                // The Class object is passed as the receiver, which invoke ignores for a static
                // method. amount holds cents as a string, so "1990" becomes 1990 / 100 = 19.9.
                // Because of the cast, toPay needs an Activity context; any other context throws
                // ClassCastException.
                methodCreate.invoke(clazz, (Activity) context, order.appCode, order.productName, order.productSubname, order.productType, order.tradeId, new BigDecimal(Double.parseDouble(order.amount) / 100d).doubleValue(), order.imgUrl , order.count, order.specialType, order.spec);

            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            if (PayConfig.debugMode&&context!=null){
                Toast.makeText(context,"==="+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            if (PayConfig.debugMode&&context!=null){
                Toast.makeText(context,"==="+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (PayConfig.debugMode&&context!=null){
                Toast.makeText(context,"==="+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        } catch (NoClassDefFoundError e){
            e.printStackTrace();
            if (PayConfig.debugMode&&context!=null){
                Toast.makeText(context,"==="+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (PayConfig.debugMode&&context!=null){
                Toast.makeText(context,"==="+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void initPay(Application application) {
    }

    @Override
    public void clean(Context context) {
        // Uses the same reflective lookup as toPay, but every failure is only printed, with no
        // toast.
        ClassLoader classLoader = KuKaiPayDelegate.class.getClassLoader();
        try {
            Class clazz = classLoader.loadClass(KU_KAI_CLASS);
            if (clazz != null) {
                // destroy takes no arguments and is invoked statically.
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
