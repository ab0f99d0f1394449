/*
 * Shows the order page in a WebView. newInstance stores only the non-empty arguments, which
 * readArguments reads when the view is created; an optional ready-made URL may also come under
 * urlKey. On resume, if no URL is known, loadWebView builds one from ids and the optional
 * arguments, caches it and loads it with the "AndroidWebView" bridge. A navigation to an
 * app-scheme URL with result=1 marks the user authorised and removes the fragment with
 * OrderSuccessFragment.TAG; result=0 removes it with an empty tag. onDestroy detaches the WebView
 * and tears it down.
 */
package com.brivetor.common.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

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
 * Description： 订购
 */

public class OrderFragment extends BaseFragment {

    public static final String logTag;

    private WebView webView;
    private ProgressBar progressBar;

    private String loadUrl;//加载url

    /**
     * ConstantCommon.app alone serves as the returnUrl scheme and as the marker in
     * shouldOverrideUrlLoading.
     */
    String appScheme = ConstantCommon.app;
    /**
     * newInstance never sets this key; a caller wanting a ready-made URL must put it into the
     * arguments under this key.
     */
    public static String urlKey;
    private String successParam = "result=1";
    private String failParam = "result=0";

    /**
     * Default path, replaced when an order argument is given.
     */
    private String orderPath = "product/sso/order?";//可以换套餐订购链接

    private String paramSeparator = "&";//各个预设置的参数的分隔符
    private String keyValueSeparator = "=";//key,value的分隔符

    private String template;//订购页模板
    private String payType;//支付默认选择
    private String sourcePath;//订购来源
    private String extra;//其他

    /**
     * These key names double as the URL parameter names appended in loadWebView.
     */
    public static String templateKey;//订购页模板
    private static String extraKey;//其他
    private static String sourcePathKey;//订购来源
    private static String payTypeKey;//支付默认选择
    private static String orderKey; // 类目

    static {
        logTag = "OrderFragment";
        urlKey = "Key_Url";
        templateKey = "template";
        extraKey = "extra";
        sourcePathKey = "sourcePath";
        payTypeKey = "payType";
        orderKey = "order";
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

    /**
     * Null or empty values are left out of the bundle, so readArguments falls back to the default
     * path or to null.
     */
    public static Fragment newInstance(String order, String payType, String sourcePath, String template, String extra) {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(order)) {
            bundle.putString(orderKey, order);
        }
        if (!TextUtils.isEmpty(payType)) {
            bundle.putString(payTypeKey, payType);
        }
        if (!TextUtils.isEmpty(sourcePath)) {
            bundle.putString(sourcePathKey, sourcePath);
        }
        if (!TextUtils.isEmpty(template)) {
            bundle.putString(templateKey, template);
        }
        if (!TextUtils.isEmpty(extra)) {
            bundle.putString(extraKey, extra);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, container, false);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
            //要不然会发生这个rootview已经有parent的错误
            container.removeView(rootView);
        }
        readArguments();
        return rootView;
    }

    protected void readArguments() {
        // Views are bound before the argument check, so webView is set even with no arguments.
        bindViews(rootView);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        //赋值订购path
        orderPath = bundle.getString(orderKey, orderPath);
        //判断是否有传入要加载的url
        String loadUrl = bundle.getString(urlKey);
        template = bundle.getString(templateKey);
        payType = bundle.getString(payTypeKey);
        sourcePath = bundle.getString(sourcePathKey);
        extra = bundle.getString(extraKey);
        // An empty URL argument keeps whatever loadUrl already holds.
        if (!TextUtils.isEmpty(loadUrl)) {
            this.loadUrl = loadUrl;
        }
    }

    private void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.proBar);
        webView = (WebView) view.findViewById(R.id.member_webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWebView();
    }


    /**
     * 加载页面
     */
    protected void loadWebView() {
        // The URL is built only once: after the first build loadUrl is non-empty, so later resumes
        // reload the same string.
        if (TextUtils.isEmpty(loadUrl)) {
            Log.i(logTag, "loadWebView: accessId = " + ConstantValue.accessId);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Okhttps_host.Host_ubp + orderPath);
            stringBuilder.append("userId=");
            stringBuilder.append(ConstantCommon.userId);
            stringBuilder.append("&project=");
            stringBuilder.append(ConstantCommon.project);
            stringBuilder.append("&entryId=");
            stringBuilder.append(ConstantCommon.entryId);
            stringBuilder.append("&accessId=");
            stringBuilder.append(ConstantValue.accessId);
            stringBuilder.append("&entryType=");
            stringBuilder.append(0);
            stringBuilder.append("&px=2");
            stringBuilder.append("&returnUrl=");
            stringBuilder.append(appScheme + "://PersonalCenterActivity");
            // With template "t1" and payType "p2", the URL ends
            // "...PersonalCenterActivity&template=t1&payType=p2".
            if (!TextUtils.isEmpty(template)) {
                stringBuilder.append(paramSeparator);
                stringBuilder.append(templateKey);
                stringBuilder.append(keyValueSeparator);
                stringBuilder.append(template);
            }
            if (!TextUtils.isEmpty(payType)) {
                stringBuilder.append(paramSeparator);
                stringBuilder.append(payTypeKey);
                stringBuilder.append(keyValueSeparator);
                stringBuilder.append(payType);
            }
            if (!TextUtils.isEmpty(sourcePath)) {
                stringBuilder.append(paramSeparator);
                stringBuilder.append(sourcePathKey);
                stringBuilder.append(keyValueSeparator);
                stringBuilder.append(sourcePath);
            }
            // extra is appended after "&" with no key, so it must already be in key=value form,
            // such as "a=1&b=2".
            if (!TextUtils.isEmpty(extra)) {
                stringBuilder.append(paramSeparator);
                stringBuilder.append(extra);
            }
            this.loadUrl = stringBuilder.toString();
        }
        Log.i(logTag, "loadWebView: url = " + loadUrl);
        loadPage(loadUrl);
    }


    protected void loadPage(final String url) {

        // An empty URL returns before any WebView setting is changed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils.requestViewFocus(webView);

        // 获取webview的属性设置对象
        WebSettings settings = webView.getSettings();
        // 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);

        //是否可以访问本地文件
        settings.setAllowFileAccess(true);
        // 设置内置的缩放控件
        settings.setBuiltInZoomControls(true);
        settings.setDatabaseEnabled(true);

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

            /**
             * 页面加载完成后，隐藏进度条
             *
             * @param view WebView
             * @param url  加载完成URL
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is only ever hidden, never shown again, so it disappears after the first
                // page finishes.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log(logTag, "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains(appScheme)) {
                        //判断授权成功失败
                        if (url.contains(successParam)) {
                            UserConfig.setAuth(true);
                            activity.removeFragment(OrderFragment.this, OrderSuccessFragment.TAG);
                            return true;
                        } else if (url.contains(failParam)) {
                            activity.removeFragment(OrderFragment.this, "");
                            return true;
                        }
                    }
                }
                return false;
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

    @Override
    public void onDestroy() {
        // 释放webview
        if (null != webView) {
            // The WebView is removed from its parent before being stopped, cleared and destroyed;
            // clearCache(true) also deletes disk cache files.
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ViewGroup container = (ViewGroup) parent;
                container.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
