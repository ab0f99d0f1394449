/*
 * Forwards platform video size changes to the AndroidPlayer's videoSizeListener, or else to its
 * eventAdapter.
 */
package com.brivetor.library_player.player;

import android.media.MediaPlayer;

class PlatformVideoSizeRelay implements MediaPlayer.OnVideoSizeChangedListener {

    final AndroidPlayer player;

    PlatformVideoSizeRelay(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The platform reports no sample aspect ratio, so -1, -1 fill the sarNum and sarDen slots
        // that VideoSizeRelay passes for ijkplayer.
        if (player.videoSizeListener != null)
            player.videoSizeListener.onVideoSizeChanged(mediaPlayer, width, height, -1,-1);
        else if (player.eventAdapter != null)
            player.eventAdapter.onVideoSizeChanged(mediaPlayer, width, height, -1, -1);
    }
}
