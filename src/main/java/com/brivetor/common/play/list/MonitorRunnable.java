/*
 * A once-a-second monitor for a PlayerManager, run on its handler: it counts a tick in pauseTicks
 * while playback is running, and past ConstantCommon.playTwoTime ticks it stops, unlocks, hides
 * the tabs of HomeActivity_lxyy when that is on top, and calls pauseAndSave.
 */
package com.brivetor.common.play.list;

import app.util.Logger;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;

class MonitorRunnable implements Runnable
{
    final PlayerManager owner;

    MonitorRunnable(PlayerManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {


        // Reposted first, so ticks with nothing playing keep the loop going and leave the count as
        // it is.
        owner.handler.postDelayed(owner.monitorTask, 1000);

        if (owner.isPlaying())
        {
            owner.pauseTicks += 1;
            if (owner.pauseTicks > ConstantCommon.playTwoTime)
            {
                Logger.info(owner.logTag, "mMonitorRunnable, onFocusPause ");
                owner.pauseTicks = 0;
                // Cancels the repost just made at the top of run, ending the loop.
                owner.handler.removeCallbacks(owner.monitorTask);
                owner.setLocked(false);

                if (ActivityStackManager.getInstance().getTopActivity() instanceof HomeActivity_lxyy)
                {
                    ((HomeActivity_lxyy) ActivityStackManager.getInstance().getTopActivity()).setTabVisible(false);
                }

                owner.pauseAndSave();
            }
        }
    }
}
