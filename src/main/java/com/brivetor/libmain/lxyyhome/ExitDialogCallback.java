/*
 * Login result listener that refreshes the home activity's login state after a successful login
 * and ignores a failed one.
 */
package com.brivetor.libmain.lxyyhome;

import com.brivetor.common.ui.view.dialog.LoginDialog;

class ExitDialogCallback implements LoginDialog.LoginCallback {
    final HomeActivity_lxyy activity;

    ExitDialogCallback(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            activity.refreshLoginState();
        }
    }
}
