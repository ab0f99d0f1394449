/*
 * Receives the ad page that SongActivity.loadAdPage requests. On success it stores the reply on
 * the activity, caches it through the presenter and calls logFirstElement. A failure is only
 * logged, and raw text is ignored.
 */
package com.brivetor.libmain.classicalsong;

import android.util.Log;

import app.data.source.PageResultCallback;

import com.dr.iptv.msg.res.page.PageResponse;

class PageResponseCallback implements PageResultCallback<PageResponse> {
    final SongActivity activity;

    PageResponseCallback(SongActivity songActivity) {
        this.activity = songActivity;
    }

    @Override
    public void onSuccess(PageResponse pageResponse) {
        activity.pageResponse = pageResponse;
        activity.presenter.cachePage(activity.context, pageResponse);
        activity.logFirstElement();
    }

    @Override
    public void onFailed(String message) {
        Log.e("SongActivity", " onFailed ");
    }

    @Override
    public void onRawResponse(String response) {
    }
}
