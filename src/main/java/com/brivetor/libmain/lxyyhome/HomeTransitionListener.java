/*
 * Tracks whether a transition on the home activity is running by setting the activity's animating
 * field at the start and clearing it at the end.
 */
package com.brivetor.libmain.lxyyhome;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

class HomeTransitionListener extends TransitionListenerAdapter {
    final HomeActivity_lxyy activity;

    HomeTransitionListener(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    /**
     * inTransition is true from onTransitionStart until onTransitionEnd; other callbacks leave it unchanged.
     */
    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        activity.animating = true;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        activity.animating = false;
    }
}
