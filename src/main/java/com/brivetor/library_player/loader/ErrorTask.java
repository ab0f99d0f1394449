/*
 * Carries the error codes captured when the error was posted and hands them to the callback on the
 * main thread. If no callback was bound, nothing is reported.
 */
package com.brivetor.library_player.loader;

/**
 * -------------------------------------------------
 * 在主线程回调 onError
 * -------------------------------------------------
 */
class ErrorTask implements Runnable {

    final ErrorListenerImpl owner;
    final int what, extra;

    ErrorTask(ErrorListenerImpl errorListenerImpl, int what, int extra) {
        owner = errorListenerImpl;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (null != owner.callback) {
            owner.callback.onError(what, extra);
        }
    }
}
