/*
 * Pairs an activity with a PermissionListener. requestPermissions asks only for the listener's
 * permissions that are not yet granted, or reports success at once. handleRequestResult must be
 * called from the activity's permission result callback, and it turns the system answer into
 * onPermissionsGranted or onPermissionsDenied.
 */
package com.brivetor.common.util.playback;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * 权限申请及申请结果分发
 */

public class PermissionHelper {

    private Activity activity;
    private PermissionListener callback;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        String[] deniedPermissions = PermissionUtils.getDeniedPermissions(activity, callback.getDeniedPermissionList());
        // getDeniedPermissions returns null below Android M or when all permissions are granted,
        // and both cases lead to onPermissionsGranted.
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtils.requestPermissions(activity, deniedPermissions, callback.getRequestCode());
        } else {
            callback.onPermissionsGranted();
        }
    }

    public boolean handleRequestResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == callback.getRequestCode()) {
            boolean verifyPermissionResult = true;
            // One denial makes the whole request denied; an empty grantResults array counts as
            // granted.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    verifyPermissionResult = false;
                    break;
                }
            }
            if (verifyPermissionResult) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied();
            }
            // Returning true tells the caller this result belonged to the listener's request code.
            return true;
        } else {
            return false;
        }
    }
}
