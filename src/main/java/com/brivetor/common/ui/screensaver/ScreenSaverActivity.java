/*
 * Shows a full-screen image slideshow as a screen saver. onCreate requests the "azlx_pb" page,
 * PageResponseCallback hands a successful response to onPageLoaded, which collects each element's
 * image URL and posts SlideshowTask on the background view. The task reads and advances imageUrls
 * and currentIndex and reposts itself every minute until onDestroy removes it. Any key press
 * closes the screen.
 */
package com.brivetor.common.ui.screensaver;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverActivity extends BaseActivity {

    ImageView backgroundView;  // 背景图片
    /**
     * Only appended to, never cleared; SlideshowTask reads it by index.
     */
    List<String> imageUrls = new ArrayList<>(); // 图片列表
    /**
     * Advanced by SlideshowTask after each image and wrapped back to 0 there.
     */
    int currentIndex = 0; // 当前索引
    Runnable slideshowTask = new SlideshowTask(this);  // 轮播任务

    // 获取数据
    public void getData() {
        PageProcess pageProcess = new PageProcess(null);
        PageResponseCallback callback = new PageResponseCallback(this, PageResponse.class);
        pageProcess.get("azlx_pb",
                callback, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(R.layout.activity_screen_saver);

        // 绑定背景图片视图
        backgroundView = (ImageView) findViewById(R.id.iv);

        getData();
    }

    @Override
    protected void onDestroy() {
        // 停止轮播任务
        backgroundView.removeCallbacks(slideshowTask);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key closes the screen saver, and returning true consumes the key so it is not
        // handled further.
        finish();
        return true;
    }

    // 处理加载到的页面数据
    final void onPageLoaded(PageResponse response) {
        if (response != null && response.getPage() != null
                && response.getPage().getLayrecs() != null) {

            List<ElementVo> imageElements = response.getPage().getLayrecs();
            for (int i = 0; i < imageElements.size(); i++) {
                ElementVo element = imageElements.get(i);
                // Null elements are skipped so the list only grows for present entries.
                if (element != null) {
                    imageUrls.add(element.getImageVA());
                }
            }

            // 启动轮播任务
            if (!imageUrls.isEmpty()) {
                backgroundView.post(slideshowTask);
            }
        }
    }
}
