/*
 * Network callback for the artist search: a parsed response goes to the page's handleArtistResult,
 * and any error calls the same handler with null, so that handler must accept a missing response.
 */
package app.search.ui;

import com.brivetor.common.bean.response.EngineResListResponse;

import app.net.ResponseCallback;
import okhttp3.Call;

class EngineResCallback extends ResponseCallback<EngineResListResponse> {
    final SearchSongFragment2 page;

    EngineResCallback(SearchSongFragment2 page, Class cls) {
        super(cls);
        this.page = page;
    }

    @Override
    public void onSuccess(EngineResListResponse response) {
        page.handleArtistResult(response);
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        page.handleArtistResult(null);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
    }
}
