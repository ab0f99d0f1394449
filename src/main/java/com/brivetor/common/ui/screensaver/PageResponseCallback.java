/*
 * Receives the screen-saver page request result and passes it to the owning ScreenSaverActivity
 * only when the response code equals the success code.
 */
package com.brivetor.common.ui.screensaver;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantCode;

/**
 * 页面响应数据
 */
class PageResponseCallback extends ResponseCallback<PageResponse> {

    final ScreenSaverActivity activity;

    PageResponseCallback(ScreenSaverActivity screenSaverActivity, Class<PageResponse> pageResponseClass) {
        super(pageResponseClass);
        this.activity = screenSaverActivity;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // Any other code is ignored, so no images are collected and no slideshow starts.
        if (response.getCode() == ConstantCode.code_success) {
            // 加载数据
            activity.onPageLoaded(response);
        }
    }
}
