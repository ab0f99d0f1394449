/*
 * Turns player callbacks into state broadcasts on the default EventBus, each wrapped in a
 * PlayerServiceStateBean, and drives the PlayerManager in response. Preparation starts playback at
 * once, completion requests the next song, seek completion clears the seeking flag, and progress
 * updates the stored last position.
 */
package com.brivetor.common.play;

import com.brivetor.common.bean.listener.PlayerServiceStateBean;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.play.list.PlayerManager;
import com.brivetor.library_player.api.EventAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器全局事件
 */
public class PlayerEventListener extends EventAdapter {
    protected String tag = PlayerEventListener.class.getSimpleName();
    /**
     * May be null; each callback then skips every manager call, and onPrepared also skips posting
     * the started event.
     */
    private PlayerManager controller;

    public PlayerEventListener(PlayerManager controller) {
        this.controller = controller;
    }

    @Override
    public <T> void onPrepared(T t) {
        super.onPrepared(t);
        EventBus.getDefault().post(new PlayerServiceStateBean(PlayerHost.PlayerState.player_state_prepared));

        if (controller != null) {
            controller.recordHistory();
            controller.setPlayerState(PlayerHost.PlayerState.player_state_prepared);
            controller.start();
            EventBus.getDefault().post(new PlayerServiceStateBean(PlayerHost.PlayerState.player_state_started));
        }
    }

    @Override
    public <T> void onSeekComplete(T t) {
        super.onSeekComplete(t);
        if (controller != null) {
            controller.setSeeking(false);
        }
        EventBus.getDefault().post(new PlayerServiceStateBean(PlayerHost.PlayerState.player_state_onSeekComplete));
    }

    @Override
    public <T> void onCompletion(T t) {
        super.onCompletion(t);

        EventBus.getDefault().post(new PlayerServiceStateBean(PlayerHost.PlayerState.player_state_playbackCompleted));

        if (controller != null) {
            controller.requestNextSong();
        }
    }

    @Override
    public <T> void onProgress(T t, int progress) {
        super.onProgress(t, progress);
        // With progress 25 and a duration of 200000, the stored last position is 25 * 200000 / 100
        // = 50000, in whatever units getDuration uses.
        if (controller != null) {
            // progress is a percentage of the duration
            controller.setLastPosition(progress * controller.getDuration() / 100L);
        }
    }
}
