package com.brivetor.common.ui.view.dialog;

/**
 * Runs after LoginDialog's exit animation: it closes the dialog without animating again, then
 * reports onLoginResult(true) to the callback if one is set.
 */
class DismissRunnable implements Runnable {
    final AnimationEndListener listener;

    DismissRunnable(AnimationEndListener animationEndListener) {
        listener = animationEndListener;
    }

    @Override
    public void run() {
        listener.dialog.dismissWithoutAnimation();
        if (listener.dialog.callback != null) {
            listener.dialog.callback.onLoginResult(true);
        }
    }
}
