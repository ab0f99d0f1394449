/*
 * Routes a tag list reply, fetched with the loader's media type filter, into onResListResponse
 * with the playback index.
 */
package com.brivetor.library_player.loader;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;

class TagResCallback extends ResponseCallback<ResListResponse> {
    final boolean goPlay;
    final int index;
    final int page;
    final PageLoader loader;

    TagResCallback(PageLoader loader, Class<ResListResponse> chitchat, boolean goPlay, int index, int page) {
        super(chitchat);
        this.loader = loader;
        this.goPlay = goPlay;
        this.index = index;
        this.page = page;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        loader.onResListResponse(goPlay, response, index);
    }

    @Override
    public void onError(Exception e) {
        // On failure the loader gets whatever page is already cached under the requested number,
        // possibly null, and the index.
        super.onError(e);
        loader.onDataFailed(goPlay, loader.getPageData(page), index);
    }
}
