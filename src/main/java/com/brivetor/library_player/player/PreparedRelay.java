/*
 * Forwards ijkplayer's prepared event to the IjkPlayer's preparedListener, or else to its
 * eventAdapter. When neither is set, the event is dropped.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedRelay implements IMediaPlayer.OnPreparedListener {

    final IjkPlayer player;

    PreparedRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (player.preparedListener != null)
            player.preparedListener.onPrepared(mp);
        else if (player.eventAdapter != null)
            player.eventAdapter.onPrepared(mp);
    }
}
