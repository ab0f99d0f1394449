/*
 * Runs after a failed load and leaves the player page, but only while the fragment still has an
 * activity.
 */
package com.brivetor.library_player.loader;

class RetryTask implements Runnable {
    final PlayPageLoader owner;

    RetryTask(PlayPageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player.getActivity() != null) {
            owner.player.exitPage();
        }
    }
}
