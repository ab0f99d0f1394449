/*
 * Receives the page data that VideoMenuActivity requested, stores it on the activity, and then
 * builds the activity's tabs, pager and navigation from it.
 */
package com.brivetor.libvideomenu.act;

import app.net.ResponseCallback;
import app.util.Logger;

import com.dr.iptv.msg.res.page.PageResponse;

class PageResponseCallback extends ResponseCallback<PageResponse> {
    final VideoMenuActivity activity;

    PageResponseCallback(VideoMenuActivity activity, Class<PageResponse> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse pageResponse) {
        Logger.log(activity.TAG, "resultPageResponse: ");
        activity.pageResponse = pageResponse;
        if (activity.pageResponse == null) {
            return;
        }
        // The order matters because setupPager reads the tab names that fillTabs adds, and
        // initNavigation binds to the adapter that setupPager sets.
        activity.fillTabs();
        activity.setupPager();
        activity.initNavigation();
    }

}
