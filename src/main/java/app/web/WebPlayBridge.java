/*
 * Plays web-requested media in the player view. playResCode wraps the code in a ResVo and asks the
 * app's URL resolver to resolve it. PlayCallback then sets the resulting URL as the video path.
 */
package app.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.player.VideoPlayerBase;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.library_player.UrlResolver;

public class WebPlayBridge extends VideoPlayerBase {
    public WebPlayBridge(RelativeLayout relative_layout_player, VideoView video_player, WebView mWebView) {
        super(relative_layout_player, video_player, mWebView);
    }

    @Override
    @JavascriptInterface
    public void playResCode(String resCode, int type) {
        // A new resolver is taken from the app on each call, and the resolve type from the page is
        // passed through as it is.
        UrlResolver playerFactory = AppCommon.getInstance().createPlayerFactory();
        ResVo resVo = new ResVo();
        resVo.setCode(resCode);
        playerFactory.resolveResVo(resVo, type, new PlayCallback(this), 0);
    }
}
