/*
 * Runs after the hide animation: closes the outer dialog and reports true to its ResultListener,
 * if one is set.
 */
package com.brivetor.common.ui.view.dialog;

/**
 * 隐藏动画结束后真正关闭弹框并回调结果
 */
class DismissRunnable2 implements Runnable {
    final AnimationEndListener2 listener;

    DismissRunnable2(AnimationEndListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // dismissDirectly bypasses the overridden dismiss, which would start the hide animation
        // again.
        listener.outer.dismissDirectly();

        if (listener.outer.listener != null) {
            listener.outer.listener.onResult(true);
        }
    }
}
