/*
 * Listens to player events for KtvPlayFragment. Video buffering track info toggles the play UI. On
 * prepare it applies a device-specific seek, reapplies the original-vocal setting, hides the play
 * UI and reports a play start built from the loader's play type and value.
 */
package com.brivetor.videoplay.karaok;

import android.text.TextUtils;
import android.util.Log;

import com.brivetor.common.play.type.BaseTypeChecker;
import com.brivetor.common.play.list.PlayLogReporter;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.loader.PageLoader;
import com.brivetor.library_player.loader.PlayerEventAdapter;

public class KaraokePlayerListener extends PlayerEventAdapter {
    String tagName = KaraokePlayerListener.class.getSimpleName();
    KtvPlayFragment controller;
    String deviceModel;

    public KaraokePlayerListener(KtvPlayFragment controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public void onTrackInfo(int event, int extra, boolean isVideo) {
        // Only video track events matter. For them, the UI is shown only for event 701 with extra
        // 0 and is hidden in every other case.
        if (isVideo) {
            // 701: 开始缓冲
            if (event == 701) {
                if (extra == 0) {
                    controller.setPlayUiVisible(true);
                } else {
                    controller.setPlayUiVisible(false);
                }
            }
            else {
                controller.setPlayUiVisible(false);
            }
        }
    }

    @Override
    public void onPrepared() {
        Log.i("zh", controller.canPlay()+"");

        super.onPrepared();
        // The return value is ignored here. The call matters for its seekTo(0) on the matching
        // device model.
        isSpecialDevice();
        // The vocal setting is reapplied only when playerService is set.
        if (controller.playerService != null) {
            controller.setOriginalSound(controller.vocalController.isOriginalVocalOn());
        }

        controller.setPlayUiVisible(false);
        //  上报播放记录
        controller.playRecorder.reportPlayStart(buildPlayInfo());
    }


    /**
     * Returns null when no resource is playing or there is no loader, and reportPlayStart then
     * receives null.
     */
    public PlayLogReporter.PlayInfo2 buildPlayInfo() {
        BasePlayerFragment player = controller;
        if (player.playResVo == null) return null;

        PageLoader loader = player.playListManager;
        if (loader == null) return null;

        String playType = loader.getPlayType();
        String playValue = loader.getPlayValue();

        BaseTypeChecker checker = new BaseTypeChecker();
        PlayLogReporter.PlayInfo2 playInfo = new PlayLogReporter.PlayInfo2();
        playInfo.allTime = controller.playResVo.getAllTime();
        playInfo.resCode = controller.playResVo.getCode();
        playInfo.resType = 1;
        playInfo.sourceType = checker.getTypeCode(playType, 1, playValue);
        playInfo.sourceValue = checker.pickLabel(playType, 1, playValue);
        playInfo.extra = checker.pickTitle(playType, playValue, 1);
        return playInfo;
    }


    public boolean isSpecialDevice() {
        // The device name is looked up once and kept in deviceModel.
        if (deviceModel == null) {
            deviceModel = AppCommon.getDeviceName();
        }

        if (TextUtils.equals(deviceModel, "8H26_M9")) {
            controller.seekTo(0);
            return true;
        }

        return false;
    }
}
