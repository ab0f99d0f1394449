/*
 * Runs radio-player work for a HifiFragment on the thread whose looper was current when the
 * handler was built. Message 101 rebinds the player and replays the current data, 102 refreshes
 * the play/pause view, and 103 restores the last playback. Each action is skipped while the static
 * HifiFragment.visible flag is false, so messages that arrive while hidden have no effect.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Handler;
import android.os.Message;

import com.brivetor.common.play.list.PlayerManager;
import com.brivetor.library_player.api.ComponentBinder;
import app.radio.view.RadioBarFragment;
import app.util.Logger;

class RadioBarHandler extends Handler {
    final HifiFragment radioBarFragment;

    RadioBarHandler(HifiFragment fragment) {
        super();
        radioBarFragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        Logger.debug(radioBarFragment.tag , " mHandler, msg.what = " + message.what + " radioBarFragment.setPause = " + radioBarFragment.player.pendingPause);

        switch(message.what) {
            case 101:
                if (HifiFragment.visible) {
                    // 重建播放绑定后按当前类型和值重新播放
                    PlayerManager playerManager = radioBarFragment.player.player2;
                    // Attaching with a null binder replaces the manager's player before play is
                    // called with the controller's current data type and value.
                    playerManager.player = playerManager.attachPlayer((ComponentBinder) null);
                    RadioBarFragment player = radioBarFragment.player;
                    player.player2.play(player.getPlayController().getDataType(), radioBarFragment.player.getPlayController().getDataValue());
                }
                break;
            case 102:
                if (HifiFragment.visible) {
                    radioBarFragment.player.updatePlayPauseView();
                }
                break;
            case 103:
                if (HifiFragment.visible) {
                    radioBarFragment.restoreLastPlay();
                }
                break;
            default:
                break;
        }
    }

}
