/*
 * Gathers every playback event into one callback type. Each method is generic in the player
 * argument, so whichever engine fires the event can pass its own player object.
 */
package com.brivetor.library_player.api;

import com.brivetor.library_player.listener.PlayerCallback;

public interface PlayerEventListener extends PlayerCallback {

    <T> void onPrepared(T mediaPlayer);

    <T> void onProgress(T mediaPlayer, int progress);

    <T> void onVideoSizeChanged(T mediaPlayer, int width, int height, int sarNum, int sarDen);

    <T> boolean onInfo(T mediaPlayer, int what, int extra);

    <T> void onSeekComplete(T mediaPlayer);

    <T> void onBufferingUpdate(T mediaPlayer, int percent, int cacheStats);

    <T> void onCompletion(T mediaPlayer);

}
