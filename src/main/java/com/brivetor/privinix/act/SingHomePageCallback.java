package com.brivetor.privinix.act;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;

/**
 * Keeps the loaded page of the sing home and binds its tiles.
 */
class SingHomePageCallback extends ResponseCallback<PageResponse> {

    final SingHomeActivity activity;

    SingHomePageCallback(SingHomeActivity activity, Class<PageResponse> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse pageResponse) {
        activity.pageResponse = pageResponse;
        activity.bindPage(pageResponse);
    }
}
