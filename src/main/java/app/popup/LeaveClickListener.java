/*
 * Handles the leave button the same way: the manager's listener gets the dialog, view and popup,
 * and with no listener the dialog is dismissed.
 */
package app.popup;

import android.view.View;

import app.dialog.BaseDialogFragment;

class LeaveClickListener implements View.OnClickListener {
    final PopupBinder owner;
    final BaseDialogFragment dialog;

    LeaveClickListener(PopupBinder owner, BaseDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.manager.listener != null) {
            owner.manager.listener.onAction(dialog, v, owner.popup);
        } else {
            dialog.dismiss();
        }
    }
}
