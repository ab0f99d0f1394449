/*
 * Downloads the update APK to a file for AppUpdateManager and shows a progress dialog from the
 * start of the request until the response or an error. onBefore creates the dialog and inProgress
 * feeds it. onResponse dismisses the dialog and passes the file to the installer, storing whether
 * installation started in the manager's downloaded flag.
 */
package app.install;

import app.util.ToastUtils;

import okhttp3.Request;
import okhttp3.Call;

import java.io.File;

class ApkDownloadCallback extends com.zhy.http.okhttp.callback.FileCallBack {
    private DownloadProgressDialog progressDialog;
    final AppUpdateManager manager;
    final String downloadUrl;

    /**
     * path is the target directory and name is the file name inside it; downloadUrl is only given
     * to the progress dialog.
     */
    ApkDownloadCallback(AppUpdateManager manager, String path, String name, String downloadUrl) {
        super(path, name);
        this.manager = manager;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onResponse(File file, int id) {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
        manager.downloaded = InstallUtils.installApk(file, manager.getInstallRequestCode());
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        progressDialog.updateProgress(progress, total, id);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        progressDialog = new DownloadProgressDialog(manager.activity, manager.forceUpdate);
        progressDialog.setUrl(downloadUrl);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtils.showToast(manager.activity, e.getMessage());
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }
}
