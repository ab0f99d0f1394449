/*
 * Prepares a WebView to host a JavaScript page and relays lifecycle, key and back events between
 * the host and that page. The constructor clears cookies, applies settings and registers the
 * bridge objects and clients; page notifications go through the log delegate's execJavascript.
 * errorState is shared with the clients: load errors and error-like titles set it, each new title
 * first resets it, and while it is set, back navigation is left to the host. onDestroy2 tears the
 * WebView down and sets the field to null.
 */
package app.player;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.JsInterface;
import app.bridge.VideoBridge;
import com.brivetor.common.ui.application.AppCommon;
import app.util.Logger;

import java.lang.reflect.Field;

public class WebViewDelegate {

  /**
   * Names under which the bridge objects appear as JavaScript globals, e.g. window.AndroidWebView
   * for jsBridge.
   */
  public static final String APP_BRIDGE_NAME = "AndroidAppWeb";
  public static final String WEB_BRIDGE_NAME = "AndroidWebView";
  public static final String VIDEO_BRIDGE_NAME = "AndroidVideo";
  private static final String TAG = "WebViewDelegate";
  private final EpgLogDelegate logger;
  private JsBridge jsBridge;
  WebView webView;
  private JsInterface jsInterface;
  /**
   * Created before the constructor body runs, so configureWebView can install it; setWebViewClient
   * replaces it, and handleWebKey forwards keys to whichever client is current.
   */
  private WebViewClient webViewClient = new DelegateWebViewClient(this);
  private VideoBridge videoBridge;
  boolean errorState;

  public WebViewDelegate(WebView webView, JsBridge jsBridge, JsInterface jsInterface) {
    this.webView = webView;
    this.jsBridge = jsBridge;
    this.jsInterface = jsInterface;
    logger = EpgLogDelegate.newInstance();
    logger.setWebView(webView);
    initWebView();
  }

  /**
   * Cookies stay accepted but are wiped. On API 21+ removal is asynchronous and its result is only
   * logged; older versions remove synchronously.
   */
  private void clearCookies() {
    CookieManager instance = CookieManager.getInstance();
    instance.setAcceptCookie(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      instance.removeAllCookies(new CookieRemoveCallback(this));
    } else {
      instance.removeAllCookie();
    }
  }

  @SuppressWarnings("deprecation")
  private void initWebView() {
    clearCookies();
    configureWebView();
    configureSettings();
  }

  @SuppressLint({
      "JavascriptInterface",
      "AddJavascriptInterface"
  })
  private void configureWebView() {
    configureSettings();
    webView.clearCache(true);
    // Removes interface names that some older system WebViews inject on their own, leaving only
    // the bridges added below.
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
    webView.removeJavascriptInterface("accessibility");
    webView.removeJavascriptInterface("accessibilityTraversal");
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    webView.setVerticalScrollbarOverlay(true);
    webView.setBackgroundColor(0x00000000);
    webView.setFocusable(true);
    webView.requestFocus();
    webView.addJavascriptInterface(jsBridge, WEB_BRIDGE_NAME);
    if (jsInterface != null) {
      webView.addJavascriptInterface(jsInterface, APP_BRIDGE_NAME);
    }
    // videoBridge is still null during construction, so nothing is added here then; the video
    // bridge arrives through setVideoBridge.
    if (videoBridge != null) {
      webView.addJavascriptInterface(videoBridge, VIDEO_BRIDGE_NAME);
    }
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(new TitleChromeClient(this));
  }

  private void configureSettings() {
    // JavaScript on, no HTTP cache, no saved passwords, no zoom, no database storage and no file
    // access from the page or from file URLs.
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);                          //支持js
    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setSavePassword(false);                              //不允许保存密码
    settings.setUseWideViewPort(true);                 //对更广泛的窗口网页视图（例如，viewport 标记）
    settings.setLoadWithOverviewMode(true);                //将显示的内容适应屏幕大小
    settings.setSupportZoom(false);                        //不支持缩放
    settings.setDatabaseEnabled(false);                    //不使用API存储
    settings.setAllowFileAccess(false);                    //不允许SD卡访问
    settings.setAllowFileAccessFromFileURLs(false);        //同域内不能访问该域下其他的文件
    settings.setAllowUniversalAccessFromFileURLs(false);
  }

  /**
   * Each title clears the flag first, so an earlier onReceivedError is undone by a later title. An
   * empty title leaves it false. Either fixed error-page title, either error fragment, or "error"
   * in any case sets it, e.g. "HTTP Error 500".
   */
  public void onReceivedTitle(String title) {
    errorState = false;
    if (TextUtils.isEmpty(title)) {
      return;
    }

    if ("找不到网页".equals(title) || "网页无法打开".equals(title) ||
        title.contains("无法") || title.contains("找不到") ||
        title.toLowerCase().contains("error")) {
      errorState = true;
    }
  }

  /**
   * A page that intercepts back gets onBackPressed() and the key is consumed. In error state the
   * host handles back. Otherwise the WebView steps back once, or twice with isExtraGoBack. With
   * history A,B,C and the extra step: from C it lands on A and returns true; from B it lands on A,
   * cannot step again, and returns false.
   */
  public boolean onBackPressed2() {
    Logger.debug(TAG, "onBackPressed: ");
    if (jsBridge.isInterceptBackKey()) {
      logger.execJavascript("onBackPressed()");
      return true;
    }
    if (errorState) {
      return false;
    }

    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      if (jsBridge.isExtraGoBack()) {
        Logger.debug(TAG, "onBackPressed: isExtraGoBack");
        if (!webView.canGoBack()) {
          return false;
        }
        webView.goBack();
      }
      return true;
    }
    return false;
  }

  /**
   * The page hears onDestroy() while it can still run script. Loading an empty document, disabling
   * JavaScript and detaching both clients come before destroy, so teardown sends no callbacks to
   * this delegate. jsBridge is released last.
   */
  public void onDestroy2() {
    logger.execJavascript("onDestroy()");
    clearCookies();
    // Passing null clears the WindowManager reachable through the WebView's static config
    // callback, where those internal fields exist.
    clearWindowManager(null);
    if (webView != null) {
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.getSettings().setJavaScriptEnabled(false);
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      webView.removeAllViews();
      webView.clearCache(true);
      webView.clearHistory();
      webView.freeMemory();
      webView.destroy();
      webView = null;
    }
    if (jsBridge != null) {
      jsBridge.release();
    }
  }

  /**
   * pauseTimers pauses timers for every WebView in the process; onResume2 undoes both steps in the
   * same order.
   */
  public void onPause2() {
    webView.onPause();
    logger.execJavascript("onPause()");
    webView.pauseTimers();
  }

  public void onRestart2() {
    logger.execJavascript("onRestart()");
  }

  public void onResume2() {
    webView.onResume();
    logger.execJavascript("onResume()");
    webView.resumeTimers();
  }

  public void onStop2() {
    logger.execJavascript("onStop()");
  }

  public void onUserLeaveHint2() {
    logger.execJavascript("onUserLeaveHint()");
  }

  public void setWebViewClient(WebViewClient client) {
    if (client != null) {
      webViewClient = client;
      webView.setWebViewClient(webViewClient);
    }
  }

  public void loadUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    String trim = url.replace(" ", "");
    Logger.debug(TAG, "goLinuxView:" + "url= " + trim);
    webView.post(new UrlLoadTask(this, trim));

  }

  public void setErrorState(boolean errorState) {
    this.errorState = errorState;
  }

  public boolean getErrorState() {
    return errorState;
  }

  /**
   * Only key-down events count, and each is first sent to the page as onKeyDown('code'). Back keys
   * go to the client and are consumed only when the page intercepts back. Volume keys are
   * consumed, and passed to the client, only when the bridge intercepts them. Every other key goes
   * to the client and is consumed. The client's return value is unused.
   */
  private boolean handleWebKey(int keyCode, KeyEvent event) {
    Logger.debug(TAG, "onWebKey: " + keyCode);
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      return false;
    }
    logger.execJavascript(String.format("onKeyDown('%d')", event.getKeyCode()));
    if (AppCommon.getInstance().getInnerHelper().isBackKey(keyCode)) {
      webViewClient.shouldOverrideKeyEvent(webView, event);
      if (jsBridge.isInterceptBackKey()) {
        logger.execJavascript("onBackPressed()");
        return true;
      }
    } else if (AppCommon.getInstance().getInnerHelper().isVolumeKey(keyCode)) {
      if (jsBridge != null && jsBridge.isInterceptVolumeKey()) {
        webViewClient.shouldOverrideKeyEvent(webView, event);
        return true;
      }
    } else {
      webViewClient.shouldOverrideKeyEvent(webView, event);
      return true;
    }
    return false;
  }

  public boolean dispatchKey(KeyEvent event) {
    return handleWebKey(event.getKeyCode(), event);
  }

  /**
   * The key code is sent unquoted, e.g. onKeyUp(4), unlike the quoted form that handleWebKey
   * sends.
   */
  public void logKeyEvent(WebView view, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      logger.execJavascript(String.format("onKeyDown(%1$s)", event.getKeyCode()));
    } else {
      logger.execJavascript(String.format("onKeyUp(%1$s)", event.getKeyCode()));
    }
  }

  /**
   * A null argument clears the field but leaves any earlier registration on the WebView; a newly
   * added object is visible to script only after the next page load.
   */
  public void setVideoBridge(VideoBridge videoBridge) {
    this.videoBridge = videoBridge;
    if (videoBridge != null) {
      webView.addJavascriptInterface(videoBridge, VIDEO_BRIDGE_NAME);
    }
  }

  public VideoBridge getVideoBridge() {
    return videoBridge;
  }

  /**
   * 通过反射替换 WebView 内部 sConfigCallback 持有的 WindowManager
   *
   * @param wm 要设置的 WindowManager
   */
  private void clearWindowManager(WindowManager wm) {
    // If any field in the chain is absent, getDeclaredField throws and the exception is swallowed,
    // so the method then does nothing.
    try {
      Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
      Field mBrowserFrameField = webViewCoreField.getType().getDeclaredField("mBrowserFrame");
      Field sConfigCallbackField = mBrowserFrameField.getType().getDeclaredField(
          "sConfigCallback");
      if (sConfigCallbackField != null) {
        sConfigCallbackField.setAccessible(true);
        Object sConfigCallback = sConfigCallbackField.get(null);
        if (sConfigCallback != null) {
          Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField(
              "mWindowManager");
          if (mWindowManagerField != null) {
            mWindowManagerField.setAccessible(true);
            mWindowManagerField.set(sConfigCallback, wm);
          }
        }
      }
    } catch (Exception ignored) {
    }
  }
}
