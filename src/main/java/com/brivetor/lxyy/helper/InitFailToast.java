/*
 * Runnable that shows the payment-init failure toast, using the context held by the
 * FunInitCallback that posted it.
 */
package com.brivetor.lxyy.helper;

import android.widget.Toast;

class InitFailToast implements Runnable {

    final FunInitCallback callback;

    InitFailToast(FunInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.context, "支付初始化失败，重新支付试试", Toast.LENGTH_SHORT).show();
    }
}
