/*
 * Forwards ijkplayer seek-complete events to the IjkPlayer's seekCompleteListener, or else to its
 * eventAdapter. The fields are read each time an event arrives.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteRelay implements IMediaPlayer.OnSeekCompleteListener {

    final IjkPlayer player;

    SeekCompleteRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (player.seekCompleteListener != null)
            player.seekCompleteListener.onSeekComplete(mp);
        else if (player.eventAdapter != null)
            player.eventAdapter.onSeekComplete(mp);
    }
}
