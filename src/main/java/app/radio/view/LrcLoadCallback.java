package app.radio.view;

import app.util.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

/**
 * Lyric response for RadioFragment. An error clears the label and shows the title; success loads
 * the text and turns on progress sync.
 */
class LrcLoadCallback extends StringCallback {
    final RadioFragment outer;
    final String url;

    LrcLoadCallback(RadioFragment outer, String lrcUrl) {
        this.outer = outer;
        this.url = lrcUrl;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.log(RadioFragment.TAG3, "onError: " + e.getMessage() + ", url = " + url);
        outer.lrcView.setLabel("");
        outer.showTitle();
    }

    @Override
    public void onResponse(String s, int id) {
        // Logs at most the first 10 characters; shorter text is logged whole.
        Logger.log(RadioFragment.TAG3, " loadLrc,  s = " + s.substring(0, Math.min(10, s.length())));
        outer.lrcView.loadText(s);
        outer.lrcLoaded = true;
    }
}
