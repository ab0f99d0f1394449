package com.brivetor.library_player.listener;

/**
 * ---------------------------------------
 * Error error的回调
 * ---------------------------------------
 */
public interface ErrorListener extends PlayerCallback {

    /**
     * Called to indicate an error.
     *
     * @param mediaPlayer the player the error pertains to
     * @param what  the type of error that has occurred:
     * @param extra an extra code, specific to the error.
     */
    <T> void onError(T mediaPlayer, int what, int extra);
}
