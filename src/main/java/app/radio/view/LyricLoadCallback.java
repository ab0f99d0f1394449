/*
 * Receives the result of one lyric download for RadioBarFragment. On failure it puts the no-lyrics
 * label on the lyric view; on success it loads the text and sets lrcLoaded. The url is kept only
 * for the error log.
 */
package app.radio.view;

import app.util.Logger;

import com.zhy.http.okhttp.callback.StringCallback;

import com.brivetor.lxyy.R;

class LyricLoadCallback extends StringCallback {
    final RadioBarFragment fragment;
    final String url;
    LyricLoadCallback(RadioBarFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        Logger.debug(RadioBarFragment.TAG2, "onError: " + e.getMessage() + ", url = " + url);
        fragment.lrcView.setLabel(fragment.getString(R.string.none_lrc));
    }

    @Override
    public void onResponse(String lyric, int id) {
        // Logs at most the first ten characters; Math.min keeps a four-character lyric from
        // overrunning substring.
        Logger.debug(RadioBarFragment.TAG2, " loadLrc,  s = " + lyric.substring(0, Math.min(10, lyric.length())));
        fragment.lrcView.loadText(lyric);
        fragment.lrcLoaded = true;
    }
}
