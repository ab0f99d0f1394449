/*
 * Routes a single-resource info reply to onResInfoResponse, which turns it into a one-item page.
 */
package com.brivetor.library_player.loader;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResInfoResponse;

class ResInfoCallback extends ResponseCallback<ResInfoResponse> {
    final boolean goPlay;
    final int index;
    final int page;
    final PageLoader loader;

    ResInfoCallback(PageLoader loader, Class<ResInfoResponse> chitchat, boolean goPlay, int index, int page) {
        super(chitchat);
        this.loader = loader;
        this.goPlay = goPlay;
        this.index = index;
        this.page = page;
    }

    @Override
    public void onSuccess(ResInfoResponse response) {
        loader.onResInfoResponse(goPlay, response, index);
    }

    @Override
    public void onError(Exception e) {
        // On failure the loader gets the entry cached under the requested page, which is null if
        // that page was never stored, plus the playback index.
        super.onError(e);
        loader.onDataFailed(goPlay, loader.pageMap.get(page), index);
    }
}
