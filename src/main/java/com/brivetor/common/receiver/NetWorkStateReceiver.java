/*
 * Tracks whether the device has a connected network by handling connectivity broadcasts, and
 * reports only changes of state. Each change is stored in a static int shared by all instances,
 * posted as a NetworkStates event on the default EventBus, and then passed to the listeners added
 * to this receiver instance. When the connection is lost in the OTT app, the network page is also
 * opened over the top activity. A repeated broadcast with an unchanged state does nothing.
 */
package com.brivetor.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.Logger;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.listener.NetworkStates;
import com.brivetor.common.listener.NetStateListener;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Holds 0 until the first broadcast, 1 after a disconnect and 2 after a connect, so before any
     * broadcast both isConnected() and isNoConnected() return false.
     */
    private static int isConnected;
    
    String TAG = NetWorkStateReceiver.class.getSimpleName();

    /**
     * Screens told directly of each change, besides the NetworkStates event.
     */
    private final List<NetStateListener> listeners = new ArrayList<>();

    /**
     * Duplicates are ignored, so a screen added twice is still told only once per change.
     */
    public void addListener(NetStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean connected) {
        // Iterates over a copy, so a listener may add or remove itself inside its callback without
        // a ConcurrentModificationException.
        for (NetStateListener listener : new ArrayList<>(listeners)) {
            listener.onNetStateChanged(connected);
        }
    }
    
    public static boolean isConnected(){
        return isConnected==2;
    }
    
    public static boolean isNoConnected(){
        return isConnected==1;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.log(TAG,"onReceive: " + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network and a present but unconnected one are both handled as
            // disconnected.
            if (networkInfo != null && networkInfo.isConnected()) {
                Logger.log(TAG,"onReceive: true");
                // Only a change from 0 or 1 to 2 notifies anyone; a second connect broadcast in a
                // row is ignored.
                if (isConnected != 2){
                    isConnected = 2;
                    EventBus.getDefault().post(new NetworkStates(isConnected));
                    notifyListeners(true);
                }
            } else {
                if (isConnected != 1){
                    Logger.log(TAG,"onReceive: false");
                    isConnected = 1;
                    // The network page is opened before the event is posted and before listeners
                    // are told.
                    if (UserConfig.isOttApp()) {
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        if (topActivity != null) {
                            new PageJumper(topActivity).openNetwork(topActivity);
                        }
                    }
                    EventBus.getDefault().post(new NetworkStates(isConnected));
                    notifyListeners(false);
                }
            }
        }
    }
}
