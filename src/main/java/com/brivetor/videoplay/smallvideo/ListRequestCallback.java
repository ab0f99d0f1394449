/*
 * Bridges a list-page HTTP request back to the small-video list loader, keeping the append mode,
 * page position and page size given when the request was made.
 */
package com.brivetor.videoplay.smallvideo;

import app.net.ResponseCallback;

import com.brivetor.common.bean.MediaListResponse;

import okhttp3.Call;

class ListRequestCallback extends ResponseCallback<MediaListResponse> {
    final SmallVideoFragment.ListPlayerCallback owner;
    final boolean append;
    final int position;
    final int pageSize;

    ListRequestCallback(SmallVideoFragment.ListPlayerCallback owner, Class cls, boolean append, int position, int pageSize) {
        super(cls);
        this.owner = owner;
        this.append = append;
        this.position = position;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(MediaListResponse response) {
        owner.handleListResponse(append, response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // On failure the loader receives whatever page it already cached at the request's
        // position, which may be null, together with the original page size.
        owner.onDataFailed(append, owner.getPageData(position), pageSize);
    }

}
