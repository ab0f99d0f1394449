/*
 * Tracks a SurfaceView's surface for a BasePlayerFragment by writing its surfaceReady and
 * surfaceHolder fields directly. Creation attaches the holder to the player and replays the stored
 * URL. Destruction saves the position, then detaches and stops the player.
 */
package com.brivetor.library_player;

import android.view.SurfaceHolder;

import com.brivetor.library_player.log.Analytics;
import app.util.Logger;

import app.util.DateUtil;

import java.util.Calendar;

class SurfaceHolderCallback implements SurfaceHolder.Callback {

    final BasePlayerFragment fragment;

    SurfaceHolderCallback(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.log(fragment.logTag, "surfaceChanged: width = " + width + ", height = " + height + ", SurfaceHolder format = " + format);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log(fragment.logTag, "surfaceCreated: 创建SurfaceHolder");
        // Both fields are set before replayMedia runs, because playMediaUrl only proceeds when
        // surfaceReady is true and a holder or surface is present.
        fragment.surfaceReady = true;
        fragment.surfaceHolder = holder;
        if (fragment.playerService != null) {
            fragment.playerService.setDisplay(fragment.surfaceHolder);
        }
        //播放当前播放路径
        fragment.replayMedia();
        //用于埋点参数
        Analytics.getInstance().getRecord().surfaceCreatedTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(),DateUtil.TIME_FORMAT.get());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log(fragment.logTag, "surfaceDestroyed: 销毁SurfaceHolder");
        fragment.surfaceReady = false;
        fragment.surfaceHolder = null;
        // Saves the current position only when no seek is already pending, so a value left by a
        // failed seekTo is kept. The position is read before clearSurface and stopPlayback run.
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
        //用于埋点参数
        Analytics.getInstance().getRecord().surfaceDestroyedTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(),DateUtil.TIME_FORMAT.get());
    }
}
