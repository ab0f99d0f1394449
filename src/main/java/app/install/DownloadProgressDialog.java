/*
 * Shows a horizontal progress dialog while an APK downloads and holds a partial wake lock for as
 * long as the dialog is up. The constructor acquires the lock and shows the dialog, and
 * dismissDialog releases both. updateProgress switches the bar from indeterminate to a percentage.
 * The URL stored with setUrl lets the cancel listener cancel the matching request.
 */
package app.install;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;

public class DownloadProgressDialog {

    private PowerManager.WakeLock wakeLock;
    private ProgressDialog progressDialog;
    String url;

    public DownloadProgressDialog(Activity activity, boolean forceUpdate) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadProgressDialog.class.getName());
        wakeLock.acquire();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Forced updates cannot be cancelled by the user; optional ones cancel the download
        // through ProgressCancelListener.
        progressDialog.setCancelable(!forceUpdate);
        if (!forceUpdate) {
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        }
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Nulling the dialog turns repeated dismiss calls and later progress updates into
            // no-ops.
            progressDialog = null;
        }
    }


    public void updateProgress(float progress, long total, int id) {
        if (progressDialog != null) {
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // progress is treated as a fraction: 0.42 becomes 42 on a maximum of 100.
            progressDialog.setProgress((int) (progress * 100));
        }
    }


    public void setUrl(String url) {
        this.url = url;
    }

}
