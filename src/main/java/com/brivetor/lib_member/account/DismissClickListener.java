/*
 * A button handler that only dismisses its dialog; it serves as the buy-VIP dialog's cancel
 * button.
 */
package com.brivetor.lib_member.account;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
