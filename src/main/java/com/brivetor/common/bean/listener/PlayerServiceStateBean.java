/*
 * Wraps one PlayerHost.PlayerState value. The field is private and has only a getter, so the value
 * is fixed at construction, and a null passed in comes back as null.
 */
package com.brivetor.common.bean.listener;

import com.brivetor.common.play.host.PlayerHost;

/**
 * 播放服务状态,枚举
 */

public class PlayerServiceStateBean {


    private PlayerHost.PlayerState playerState;


    public PlayerServiceStateBean(PlayerHost.PlayerState state) {
        playerState = state;
    }

    /**
     * 获取播放器状态
     * @return 播放器状态
     */
    public PlayerHost.PlayerState getPlayerState() {
        return playerState;
    }
}
