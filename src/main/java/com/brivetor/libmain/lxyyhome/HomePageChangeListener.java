/*
 * Reacts when the home ViewPager settles on a new page: it stores the page number on the activity,
 * reschedules the activity's refresh runnable and notifies the activity at once. It shares the
 * activity's pageNum, viewPager and refreshRunnable.
 */
package com.brivetor.libmain.lxyyhome;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能：首页的页面切换事件监听
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeActivity_lxyy activity;

    HomePageChangeListener(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    /** 页面选中后延迟2秒执行，快速滑动时只执行最后一次 */
    @Override
    public void onPageSelected(int position) {
        activity.pageNum = position;
        // Only one refresh is pending at a time because any earlier post is dropped first.
        activity.viewPager.removeCallbacks(activity.refreshRunnable);
        activity.viewPager.postDelayed(activity.refreshRunnable, 2000);
        // Runs right away with false, while the delayed refreshRunnable follows after 2000 ms.
        activity.onPageChanged(false);
    }

    @Override public void onPageScrollStateChanged(int state) { }
}
