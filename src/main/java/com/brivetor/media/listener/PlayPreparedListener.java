/*
 * Signals that asynchronous preparation finished and playback may start.
 */
package com.brivetor.media.listener;

public interface PlayPreparedListener extends PlayListener{
    <T>void onPrepared(T iMediaPlayer);
}
