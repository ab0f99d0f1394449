/*
 * Receives payment results from the SDK, posts the matching toast runnable to the activity's UI
 * thread, then tells the SDK the order is completed, with true on success or false on failure.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.util.Log;

import com.funshion.sdk.api.FunSdkHelper;
import com.funshion.sdk.api.callback.IFunPayResultCallback;

final class PayResultCallback implements IFunPayResultCallback {

    final Activity activity;

    PayResultCallback(Activity argActivity) {
        this.activity = argActivity;
    }

    public void onPayFailed(int argErrorCode, String argMessage) {
        Log.d("==>", new StringBuilder("funshion onPayFailed--").append(argMessage).append(argErrorCode).toString());
        // runOnUiThread lets the toast run on the main thread whichever thread delivers this
        // callback.
        this.activity.runOnUiThread(new PayFailedRunnable2(this, argMessage, argErrorCode));
        // Any exception from the completion notice is printed and swallowed, so it does not reach
        // the SDK code that delivered this callback.
        try {
            FunSdkHelper.getInstance().funOnPayOrderCompleted(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    public void onPaySuccess(String argMessage) {
        Log.d("==>", new StringBuilder("funshion onPaySuccess--").append(argMessage).toString());
        this.activity.runOnUiThread(new PaySuccessRunnable(this));
        try {
            FunSdkHelper.getInstance().funOnPayOrderCompleted(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
