/*
 * Forwards resolver callbacks into the fragment. A finished URL goes to setMediaSource, and a
 * play-resource response is unwrapped and passed to handlePlayResVo; both keep their token.
 */
package com.brivetor.library_player;

import com.dr.iptv.msg.res.play.PlayResResponse;

class PlayerCallbackAdapter implements PlayResCallback {

    final BasePlayerFragment fragment;

    PlayerCallbackAdapter(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayUrl(String url, int token) {
        fragment.setMediaSource(url, token);
    }

    @Override
    public void onPlayResResponse(PlayResResponse rsp, int token) {
        fragment.handlePlayResVo(rsp.getPlayres(), token);
    }
}
