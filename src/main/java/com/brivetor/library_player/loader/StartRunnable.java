/*
 * When run, calls the player's callback onError with code 1 and extra 0, if one is set.
 */
package com.brivetor.library_player.loader;

class StartRunnable implements Runnable {

    final PlayerManager player;

    StartRunnable(PlayerManager player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.callback != null) player.callback.onError(1, 0);
    }
}
