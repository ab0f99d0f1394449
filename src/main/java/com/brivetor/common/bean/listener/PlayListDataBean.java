/*
 * Reports whether loading the playback detail list succeeded and whether to jump to playback
 * afterwards. Both flags come from the constructor.
 */
package com.brivetor.common.bean.listener;

/**
 * 播放详情的国语列表数据
 */

public class PlayListDataBean {
    /**
     * 是否成功
     */
    public boolean mSuccess;
    /**
     * 跳转播放
     */
    public boolean mIsGoPlay;

    public PlayListDataBean(boolean success, boolean isGoPlay) {
        mSuccess = success;
        mIsGoPlay = isGoPlay;
    }
}
