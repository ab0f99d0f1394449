/*
 * Turns an engine's progress percent into a buffered position on the manager. It then posts
 * ProgressTask, so Callback.onProgress receives the raw percent on the main thread.
 */
package com.brivetor.library_player.loader;

import com.brivetor.library_player.listener.ProgressListener;

/**
 * ------------------------------------------
 * 播放进度
 * ------------------------------------------
 */
class ProgressListenerImpl implements ProgressListener {

    final PlayerManager manager;
    final PlayerManager.Callback callback;

    ProgressListenerImpl(PlayerManager manager, PlayerManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public <T> void onProgress(T mediaPlayer, int percent) {
        // The long duration is multiplied before dividing, so precision is kept: 200000 ms at 40
        // gives 80000. getDuration returns 0 while the player isn't ready.
        manager.bufferedPosition = manager.getDuration() * percent / 100;
        manager.mainHandler.post(new ProgressTask(this, percent));
    }
}
