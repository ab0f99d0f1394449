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
     * inTransition is true from a until c; other callbacks leave it unchanged.
     */
    @Override
    public void a(@NonNull Transition transition) {
        activity.inTransition = true;
    }

    @Override
    public void c(@NonNull Transition transition) {
        activity.inTransition = false;
    }
}
