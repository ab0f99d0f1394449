/*
 * Makes six header views of the home activity focusable, both for key navigation and in touch
 * mode: history, search, service, vip, person center and like setting. As a Runnable it can be
 * posted to run later. Every one of these activity fields must already be set when run executes.
 */
package com.brivetor.libmain.lxyyhome;

class FocusableViewsRunnable implements Runnable{
    final HomeActivity_lxyy activity;

    FocusableViewsRunnable(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ivHistory.setFocusable(true);
        activity.ivHistory.setFocusableInTouchMode(true);
        activity.ivSearch.setFocusable(true);
        activity.ivSearch.setFocusableInTouchMode(true);
        activity.ivService.setFocusable(true);
        activity.ivService.setFocusableInTouchMode(true);
        activity.tv2vip.setFocusable(true);
        activity.tv2vip.setFocusableInTouchMode(true);
        activity.personCenterLayout.setFocusable(true);
        activity.personCenterLayout.setFocusableInTouchMode(true);
        activity.tvLikeSetting.setFocusable(true);
        activity.tvLikeSetting.setFocusableInTouchMode(true);
    }
}
