package com.prisazo.statistics;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Xiaomi channel backend of OttPayManager. Each call goes by name to the channel SDK's delegate
 * class; without that SDK in the build the call is only logged.
 */
public class XiaomiPayDelegate implements OttPayDelegate {
    private static final String TAG = "XiaomiPayDelegate";
    private static final String DELEGATE_CLASS = "prisazo.iptv.lib_xiaomipay.XiaomiDelegate";//代理类路径

    @Override
    public void release() {
        invoke("release", new Class[]{});
    }

    @Override
    public void launch(Context context, String magId) {
        invoke("launch", new Class[]{Context.class, String.class}, context, magId);
    }

    @Override
    public void pay(Context context, String orderInfo, String accessToken, String nonceStr) {
        invoke("pay", new Class[]{Context.class, String.class, String.class, String.class},
                context, orderInfo, accessToken, nonceStr);
    }

    @Override
    public void report(String trackEvent, String eventLabel, String value) {
        invoke("report", new Class[]{String.class, String.class, String.class}, trackEvent, eventLabel, value);
    }

    private void invoke(String name, Class[] types, Object... args) {
        try {
            Class clazz = XiaomiPayDelegate.class.getClassLoader().loadClass(DELEGATE_CLASS);
            Method method = clazz.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(clazz, args);
        } catch (Exception | NoClassDefFoundError e) {
            Log.w(TAG, name + ": " + e);
        }
    }
}
