/*
 * Listens for the result of the user limit dialog. It calls the activity's handleNonMemberLimit
 * only when the result is a failure, UserConfig.isOttApp() is true and the user is not a member.
 */
package com.brivetor.libmain.lxyyhome;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.view.dialog.UserLimitDialog;

class UserLimitCallback implements UserLimitDialog.OnResultListener {
    final HomeActivity_lxyy activity;

    UserLimitCallback(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (!isSuccess && UserConfig.isOttApp() && !UserConfig.isMember()) {
            activity.handleNonMemberLimit();
        }
    }
}
