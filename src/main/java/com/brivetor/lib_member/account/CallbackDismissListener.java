/*
 * Passes a dialog's dismiss event on to an optional MemberManager.DismissCallback; the buy-VIP
 * dialog uses it.
 */
package com.brivetor.lib_member.account;

import android.content.DialogInterface;

final class CallbackDismissListener implements DialogInterface.OnDismissListener {
    final MemberManager.DismissCallback callback;

    public CallbackDismissListener(MemberManager.DismissCallback callback) {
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
