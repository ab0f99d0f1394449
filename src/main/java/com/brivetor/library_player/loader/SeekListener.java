/*
 * On seek completion, logs it and clears the player's seeking flag at once on the calling thread.
 * It then posts a SeekCompleteRunnable so the callback's onSeekComplete runs on the main handler.
 */
package com.brivetor.library_player.loader;

import app.util.Logger;
import com.brivetor.library_player.listener.SeekCompleteListener;

/**
 * The Seek's event listener.
 */
class SeekListener implements SeekCompleteListener {

    final PlayerManager player;

    final PlayerManager.Callback listener;

    SeekListener(PlayerManager player, PlayerManager.Callback listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public <T> void onSeekComplete(T iMediaPlayer) {
        Logger.d(player.tag, "onSeekComplete: 定点播放成功回调");
        player.seeking = false;
        player.mainHandler.post(new SeekCompleteRunnable(this));
    }
}
