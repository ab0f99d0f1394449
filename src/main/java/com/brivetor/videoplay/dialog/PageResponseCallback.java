/*
 * Handles the page request used when automatic recommendation is off. A response that has a page
 * and layout records is cached on the dialog, and its records are shown.
 */
package com.brivetor.videoplay.dialog;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;

class PageResponseCallback extends ResponseCallback<PageResponse> {

    final VideoExitDialog exitDialog;

    PageResponseCallback(VideoExitDialog exitDialog, Class<PageResponse> clazz) {
        super(clazz);
        this.exitDialog = exitDialog;
    }

    @Override
    public void onSuccess(PageResponse pageResponse) {
        // A response without a page or records is dropped, and any earlier cached page stays in
        // place.
        if (pageResponse.getPage() == null || pageResponse.getPage().getLayrecs() == null) {
            return;
        }
        exitDialog.pageResponse = pageResponse;
        exitDialog.showItems(exitDialog.pageResponse.getPage().getLayrecs());
    }

}
