/*
 * Video size callback; MediaPlayer_M passes -1 for both aspect values.
 */
package com.brivetor.media.listener;

public interface PlayVideoChangedListener extends PlayListener {
    <T>void onVideoSizeChanged(T iMediaPlayer,int width, int height, int sarNum, int sarDen);
}
