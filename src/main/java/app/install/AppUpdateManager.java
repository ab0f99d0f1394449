/*
 * Process-wide singleton that runs the app update flow. checkUpdate posts a version request,
 * ApkVersionCallback fills apkVersion, forceUpdate and newVersionCode, and showUpdateDialog asks
 * the user. startUpdate then checks install permission, and downloadApk reuses or fetches the APK
 * before starting installation. State is shared through package-private fields that the callbacks
 * read and write directly. Results reach the caller through the UpdateCallback given to
 * setCallback, and onActivityResult must be forwarded so the flow can continue after the settings
 * screen or the installer returns.
 */
package app.install;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;

import app.net.HttpHelper;
import app.util.Logger;

import com.dr.iptv.msg.req.apk.ApkVersionRequest;
import com.dr.iptv.msg.res.apk.ApkVersionResponse;
import com.dr.iptv.msg.vo.ApkVersionVo;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.dialog.UpdateDialog;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.io.File;

/**
 * 管理版本更新相关业务
 */
public class AppUpdateManager {
    private static AppUpdateManager instance = new AppUpdateManager();
    private String TAG = AppUpdateManager.class.getSimpleName();
    /**
     * Host for dialogs, settings screens and the cache directory; showUpdateDialog replaces it
     * with the top activity of the stack.
     */
    Activity activity;
    boolean forceUpdate;
    /**
     * Highest version code accepted so far. It starts at 0 and is only ever raised, so a later
     * check only takes strictly newer versions.
     */
    int newVersionCode;
    ApkVersionVo apkVersion;
    UpdateCallback callback;
    /**
     * True when an installer was started for the APK, either from the cached file or after
     * downloading.
     */
    boolean downloaded;
    private UpdateDialog dialog;
    private boolean debugLog;

    private AppUpdateManager() {
    }


    private void reset() {
        activity = null;
        callback = null;
        dialog = null;
        apkVersion = null;
    }

    public void showPendingUpdate() {
        showUpdateDialog(apkVersion);
    }

    public void startPendingUpdate() {
        startUpdate(apkVersion);
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public static AppUpdateManager getInstance() {

        return instance;
    }

    /**
     * The permission code means the user came back from the unknown-sources settings, so the
     * download runs only if installing is now allowed. The install code means the installer screen
     * closed, and that is reported as a cancellation carrying the force flag.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getPermissionRequestCode()) {
            if (InstallUtils.canInstallApks(activity)) {
                downloadApk(Okhttps_host.Host_file + apkVersion.getApkPath());
            } else {
                //允许应用安装位置未授权
                callback.onInstallResult(forceUpdate);
            }
        } else if (requestCode == getInstallRequestCode()) {
            callback.onCancelled(forceUpdate);
        }
    }

    /**
     * Clears earlier downloads before each check. Special devices skip the request and report no
     * update.
     */
    public void checkUpdate(boolean autoInstall) {
        InstallUtils.clearDownloads();
        if (InstallUtils.isSpecialDevice()) {
            if (callback != null) {
                callback.onCheckFinished(false);
            }
            return;
        }
        requestVersion(autoInstall);
    }

    void showUpdateDialog(ApkVersionVo apkVersion) {
        if (apkVersion == null) {
            return;
        }
        // The dialog is attached to the current top activity, which also becomes the activity used
        // for the later download and install steps.
        activity = ActivityStackManager.getInstance().getTopActivity();
        dialog = new UpdateDialog(activity, apkVersion, R.style.BaseDialog);
        dialog.setForceUpdate(forceUpdate);
        dialog.setOnDismissListener(new UpdateDismissListener(this));
        dialog.setUpdateListener(new UpdateDialogListener(this, apkVersion));
        // On a forced update, back reports cancellation and closes the dialog. Returning false
        // leaves the key for normal handling, so on optional updates back behaves as usual.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (forceUpdate && i == KeyEvent.KEYCODE_BACK) {
                if (callback != null) {
                    callback.onCancelled(forceUpdate);
                }
                dialog.dismiss();
            }
            return false;
        });
        dialog.show();
    }




    /**
     * Sends the channel, node, project, item and running version code; ApkVersionCallback handles
     * the reply asynchronously.
     */
    public void requestVersion(boolean autoInstall) {
        ApkVersionRequest apkVersionRequest = new ApkVersionRequest();
        apkVersionRequest.setStore(ConstantCommon.channel);
        apkVersionRequest.setNodeCode(ConstantValue.nodeCode);
        apkVersionRequest.setProjectName(ConstantValue.project);
        apkVersionRequest.setVersionCode(ConstantCommon.appVersionCode);
        apkVersionRequest.setItem(ConstantCommon.projectItem);
        if (debugLog) Logger.log(TAG, "reqApkVersion: ");
        HttpHelper.postJson(
                ConstantArg.getInstant().apkversionGet(""), apkVersionRequest, new ApkVersionCallback(this, ApkVersionResponse.class, autoInstall)
        );
    }


    /**
     * Downloads only when installing packages is allowed. On Android 8.0 and later it opens the
     * unknown-sources settings under the permission request code, and the result arrives in
     * onActivityResult. Older systems report a non-forced cancellation.
     */
    void startUpdate(ApkVersionVo apkVersion) {
        if (apkVersion == null) {
            return;
        }
        if (InstallUtils.canInstallApks(activity)) {
            downloadApk(Okhttps_host.Host_file + apkVersion.getApkPath());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            InstallUtils.openUnknownSourcesSettings(activity, getPermissionRequestCode());
        } else {
            callback.onCancelled(false);
        }
    }

    /**
     * The APK lives at the cache directory's Download folder under the file name taken from the
     * URL, so a repeated attempt finds the earlier file.
     */
    private void downloadApk(String downloadUrl) {
        String filename = InstallUtils.getFileName(downloadUrl);
        File apkDir = InstallUtils.getCacheDirectory(activity).getAbsoluteFile();
        File downloads = new File(apkDir, Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(downloads, filename);
        // an already downloaded apk is installed directly
        downloaded = InstallUtils.installApk(apk, getInstallRequestCode());
        if (downloaded) {
            return;
        }
        // A false install result falls through to a fresh download into the same directory and
        // file name.
        String path = downloads.getAbsolutePath();
        com.zhy.http.okhttp.OkHttpUtils.get().url(downloadUrl).build().execute(new ApkDownloadCallback(this, path, filename, downloadUrl));
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * The install code 1001 and the permission code 1000 must differ so onActivityResult can tell
     * the installer's return from the settings screen's return.
     */
    public int getInstallRequestCode() {
        return 1001;
    }


    public int getPermissionRequestCode() {
        return 1000;
    }

}
