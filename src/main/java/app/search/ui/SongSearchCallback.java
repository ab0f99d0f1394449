/*
 * Network callback for the song search: a parsed response goes to the page's handleResResult, and
 * any failure calls the same handler with null, so it must accept null.
 */
package app.search.ui;

import com.dr.iptv.msg.res.res.ResListResponse;

import app.net.ResponseCallback;
import okhttp3.Call;

class SongSearchCallback extends ResponseCallback<ResListResponse> {
    final SearchSongFragment2 page;

    SongSearchCallback(SearchSongFragment2 page, Class cls) {
        super(cls);
        this.page = page;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        page.handleResResult(response);
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        page.handleResResult(null);
    }
}
