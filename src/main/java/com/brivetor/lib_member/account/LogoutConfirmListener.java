/*
 * Confirm button of the forced-logout dialog: it dismisses the dialog and opens the login web page
 * with directOrder false. The login page therefore shows even if a login is still saved.
 */
package com.brivetor.lib_member.account;

import android.content.Context;
import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final Context context;

    public LogoutConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MemberManager.openPayWebPage(context, false);
    }
}
