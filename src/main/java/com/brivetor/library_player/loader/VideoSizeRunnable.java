/*
 * Holds one video size change captured by PlayerVideoSizeListener and, when the main handler runs
 * it, forwards width, height, sarNum and sarDen to the owner's callback unless that callback is
 * null.
 */
package com.brivetor.library_player.loader;

/**
 * Notifies a listener of the player's video events.
 */
class VideoSizeRunnable implements Runnable {

    final PlayerVideoSizeListener owner;
    final int width;
    final int height;
    final int sarNum;
    final int sarDen;

    VideoSizeRunnable(PlayerVideoSizeListener owner, int width, int height, int sarNum, int sarDen) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    @Override
    public void run() {
        PlayerManager.Callback listener = owner.listener;
        if (listener != null) listener.onVideoSizeChanged(width, height, sarNum, sarDen);
    }
}
