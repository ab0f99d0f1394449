/*
 * Counterpart of the hide task: when the upcoming flag is clear, it sets the flag, fades the hint
 * view with the new value, then shows loading.
 */
package com.brivetor.videoplay;

import com.brivetor.common.util.AnimationFactory;

class SetFlagTask implements Runnable {
    final VideoPlayFragment owner;

    SetFlagTask(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.upcomingVisible) {
            owner.upcomingVisible = true;
            AnimationFactory.fadeView(owner.hintView, owner.upcomingVisible);
            owner.showLoading();
        }
    }

}
