/*
 * Posted to the UI thread when a Funshion payment fails. It first reports the failed completion to
 * the SDK, printing any exception, and then shows the message and code.
 */
package com.brivetor.lxyy.helper;

import android.widget.Toast;

import com.funshion.sdk.api.FunSdkHelper;

class PayFailedRunnable implements Runnable {

    final PayOrderCallback owner;
    final String message;
    final int errorCode;

    PayFailedRunnable(PayOrderCallback owner, String message, int errorCode) {
        this.owner = owner;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            FunSdkHelper.getInstance().funOnPayOrderCompleted(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message and code are joined without a separator; for example, "busy" and 3 give "pay
        // failed:busy3".
        Toast.makeText(owner.activity, "pay failed:" + message + errorCode, Toast.LENGTH_SHORT).show();
    }
}
