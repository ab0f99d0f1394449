package com.brivetor.common.update;

import android.content.Intent;

import app.install.AppUpdateManager;
import app.install.UpdateCallback;

import com.brivetor.common.ui.application.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener front of app.install.AppUpdateManager, which does the version check, the download and
 * the install. Its UpdateCallback results go to every added UpdateListener.
 */
public class UpdateManager implements UpdateCallback {
    private static UpdateManager instance = new UpdateManager();
    private List<UpdateListener> listeners = new ArrayList<>();
    private boolean enabled;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Enabling starts a check for the top activity. The flag is what isActive returns, so
     * AppUpdateManager shows the prompt only on the first check of the day.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            AppUpdateManager manager = AppUpdateManager.getInstance();
            manager.setActivity(ActivityStackManager.getInstance().getTopActivity());
            manager.setCallback(this);
            manager.checkUpdate(true);
        }
    }

    public void startUpdate() {
        AppUpdateManager manager = AppUpdateManager.getInstance();
        manager.setActivity(ActivityStackManager.getInstance().getTopActivity());
        manager.setCallback(this);
        manager.startPendingUpdate();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AppUpdateManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckFinished(boolean hasUpdate) {
        for (UpdateListener listener : listeners) {
            listener.onUpdateChecked(hasUpdate);
        }
    }

    @Override
    public void onCancelled(boolean forceUpdate) {
        for (UpdateListener listener : listeners) {
            listener.onBackRequested(forceUpdate);
        }
    }

    @Override
    public void onInstallResult(boolean forceUpdate) {
        for (UpdateListener listener : listeners) {
            listener.onPrepared(forceUpdate);
        }
    }

    @Override
    public boolean isActive() {
        return enabled;
    }
}
