/*
 * Forwards platform MediaPlayer buffering percentages to the AndroidPlayer's progressListener, or
 * else to its eventAdapter.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformBufferingRelay implements MediaPlayer.OnBufferingUpdateListener {

    final AndroidPlayer player;

    PlatformBufferingRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // The listener fields are read on each event, so assignments made after registration
        // apply.
        if (player.progressListener != null)
            player.progressListener.onProgress(mediaPlayer, percent);
        else if (player.eventAdapter != null)
            player.eventAdapter.onProgress(mediaPlayer, percent);
    }
}
