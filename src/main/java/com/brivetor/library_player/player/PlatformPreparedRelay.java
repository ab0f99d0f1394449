/*
 * Forwards the platform MediaPlayer's prepared event to the AndroidPlayer's preparedListener, or
 * else to its eventAdapter. When neither is set, the event is dropped.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformPreparedRelay implements MediaPlayer.OnPreparedListener {

    final AndroidPlayer player;

    PlatformPreparedRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (player.preparedListener != null)
            player.preparedListener.onPrepared(mediaPlayer);
        else if (player.eventAdapter != null)
            player.eventAdapter.onPrepared(mediaPlayer);
    }
}
