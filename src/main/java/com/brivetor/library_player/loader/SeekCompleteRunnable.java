package com.brivetor.library_player.loader;

/**
 * Notifies a listener of the player's seek events.
 */
class SeekCompleteRunnable implements Runnable {

    final SeekListener owner;

    SeekCompleteRunnable(SeekListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null callback makes the notification a no-op.
        PlayerManager.Callback listener = owner.listener;
        if (listener != null) listener.onSeekComplete();
    }
}
