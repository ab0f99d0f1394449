/*
 * Answers whether an activity needs permissions, and which ones to request for a tag.
 */
package com.brivetor.common.util.playback;

import android.app.Activity;

public interface PermissionProvider {

    boolean isPermissionNeeded(Activity context);
    String[] getPermissions(Activity context, String tag);
}
