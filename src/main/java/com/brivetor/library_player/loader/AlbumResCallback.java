/*
 * Carries the goPlay flag, playback index and page number of one album request, and routes the
 * reply back into its PageLoader.
 */
package com.brivetor.library_player.loader;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.album.AlbumResListResponse;

class AlbumResCallback extends ResponseCallback<AlbumResListResponse> {
    final boolean goPlay;
    final int index;
    final int page;
    final PageLoader loader;

    AlbumResCallback(PageLoader loader, Class<AlbumResListResponse> chitchat, boolean goPlay, int index, int page) {
        super(chitchat);
        this.loader = loader;
        this.goPlay = goPlay;
        this.index = index;
        this.page = page;
    }

    @Override
    public void onSuccess(AlbumResListResponse response) {
        loader.onAlbumResponse(goPlay, response, index);
    }

    @Override
    public void onError(Exception e) {
        // On failure the loader gets the entry cached under the requested page, which is null if
        // none was stored, along with the playback index.
        super.onError(e);
        loader.onDataFailed(goPlay, loader.pageMap.get(page), index);
    }
}
