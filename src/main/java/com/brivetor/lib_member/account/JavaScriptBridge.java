/*
 * Exposes methods to JavaScript in a payment and login WebView, and records state that the hosting
 * activity reads back: whether back is allowed, whether login was requested, the login type and
 * whether the page has loaded. Pay calls go to the OttPayDelegate singleton, while order and login
 * calls go to static MemberManager methods. Both toLogin paths open a new web page and then finish
 * the hosting activity. release() drops the activity and WebView references, so JavaScript calls
 * made after it find activity null.
 */
package com.brivetor.lib_member.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.brivetor.lib_member.PayConfig;

public class JavaScriptBridge {
    private static final String TAG = "JavaScriptDelegate -->";
    private Activity activity;
    private WebView webView;
    /**
     * Set by the host and passed unchanged into openPayWebPage by both toLogin overloads; it stays
     * 0 until setLoginType is called.
     */
    private int loginType;//登录类型
    /**
     * canBack is written only from JavaScript. loginRequested is set to true by either toLogin
     * overload and is never reset in this class.
     */
    private boolean canBack,loginRequested;
    public boolean loaded;//是否载入完成
    public JavaScriptBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
    public int getLoginType() {
        return loginType;
    }
    public boolean getCanBack() {
        return canBack;
    }

    public boolean getLoaded(){return loaded;}

    @JavascriptInterface
    public void close(){
        activity.finish();
    }

    public boolean getLoginRequested(){
        return loginRequested;
    }

    public void release(){
        loaded = false;
        activity = null;
        webView = null;
        OttPayDelegate.getInstance().clean(activity);

    }
    @JavascriptInterface
    public void openActivity(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }
    @JavascriptInterface
    public void pay(String orderInfo) {
        // The order string is always logged, but it appears as a toast only in debug mode with a
        // live activity.
        Log.d("==>", "order:" + orderInfo);
        if (PayConfig.debugMode&&activity!=null){
            Toast.makeText(activity,"==="+orderInfo,Toast.LENGTH_LONG).show();

        }
        // Null or empty orders are dropped here; a non-empty string goes on to OttPayDelegate,
        // which forwards it to the selected channel.
        if (!TextUtils.isEmpty(orderInfo)) {
            OttPayDelegate.getInstance().toPay(activity,orderInfo);
        }
    }
    @JavascriptInterface
    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @JavascriptInterface
    public void ssoOrder(String entryCode, int entryType) {
        //直接支付
        Log.e("==>","===="+entryCode + "=="+entryType);
        // checkAndOpen handles both the logged-in and the logged-out case, and unlike toLogin it
        // leaves the current activity open.
        MemberManager.checkAndOpen(activity,entryCode,entryType);
    }
    @JavascriptInterface
    public void toLogin(String entryCode, int entryType){
        Log.d("==>","toLogin");
        // Read through getLoginRequested; once set, it stays true for the life of this bridge.
        loginRequested = true;
        // directOrder is true, so an already logged-in user goes straight to the order page rather
        // than the login page; either way the current activity is then finished.
        MemberManager.openPayWebPage(activity, true, loginType, entryCode, entryType);
        activity.finish();
    }
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Runs the script in the WebView passed in, not the stored one, and ignores a null view.
     */
    public void evaluateScript(WebView webView, String script) {
        if (webView == null) {
            return;
        }
        // evaluateJavascript needs KitKat (API 19) or later; older versions load a javascript: URL
        // instead, which returns no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + script, new JsEvalCallback(this,script));
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    @JavascriptInterface
    public void toLogin(String entryCode, int entryType,String productCode){
        Log.d("==>","toLogin"+entryCode+"-"+entryType+"-"+productCode);
        loginRequested = true;
        // Works like the two-argument toLogin but also forwards productCode to the login page.
        MemberManager.openPayWebPage(activity, true, loginType, entryCode, entryType,productCode);
        activity.finish();
    }

}
