package app.install;

import app.util.ToastUtils;

import e.P;
import e.j;

import java.io.File;

class ApkDownloadCallback extends b.c.a.a.b.e_2 {
    private DownloadProgressDialog progressDialog;
    final AppUpdateManager manager;
    final String downloadUrl;

    ApkDownloadCallback(AppUpdateManager manager, String path, String name, String downloadUrl) {
        super(path, name);
        this.manager = manager;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onResponse(File file, int i) {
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
    public void onBefore(P request, int id) {
        super.onBefore(request, id);
        progressDialog = new DownloadProgressDialog(manager.activity, manager.forceUpdate);
        progressDialog.setUrl(downloadUrl);
    }

    @Override
    public void onError(j call, Exception e, int id) {
        ToastUtils.showToast(manager.activity, e.getMessage());
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }
}
