/*
 * Handles the server's version-list reply for AppUpdateManager. It picks the newest version above
 * the running app's code and records it, together with the must-update flag, on the manager. It
 * then decides whether to show the update dialog and reports the result through the manager's
 * UpdateCallback. A request error is reported as no update.
 */
package app.install;

import android.content.Context;

import app.net.ResponseCallback;
import app.util.AppUtils;

import com.dr.iptv.msg.res.apk.ApkVersionResponse;
import com.dr.iptv.msg.vo.ApkVersionVo;
import com.brivetor.common.constant.ConstantCommon;

import okhttp3.Call;

import java.util.List;

class ApkVersionCallback extends ResponseCallback<ApkVersionResponse> {
    final AppUpdateManager manager;
    final boolean autoInstall;

    ApkVersionCallback(AppUpdateManager manager, Class responseClass, boolean autoInstall) {
        super(responseClass);
        this.manager = manager;
        this.autoInstall = autoInstall;
    }

    /**
     * Keeps the highest code seen so far in manager.newVersionCode: with the app at 5 and entries
     * 7, 6 and 9, the chosen version is 9. forceUpdate is set if any entry is mandatory, not only
     * the chosen one, and is then copied onto the chosen entry.
     */
    private void processVersions(ApkVersionResponse response) {
        if (response == null) {
            return;
        }
        List<ApkVersionVo> vos = response.getListApkversion();
        for (ApkVersionVo vo : vos) {
            int code = vo.getVersionCode();
            if (vo.isMustUpdate()) {
                manager.forceUpdate = true;
            }
            if (code >= 0 && code > ConstantCommon.appVersionCode && code > manager.newVersionCode) {
                manager.newVersionCode = code;
                manager.apkVersion = vo;
            }
        }
        if (manager.apkVersion != null) {
            manager.apkVersion.setMustUpdate(manager.forceUpdate);
        }
    }

    @Override
    public void onSuccess(ApkVersionResponse response) {
        processVersions(response);
        // When an active callback is set, a found update is suppressed unless this is the first
        // launch of the day.
        boolean throttled = false;
        if (manager.callback != null && manager.callback.isActive()) {
            throttled = !AppUtils.isFirstLaunchToday((Context) manager.activity);
        }
        if (manager.apkVersion != null && !throttled) {
            if (autoInstall) {
                manager.showUpdateDialog(manager.apkVersion);
            }
            if (manager.callback != null) {
                manager.callback.onCheckFinished(true);
            }
        } else {
            if (manager.callback != null) {
                manager.callback.onCheckFinished(false);
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (manager.callback != null) {
            manager.callback.onCheckFinished(false);
        }
    }
}
