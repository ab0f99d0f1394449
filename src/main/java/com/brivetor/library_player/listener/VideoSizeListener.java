package com.brivetor.library_player.listener;

/**
 * ---------------------------------------
 *  视频尺寸变化回调
 * ---------------------------------------
 */
public interface VideoSizeListener extends PlayerCallback {

    /**
     * Called to indicate the video size
     *
     * The video size (width and height) could be 0 if there was no video,
     * no display surface was set, or the value was not determined yet.
     *
     * @param width          the width of the video
     * @param height         the height of the video
     * @param sar_num        the numerator of the sample aspect ratio of the video, 1 if it is square.
     * @param sar_den        the denominator of the sample aspect ratio of the video, 1 if it is square.
     */
    <T> void onVideoSizeChanged(T mp, int width, int height, int sar_num, int sar_den);
}
