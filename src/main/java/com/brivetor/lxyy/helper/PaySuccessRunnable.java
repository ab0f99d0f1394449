/*
 * On the UI thread, confirms a successful payment with a toast, broadcasts action "payAction" with
 * extra data=true to receivers holding the given permission, then finishes the activity.
 */
package com.brivetor.lxyy.helper;

import android.content.Intent;
import android.widget.Toast;

class PaySuccessRunnable implements Runnable {

    final PayResultCallback callback;

    PaySuccessRunnable(PayResultCallback argCallback) {
        this.callback = argCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.activity, "支付成功", Toast.LENGTH_SHORT).show();
        Intent bi = new Intent("payAction");
        bi.putExtra("data", true);
        this.callback.activity.sendBroadcast(bi, "com.prisazo.permissions.PAY_BROADCAST");
        this.callback.activity.finish();
    }
}
