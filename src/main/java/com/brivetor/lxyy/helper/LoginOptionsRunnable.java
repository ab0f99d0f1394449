/*
 * Wraps the SDK call that shows login options in a Runnable so it can be posted to another thread;
 * the LoginOptionsCallback it creates reads back its context and listener.
 */
package com.brivetor.lxyy.helper;

import android.content.Context;

import com.funshion.sdk.api.FunSdkHelper;

final class LoginOptionsRunnable implements Runnable {

    final Context context;
    final FunshionDelegate.LoginResultCallback listener;

    LoginOptionsRunnable(Context argContext, FunshionDelegate.LoginResultCallback argListener) {
        this.context = argContext;
        this.listener = argListener;
    }

    public void run() {
        FunSdkHelper.getInstance().funShowLoginOptions(this.context, new LoginOptionsCallback(this));
    }
}
