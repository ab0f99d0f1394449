/*
 * Delivers the artist engine-search reply to the fragment, but only while no newer search has
 * begun. The searchSeq value is captured in the constructor, so the callback must be built after
 * the fragment bumps it. A success passes the response on, and a failure passes null, which clears
 * the artist block.
 */
package app.search.ui;

import com.brivetor.common.bean.response.EngineResListResponse;

import app.net.ResponseCallback;

class EngineResListCallback extends ResponseCallback<EngineResListResponse> {
    final SearchSongFragment fragment;
    final int searchSeq;

    EngineResListCallback(SearchSongFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
        this.searchSeq = fragment.searchSeq;
    }

    @Override
    public void onSuccess(EngineResListResponse response) {
        if (searchSeq != fragment.searchSeq) return;
        fragment.handleEngineResult(response);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (searchSeq != fragment.searchSeq) return;
        fragment.handleEngineResult(null);
    }

    @Override
    public void onResponse(String string, int id) {
        super.onResponse(string, id);
    }
}
