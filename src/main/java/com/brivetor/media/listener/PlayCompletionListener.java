/*
 * Completion callback; MediaPlayer_M also triggers it after unhandled errors.
 */
package com.brivetor.media.listener;

public interface PlayCompletionListener extends PlayListener{
    <T>void onCompletion(T iMediaPlayer);
}
