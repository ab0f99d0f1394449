/*
 * Receives the outcomes of the update flow from AppUpdateManager and its callbacks.
 */
package app.install;

public interface UpdateCallback {
    void onCheckFinished(boolean hasUpdate);
    void onCancelled(boolean forceUpdate);

    void onInstallResult(boolean forceUpdate);

    boolean isActive();
}
