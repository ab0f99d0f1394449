/*
 * Finishes tab setup in MvListActivity. It binds the tab strip to the view pager, assigns tab ids
 * from the adapter, then selects the pager item at the activity's position and focuses the
 * matching tab view. Last, it posts the enter-transition start 200 ms later.
 */
package com.brivetor.libmain.act;

import android.view.ViewGroup;

class MvListInitRunnable implements Runnable {
    final MvListActivity activity;

    MvListInitRunnable(MvListActivity mvListActivity) {
        this.activity = mvListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.tabLayout.setViewPager(this.activity.viewPager);
        MvListActivity mvListActivity = this.activity;
        mvListActivity.assignTabIds(mvListActivity.adapter);
        this.activity.viewPager.setCurrentItem(this.activity.position);
        ((ViewGroup) this.activity.tabLayout.getChildAt(0)).getChildAt(this.activity.position).requestFocus();
        this.activity.viewPager.postDelayed(new DelayedTaskRunnable(this), 200L);
    }
}
