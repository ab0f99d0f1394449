/*
 * Delivers completion to the callback on the main thread. If the manager had no callback when the
 * listener was bound, the event is dropped.
 */
package com.brivetor.library_player.loader;

class CompletionTask implements Runnable {

    final CompletionListenerImpl owner;

    CompletionTask(CompletionListenerImpl completionListener) {
        owner = completionListener;
    }

    @Override
    public void run() {
        if (null != owner.callback) {
            owner.callback.onCompletion();
        }
    }
}
