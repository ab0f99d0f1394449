/*
 * Runs player work on the given looper by message code: 1 applies the source string in msg.obj
 * with msg.arg1, 2 releases the player, and 0 or any other code is ignored.
 */
package com.brivetor.library_player.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Internal handler
 */
class MessageHandler extends Handler {

    final PlayerManager player;

    MessageHandler(PlayerManager player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1://设置资源
                // A looping player first waits for its previous thread before the new source is
                // applied.
                if (player.isLooping()) player.waitForPreviousThread();
                player.applyDataSource((String) msg.obj, msg.arg1);
                break;

            case 2://释放播放器资源
                player.releasePlayer(true);
                break;

            case 0:
            default:
                break;
        }
    }
}
