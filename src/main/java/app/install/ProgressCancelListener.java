/*
 * When the user cancels the download dialog, cancels the HTTP request tagged with the dialog's
 * URL, if one was set, and clears downloaded files.
 */
package app.install;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.net.HttpHelper;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final DownloadProgressDialog owner;

    ProgressCancelListener(DownloadProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!TextUtils.isEmpty(owner.url)) {
            HttpHelper.cancelByTag(owner.url);
        }
        InstallUtils.clearDownloads();
    }
}
