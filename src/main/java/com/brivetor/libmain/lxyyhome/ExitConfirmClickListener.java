/*
 * Click handler for the exit dialog that closes the dialog and then asks ActivityStackManager to
 * send the app-wide exit broadcast.
 */
package com.brivetor.libmain.lxyyhome;

import android.view.View;

import app.dialog.BaseDialogFragment;

import com.brivetor.common.ui.application.ActivityStackManager;

class ExitConfirmClickListener implements View.OnClickListener {
    final ExitDialogBinder binder;
    final BaseDialogFragment dialog;

    ExitConfirmClickListener(ExitDialogBinder binder, BaseDialogFragment dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ActivityStackManager.getInstance().sendExitBroadcast();
    }
}
