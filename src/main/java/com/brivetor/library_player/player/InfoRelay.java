/*
 * Forwards ijkplayer info events to the IjkPlayer's bufferingListener as onBufferingUpdate, or
 * else to its eventAdapter's onInfo, keeping the what and extra codes.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoRelay implements IMediaPlayer.OnInfoListener {

    final IjkPlayer player;

    InfoRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (player.bufferingListener != null)
            player.bufferingListener.onBufferingUpdate(mp, what, extra);
        else if (player.eventAdapter != null)
            player.eventAdapter.onInfo(mp, what, extra);
        // Reports the info event as not handled.
        return false;
    }
}
