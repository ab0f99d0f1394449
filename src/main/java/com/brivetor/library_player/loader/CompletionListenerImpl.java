/*
 * Takes an engine's completion event on whatever thread the engine uses and records its time. It
 * then posts CompletionTask to the manager's main-looper handler, so Callback.onCompletion runs on
 * the main thread.
 */
package com.brivetor.library_player.loader;

import com.brivetor.library_player.log.Analytics;
import app.util.Logger;
import com.brivetor.library_player.listener.CompletionListener;
import app.util.DateUtil;

import java.util.Calendar;

/**
 *  -----------------------------------------------------------
 * <p>
 * 多媒体播放完成
 *
 * <p>
 * -----------------------------------------------------------
 */
class CompletionListenerImpl implements CompletionListener {

    final PlayerManager manager;
    final PlayerManager.Callback callback;

    CompletionListenerImpl(PlayerManager manager, PlayerManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public <T> void onCompletion(T mediaPlayer) {
        Logger.info(manager.tag, "onCompletion: 多媒体播放结束");

        Analytics.getInstance().getPlayRecord().completionTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

        // The completion time is recorded first. If an error has already been reported, the
        // callback is skipped, so the client never sees completion after onError.
        if (PlayerManager.STATE_ERROR == manager.playerState) return;

        manager.setPlayerState(PlayerManager.STATE_BUFFERING);

        manager.mainHandler.post(new CompletionTask(this));
    }
}
