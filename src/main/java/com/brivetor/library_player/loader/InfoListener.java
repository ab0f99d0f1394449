package com.brivetor.library_player.loader;

import app.util.Logger;
import com.brivetor.library_player.listener.BufferingListener;

/**
 * The player's event listener.
 */
class InfoListener implements BufferingListener {

    final PlayerManager player;

    final PlayerManager.Callback listener;

    InfoListener(PlayerManager player, PlayerManager.Callback listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public <T> void onBufferingUpdate(T iMediaPlayer, int arg1, int arg2) {
        Logger.i(player.tag, "onInfo: what = " + arg1 + ", extra = " + arg2);
        // Posting to mainHandler means the callback runs on that handler's thread, not on the
        // thread that raised the event.
        player.mainHandler.post(new InfoNotifier(this, arg1, arg2));
    }
}
