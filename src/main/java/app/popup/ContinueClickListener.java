/*
 * Handles the continue button. It passes the dialog, the clicked view and the popup to the
 * manager's action listener; with no listener set, it just dismisses the dialog.
 */
package app.popup;

import android.view.View;

import app.dialog.BaseDialogFragment;

class ContinueClickListener implements View.OnClickListener {
    final PopupBinder owner;
    final BaseDialogFragment dialog;

    ContinueClickListener(PopupBinder owner, BaseDialogFragment dialog) {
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
