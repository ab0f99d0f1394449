/*
 * Advances the screen saver slideshow: each run loads the image at the activity's current index
 * into its background view, moves the index on, and reposts itself one minute later until the
 * activity removes it.
 */
package com.brivetor.common.ui.screensaver;

import com.brivetor.common.util.ImageLoader;

class SlideshowTask implements Runnable {

    final ScreenSaverActivity activity;

    SlideshowTask(ScreenSaverActivity savedInstanceState) {
        this.activity = savedInstanceState;
    }

    @Override
    public void run() {
        // Wraps the index; with 3 URLs the runs show indexes 0, 1, 2, then the index reaches 3 and
        // is reset to 0.
        if (activity.currentIndex >= activity.imageUrls.size()) {
            activity.currentIndex = 0;
        }//加载当前索引对应的图片
        ImageLoader.loadThumbnailWithFade(this.activity.imageUrls.get(this.activity.currentIndex), this.activity.backgroundView, true);

        // 更新索引
        activity.currentIndex++;

        // 设置任务间隔时间 1min 后再次执行任务
        activity.backgroundView.postDelayed(this, 60_000);
    }
}
