package com.brivetor.library_player.listener;

/**
 *  ---------------------------------------
 *
 *  多媒体的监听事件的回调
 *  base interface for all listener
 *
 *  ---------------------------------------
 */
public interface PlayerCallback {
}
