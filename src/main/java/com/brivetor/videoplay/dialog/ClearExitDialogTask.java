/*
 * Runnable that ExitDialogController posts after dismissal; running it drops the controller's
 * dialog reference so the next showDialog builds a new dialog.
 */
package com.brivetor.videoplay.dialog;

import android.util.Log;

class ClearExitDialogTask implements Runnable {

    final ExitDialogController controller;

    ClearExitDialogTask(ExitDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Log.i("devlog", "run: 移除 exitDialog 引用");
        controller.dialog = null;
    }
}
