/*
 * Takes an engine error, writes its time and codes to the Analytics play record, and marks the
 * manager STATE_ERROR. It then posts ErrorTask, so the client's onError runs on the main thread.
 */
package com.brivetor.library_player.loader;

import com.brivetor.library_player.log.Analytics;
import app.util.Logger;
import com.brivetor.library_player.listener.ErrorListener;
import app.util.DateUtil;

import java.util.Calendar;

/**
 * -------------------------------------------------
 *
 *  多媒体播放出错的回调
 * -------------------------------------------------
 */
class ErrorListenerImpl implements ErrorListener {

    final PlayerManager manager;
    final PlayerManager.Callback callback;


    ErrorListenerImpl(PlayerManager manager, PlayerManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public <T> void onError(T mediaPlayer, int what, int extra) {
        Logger.info(manager.tag, "onError: what = " + what + ", extra = " + extra);

        Analytics.getInstance().getPlayRecord().errorTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        Analytics.getInstance().getPlayRecord().errorInfo = "what = " +what+" extra = " +extra;

        // The state is set before posting. Because of that, a completion event that arrives later
        // is suppressed by CompletionListenerImpl, and isPlayerReady stays false while this state
        // holds.
        manager.setPlayerState(PlayerManager.STATE_ERROR);

        manager.mainHandler.post(new ErrorTask(this, what, extra));
    }
}
