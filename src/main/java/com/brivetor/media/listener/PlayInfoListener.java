/*
 * Callback for player info events, carrying the platform's what and extra codes.
 */
package com.brivetor.media.listener;

public interface PlayInfoListener extends PlayListener{
    <T>void onInfo(T iMediaPlayer,int what,int extra);
}
