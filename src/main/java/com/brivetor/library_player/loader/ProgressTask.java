/*
 * Delivers one progress percent to the manager's callback on the main thread. It is skipped when
 * no callback was bound.
 */
package com.brivetor.library_player.loader;

class ProgressTask implements Runnable {

    final ProgressListenerImpl owner;
    final int progress;

    ProgressTask(ProgressListenerImpl impl, int percent) {
        owner = impl;
        progress = percent;
    }

    @Override
    public void run() {
        if (null != owner.callback) {
            owner.callback.onProgress(progress);
        }
    }
}
