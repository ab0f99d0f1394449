/*
 * Forwards platform MediaPlayer errors, with their what and extra codes, to the AndroidPlayer's
 * errorListener, or else to its eventAdapter.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformErrorRelay implements MediaPlayer.OnErrorListener {

    final AndroidPlayer player;

    PlatformErrorRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (player.errorListener != null)
            player.errorListener.onError(mediaPlayer, what, extra);
        else if (player.eventAdapter != null)
            player.eventAdapter.onError(mediaPlayer, what, extra);
        // Returning false marks the error as unhandled, so MediaPlayer then also calls its
        // completion listener, PlatformCompletionRelay.
        return false;
    }
}
