/*
 * Single-method callback that receives the player object when preparation completes.
 */
package com.brivetor.library_player.listener;

public interface PreparedListener extends PlayerCallback {

    /*
     * 当多媒体准备工作做完后通知，可以开始播放了
     */
    <T> void onPrepared(T mediaPlayer);
}
