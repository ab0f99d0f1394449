/*
 * Receives buffering updates from the media player, logs both codes, and hands them to an
 * InfoNotifier posted on the player's main handler, so the callback gets them there as track info.
 */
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
    public <T> void onBufferingUpdate(T iMediaPlayer, int what, int extra) {
        Logger.i(player.tag, "onInfo: what = " + what + ", extra = " + extra);
        player.mainHandler.post(new InfoNotifier(this, what, extra));
    }
}
