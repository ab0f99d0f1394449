/*
 * Click handler for the exit dialog that closes the dialog and does nothing else, so the app keeps
 * running.
 */
package com.brivetor.libmain.lxyyhome;

import android.view.View;

import app.dialog.BaseDialogFragment;

class ExitCancelClickListener implements View.OnClickListener {
    final ExitDialogBinder binder;
    final BaseDialogFragment dialog;

    ExitCancelClickListener(ExitDialogBinder binder, BaseDialogFragment dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
