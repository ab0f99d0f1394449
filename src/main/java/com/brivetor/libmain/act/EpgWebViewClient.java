/*
 * Watches page loads in the EPG web activity's WebView. When a page finishes while the loading
 * text is still showing, it posts a HideLoadingRunnable that hides the text 1.5 seconds later.
 */
package com.brivetor.libmain.act;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class EpgWebViewClient extends WebViewClient {
    final EpgWebActivity activity;

    EpgWebViewClient(EpgWebActivity epgWebActivity) {
        this.activity = epgWebActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Once the text is gone, later page loads post nothing more.
        if (this.activity.textView.getVisibility() != View.GONE) {
            this.activity.textView.postDelayed(new HideLoadingRunnable(this), 1500L);
        }
    }
}
