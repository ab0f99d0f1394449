/*
 * Forwards platform seek-complete events to the AndroidPlayer's seekCompleteListener, or else to
 * its eventAdapter. The fields are read each time an event arrives.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformSeekCompleteRelay implements MediaPlayer.OnSeekCompleteListener {

    final AndroidPlayer player;

    PlatformSeekCompleteRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (player.seekCompleteListener != null)
            player.seekCompleteListener.onSeekComplete(mediaPlayer);
        else if (player.eventAdapter != null)
            player.eventAdapter.onSeekComplete(mediaPlayer);
    }
}
