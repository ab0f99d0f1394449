/*
 * When run, marks the player's position as ready by setting positionReady.
 */
package com.brivetor.library_player.loader;

class ReadyRunnable implements Runnable {

    final PlayerManager player;

    ReadyRunnable(PlayerManager player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.positionReady = true;
    }
}
