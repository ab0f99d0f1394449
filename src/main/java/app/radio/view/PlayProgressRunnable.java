/*
 * Runs the once-a-second loop for BasePlayerFragment. Each run refreshes the progress views,
 * queues the next run on the fragment's handler and, while playing with the radio screen on top,
 * counts ticks toward an idle auto-pause. onPause ends the loop by clearing the handler.
 */
package app.radio.view;

import android.app.Activity;

import app.util.Logger;

import com.brivetor.audio.act.RadioActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.play.list.PlayerManager;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.lxyyhome.fragment.HifiFragment;

class PlayProgressRunnable implements Runnable {

    final BasePlayerFragment owner;
    PlayProgressRunnable(BasePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshProgress();
        // The next run is queued before the checks, so the loop keeps running while playback is
        // paused.
        owner.handler.postDelayed(owner.updateRunnable, 1000L);

        PlayerManager player = owner.player;
        if (player != null && player.isPlaying()) {
            // 如果当前页面不再收音机页面，就不做统计偿试
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity instanceof RadioActivity || HifiFragment.visible) {

                owner.idleCount += 1;
                // With playTwoTime at N, the pause comes on tick N+1, about N+1 seconds without a
                // key press; userPaused then lets the next key press restart playback.
                if (owner.idleCount > ConstantCommon.playTwoTime) {
                    owner.idleCount = 0;
                    owner.userPaused = true;
                    owner.tryResume();
                    Logger.info(BasePlayerFragment.TAG, "mUpdateRunnable, userPause");
                }
            }
        }
    }
}
