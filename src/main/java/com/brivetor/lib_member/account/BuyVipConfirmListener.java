/*
 * Closes the buy-VIP dialog when its confirm button is pressed, then opens the order web page for
 * the order code it was built with.
 */
package com.brivetor.lib_member.account;

import android.content.Context;
import android.content.DialogInterface;

final class BuyVipConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final String orderInfo;

    public BuyVipConfirmListener(Context context, String orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The resource type is always 1 here, and the member id comes from the saved login info.
        MemberManager.submitPayOrder(context, 1, orderInfo);
    }
}
