/*
 * Shows a short toast on the callback's activity for a failed payment; for message "timeout" and
 * code 3 the text is "pay failed:timeout，error code 3".
 */
package com.brivetor.lxyy.helper;

import android.widget.Toast;

class PayFailedRunnable2 implements Runnable {

    final PayResultCallback callback;
    final String message;
    final int errorCode;

    PayFailedRunnable2(PayResultCallback argCallback, String argMessage, int argCode) {
        this.callback = argCallback;
        this.message = argMessage;
        this.errorCode = argCode;
    }

    public void run() {
        Toast.makeText(this.callback.activity, new StringBuilder("pay failed:").append(this.message).append("，error code ").append(this.errorCode).toString(), Toast.LENGTH_SHORT).show();
    }
}
