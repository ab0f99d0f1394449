package com.brivetor.common.ui.view.dialog;

import android.view.View;

/**
 * Click handler for UpdateDialog that calls mListener.onConfirm when a listener is set, then
 * dismisses the dialog in either case.
 */
class DismissClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog referent) {
        dialog = referent;
    }

    @Override
    public void onClick(View v) {
        if(dialog.mListener != null){
            dialog.mListener.onConfirm();
        }
        dialog.dismiss();
    }
}
