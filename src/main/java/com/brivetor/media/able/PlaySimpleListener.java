/*
 * Gathers every playback callback into one listener. MediaPlayer_M calls these only when the
 * event's dedicated listener is unset, passing its MediaPlayer as T.
 */
package com.brivetor.media.able;

import com.brivetor.media.listener.PlayListener;

public interface PlaySimpleListener extends PlayListener{
    <T>void onCompletion(T iMediaPlayer);
    <T>void onBufferingUpdate(T iMediaPlayer,int percent);
    <T>void onSeekComplete(T iMediaPlayer);
    <T>boolean onError(T iMediaPlayer,int what,int extra);
    <T>void onInfo(T iMediaPlayer,int what,int extra);
    <T>void onVideoSizeChanged(T iMediaPlayer,int width,int height,int sar_num, int sar_den);
    <T>void onPrepared(T iMediaPlayer);
}
