/*
 * Bridges playback events to the player fragment. Completion calls playNeighbor(2), preparation
 * seeks to a saved position and then starts, and seek completion either stops or starts depending
 * on the fragment's state. The remaining callbacks are empty.
 */
package com.brivetor.library_player.loader;

import com.brivetor.library_player.BasePlayerFragment;
import app.util.Logger;

public class PlayerEventAdapter implements PlayerManager.Callback {
    protected String tag = getClass().getSimpleName();
    BasePlayerFragment player;

    public PlayerEventAdapter(BasePlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onCompletion() {
        player.playNeighbor(2);
    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onTrackInfo(int what, int extra, boolean handled) {

    }

    @Override
    public void onPrepared() {
        Logger.info(tag,
                "onPlayPrepared: \u5df2\u51c6\u5907\u597d\u8d44\u6e90\u6587\u4ef6\uff0c\u5f00\u59cb\u64ad\u653e");
        // 视频准备好了，开始播放时，视频不从头开始
        BasePlayerFragment player = this.player;
        int pos = player.seekPosition;
        // Positions of 1000 or less are not sought, so playback starts from the beginning.
        if (pos > 1000) {
            player.seekTo(pos);
        }
        this.player.startIfReady();
    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onSeekComplete() {
        BasePlayerFragment player = this.player;
        // In state 11 the seek ends playback instead of resuming it.
        if (player.state == 11) {
            player.stopPlayback();
        } else {
            player.startIfReady();
        }
    }
}
