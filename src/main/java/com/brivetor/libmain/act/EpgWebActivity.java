/*
 * Shows a web page in a WebView laid over a VideoView and connects the page to native navigation,
 * ordering and VIP state. The static starters put the page URL into the launch Intent under
 * KEY_HOST. init reads the URL back, raises the shared "epgRun" flag, builds a WebPlayBridge and a
 * WebViewDelegate with two JavaScript-facing objects, then loads the page. Pause, resume, back and
 * destroy are forwarded to that delegate. "epgRun" is lowered on destroy or when the page does not
 * consume a back press, and each resume pushes the stored VIP flag into the page.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.util.Logger;
import app.util.ToastUtils;
import app.player.EpgLogDelegate;
import app.player.VideoPlayerBase;
import app.player.WebViewDelegate;
import app.web.WebPlayBridge;

import com.dr.iptv.msg.vo.ElementVo;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.config.ServerAddresses;

public class EpgWebActivity extends BaseActivity {

    VideoPlayerBase playerHelper;

    EpgLogDelegate logDelegate;

    private WebViewDelegate webController;

    private VideoView videoView;
    private WebView webView;
    TextView textView;
    private RelativeLayout rootLayout;
    private static final String TAG = "EpgWebActivity";


    public class EpgPlayerHelper extends VideoPlayerBase {

        public EpgPlayerHelper(RelativeLayout rootLayout, VideoView vv, WebView wv) {
            super(rootLayout, vv, wv);
        }

        @Override
        public void playResCode(String resCode, int currentTime) {

        }
    }

    /**
     * Looks up the four act_web views; it must run after setContentView and before init, which
     * hands these views to the player bridge and web delegate.
     */
    private void initView() {
        videoView = findViewById(R.id.video_view);
        webView = findViewById(R.id.web_view);
        textView = findViewById(R.id.text_view);
        rootLayout = findViewById(R.id.rootView);
    }

    public static void start(Context context, String url) {
        Intent i = new Intent(context, EpgWebActivity.class);
        // relative page paths get the matching server prefix
        if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://") && url.contains("epg_ott/template/index.jsp?templateVer=2")) {
            url = ServerAddresses.hostUrl + url;
        } else if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://") && (url.contains("template/index.jsp?templateVer=2") || url.contains("templateOtt"))) {
            url = ServerAddresses.epgUrl + url;
        } else if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://") && (url.contains("mall_act/login_ad.jsp"))) {
            url = ServerAddresses.hostUrl + url;
        }
        i.setClass(context, EpgWebActivity.class);
        i.putExtra("KEY_HOST", url);
        context.startActivity(i);
    }

    /**
     * Same prefixing as start, then value is appended with no separator, so the URL must already
     * end where the value belongs; by Java string concatenation a null value adds the text "null".
     */
    public static void startWithValue(Context context, String url, String value) {
        Intent i = new Intent(context, EpgWebActivity.class);
        // relative page paths get the matching server prefix
        if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://") && url.contains("epg_ott/template/index.jsp?templateVer=2")) {
            url = ServerAddresses.hostUrl + url;
        } else if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://") && (url.contains("template/index.jsp?templateVer=2") || url.contains("templateOtt"))) {
            url = ServerAddresses.epgUrl + url;
        } else if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://") && (url.contains("mall_act/login_ad.jsp"))) {
            url = ServerAddresses.hostUrl + url;
        }
        i.setClass(context, EpgWebActivity.class);
        Logger.log(TAG, " url = " + url + " valueId = " + value);
        String linkUrl = url + value;
        i.putExtra("KEY_HOST", linkUrl);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
        initView();
        init();
    }

    @Override
    protected void init() {
        // Null when the Intent has no extras or an empty KEY_HOST; the value goes to loadUrl as
        // is.
        String url = getHostFromBundle(getIntent().getExtras());
        // Set before the page loads; onBackPressed (when the page lets the activity close) and
        // onDestroy both reset it to false.
        SpHelper.putBoolean("epgRun", true);


        EpgWebActivity.EpgWebClient client = new EpgWebActivity.EpgWebClient(this);
        JsInterface jsInterface = new JsInterface();
        // The bridge, both JavaScript objects and the web view client are all handed to the
        // delegate before loadUrl is called below.
        playerHelper = new WebPlayBridge(rootLayout, videoView, webView);
        webController = new WebViewDelegate(webView, client, jsInterface);
        webController.setVideoBridge(playerHelper);
        webController.setWebViewClient(new EpgWebViewClient(this));
        Logger.log(TAG, "goLinuxView, url = " + url);
        webController.loadUrl(url);


    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // onBackPressed2 reports whether the delegate consumed the press; only when it did not is
        // epgRun cleared and the activity allowed to close.
        boolean handled = webController.onBackPressed2();
        if (!handled) {
            SpHelper.putBoolean("epgRun", false);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, " EpgWebActivity onDestroy ");
        // Cleared here as well, since the activity can be destroyed by paths other than the back
        // key.
        SpHelper.putBoolean("epgRun", false);
        webController.onDestroy2();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webController.onPause2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webController.onResume2();


        // tell the page the current VIP state
        boolean isVip = SpHelper.getBoolean("isVip", false);
        EpgLogDelegate.getInstance(webView).execJavascript(String.format("notifyVip(%b)", isVip));

    }


    /**
     * JavaScript-facing object given to the web delegate as its client; it keeps the base bridge
     * and adds a VIP query and a finish hook.
     */
    public class EpgWebClient extends app.web.JsBridge {

        public EpgWebClient(BaseActivity mActivity) {
            super(mActivity);
        }

        @JavascriptInterface
        public boolean isVip() {
            return SpHelper.getBoolean("isVip", false);
        }

        @Override
        @JavascriptInterface
        public void finishActivity() {
            // The "backmain" flag is one-shot: it is reset before home is opened, and the activity
            // is finished through the base class whether or not it was set.
            if (SpHelper.getBoolean("backmain", false)) {
                SpHelper.putBoolean("backmain", false);
                baseCommon.openHome();
            }
            super.finishActivity();
        }
    }


    /**
     * Returns the KEY_HOST string, or null when the bundle is null, the key is missing or the
     * value is empty.
     */
    public static String getHostFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        String host;
        if (extras != null && !TextUtils.isEmpty(host = extras.getString("KEY_HOST"))) {
            return host;
        }
        return null;
    }


    /**
     * Second JavaScript-facing object given to the web delegate. Depending on the overload, its
     * methods log the call and then record a click and jump, launch a page, or open an order
     * screen.
     */
    public class JsInterface implements app.bridge.JsInterface {
        private String tag = JsInterface.class.getSimpleName();

        @JavascriptInterface
        public boolean isVip() {
            return SpHelper.getBoolean("isVip", false);
        }

        @Override
        @JavascriptInterface
        public void onClickElement(String json) {
            Logger.log(tag, "onClickElement: json = " + json);
            // A null or empty payload only shows a toast. Otherwise the JSON is parsed into an
            // ElementVo, its type and value go into the click log, and then skipWithType navigates
            // with its type, value and resource type.
            if (TextUtils.isEmpty(json)) {
                ToastUtils.showToast(context, "web params is null");
                return;
            }
            ElementVo vo = new Gson().fromJson(json, ElementVo.class);
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            pageOnclickRecordBean.setType(vo.eleType);
            pageOnclickRecordBean.setValue(vo.eleValue);
            baseRecorder.sendClickLog(pageOnclickRecordBean);
            baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.resType);
        }

        @Override
        @JavascriptInterface
        public void openElementVo(String eleType, String eleValue, int resType, int freeFlag, String source, String sourcePage,
                                  String eleId, int enterType) {
            // Same record-then-jump order as onClickElement, with the fields passed as arguments;
            // freeFlag, source, sourcePage and eleId are only logged, and enterType is not used at
            // all.
            Logger.log(tag, "openElementVo: eleType = " + eleType + " eleValue = " + eleValue + " resType = " + resType + " freeFlag = " + freeFlag +
                    " source = " + source + " sourcePage = " + sourcePage + " eleId = " + eleId);
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            pageOnclickRecordBean.setType(eleType);
            pageOnclickRecordBean.setValue(eleValue);
            baseRecorder.sendClickLog(pageOnclickRecordBean);
            baseCommon.skipWithType(eleType, eleValue, resType);

        }

        @JavascriptInterface
        public void openElementVo(String eleType, String eleValue, String resType) {
            Logger.log(tag, "openElementVo: ");
        }

        @JavascriptInterface
        public void openElementVo(String eleType, String eleValue, String resType, String sourcePage, String access_id, String eleId, String oprType, boolean login) {
            Logger.log(tag, "openElementVo: ");
            // Passes every argument on to baseCommon.launchApp with this context; no click record
            // is sent on this path.
            baseCommon.launchApp(context, eleType, eleValue, resType, sourcePage, access_id, eleId, oprType, login);
        }

        @JavascriptInterface
        public void openElementVo(String eleType, String eleValue, String resType, String sourcePage, String access_id, String eleId, String oprType, String backTo, boolean login) {
            Logger.log(tag, "openElementVo: ");

            // Like the previous overload, but it adds backTo and goes through the static
            // PageJumper helper instead of baseCommon.
            PageJumper.launchAppStatic(context, eleType, eleValue, resType, sourcePage, access_id, eleId, oprType, backTo, login);
        }

        @JavascriptInterface
        public void openPay() {
            Logger.log(tag, "openPay: ");

        }

        @JavascriptInterface
        public void openPay(String resCode, String sourcePage, String access_id, String eleId, int backTo) {
            Logger.log(tag, "openPay: resCode = " + resCode + " sourcePage = " + sourcePage + " operateId = " + access_id + " eleId = " + eleId);
            // Only backTo and resCode reach the order screen; sourcePage, access_id and eleId are
            // only logged.
            baseCommon.openOrder(backTo, resCode);

        }

        @Override
        @JavascriptInterface
        public void openPay(String resCode, String sourcePage, String access_id, String eleId, int backTo, String from) {
            // Adds from to the order call; the remaining page arguments are dropped and nothing is
            // logged.
            baseCommon.openOrderWithProject(backTo, resCode, from);

        }

        @JavascriptInterface
        public boolean inAppMultProductOrder() {
            return true;
        }
    }
}
