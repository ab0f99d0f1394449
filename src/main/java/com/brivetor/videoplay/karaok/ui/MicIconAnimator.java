/*
 * Animator callback that, as the animation starts, shows the mic-off icon on the mark view when
 * its original flag is set and the plain mic icon otherwise.
 */
package com.brivetor.videoplay.karaok.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brivetor.lxyy.R;

class MicIconAnimator extends AnimatorListenerAdapter {
    final MarkView markView;
    MicIconAnimator(MarkView view) {
        this.markView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int resId = markView.original ? R.drawable.ic_mic_off : R.drawable.ic_mic;
        markView.originalIcon.setImageResource(resId);
    }

}
