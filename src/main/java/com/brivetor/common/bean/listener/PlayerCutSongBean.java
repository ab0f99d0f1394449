/*
 * Wraps one int media value for a song request from the player.
 */
package com.brivetor.common.bean.listener;

/**
 * 播放器点播数据bean
 */

public class PlayerCutSongBean {
    public int mPlayMedia;

    public PlayerCutSongBean(int playMedia) {
        mPlayMedia = playMedia;
    }
}
