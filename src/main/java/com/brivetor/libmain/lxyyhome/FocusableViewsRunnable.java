package com.brivetor.libmain.lxyyhome;

/**
 * Enables focus on all six home focus views in one pass. Touch-mode focusability lets each view
 * take focus even while the device is in touch mode.
 */
class FocusableViewsRunnable implements Runnable{
    final HomeActivity_lxyy activity;

    FocusableViewsRunnable(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstFocusView.setFocusable(true);
        activity.firstFocusView.setFocusableInTouchMode(true);
        activity.secondFocusView.setFocusable(true);
        activity.secondFocusView.setFocusableInTouchMode(true);
        activity.thirdFocusView.setFocusable(true);
        activity.thirdFocusView.setFocusableInTouchMode(true);
        activity.fourthFocusView.setFocusable(true);
        activity.fourthFocusView.setFocusableInTouchMode(true);
        activity.fifthFocusView.setFocusable(true);
        activity.fifthFocusView.setFocusableInTouchMode(true);
        activity.sixthFocusView.setFocusable(true);
        activity.sixthFocusView.setFocusableInTouchMode(true);
    }
}
