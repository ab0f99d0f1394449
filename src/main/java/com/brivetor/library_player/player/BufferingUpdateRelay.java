/*
 * Forwards ijkplayer buffering percentages to the IjkPlayer's progressListener, or to its
 * eventAdapter only when no progressListener is set.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateRelay implements IMediaPlayer.OnBufferingUpdateListener {

    final IjkPlayer player;

    BufferingUpdateRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // The fields are read on each event, so late assignments still take effect.
        if (player.progressListener != null)
            player.progressListener.onProgress(mp, percent);
        else if (player.eventAdapter != null)
            player.eventAdapter.onProgress(mp, percent);
    }
}
