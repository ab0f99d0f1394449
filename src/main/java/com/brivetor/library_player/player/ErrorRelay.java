/*
 * Forwards ijkplayer errors, with their what and extra codes, to the IjkPlayer's errorListener, or
 * else to its eventAdapter.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorRelay implements IMediaPlayer.OnErrorListener {

    final IjkPlayer player;

    ErrorRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (player.errorListener != null)
            player.errorListener.onError(mp, what, extra);
        else if (player.eventAdapter != null)
            player.eventAdapter.onError(mp, what, extra);
        // Reports the error to ijkplayer as not handled.
        return false;
    }
}
