/*
 * Delayed task posted by VipDialogController after its dialog is dismissed; it nulls vipDialog so
 * the next showVipDialog creates a new one.
 */
package com.brivetor.videoplay.dialog;

import android.util.Log;

class ClearVipDialogTask implements Runnable {

    final VipDialogController vipController;

    ClearVipDialogTask(VipDialogController vipController) {
        this.vipController = vipController;
    }

    @Override
    public void run() {
        Log.i("devlog", "run: 移除vipDialog引用");
        vipController.vipDialog = null;
    }
}
