/*
 * Tracks a TextureView's SurfaceTexture for a BasePlayerFragment, wrapping it in a Surface that
 * goes to the player and into the fragment's surface field. Availability marks the surface ready
 * and replays the stored URL. Destruction saves the position, detaches and stops the player, and
 * then releases the wrapper.
 */
package com.brivetor.library_player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.brivetor.library_player.log.Analytics;
import app.util.Logger;

import app.util.DateUtil;

import java.util.Calendar;

class TextureViewListener implements TextureView.SurfaceTextureListener {

    final BasePlayerFragment fragment;

    TextureViewListener(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        //用于埋点参数
        Analytics.getInstance().getRecord().textureAvailableTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(),DateUtil.TIME_FORMAT.get());
        fragment.surfaceReady = true;
        // A new Surface is made each time a texture becomes available; the wrapper of the previous
        // texture was released in onSurfaceTextureDestroyed.
        fragment.surface = new Surface(surface);
        if (fragment.playerService != null) {
            fragment.playerService.setSurface(fragment.surface);
        }
        //播放当前播放路径
        fragment.replayMedia();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.log(fragment.logTag, "onSurfaceTextureSizeChanged: width = " + width + ", height = " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.log(fragment.logTag, "onSurfaceTextureDestroyed: 销毁SurfaceHolder");
         //用于埋点参数
        Analytics.getInstance().getRecord().textureDestroyedTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(),DateUtil.TIME_FORMAT.get());
        fragment.surfaceReady = false;
        Surface oldSurface = fragment.surface;
        fragment.surface = null;
        // A pending position from a failed seekTo is kept; otherwise the current position is
        // saved.
        if (fragment.seekPosition <= 0 && fragment.playerService != null) {
            fragment.seekPosition = (int) fragment.playerService.getCurrentPositionInternal();
        }
        if (fragment.playerService != null) {
            fragment.playerService.clearSurface();
        }
        //停止播放
        if (fragment.playerService != null) {
            fragment.playerService.stopPlayback();
        }
        // Released only after clearSurface and stopPlayback have been called on the player.
        if (oldSurface != null) {
            oldSurface.release();
        }
        // Returning true tells TextureView to release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
