/*
 * Delivers a song-page reply to the fragment unless a newer search has started since this callback
 * was built. It detects this by comparing the searchSeq captured in the constructor. A network
 * error is passed on as null.
 */
package app.search.ui;

import com.dr.iptv.msg.res.res.ResListResponse;

import app.net.ResponseCallback;

class SongPageCallback extends ResponseCallback<ResListResponse> {
    final SearchSongFragment fragment;
    final int searchSeq;

    SongPageCallback(SearchSongFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
        this.searchSeq = fragment.searchSeq;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        if (searchSeq != fragment.searchSeq) return;
        fragment.handleResResult(response);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (searchSeq != fragment.searchSeq) return;
        fragment.handleResResult(null);
    }
}
