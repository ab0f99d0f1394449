/*
 * Runnable that hides the upcoming hint on the owning fragment. When the flag is set, it clears
 * the flag, hides loading, then calls fadeView on the hint view with the cleared flag.
 */
package com.brivetor.videoplay;

import com.brivetor.common.util.AnimationFactory;

class ClearFlagTask implements Runnable {
    final VideoPlayFragment owner;

    ClearFlagTask(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.upcomingVisible) {
            owner.upcomingVisible = false;
            owner.hideLoading();
            AnimationFactory.fadeView(owner.hintView, owner.upcomingVisible);
        }
    }

}
