/*
 * Posted to the UI thread when a Funshion payment is cancelled. It shows a toast, then tells the
 * SDK the order finished unsuccessfully, printing any exception that call throws.
 */
package com.brivetor.lxyy.helper;

import android.widget.Toast;

import com.funshion.sdk.api.FunSdkHelper;

class PayCancelRunnable implements Runnable {

    final PayOrderCallback owner;

    PayCancelRunnable(PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "取消支付", Toast.LENGTH_SHORT).show();
        try {
            FunSdkHelper.getInstance().funOnPayOrderCompleted(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
