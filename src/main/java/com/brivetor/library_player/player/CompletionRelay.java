/*
 * Forwards ijkplayer end-of-playback events to the IjkPlayer's completionListener, or else to its
 * eventAdapter. When neither is set, the event is dropped.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionRelay implements IMediaPlayer.OnCompletionListener {

    final IjkPlayer player;

    CompletionRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (player.completionListener != null)
            player.completionListener.onCompletion(mp);
        else if (player.eventAdapter != null)
            player.eventAdapter.onCompletion(mp);
    }
}
