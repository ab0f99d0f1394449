/*
 * Decides what the exit flow shows once the recommendation page request finishes. Only a response
 * with code 10000000 and a non-empty layrecs list opens the recommendation dialog through the
 * activity's exitDialogHelper. Every other outcome, a network error included, falls back to the
 * plain exit dialog.
 */
package com.brivetor.libmain.lxyyhome;

import app.net.ResponseCallback;

import okhttp3.Call;

import com.dr.iptv.msg.res.page.PageResponse;

/**
 * 加载退出推荐页面的回调。
 * 有推荐内容则展示推荐弹窗
 */
class HomePageCallback extends ResponseCallback<PageResponse> {
    final HomeActivity_lxyy activity;

    HomePageCallback(HomeActivity_lxyy activity, Class<PageResponse> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse response) {
        if (response == null || response.getCode() != 10000000) {
            activity.showExitDialog();
            return;
        }

        // A page with an empty list is handled the same as a missing page.
        if (response.getPage() == null
                || response.getPage().getLayrecs() == null
                || response.getPage().getLayrecs().size() <= 0) {
            activity.showExitDialog();
            return;
        }

        activity.exitDialogHelper.showRecommend(response);
    }

    @Override
    public void onError(Call call, Exception e, int msgId) {
        activity.showExitDialog();
    }
}
