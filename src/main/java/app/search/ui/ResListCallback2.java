package app.search.ui;

import com.dr.iptv.msg.res.res.ResListResponse;

import app.net.ResponseCallback;

/**
 * Passes song list replies, first page and later pages, to the fragment.
 */
class ResListCallback2 extends ResponseCallback<ResListResponse> {
    final SearchSongFragment fragment;

    ResListCallback2(SearchSongFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        fragment.handleResResult(response);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        fragment.handleResResult(null);
    }
}
