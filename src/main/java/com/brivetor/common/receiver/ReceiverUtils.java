/*
 * Holds one NetWorkStateReceiver and one HomeWatcherReceiver and registers or unregisters them on
 * a given Context. getInstance lazily creates a shared instance, but the public constructor also
 * allows separate instances, each with its own receivers. The connection state itself lives in a
 * static field of NetWorkStateReceiver, so it is shared either way. Register and unregister calls
 * should use the same instance, because unregistering removes the exact receiver object that was
 * registered.
 */
package com.brivetor.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.Logger;

public class ReceiverUtils {
    private String TAG = ReceiverUtils.class.getSimpleName();
    public NetWorkStateReceiver netWorkStateReceiver;
    
    public HomeWatcherReceiver mHomeKeyReceiver;
    private static ReceiverUtils receiverUtils;

    public static ReceiverUtils getInstance(){
        if (receiverUtils == null){
            receiverUtils = new ReceiverUtils();
        }
        return receiverUtils;
    }

    public ReceiverUtils() {
        netWorkStateReceiver = new NetWorkStateReceiver();
        mHomeKeyReceiver = new HomeWatcherReceiver();
    }

    /**
     * 注册Home键广播接受者
     *
     * @param context
     */
    public void registerHomeKeyReceiver(Context context) {
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 注册网络状态监听
     *
     * @param context
     */
    public void registerNetReceiver(Context context) {
        Logger.log(TAG,"registerNetReceiver: ");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(netWorkStateReceiver, filter);
    }

    /**
     * 注销Home键监听
     *
     * @param context
     */
    public void unregisterHomeKeyReceiver(Context context) {

        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }
    
    /**
     * 注销网络状态监听
     *
     * @param context
     */
    public void unregisterNetReceiver(Context context) {

        if (null != netWorkStateReceiver) {
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // here it is swallowed, so unregistering twice or before registering does not
                // throw. The home-key version has no such guard.
                context.unregisterReceiver(netWorkStateReceiver);
            } catch (Exception ignore) {
            }
        }
    }
}
