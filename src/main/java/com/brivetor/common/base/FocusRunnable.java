/*
 * Makes the activity's five title-bar views focusable, both by key and in touch mode. It runs as a
 * Runnable, so it can be posted to a view or handler to take effect later. The views are read at
 * run time, so all five must be set on the activity by then.
 */
package com.brivetor.common.base;

class FocusRunnable implements Runnable {
    final TitleBaseActivity activity;

    FocusRunnable(TitleBaseActivity titleBarBaseActivity) {
        activity = titleBarBaseActivity;
    }

    @Override
    public void run() {
        activity.vipView.setFocusable(true);
        // Touch-mode focusability is set together with plain focusability for each view, so the
        // views can take focus whether or not the device is in touch mode.
        activity.vipView.setFocusableInTouchMode(true);
        activity.likeSettingView.setFocusable(true);
        activity.likeSettingView.setFocusableInTouchMode(true);
        activity.personCenterView.setFocusable(true);
        activity.personCenterView.setFocusableInTouchMode(true);
        activity.searchView.setFocusable(true);
        activity.searchView.setFocusableInTouchMode(true);
        activity.historyView.setFocusable(true);
        activity.historyView.setFocusableInTouchMode(true);
    }
}
