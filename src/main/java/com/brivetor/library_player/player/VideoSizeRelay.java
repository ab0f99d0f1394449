/*
 * Forwards ijkplayer video size changes, with width, height and the sample aspect ratio as sarNum
 * over sarDen, to the IjkPlayer's videoSizeListener, or else to its eventAdapter.
 */
package com.brivetor.library_player.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeRelay implements IMediaPlayer.OnVideoSizeChangedListener {

    final IjkPlayer player;

    VideoSizeRelay(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (player.videoSizeListener != null)
            player.videoSizeListener.onVideoSizeChanged(mp, width, height, sarNum,sarDen);
        else if (player.eventAdapter != null)
            player.eventAdapter.onVideoSizeChanged(mp, width, height, sarNum,sarDen);
    }
}
