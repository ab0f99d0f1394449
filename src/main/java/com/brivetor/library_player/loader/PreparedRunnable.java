package com.brivetor.library_player.loader;

/**
 * Notifies a listener of the player's prepare events.
 */
class PreparedRunnable implements Runnable {

    final PlayerPreparedListener owner;

    PreparedRunnable(PlayerPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null callback makes the notification a no-op.
        PlayerManager.Callback listener = owner.listener;
        if (listener != null) listener.onPrepared();
    }
}
