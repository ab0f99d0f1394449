package app.web;

import com.dr.iptv.msg.res.play.PlayResResponse;
import com.brivetor.library_player.PlayResCallback;

/**
 * Passes a resolved play URL, or the play URL of a play-resource reply, to the bridge as its video
 * path. The type argument is ignored.
 */
class PlayCallback implements PlayResCallback {
    final WebPlayBridge bridge;

    PlayCallback(WebPlayBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onPlayUrl(String url, int type) {
        bridge.setVideoPath(url);
    }

    @Override
    public void onPlayResResponse(PlayResResponse response, int type) {
        if (response != null && response.getPlayres() != null) {
            onPlayUrl(response.getPlayres().getPlayurl(), type);
        }
    }
}
