package com.brivetor.lib_member.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Pays through the 当贝 channel's SDK delegate, loaded by name like ShafaPayDelegate and
 * KuKaiPayDelegate. Without that SDK in the build the call is only logged and nothing is paid.
 */
public class PayWithDangbei implements PayDelegate {
    private static final String DANGBEI_CLASS = "prisazo.iptv.lib_dangbei.DangbeiDelegate";//代理类路径

    @Override
    public void toPay(Context context, String orderInfo) {
        ClassLoader classLoader = PayWithDangbei.class.getClassLoader();
        try {
            Class clazz = classLoader.loadClass(DANGBEI_CLASS);
            if (clazz != null) {
                Method methodCreate = clazz.getDeclaredMethod("createOrder", Context.class, String.class);
                methodCreate.setAccessible(true);
                methodCreate.invoke(clazz, context, orderInfo);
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
        ClassLoader classLoader = PayWithDangbei.class.getClassLoader();
        try {
            Class clazz = classLoader.loadClass(DANGBEI_CLASS);
            if (clazz != null) {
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
