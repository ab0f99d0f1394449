/*
 * Receives the results of URL resolution, each tagged with the request's token.
 */
package com.brivetor.library_player;

import com.dr.iptv.msg.res.play.PlayResResponse;

public interface PlayResCallback {
    void onPlayResResponse(final PlayResResponse rsp, int token);

    void onPlayUrl(final String url, int token);
}
