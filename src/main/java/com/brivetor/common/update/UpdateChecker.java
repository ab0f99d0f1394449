package com.brivetor.common.update;

import android.app.Activity;

import app.install.AppUpdateManager;

/**
 * Version check for one screen through app.install.AppUpdateManager: checkUpdate reports whether a
 * newer version exists, startUpdate downloads and installs the version found.
 */
public class UpdateChecker implements app.install.UpdateCallback {
    private final Activity activity;
    private UpdateCallback resultCallback;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the server for a newer version; the answer goes to the callback, and no dialog is
     * shown.
     */
    public void checkUpdate(UpdateCallback callback) {
        this.resultCallback = callback;
        AppUpdateManager manager = AppUpdateManager.getInstance();
        manager.setActivity(activity);
        manager.setCallback(this);
        manager.checkUpdate(false);
    }

    public void startUpdate() {
        AppUpdateManager manager = AppUpdateManager.getInstance();
        manager.setActivity(activity);
        manager.setCallback(this);
        manager.startPendingUpdate();
    }

    @Override
    public void onCheckFinished(boolean hasUpdate) {
        if (resultCallback != null) {
            resultCallback.onResult(hasUpdate);
        }
    }

    @Override
    public void onCancelled(boolean forceUpdate) {
    }

    @Override
    public void onInstallResult(boolean forceUpdate) {
    }

    /**
     * Not the automatic daily check, so a found version is always reported.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    public interface UpdateCallback {
        void onResult(boolean isUpdate);
    }
}
