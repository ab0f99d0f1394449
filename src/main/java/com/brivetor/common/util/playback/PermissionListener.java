/*
 * Supplies PermissionHelper's request code and permissions, and receives the granted or denied
 * outcome.
 */
package com.brivetor.common.util.playback;

public interface PermissionListener {
    int getRequestCode();
    String[] getDeniedPermissionList();
    void onPermissionsGranted();
    void onPermissionsDenied();
}
