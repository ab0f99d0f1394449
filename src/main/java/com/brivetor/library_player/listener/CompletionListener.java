package com.brivetor.library_player.listener;

/**
 * ---------------------------------------
 *  播放完毕结束回调
 * ---------------------------------------
 */
public interface CompletionListener extends PlayerCallback {

    /**
     *  当音视频播放完毕时就会回调
     */
    <T> void onCompletion(T mediaPlayer);
}
