/*
 * Handles the result of a lyric download for a RadioFragment. On failure it clears the lyric label
 * and shows the title instead; on success it loads the text into the lyric view and marks lyrics
 * as loaded.
 */
package app.radio.view;

import app.util.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

class LrcLoadCallback extends StringCallback {
    final RadioFragment fragment;
    final String url;

    LrcLoadCallback(RadioFragment fragment, String lrcUrl) {
        this.fragment = fragment;
        this.url = lrcUrl;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.log(RadioFragment.TAG3, "onError: " + e.getMessage() + ", url = " + url);
        fragment.lrcView.setLabel("");
        fragment.showTitle();
    }

    @Override
    public void onResponse(String lyric, int id) {
        // Logs only the first ten characters, or the whole text when it is shorter.
        Logger.log(RadioFragment.TAG3, " loadLrc,  s = " + lyric.substring(0, Math.min(10, lyric.length())));
        fragment.lrcView.loadText(lyric);
        // This flag lets the fragment's updatePlayModeView start moving the lyric position.
        fragment.lrcLoaded = true;
    }
}
