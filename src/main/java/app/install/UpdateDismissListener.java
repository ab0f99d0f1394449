/*
 * Serves as the dismiss listener of the dialog built in AppUpdateManager.showUpdateDialog, reading
 * the manager's force-update flag when it closes.
 */
package app.install;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final AppUpdateManager manager;

    UpdateDismissListener(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        manager.isForceUpdate();
    }
}
