/*
 * Callback for the feedback list request. On success it empties the activity's adapter and refills
 * it from the response's fblist. On failure it shows a fixed "server error" toast.
 */
package com.brivetor.libpersoncenter.activity;

import android.text.TextUtils;

import app.util.ToastUtils;

import com.brivetor.lib_member.bean.FeedBackListGetResponse;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class FeedBackDataCallback implements DataCallback<FeedBackListGetResponse> {

    final FeedBackActivity activity;

    FeedBackDataCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(FeedBackListGetResponse feedBackListGetResponse) {
        activity.adapter.clear();
        activity.adapter.resetData(feedBackListGetResponse.fblist);
    }

    @Override
    public void onFailed(String message) {
        // A null or empty failure message shows no toast at all. A non-empty message is never
        // shown itself; it only triggers the fixed text.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, "服务错误");
        }
    }
}
