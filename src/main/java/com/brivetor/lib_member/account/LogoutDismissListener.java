/*
 * Passes the forced-logout dialog's dismiss event on to an optional MemberManager.DismissCallback,
 * just as CallbackDismissListener does for the buy-VIP dialog.
 */
package com.brivetor.lib_member.account;

import android.content.DialogInterface;

final class LogoutDismissListener implements DialogInterface.OnDismissListener {
    final MemberManager.DismissCallback callback;

    public LogoutDismissListener(MemberManager.DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null callback is allowed and means no one is notified.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
