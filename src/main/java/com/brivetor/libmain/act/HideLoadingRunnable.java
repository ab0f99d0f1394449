/*
 * Posted by EpgWebViewClient once a page finishes. It reaches the text view through that client's
 * activity field, so it holds no activity of its own.
 */
package com.brivetor.libmain.act;

import android.view.View;

/**
 * Hides the activity's loading text.
 */
class HideLoadingRunnable implements Runnable {
    final EpgWebViewClient host;

    HideLoadingRunnable(EpgWebViewClient epgWebViewClient) {
        this.host = epgWebViewClient;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.host.activity.textView.setVisibility(View.GONE);
    }
}
