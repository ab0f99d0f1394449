package com.brivetor.library_player.api;

import com.brivetor.library_player.listener.PlayerCallback;

/**
 * Player events with the player passed as a generic T. It extends only PlayerCallback, not the
 * single-event listener interfaces, so ComponentBinder.bindListener sends it to none of their
 * slots.
 */
public interface PlayerEventListener extends PlayerCallback {

    <T> void onPrepared(T listener);

    <T> void onProgress(T listener, int progress);

    <T> void onVideoSizeChanged(T listener, int width, int height, int sarNum, int sarDen);

    <T> boolean onInfo(T listener, int what, int extra);

    <T> void onSeekComplete(T listener);

    <T> void onBufferingUpdate(T listener, int percent, int cacheStats);

    <T> void onCompletion(T listener);

}
