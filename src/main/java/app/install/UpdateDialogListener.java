/*
 * Reacts to the update dialog's buttons. Confirming starts the download-and-install flow for the
 * version the dialog shows, and cancelling does nothing. On dismissal, if the stored activity is
 * the imported home activity, it goes back for a forced update or otherwise is told the dialog
 * closed.
 */
package app.install;

import com.dr.iptv.msg.vo.ApkVersionVo;
import com.brivetor.common.ui.view.dialog.UpdateDialog;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;

class UpdateDialogListener implements UpdateDialog.UpdateListener {
    final AppUpdateManager manager;
    final ApkVersionVo apkVersion;

    UpdateDialogListener(AppUpdateManager manager, ApkVersionVo apkVersionVo) {
        this.manager = manager;
        this.apkVersion = apkVersionVo;
    }

    @Override
    public void onDismiss() {
        if (manager.isForceUpdate()) {
            if (manager.activity != null && manager.activity instanceof HomeActivity_lxyy) {
                manager.activity.onBackPressed();
            }
        } else {
            if (manager.activity != null && manager.activity instanceof HomeActivity_lxyy) {
                ((HomeActivity_lxyy) manager.activity).onUpdateDialogClosed();
            }
        }
    }

    @Override
    public void onConfirm() {
        manager.startUpdate(apkVersion);
    }

    @Override
    public void onCancel() {
    }
}
