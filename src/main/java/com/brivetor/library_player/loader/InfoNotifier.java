/*
 * Carries one what/extra pair from InfoListener and, when the handler runs it, forwards the pair
 * to the owner's callback as onTrackInfo with the flag true; a null callback drops it.
 */
package com.brivetor.library_player.loader;

/**
 * Notifies a listener of the player's playback events.
 */
class InfoNotifier implements Runnable {

    final InfoListener owner;
    final int what;
    final int extra;

    InfoNotifier(InfoListener owner, int what, int extra) {
        this.owner = owner;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        PlayerManager.Callback listener = owner.listener;
        if (listener != null) listener.onTrackInfo(what, extra, true);
    }
}
