/*
 * Activity that shows a full-screen WebView with JavaScript enabled and loads a fixed order URL. A
 * JsBridge object exposed to the page as "AndroidWebView" lets the page decide whether the back
 * key is routed to it. While routing is on, dispatchKeyEvent consumes back presses and calls the
 * page's onBackPressed() script instead. The WebViewClient watches navigation and closes the
 * activity when the page goes to a URL that carries the project string and a result.
 */
package com.brivetor.libmain.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.lxyy.R;

public class TestWebViewActivity extends BaseActivity {
    private WebView webView;
    private WebViewClient webViewClient;
    private JsBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_webview);
        initWebView();
    }

    /**
     * configureWebView runs before loadUrl so that the settings, the bridge and the client are in
     * place when the first request starts.
     */
    protected void initWebView() {
        webView = findView(R.id.webview);
        configureWebView();

        String url = "http://api.example/API_UBP_TEST/product/sso/order?userId=USER_ID&px=2" +
                "&payType=3&resCode=null&proVersion=3.5.0.4&stbNo=Xiaomi%20&memberId=MEMBER_ID&uuid=null" +
                "&project=lxyyad&userToken=USER_TOKEN" +
                "&item=26&accessId=ACCESS_ID&entryType=1&returnUrl=activity:android";

        Logger.debug(TAG, "init: URL= " + url);
        webView.loadUrl(url);
    }

    protected void configureWebView() {
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollbarOverlay(true);

        webView.canGoBack();


        bridge = new JsBridge();
        // Page scripts reach the bridge under this name, for example
        // AndroidWebView.setIntercept("false").
        webView.addJavascriptInterface(bridge, "AndroidWebView");

        webView.setWebChromeClient(new WebChromeClient());
        webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Logger.debug(TAG, "shouldOverrideUrlLoading: " + url);
                // Returning true for an empty URL means the WebView does not try to load it.
                if (TextUtils.isEmpty(url))
                    return true;

                // Any URL holding both the project string and "result" ends the activity, whatever
                // the result value, so "...result=0" closes it just as "...result=1" does;
                // returning true stops the WebView from loading that URL.
                if (url.contains(ConstantCommon.project) && url.contains("result")) {
                    if (url.contains("result=1")) {

                    }
                    finish();
                    return true;
                }

                // Every other URL gets the default handling, which lets the WebView load it.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                Logger.debug(TAG, "shouldOverrideKeyEvent: event = " + event.getKeyCode());

                return super.shouldOverrideKeyEvent(view, event);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Lets the page decide whether the back key is passed to it.
     */
    public class JsBridge {
        /**
         * Starts as true, so back presses go to the page until the page calls setIntercept.
         */
        private boolean intercept = true;

        @JavascriptInterface
        public void setIntercept(String intercept) {
            // Only the exact string "true" keeps interception on; "TRUE", "false", null or any
            // other value turns it off, after which the back key reaches the activity again.
            this.intercept = "true".equals(intercept);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of a back press match here, but onBackPressed() in the
        // page runs only once per press, on the first down event. Neither event reaches the activity.
        if (bridge.intercept && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                webView.loadUrl("javascript:onBackPressed()");
            }
            return true;
        }
        // With interception off, or for any other key, normal dispatch runs, so a back press
        // reaches onBackPressed and closes the activity.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
