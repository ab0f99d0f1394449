/*
 * When run, passes error code -1004 and extra 0 to the player's callback, if one is set.
 */
package com.brivetor.library_player.loader;

class ErrorRunnable implements Runnable {

    final PlayerManager player;

    ErrorRunnable(PlayerManager player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.callback != null) player.callback.onError(-1004, 0);
    }
}
