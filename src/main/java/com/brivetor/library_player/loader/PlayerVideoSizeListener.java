/*
 * Logs each video size change from the media player and posts a VideoSizeRunnable with width,
 * height, sarNum and sarDen to the player's main handler, which relays them to the callback.
 */
package com.brivetor.library_player.loader;

import app.util.Logger;
import com.brivetor.library_player.listener.VideoSizeListener;

/**
 * The player's video event listener.
 */
class PlayerVideoSizeListener implements VideoSizeListener {

    final PlayerManager player;

    final PlayerManager.Callback listener;

    PlayerVideoSizeListener(PlayerManager player, PlayerManager.Callback listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public <T> void onVideoSizeChanged(T iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        Logger.d(player.tag, "onVideoSizeChanged: width = " + width + ", height = " + height);
        player.mainHandler.post(new VideoSizeRunnable(this, width, height, sarNum, sarDen));
    }
}
