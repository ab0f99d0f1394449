/*
 * Funshion pay-order listener that ignores success. It hands cancel and failure to runnables run
 * on the activity's UI thread, and that activity also supplies the context for their toasts.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;

import com.funshion.sdk.api.callback.IFunPayOrderCallback;

final class PayOrderCallback implements IFunPayOrderCallback {
    final Activity activity;

    PayOrderCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayOrderSuccess(String s) {
    }

    @Override
    public void onPayOrderCancel(int i) {
        //取消支付回调
        activity.runOnUiThread(new PayCancelRunnable(this));
    }

    @Override
    public void onPayOrderFailed(int i, String s) {
        //支付失败回调
        activity.runOnUiThread(new PayFailedRunnable(this, s, i));
    }
}
