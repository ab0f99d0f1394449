package app.search.ui;

import com.brivetor.common.bean.response.EngineResListResponse;

import app.net.ResponseCallback;

/**
 * Passes artist search replies to the fragment.
 */
class EngineResListCallback extends ResponseCallback<EngineResListResponse> {
    final SearchSongFragment fragment;

    EngineResListCallback(SearchSongFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EngineResListResponse response) {
        fragment.handleEngineResult(response);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        fragment.handleEngineResult(null);
    }

    @Override
    public void onResponse(String string, int id) {
        super.onResponse(string, id);
    }
}
