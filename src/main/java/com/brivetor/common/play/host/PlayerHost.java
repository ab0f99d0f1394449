/*
 * Declares what a playback host provides: selecting a resource at a position, attaching a player
 * component, returning a play list by index, toggling the loading animation and exposing the event
 * listener. PlayerState names the states carried by PlayerServiceStateBean events and set on the
 * player manager.
 */
package com.brivetor.common.play.host;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.play.PlayerEventListener;
import com.brivetor.common.play.list.DefaultPlayList;
import com.brivetor.library_player.api.ComponentBinder;

/**
 * 播放
 */
public interface PlayerHost {

    void selectRes(ResVo dto, int position);

    ComponentBinder attachPlayer(ComponentBinder componentBinder);

    /**
     * GetItem list by the index
     */
    DefaultPlayList getItem(int index);

    /**
     * 设置loading加载动画
     */
    void setLoading(boolean loading);

    /**
     * 获取监听
     */
    PlayerEventListener getListener();

    enum PlayerState {//需要了解相应的播放器状态
        player_state_error,
        player_state_idle,
        player_state_preparing,
        player_state_prepared,
        player_state_started,
        player_state_paused,
        /**
         * PlayerEventListener posts this after a seek finishes, and posts playbackCompleted on
         * completion before requesting the next song.
         */
        player_state_onSeekComplete,
        player_state_playbackCompleted,
        player_state_stopped,
        player_state_end
    }

}
