package com.brivetor.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

import com.brivetor.common.ui.application.ActivityStackManager;

/**
 * Home key watcher, registered by ReceiverUtils for ACTION_CLOSE_SYSTEM_DIALOGS. On the home key
 * it sends the back-home broadcast, on which the auxiliary processes exit.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Logger.log(TAG, "onReceive: reason = " + reason);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                ActivityStackManager.getInstance().sendBackHomeBroadcast();
            }
        }
    }
}
