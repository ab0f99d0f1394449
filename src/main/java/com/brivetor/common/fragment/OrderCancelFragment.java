/*
 * Shows the unsubscribe page in a WebView with a JavaScript bridge named "AndroidWebView". Each
 * onResume rebuilds the cancel URL from ConstantCommon and ConstantValue ids and loads it. When
 * the page navigates to a URL containing the app scheme, the fragment removes itself and, if the
 * URL has result=1, first marks the user authorised. Any other URL loads in the same WebView, and
 * the back key steps back through page history first. onDestroy removes the bridge and destroys
 * the WebView.
 */
package com.brivetor.common.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivetor.common.R;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import app.player.JsBridge;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;
import app.util.AppUtils;
import app.util.Logger;

/**
 * Description： 退订
 */

public class OrderCancelFragment extends BaseFragment {

    public static final String logTag;

    private String url;

    private WebView webView;

    String appScheme = ConstantCommon.project + "_" + ConstantCommon.app;

    static {
        logTag = "OrderCancelFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Hook of the older fragment base, run from onCreate: these order pages read their arguments
     * and build their URLs when the view is made, so there is nothing to prepare here.
     */
    private void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_cacel, container, false);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
            //要不然会发生这个rootview已经有parent的错误
            container.removeView(rootView);
        }
        // Rebinds webView on every view creation, including when a cached rootView is reused.
        initViews();
        return rootView;
    }

    protected void initViews() {
        bindViews(rootView);
    }

    private void bindViews(View view) {
        webView = (WebView) view.findViewById(R.id.member_webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here means the page reloads each time the fragment resumes, with the constants
        // read afresh.
        loadCancelUrl();
    }

    @Override
    public void onDestroy() {
        // The bridge is removed before destroy, and the field is nulled, so a second onDestroy
        // does nothing.
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("AndroidWebView");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 加载退订url
     */
    protected void loadCancelUrl() {
        // Values are concatenated as they are, with no URL encoding.
        url = Okhttps_host.Host_ubp + "product/united/cancle?" +
                //加载默认参数
                "userId=" + ConstantCommon.userId +
                //加载渠道号
                "&project=" + ConstantCommon.project +
                //加载市场入口id
                "&entryId=" + ConstantValue.entryId +
                //加载授权id
                "&accessId=" + ConstantValue.accessId +
                "&entryType=0&sourceType=1&px=2&returnUrl=" + appScheme + "://PersonalCenterActivity";
        Logger.log(logTag, "init: URL= " + url);
        loadPage(url);
    }

    protected void loadPage(String url) {
        // An empty URL returns before the WebView is touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils.requestViewFocus(webView);

        // 获取webview的属性设置对象
        WebSettings settings = webView.getSettings();
        // 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);

        // 自适应屏幕
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        // 禁止webview保存密码
        settings.setSavePassword(false);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 关闭或开启垂直滚动条提示
        webView.setVerticalScrollbarOverlay(true);

        webView.loadUrl(url);

        webView.addJavascriptInterface(new JsBridge(getActivity()), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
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
                Logger.log(logTag, "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains(appScheme)) {
                        //判断授权成功失败
                        if (url.contains("result=1")) {
                            UserConfig.setAuth(true);
                            Logger.log(logTag, "shouldOverrideUrlLoading:  ConstantValue.auth = " + UserConfig.getUserInfo().auth);
                        }
                        // Reached for any URL with the app scheme, whether or not it carries
                        // result=1.
                        activity.removeFragment(OrderCancelFragment.this, "");
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                int event_code = event.getKeyCode();

                Logger.log(logTag, "shouldOverrideKeyEvent: event = " + event_code);

                // The back key goes back only when the WebView is visible and has history;
                // otherwise the default handling applies.
                if (event_code == KeyEvent.KEYCODE_BACK && webView.canGoBack() && (webView.getVisibility() == View.VISIBLE)) {
                    webView.goBack();
                    return true;
                }

                return super.shouldOverrideKeyEvent(view, event);
            }


        });

    }

}
