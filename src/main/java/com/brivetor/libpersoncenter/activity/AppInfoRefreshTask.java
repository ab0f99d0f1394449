/*
 * Runnable that makes the activity's update helper run its update check, passing false as the
 * flag.
 */
package com.brivetor.libpersoncenter.activity;

class AppInfoRefreshTask implements Runnable {

    final AppInfoActivity activity;

    AppInfoRefreshTask(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateHelper.checkUpdate(false);
    }
}
