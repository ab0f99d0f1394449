/*
 * Callback for buffering progress; MediaPlayer_M passes the platform's percent unchanged.
 */
package com.brivetor.media.listener;

public interface PlayBufferingListener extends PlayListener{
    <T>void onBufferingUpdate(T iMediaPlayer,int percent);
}
