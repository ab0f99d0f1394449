/*
 * Loads a fixed test page in a WebView with JavaScript enabled and a JsBridge exposed to the page
 * under the name test. A button calls the page's callJS function. Page alerts are shown as native
 * dialogs that resolve the page's waiting alert call.
 */
package com.brivetor.libmain.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brivetor.libmain.R;

import app.player.JsBridge;

public class TestWebViewActivity extends Activity {
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_base_layout);

        webView = (WebView) findViewById(R.id.webview);

        //设置可以支持js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page script open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //第二个参数一定要和JS的对应一致
        webView.addJavascriptInterface(new JsBridge(this),"test");
        Button button= (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // evaluateJavascript exists from API 19. It runs the script without navigating and
                // hands the result to the callback, which ignores it. Older versions run the same
                // call through a javascript: URL posted to the view's thread.
                if(Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript("javascript:callJS('from native message')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:callJS('from native message')");
                        }
                    });
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Returning true tells the WebView that the app handles the alert. The page's script
            // stays blocked until result.confirm is called.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                //注意：可以直接在这里拦截alert弹窗，也可以修改alert为自己定义的弹窗

                AlertDialog.Builder builder = new AlertDialog.Builder(TestWebViewActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // The dialog cannot be cancelled, so it closes only through OK. OK always confirms
                // the result and unblocks the page.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });

        getIntent();
        String  web_url= "http://192.168.1.182:8080/test/";
        Log.d("web_url===>",web_url);
        try {
            webView.loadUrl(web_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
