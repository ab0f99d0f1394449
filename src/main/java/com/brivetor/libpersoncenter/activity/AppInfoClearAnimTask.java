/*
 * Runnable that stops the animation on the activity's update text view and resets the activity's
 * shaking flag to false.
 */
package com.brivetor.libpersoncenter.activity;

class AppInfoClearAnimTask implements Runnable {

    final AppInfoActivity activity;

    AppInfoClearAnimTask(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateText.clearAnimation();
        activity.shaking = false;
    }
}
