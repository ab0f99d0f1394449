package com.brivetor.common.update;

/**
 * Results of UpdateManager, passed on from app.install.UpdateCallback: onCheckFinished,
 * onInstallResult and onCancelled, in that order.
 */
public interface UpdateListener {
    void onUpdateChecked(boolean isUpdate);

    void onPrepared(boolean isSucceed);

    void onBackRequested(boolean isSucceed);
}
