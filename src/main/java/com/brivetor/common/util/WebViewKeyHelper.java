package com.brivetor.common.util;

import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * Key handling for web views on a remote control.
 */
public class WebViewKeyHelper {

    /**
     * On a remote (http) page, Back steps back through the page's own history while it has any,
     * and the key is consumed. Every other key, and Back on a local page or with no history, is
     * left to the view and the activity.
     */
    public static boolean handleKey(WebView webView, KeyEvent event, boolean remotePage) {
        if (webView == null || event == null || !remotePage) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                webView.goBack();
            }
            return true;
        }
        return false;
    }
}
