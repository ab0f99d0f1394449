/*
 * Handles the prepared event on the player side. It records the play start time in the analytics
 * session, updates the player state and restarts the update task. It then pauses any player that
 * is not an AndroidPlayer, reads and range-checks the duration, and posts the prepared callback to
 * the main handler.
 */
package com.brivetor.library_player.loader;

import com.brivetor.library_player.log.Analytics;
import app.util.Logger;
import com.brivetor.library_player.player.AndroidPlayer;
import com.brivetor.library_player.listener.PreparedListener;
import app.util.DateUtil;

import java.util.Calendar;

/**
 * The player's prepare event listener.
 */
class PlayerPreparedListener implements PreparedListener {

    final PlayerManager player;

    final PlayerManager.Callback listener;

    PlayerPreparedListener(PlayerManager player, PlayerManager.Callback listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public <T> void onPrepared(T iMediaPlayer) {
        Logger.d(player.tag, "onPrepared: 多媒体资源已准备好");
        //播放开始时间
        Analytics.getInstance().getSession().playStartTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        player.setPlayerState(PlayerManager.STATE_PREPARING);
        // Removing first leaves only one pending update task before it is posted again 500 ms
        // later.
        player.mainHandler.removeCallbacks(player.updateTask);
        player.mainHandler.postDelayed(player.updateTask, 500);
        if (!(player.mediaPlayer instanceof AndroidPlayer)) {
            player.mediaPlayer.pause();
        }
        //获取最大进度条
        player.duration = (int) player.mediaPlayer.getDuration();
        // Out-of-range durations become -1, so -5 or 90000000 give -1, while 180000 is kept.
        if (player.duration < 0 || player.duration > 86400000) {
            player.duration = -1;
        }
        player.mainHandler.post(new PreparedRunnable(this));
    }
}
