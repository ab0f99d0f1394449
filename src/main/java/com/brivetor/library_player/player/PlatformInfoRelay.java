/*
 * Forwards platform info events, with their what and extra codes, to the AndroidPlayer's
 * bufferingListener as onBufferingUpdate, or else to its eventAdapter's onInfo.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformInfoRelay implements MediaPlayer.OnInfoListener {

    final AndroidPlayer player;

    PlatformInfoRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (player.bufferingListener != null)
            player.bufferingListener.onBufferingUpdate(mediaPlayer, what, extra);
        else if (player.eventAdapter != null)
            player.eventAdapter.onInfo(mediaPlayer, what, extra);
        // Reports the info event as not handled.
        return false;
    }
}
