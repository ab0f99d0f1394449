/*
 * Routes a menu list reply back into its PageLoader. onSuccess passes only goPlay, because
 * onListResponse reports playCount by itself.
 */
package com.brivetor.library_player.loader;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.list.ListResponse;

class ListResCallback extends ResponseCallback<ListResponse> {
    final boolean goPlay;
    final int index;
    final int page;
    final PageLoader loader;

    ListResCallback(PageLoader loader, Class<ListResponse> chitchat, boolean goPlay, int index, int page) {
        super(chitchat);
        this.loader = loader;
        this.goPlay = goPlay;
        this.index = index;
        this.page = page;
    }

    @Override
    public void onSuccess(ListResponse response) {
        loader.onListResponse(goPlay, response);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        loader.onDataFailed(goPlay, loader.getPageData(index), page);
    }
}
