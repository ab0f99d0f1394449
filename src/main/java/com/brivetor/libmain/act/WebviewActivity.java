/*
 * Shows a web page in a full-screen WebView inside a FrameLayout built in code, with a loading
 * view layered above it. The static launchers all go through launchFull, which stops the shared
 * player service and starts this activity with URL, EPG, background and lexiang extras. onCreate
 * reads the extras back and appends user and build parameters to http URLs. init() then configures
 * the WebView, exposes IndexJavaScriptDelegate to page scripts as "AndroidWebView" and loads the
 * URL. The delegate's resume flag follows onResume and onPause, back steps through web history
 * until the delegate reports the home page, and onDestroy tears the WebView down.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import app.util.Logger;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.util.WebViewKeyHelper;
import com.brivetor.libmain.delegate.IndexJavaScriptDelegate;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import java.lang.reflect.Field;

public class WebviewActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {

    // ===========================================================
    // Constants
    // ===========================================================
    public static final String EXTRA_IS_EPG = "KEY_4_IS_EPG";
    /**
     * Intent extra keys written by launchFull and read back in onCreate.
     */
    public static final String EXTRA_LEXIANG = "KEY_4_LEXIANG";
    public static final String EXTRA_BACKGROUND = "KEY_4_BACKGROUND";
    public static final String EXTRA_URL = "KEY_4_URL";
    private static final String HOME_PAGE_PATH = "home/index.jsp";

    // ===========================================================
    // Fields
    // ===========================================================
    FrameLayout container;
    protected WebView webView;
    /**
     * The activity is instantiated on the main thread, so this handler posts there; onDestroy
     * clears everything queued on it.
     */
    Handler handler = new Handler();
    Runnable pendingTask = new ShowMoreRunnable(this);
    View loadingView;
    protected IndexJavaScriptDelegate jsDelegate;
    /**
     * Starts as the launch extra and may gain query parameters in onCreate; its http prefix also
     * sets the flag passed to WebViewKeyHelper.
     */
    String url;
    boolean isEpg; // 是否有 EPg
    boolean isLexiang; // 是否跳转乐享
    /**
     * Drawable shown behind the loading view; it defaults to home_bg when no background extra was
     * sent.
     */
    private int backgroundRes;

    private AudioManager audioManager;
    private boolean audioFocused;

    /**
     * 便捷打开WebView
     *
     * @param context the context
     * @param url     the url
     */
    public static void start(Context context, String url) {
        // Passes no background (-1) and lexiang false; the shared path sets EPG to true.
        launchWithBackgroundAndEpg(context, url, -1, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the activity is not resumed, every key is consumed and dropped.
        if (!isActivityResume) {
            return true;
        }
        Logger.debug(TAG, "dispatchKeyEvent: keyCode = " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back acts only on key-up, but the key-down is consumed as well, so neither half
            // reaches other handlers.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys skip both the WebView and super; returning false leaves them unconsumed.
            Log.i("11111", "======KEYCODE_VOLUME_DOWN======>>>");
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.i("11111", "======KEYCODE_VOLUME_UP======>>>");
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 跳转启动
     *
     * @param context   上下文
     * @param url       the url
     * @param isLexiang if true, 将进入乐享页面
     */
    public static void launchWithEpgFlag(Context context, String url, boolean isLexiang) {
        launchWithBackgroundAndEpg(context, url, -1, isLexiang);
    }

    /**
     * 传入 WebVIewUrl, 背景, 打开Epg
     *
     * @param context    the context
     * @param url        the url
     * @param background the background
     */
    public static void launchWithBackground(Context context, String url, int background) {
        // Forces isEpg to true and sends no base URL.
        launchFull(context, url, null, true, background, false);
    }

    /**
     * Launch with background and epg.
     *
     * @param context    the context
     * @param url        the url
     * @param background the background
     * @param isLexiang  if true, 将进入乐享页面
     */
    public static void launchWithBackgroundAndEpg(Context context, String url, int background, boolean isLexiang) {
        launchFull(context, url, null, true, background, isLexiang);
    }

    /**
     * Launch with background and epg.
     *
     * @param context    the context
     * @param url        the url
     * @param baseUrl    the base url
     * @param isEpg      是否EPG
     * @param background the background
     * @param isLexiang  if true, 将进入乐享页面
     */
    public static void launchFull(Context context, String url, String baseUrl, boolean isEpg, int background, boolean isLexiang) {
        // An empty or null URL falls back to the bundled asset page.
        String newUrl = TextUtils.isEmpty(url) ? "file:///android_asset/webapp/index.html" : url;
        Intent i = new Intent(context, WebviewActivity.class);
        i.putExtra(EXTRA_URL, newUrl);
        i.putExtra(EXTRA_IS_EPG, isEpg);
        // Only positive ids are sent, so the -1 used by the shorter launchers leaves onCreate's
        // home_bg default in effect.
        if (background > 0) {
            i.putExtra(EXTRA_BACKGROUND, background);
        }
        i.putExtra(EXTRA_LEXIANG, isLexiang);
        // The shared player is stopped before the web page starts.
        ServicePlayerManager.getInstance().stop();
        context.startActivity(i);
    }

    @Override
    public void finish() {
        super.finish();
        if (jsDelegate != null) {
            // The delegate is released as soon as finishing is requested, not only at destroy.
            jsDelegate.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent pixel format is set on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= 0x80000000;
            window.setAttributes(layoutParams);
        }
        container = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        // The container uses a hardware layer, while init() puts the WebView itself on a software
        // layer.
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //Material Type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the container move as one unit in activity transitions.
            container.setTransitionGroup(true);
        }

        setContentView(container);
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra(EXTRA_URL);
            if (url.startsWith("http") && !url.contains("userId")) {
                String userId = UserConfig.getUserId();
                String provinceId = ConstantValue.provinceId;
                String appVersionName = ConstantCommon.appVersionName;
                String projectItem = ConstantCommon.projectItem;
                String project = ConstantValue.project;

                url += (url.contains("?") ? "&" : "?") + "userId=" + userId + "&memberId=" + UserConfig.getMemberId() + "&provinceId=" + provinceId + "&appVersionName=" + appVersionName + "&item=" + projectItem + "&project=" + project + "&isVip=" + UserConfig.isVip();
                Log.d(TAG, "onCreate: _url " + url);
            }
            // Missing flags default to false, and a missing background defaults to home_bg.
            isEpg = intent.getBooleanExtra(EXTRA_IS_EPG, false);
            isLexiang = intent.getBooleanExtra(EXTRA_LEXIANG, false);
            backgroundRes = intent.getIntExtra(EXTRA_BACKGROUND, R.drawable.home_bg);
        }
        init();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return R.color.black;
    }

    @Override
    protected void init() {
        loadingView = View.inflate(this, R.layout.loading_layout, null);
        webView = new WebView(this);
        // Index 0 puts the WebView at the bottom, so the loading view added next draws above it.
        container.addView(webView, 0);
        loadingView.setBackground(getResources().getDrawable(backgroundRes));
        container.addView(loadingView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);    //支持JS【必须】
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //滚动条覆盖在内容上
        webView.setVerticalScrollbarOverlay(true);
        webView.canGoBack(); //是否可以后退

        // Page scripts call the delegate through a global object named "AndroidWebView".
        jsDelegate = new IndexJavaScriptDelegate(this, webView);
        webView.addJavascriptInterface(jsDelegate, "AndroidWebView");
        webView.setBackground(getResources().getDrawable(R.drawable.transparency));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebPageClient(this));
        // Keys reaching the WebView are handled by WebViewKeyHelper, with a flag that tells
        // whether the page URL is http.
        webView.setOnKeyListener((v, keyCode, event) -> WebViewKeyHelper.handleKey(webView, event, url.startsWith("http")));

        // Loading starts only after the clients and the JS interface are attached, so the first
        // page already uses them.
        loadPageUrl();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed");
        if (null != webView) {
            // IndexJavaScriptDelegate.isHome is a static flag; while it is set, back closes the
            // activity even if web history remains.
            if (webView.canGoBack() && !IndexJavaScriptDelegate.isHome) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                Logger.debug(TAG, "webView.goBack()");
            } else {
                // The isFinishing check keeps repeated back presses from calling finish again.
                if (!isFinishing()) {
                    Logger.debug(TAG, "00 onBackPressed => finish");
                    finish();
                }
            }
        } else {
            if (!isFinishing()) {
                Logger.debug(TAG, "11 onBackPressed => finish");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        //重置WebView内部持有的WindowManager
        fixWindowManager(null);
        if (webView != null) {
            // A blank page is loaded first to stop the current page; the WebView is then cleared,
            // destroyed, removed from the container and dropped.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.freeMemory();
            webView.destroy();
            container.removeView(webView);
            webView = null;
        }
        if (null != pendingTask && handler != null) {
            // Passing null removes every callback and message on this handler, not just
            // pendingTask.
            handler.removeCallbacksAndMessages(null);
        }
        if (jsDelegate != null) {
            jsDelegate.release();
        }
        if (audioManager != null) {
            // Runs only if audioManager was set; focus changes themselves are ignored, since
            // onAudioFocusChange is empty.
            audioManager.abandonAudioFocus(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jsDelegate != null) {
            // Tells the delegate the activity has left the foreground; onResume sets the flag
            // back.
            jsDelegate.setResume(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jsDelegate != null) {
            jsDelegate.setResume(true);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * 加载页面 URL
     */
    protected void loadPageUrl() {
        // Subclasses may override this; by default the prepared url is loaded as is.
        Logger.debug(TAG, "init: URL= " + url);
        webView.loadUrl(url);
    }

    /**
     * 通过反射替换WebView配置回调中持有的WindowManager
     *
     * @param newWM 替换后的WindowManager
     */
    private void fixWindowManager(WindowManager newWM) {
        // Walks WebView.mWebViewCore, then mBrowserFrame, to the static sConfigCallback through
        // declared field types and sets that object's mWindowManager. Any failure, such as a field
        // not existing in the running WebView, is caught and ignored, so the call then does
        // nothing.
        try {
            Field field_sConfigCallback = WebView.class.getDeclaredField("mWebViewCore").getType()
                    .getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");
            field_sConfigCallback.setAccessible(true);
            // The field is static, so it is read with get(null); if it is unset there is nothing
            // to reset.
            Object configCallback = field_sConfigCallback.get(null);
            if (configCallback == null) {
                return;
            }
            Field field_mWindowManager = field_sConfigCallback.getType().getDeclaredField("mWindowManager");
            field_mWindowManager.setAccessible(true);
            field_mWindowManager.set(configCallback, newWM);
        } catch (Exception e) {
        }
    }

    public interface JsNativeBridge {
        /**
         * js call native
         *
         * @param param String
         */
        @JavascriptInterface
        void jsCallNative(String param);
    }
}
