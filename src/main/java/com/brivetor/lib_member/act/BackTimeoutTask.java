/*
 * Delayed back action posted by the activity: pay pages first try to return home, then every page
 * closes.
 */
package com.brivetor.lib_member.act;

class BackTimeoutTask implements Runnable {
    final MBaseActivity activity;

    BackTimeoutTask(MBaseActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void run() {
        if (this.activity.pageType == MBaseActivity.PAGE_TYPE_PAY) {
            this.activity.goHome();
        }
        this.activity.finish();
    }
}
