package tv.prisazo.cn.artistinfo.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Plays the appear animation of each position once, the first time it is bound.
 */
public class ViewAnimator {

    private static final int DURATION = 300;

    private boolean enabled = true;
    private int lastAnimatedPosition = -1;

    public void enableAnimations() {
        enabled = true;
    }

    /**
     * Positions bound while disabled show without animation.
     */
    public void disableAnimations() {
        enabled = false;
    }

    /**
     * Positions already shown animate again the next time they are bound.
     */
    public void reset() {
        lastAnimatedPosition = -1;
    }

    void animateViewIfNecessary(int position, View view, Animator[] animators) {
        // Positions at or before the last animated one are scrolled back into view, not new.
        if (!enabled || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(DURATION);
        set.start();
    }
}
