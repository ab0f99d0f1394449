/*
 * WebViewClient for WebviewActivity that handles page completion, navigation and keys.
 * onPageFinished reschedules the activity's pendingTask 600 ms later. shouldOverrideUrlLoading
 * lets the WebView load only URLs on the host of activity.url. shouldOverrideKeyEvent decides
 * which keys reach the page, depending on EPG mode.
 */
package com.brivetor.libmain.act;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;

class WebPageClient extends WebViewClient {
    final WebviewActivity activity;

    WebPageClient(WebviewActivity webviewActivity) {
        super();
        activity = webviewActivity;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        // Removing first means pendingTask runs once, 600 ms after the last finish, even when
        // onPageFinished fires several times in a row.
        activity.handler.removeCallbacks(activity.pendingTask);
        activity.handler.postDelayed(activity.pendingTask, 600L);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Example: when activity.url is on host a, a link to a/x returns false and the WebView loads
     * it, while a link to host b returns true and is not loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // WebView loads a URL on the page's own host itself. Any other site is refused, because
        // the native bridge stays open to whatever loads here.
        return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(activity.url).getHost());
    }

    @Override
    public void onUnhandledKeyEvent(WebView webview, KeyEvent keyEvent) {
        Logger.debug(activity.TAG, (new StringBuilder()).append("onUnhandledKeyEvent: keyCode = ").append(keyEvent.getKeyCode()).toString());
        super.onUnhandledKeyEvent(webview, keyEvent);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyEvent) {
        Logger.debug(activity.TAG, (new StringBuilder()).append("shouldOverrideKeyEvent: keyCode = ").append(keyEvent.getKeyCode()).toString());
        // Returning false for volume down and up means WebView handles them even in EPG mode.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.i("11111", "======KEYCODE_VOLUME_DOWN======>>>");
            return false;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.i("11111", "======KEYCODE_VOLUME_UP======>>>");
            return false;
        }
        // Outside EPG mode the default WebViewClient decision applies. In EPG mode, every key
        // other than the volume keys is kept from the page by returning true.
        if(!activity.isEpg) {
            return super.shouldOverrideKeyEvent(webview, keyEvent);
        } else {
            return true;
        }
    }
}
