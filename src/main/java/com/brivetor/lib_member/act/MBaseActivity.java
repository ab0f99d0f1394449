/*
 * Full-screen activity that hosts a WebView in a FrameLayout and is configured entirely from
 * intent extras read in onCreate. A loading overlay covers the page until PageWebViewClient
 * removes it, and TitleErrorChromeClient swaps error pages for a refresh overlay. Back handling
 * walks WebView history, defers to the page's script, or leaves the page, going home or submitting
 * a pay order first. Payment results arrive through onActivityResult and a login broadcast
 * receiver, and either can end the activity after broadcasting the outcome. The extras must be
 * read before initWebView and registerLoginReceiver run, because both depend on them.
 */
package com.brivetor.lib_member.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.MainThread;

import app.util.Logger;
import app.util.ToastUtils;

import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.R;
import com.brivetor.lib_member.account.JavaScriptBridge;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lib_member.account.OttPayDelegate;
import com.brivetor.lib_member.channel.ChannelInfoProvider;
import com.brivetor.process.constant.ConstantValue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class MBaseActivity extends Activity {

    /**
     * Static, so every instance shares it and each onCreate overwrites it; zero or below,
     * including the -1 default, means the default background. The static receiver also reads it
     * when submitting an order.
     */
    protected static int backgroundRes;

    protected String url;

    protected FrameLayout rootLayout;

    protected WebView webView;

    /**
     * Carries the delayed back task; onDestroy removes its callbacks before setting it to null.
     */
    protected Handler handler = new Handler();
    /**
     * Kept as one instance so onDestroy can cancel exactly the callback that onBackPressed posted.
     */
    private Runnable backTimeoutTask = new BackTimeoutTask(this);

    protected JavaScriptBridge jsBridge;

    /**
     * Overlay shown while a page loads; PageWebViewClient removes it when a page finishes, and the
     * delayed pay exit in onBackPressed inflates a fresh one.
     */
    View loadingView;

    private View placeholderView;

    /**
     * Either PAGE_TYPE_NORMAL or PAGE_TYPE_PAY; an absent extra gives normal.
     */
    protected int pageType;
    private LoginInitReceiver loginReceiver;
    /**
     * When true, a login-init receiver is registered and leaving a normal page submits a pay order
     * instead of going home.
     */
    protected boolean needBuy;
    /**
     * Lets Back walk WebView history even when the page script has not allowed it.
     */
    protected boolean canGoBack;
    /**
     * Set when a pay result reports failure; the next Back that would leave the page only clears
     * it.
     */
    private boolean backInterrupted = false;//支付返回标志位，后退时候检查

    /**
     * These three are static so the static LoginInitReceiver can read them; each onCreate replaces
     * them.
     */
    public static String resCode;//资源编码
    public static int entryType;//入口类型
    public static String productCode;//商品编码

    public static final int PAGE_TYPE_NORMAL = 1;
    public static final int PAGE_TYPE_PAY = 2;

    /**
     * Extra keys written by the open helpers of the subclasses and read back in onCreate.
     */
    public static final String URL_KEY = "KEY_4_URL";
    public static final String PAGE_TYPE_KEY = "KEY_4_PAGE_TYPE";
    public static final String BUY_FLAG_KEY = "KEY_4_2BUY";
    public static final String CAN_GO_BACK_KEY = "KEY_4_CANGOBACK";
    public static final String BACKGROUND_RES_KEY = "KEY_4_BACKGROUND_RES";
    public static final String RES_CODE_KEY = "KEY_4_resCode";
    public static final String ENTRY_TYPE_KEY = "KEY_4_entryType";
    public static final String PRODUCT_CODE_KEY = "KEY_4_productCode";

    /**
     * Fallback drawable for the loading overlay, the bridge login type and the window background
     * whenever no positive backgroundRes is supplied.
     */
    private int defaultBackgroundRes() {
        return R.drawable.bcg_3;
    }

    /**
     * Adds the timeout layout once: while refreshView is non-null, further calls do nothing, and
     * PageWebViewClient clears it after a real page finishes. The view is attached only when the
     * layout contains the refresh button, which takes focus so a remote can press it; clicking
     * reloads the original url.
     */
    @MainThread
    final void showRefreshView() {
        if (refreshView == null) {
            Logger.debug("==>", "add refresh view");

            refreshView = View.inflate(this, R.layout.loading_timeout_layout, null);

            View ibRefresh = refreshView.findViewById(R.id.ib_refresh);
            if (ibRefresh != null) {
                ibRefresh.setClickable(true);
                ibRefresh.setFocusable(true);
                ibRefresh.setEnabled(true);
                ibRefresh.setOnClickListener(new RefreshClickListener(this));

                rootLayout.addView(refreshView);
                ibRefresh.requestFocus();
            }
        }
    }

    /**
     * 仅返回首页 不进行登录信息保存
     */
    final void goHome() {
        // A one-shot flag in SpHelper decides whether to go home; it is cleared before the start,
        // so a second call does nothing until something sets it again. With the flag false the
        // method does nothing.
        boolean canGoHome = SpHelper.getBoolean("DR_AD_backHome", false);
        if (canGoHome) {
            SpHelper.putBoolean("DR_AD_backHome", Boolean.valueOf(false));

            try {
                Intent intent = new Intent();
                // The target class comes from a preference key, with a built-in class name as
                // fallback; a failed start is only printed.
                intent.setClassName(this, SpHelper.getString("DR_AD_HOME_NAME", "com.brivetor.liyuanhang_ott.act.HomeActivity_Ott"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册登录初始化广播
     */
    private void registerLoginReceiver() {
        // Only buying flows listen for the login-init broadcast, and senders must hold the
        // PayConfig.payAction permission. The receiver is kept so onDestroy can unregister it.
        if (needBuy) {
            loginReceiver = new LoginInitReceiver(this);
            IntentFilter intentFilter = new IntentFilter("loginInit");
            registerReceiver(loginReceiver, intentFilter, PayConfig.payAction, null);
        }
    }

    //解决遥控器后退键穿透，多次触发问题
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Back key event is consumed, but onBackPressed runs only on ACTION_UP, so one press
        // gives one back action and down or repeat events are swallowed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 goes to the channel delegate when one is set; 250 and 1024 are pay screens whose
        // results either broadcast success and finish, or set backInterrupted so the next Back
        // stays here.
        switch (requestCode) {
            case 0://渠道支付回调
                if (OttPayDelegate.getInstance().getChannelDelegate() != null) {
                    OttPayDelegate.getInstance().getChannelDelegate().onResult(this, requestCode, resultCode, data);
                }
                break;
            case 250:
                if (resultCode == Activity.RESULT_OK) {
                    // A state of 0, or a missing extra, counts as failure.
                    int state = data.getIntExtra("state", 0);
                    if (state == 0) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        System.out.println("支付失败");
                        backInterrupted = true;
                    } else {
                        System.out.println("支付成功");
                        // Success is broadcast as payAction with data=true, delivered only to
                        // receivers holding the PayConfig.payAction permission.
                        Intent intentSend = new Intent("payAction");
                        intentSend.putExtra("data", true);
                        sendBroadcast(intentSend, PayConfig.payAction);
                        finish();
                    }
                }
                break;
            case 1024:
                // -1 equals Activity.RESULT_OK; only back == 1 counts as success, so a missing
                // back value reads as 0 and sets backInterrupted.
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    int back = bundle.getInt("back");
                    Log.d("==>", "Out_trade_no:" + bundle.getString("Out_trade_no"));
                    Log.d("==>", bundle.toString() + "");
                    if (back == 1) {
                        Intent intentSend = new Intent("payAction");
                        intentSend.putExtra("data", true);
                        sendBroadcast(intentSend, PayConfig.payAction);
                        finish();
                    } else {
                        backInterrupted = true;
                    }
                }
                break;
        }
    }

    /**
     * Has the View-argument signature used by XML onClick attributes and shares onBackPressed's
     * logic.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Timeout overlay; null means none is shown. showRefreshView writes it and PageWebViewClient
     * clears it.
     */
    View refreshView;

    /**
     * Tries, in order: history back when the WebView can go back and either the bridge or
     * canGoBack allows it; the page's back_event() script when only the bridge allows it;
     * otherwise leaving. For example, with canGoBack true and history present, the WebView goes
     * back even though the bridge says no.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack() && (jsBridge.getCanBack() || canGoBack)) {
                webView.goBack();
            } else if (jsBridge.getCanBack()) {
                jsBridge.evaluateScript(webView, "back_event()");
            } else {
                // On the channel named xiaomi, a pay page shows a loading overlay and exits 3000
                // ms later through BackTimeoutTask instead of at once; each further Back in that
                // window posts another task.
                if (pageType == PAGE_TYPE_PAY && "xiaomi".equalsIgnoreCase(ChannelInfoProvider.getChannelName(this))) {
                    loadingView = View.inflate(this, R.layout.loading_layout, null);
                    rootLayout.addView(loadingView);
                    handler.postDelayed(backTimeoutTask, 3000);
                    return;
                }
                if (backInterrupted) { // 如果后台检测到用户取消或者支付出现异常，先返回此界面
                    // The flag is consumed here, so only the first leaving Back after a failed
                    // payment is swallowed.
                    backInterrupted = false;
                    return;
                }
                // Pay pages go home; normal pages submit a pay order when buying and otherwise go
                // home; finish follows in every branch.
                if (pageType == PAGE_TYPE_PAY) {
                    goHome();
                } else {
                    if (needBuy) {
                        MemberManager.submitPayOrder(this, ConstantValue.project, entryType, resCode, MemberManager.getMemberInfo().memberId, productCode, backgroundRes);
                    } else {
                        goHome();
                    }
                }
                finish();
            }
        } else {
            // Without a WebView the same leave logic runs, but without the xiaomi delay or the
            // backInterrupted check.
            if (pageType == PAGE_TYPE_PAY) {
                goHome();
            } else {
                if (needBuy) {
                    MemberManager.submitPayOrder(this, ConstantValue.project, entryType, resCode, MemberManager.getMemberInfo().memberId, productCode, backgroundRes);
                } else {
                    goHome();
                }
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags are set before setContentView, since requestWindowFeature must
        // come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The translucent format is skipped on API 26 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);//translucent
        }
        // On API 19 only, the window is marked to draw system bar backgrounds.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParam = window.getAttributes();
            winParam.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(winParam);
        }

        // 解决WebView内存泄漏的问题
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 the WebView's static config callback is pointed at the application
            // WindowManager; onDestroy sets it back to null.
            fixWindowManager((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        }

        // The WebView sits at index 0 of this layout, with the loading and refresh overlays
        // stacked above it.
        rootLayout = new FrameLayout(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootLayout.setTransitionGroup(true);
        }
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below API 24 the root is hardware-layered, while initWebView makes the WebView
            // itself software-layered.
            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        setContentView(rootLayout);

        // Absent extras give a normal page, no history back, no buying, backgroundRes -1,
        // entryType 0, and null url, resCode and productCode.
        Intent intentParam = getIntent();
        if (intentParam != null) {
            url = intentParam.getStringExtra(URL_KEY);
            pageType = intentParam.getIntExtra(PAGE_TYPE_KEY, PAGE_TYPE_NORMAL);
            canGoBack = intentParam.getBooleanExtra(CAN_GO_BACK_KEY, false);
            needBuy = intentParam.getBooleanExtra(BUY_FLAG_KEY, false);
            backgroundRes = intentParam.getIntExtra(BACKGROUND_RES_KEY, -1);
            entryType = intentParam.getIntExtra(ENTRY_TYPE_KEY, 0);
            resCode = intentParam.getStringExtra(RES_CODE_KEY);
            productCode = intentParam.getStringExtra(PRODUCT_CODE_KEY);
        }

        // initWebView loads url and uses backgroundRes, and registerLoginReceiver checks needBuy,
        // so both come after the extras are read.
        initWebView();

        registerLoginReceiver();
    }

    /**
     * Follows the declared type of WebView.mWebViewCore to mBrowserFrame and then to its static
     * sConfigCallback, and sets that object's mWindowManager to the given manager. If the static
     * field is null nothing changes; any reflection failure, such as a field absent on this
     * platform version, is ignored.
     */
    private void fixWindowManager(WindowManager manager) { // sConfigCallback
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            // A null target reads the static field.
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, manager);

        } catch (Exception e) {
        }
    }

    /**
     * Teardown order: overlays are detached, then the WebView is blanked, stripped of its clients
     * and destroyed. The pending back task is removed before handler is nulled, and after that the
     * bridge is released and the receiver unregistered.
     */
    @Override
    protected void onDestroy() {
        Logger.debug("===>", "==" + needBuy + "==" + jsBridge.getLoginRequested());

        // 解决WebView内存泄漏的问题
        if (Build.VERSION.SDK_INT < 19) {
            fixWindowManager(null);
        }

        rootLayout.removeAllViews();

        if (webView != null) {
            // Empty content is loaded and the clients are cleared before destroy, so page scripts
            // and callbacks stop before the WebView is released.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setVisibility(View.GONE);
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

        // Removing the callback keeps BackTimeoutTask from calling goHome or finish on a destroyed
        // activity.
        if (backTimeoutTask != null && handler != null) {
            handler.removeCallbacks(backTimeoutTask);
        }

        handler = null;
        if (jsBridge != null) {
            jsBridge.release();
        }
        jsBridge = null;

        // Unregistering happens only after a registration, because unregistering an unknown
        // receiver throws IllegalArgumentException.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        loginReceiver = null;

        // Requests a garbage collection and finalization; a failure is only logged.
        try {
            Runtime.getRuntime().gc();
            System.runFinalization();
        } catch (Exception e) {
            Logger.error("gc", e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bridge's loaded flag follows the foreground state: false while paused, true again in
        // onResume.
        if (this.jsBridge != null) {
            this.jsBridge.setLoaded(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.jsBridge != null) {
            this.jsBridge.setLoaded(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window background is set only while the activity is started and is removed in
        // onStop, so the decor view does not hold the drawable while stopped.
        if (getWindow().getDecorView() != null) {
            getWindow().getDecorView().setBackgroundResource(defaultBackgroundRes());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getWindow().getDecorView() != null) {
            getWindow().getDecorView().setBackground(null);
        }
    }

    /**
     * Loads the url from the intent; RefreshClickListener also calls this to retry after an error
     * title.
     */
    protected void loadUrl() {
        Log.d("==>", "init: URL= " + url);
        webView.loadUrl(url);
    }

    /**
     * Builds the WebView from the application context, adds it beneath the loading overlay, and
     * configures settings. It then attaches the bridge and both clients before starting the load,
     * so the first page already sees them.
     */
    protected void initWebView() {
        webView = new WebView(getApplicationContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, 0, layoutParams);

        loadingView = View.inflate(this, R.layout.loading_layout, null);
        // A positive backgroundRes from the caller replaces the default background; the -1 default
        // falls back.
        if (backgroundRes > 0) {
            loadingView.setBackgroundResource(backgroundRes);
        } else {
            loadingView.setBackgroundResource(defaultBackgroundRes());
        }

        if (loadingView.getParent() == null) {
            rootLayout.addView(loadingView);
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages are not allowed to load HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setVerticalScrollbarOverlay(true);

        webView.canGoBack();

        // The bridge receives the same background value as its login type.
        jsBridge = new JavaScriptBridge(this, webView);
        if (backgroundRes > 0) {
            jsBridge.setLoginType(backgroundRes);
        } else {
            jsBridge.setLoginType(defaultBackgroundRes());
        }
        // Page scripts reach the bridge as window.dr_android.
        webView.addJavascriptInterface(jsBridge, "dr_android");

        webView.setBackground(null);

        // The chrome client replaces error pages with the refresh view; the web view client
        // removes overlays and handles URLs starting with activity.
        webView.setWebChromeClient(new TitleErrorChromeClient(this));

        webView.setWebViewClient(new PageWebViewClient(this));

        loadUrl();
    }

    /**
     * Holds the activity only weakly, so a registered receiver does not keep it alive on its own;
     * the order details come from MBaseActivity's static fields.
     */
    private static class LoginInitReceiver extends BroadcastReceiver {

        private WeakReference<Activity> activityRef;
        /**
         * Stops a repeated broadcast from submitting more than one order through this receiver.
         */
        private boolean paid;

        LoginInitReceiver(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }


        @Override
        public void onReceive(Context context, Intent broadIntent) {
            // A successful login with a live activity submits one order, while a false flag or a
            // cleared reference shows a failure toast. In every handled case a live, unfinished
            // activity is then finished.
            if ("loginInit".equals(broadIntent.getAction())) {
                boolean loginflag = broadIntent.getBooleanExtra("data", false);
                Activity activity = activityRef.get();
                if (activity != null && loginflag) { // 初始化登录成功后,立即发起支付
                    if (!paid) {
                        paid = true;
                        MemberManager.submitPayOrder(context, ConstantValue.project, entryType, MBaseActivity.resCode, MemberManager.getMemberInfo().memberId, productCode, backgroundRes);
                    }
                } else {
                    ToastUtils.showToastWithOffset(context, "初始化失败，重启应用试试", 2000);
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
