/*
 * Lazily creates one WebView for the process and returns it on every call, first detaching it from
 * any current parent so the caller can add it elsewhere.
 */
package com.brivetor.lib_member.act;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * 共用一个 不销毁
 */
public class WebViewHolder {
    private static WebView sharedWebView;
    private static WebViewHolder instance;

    private WebViewHolder() {
    }

    public static WebViewHolder getInstance() {
        if (instance == null) {
            instance = new WebViewHolder();
        }
        return instance;
    }

    public WebView obtainWebView(Context context) {
        // Only the first caller's context builds the WebView; later contexts are ignored.
        if (sharedWebView == null) {
            sharedWebView = new WebView(context);
        }
        ViewParent parent = sharedWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(sharedWebView);
        }
        return sharedWebView;
    }
}
