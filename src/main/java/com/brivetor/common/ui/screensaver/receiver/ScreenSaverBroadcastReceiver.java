/*
 * Listens for broadcasts and, only when the action equals ACTION_START_SCREEN_SAVER, opens
 * ScreenSaverActivity. Every other action is ignored.
 */
package com.brivetor.common.ui.screensaver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivetor.common.ui.screensaver.ScreenSaverActivity;

public class ScreenSaverBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_START_SCREEN_SAVER = "broadcast_start_screen_save";
    @Override
    public void onReceive(Context context, Intent intent) {
        if(TextUtils.equals(ACTION_START_SCREEN_SAVER, intent.getAction())) {
            Intent intentStart = new Intent(context, ScreenSaverActivity.class);
            // The context given to a receiver is not an activity, so startActivity needs the
            // new-task flag to launch from here.
            intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentStart);
        }
    }
}
