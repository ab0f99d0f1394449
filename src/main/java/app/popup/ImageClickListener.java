/*
 * Click handler for the popup image: it forwards the dialog, view and popup to the manager's
 * listener if there is one, otherwise it closes the dialog.
 */
package app.popup;

import android.view.View;

import app.dialog.BaseDialogFragment;

class ImageClickListener implements View.OnClickListener {
    final PopupBinder owner;
    final BaseDialogFragment dialog;

    ImageClickListener(PopupBinder owner, BaseDialogFragment dialog) {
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
