package com.brivetor.library_player.listener;

/**
 * ---------------------------------------
 * 是否处于bufering 缓冲的回调，根据这个回调可以控制缓冲ui等
 * ---------------------------------------
 */
public interface BufferingListener extends PlayerCallback {

    /**
     * Called to update status in buffering a media stream received through progressive HTTP download.
     * The received buffering percentage indicates how much of the content has been buffered or played.
     * For example a buffering update of 80 percent when half the content has already been played
     * indicates that the next 30 percent of the content to play has been buffered.
     *
     * @param mediaPlayer   the player the update pertains to
     * @param percent       the percentage (0-100) of the content that has been buffered or played thus far
     */
    <T>void onBufferingUpdate(T mediaPlayer, int percent, int extra);
}
