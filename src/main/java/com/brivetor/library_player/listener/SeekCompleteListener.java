package com.brivetor.library_player.listener;

/**
 * ---------------------------------------
 * 调用 seekTo 快进快退回调
 * ---------------------------------------
 */
public interface SeekCompleteListener extends PlayerCallback {

    /**
     * Called to indicate the completion of a seek operation.
     * @param mp        the MediaPlayer that issued the seek operation
     */
    <T> void onSeekComplete(T mp);
}
