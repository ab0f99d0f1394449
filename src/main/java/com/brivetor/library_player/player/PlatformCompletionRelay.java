/*
 * Forwards platform end-of-playback events to the AndroidPlayer's completionListener, or else to
 * its eventAdapter. When neither is set, the event is dropped.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformCompletionRelay implements MediaPlayer.OnCompletionListener {

    final AndroidPlayer player;

    PlatformCompletionRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (player.completionListener != null)
            player.completionListener.onCompletion(mediaPlayer);
        else if (player.eventAdapter != null)
            player.eventAdapter.onCompletion(mediaPlayer);
    }
}
