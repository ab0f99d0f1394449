/*
 * Callback run when a seekTo request has finished.
 */
package com.brivetor.media.listener;

public interface PlaySeekListener extends PlayListener{
    <T>void onSeekComplete(T iMediaPlayer);
}
