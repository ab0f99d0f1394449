package com.brivetor.libmain.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.bridge.VideoBridge;
import app.web.WebPlayBridge;

import com.brivetor.libmain.delegate.IndexJavaScriptDelegate;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page screens that the home's link and act elements open, and the bridges their pages call
 * (the host's WebView runs no script, so each test calls a bridge as the page would).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class WebPagesTest {

    /** The link tile of the start page (nmg3.6_music layrecs[4]). */
    static final String EPG_LINK = "template/index.jsp?templateVer=2&pageId=epg_mv";

    final StartApp app = new StartApp();
    HomeActivity_lxyy home;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() {
        home = (HomeActivity_lxyy) app.launch();
        app.closeNotices(home);
    }

    @After
    public void homePageFlag() {
        // a page's setHomePage is static: each test starts from its first value
        IndexJavaScriptDelegate.isHome = true;
    }

    static ShadowWebView web(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id));
    }

    /** The screen the last bridge call asked for, taken before the host starts it. */
    Intent opened() {
        Intent i = shadowOf(app.top()).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theLinkTileOfHomeOpensItsEpgPageOnTheServer() {
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // the second row shows the use guide, which the next key closes
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.gfl_4, home.getWindow().getDecorView().findFocus().getId());
        Activity epg = app.key(KeyEvent.KEYCODE_DPAD_CENTER);

        assertTrue(epg instanceof EpgWebActivity);
        String url = epg.getIntent().getStringExtra("KEY_HOST");
        assertTrue(url, url.startsWith(StartApp.server.baseUrl() + "epg/" + EPG_LINK + "&userId="));
        ShadowWebView page = web(epg, R.id.web_view);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("AndroidWebView") instanceof EpgWebActivity.EpgWebClient);
        assertTrue(page.getJavascriptInterface("AndroidAppWeb") instanceof EpgWebActivity.JsInterface);
        assertTrue(page.getJavascriptInterface("AndroidVideo") instanceof WebPlayBridge);
        assertEquals("notifyVip(false)", page.getLastEvaluatedJavascript());
        assertTrue(SpHelper.getBoolean("epgRun", false));
        // the page loaded: the loading text goes
        assertTrue(app.until(() -> epg.findViewById(R.id.text_view).getVisibility() == View.GONE, 3000));

        // BACK walks back through the page's history, then closes the page
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(StartApp.server.baseUrl() + "epg/template/list.jsp");
        assertSame(epg, app.key(KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertSame(home, app.key(KeyEvent.KEYCODE_BACK));
        assertFalse(SpHelper.getBoolean("epgRun", true));
    }

    @Test
    public void theActCardOfTheExitPopupOpensItsWebPage() {
        app.key(KeyEvent.KEYCODE_BACK);
        // the popup's cards are nmg_music_tc layrecs; left of the first is the last, the act card
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        Activity top = app.key(KeyEvent.KEYCODE_DPAD_CENTER);

        assertTrue(top instanceof WebviewActivity);
        WebviewActivity page = (WebviewActivity) top;
        String url = StartApp.server.baseUrl() + "act/index.html?actId=hd01";
        assertEquals(url, page.getIntent().getStringExtra(WebviewActivity.EXTRA_URL));
        ShadowWebView web = shadowOf(page.webView);
        // the user's and the app's values go with it
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(url + "&userId="));
        assertTrue(web.getJavascriptInterface("AndroidWebView") instanceof IndexJavaScriptDelegate);
        // a link on the page's own host loads in place; another site does not load beside the bridge
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, StartApp.server.baseUrl() + "act/rules.html"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://example.com/act/index.html"));
        // the loading cover with its background goes once the page has loaded
        assertNull(page.loadingView);

        // BACK goes back in the page's history once the page says it is not the home page
        ((IndexJavaScriptDelegate) web.getJavascriptInterface("AndroidWebView")).setHomePage(false);
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(StartApp.server.baseUrl() + "act/rules.html");
        assertSame(page, app.key(KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertSame(home, app.key(KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aLinkToAPlainPageOpensTheWebPageScreenWithItsQuery() {
        String url = StartApp.server.baseUrl() + "act/index.html";
        home.baseCommon.skipWithType("link", url, 0);
        Activity page = app.settle(1000);
        assertTrue(page instanceof WebviewActivity);
        String loaded = shadowOf(((WebviewActivity) page).webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "?&userId="));
    }

    @Test
    public void theEpgPagePlaysItsVideoAndIsToldTheState() {
        home.baseCommon.skipWithType("link", EPG_LINK, 0);
        Activity epg = app.settle(1000);
        ShadowWebView page = web(epg, R.id.web_view);
        VideoBridge video = (VideoBridge) page.getJavascriptInterface("AndroidVideo");
        VideoView view = epg.findViewById(R.id.video_view);

        // the page's 1280 x 720 box on the 1920 x 1080 screen
        video.initParams(60, 120, 800, 450);
        ((WebPlayBridge) video).playResCode("m001", 1);
        app.settle(1000);
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(90, box.leftMargin);
        assertEquals(180, box.topMargin);
        assertEquals(1200, box.width);
        assertEquals(675, box.height);
        // the resource's play address from the server, prepared by the engine; the page is told
        assertEquals(StartApp.server.fileUrl() + "media/m001.wav", shadowOf(view).getVideoPath());
        assertEquals("onPrepared()", page.getLastEvaluatedJavascript());
        assertEquals(240000, video.getDuration());
        assertEquals(0, video.isBanFlag());

        video.start();
        app.settle(500);
        assertTrue(video.isPlaying());
        video.pause();
        app.settle(500);
        assertFalse(video.isPlaying());
        video.seekTo(238000);
        video.resume();
        app.settle(500);
        assertEquals(238000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        // the end of the clip
        app.settle(3000);
        assertEquals("onCompletion()", page.getLastEvaluatedJavascript());
        assertEquals(-1, video.isBanFlag());

        video.setVisibility("false");
        app.settle(200);
        assertEquals(View.GONE, view.getVisibility());
        video.stop();
        app.settle(200);
        assertFalse(video.isPlaying());
    }

    @Test
    public void theEpgPageOpensElementsAndPayAndClosesItself() {
        home.baseCommon.skipWithType("link", EPG_LINK, 0);
        Activity epg = app.settle(1000);
        ShadowWebView page = web(epg, R.id.web_view);
        EpgWebActivity.JsInterface appWeb = (EpgWebActivity.JsInterface) page.getJavascriptInterface("AndroidAppWeb");
        EpgWebActivity.EpgWebClient webView = (EpgWebActivity.EpgWebClient) page.getJavascriptInterface("AndroidWebView");

        appWeb.onClickElement("{\"eleType\":\"res\",\"eleValue\":\"m003\",\"resType\":1}");
        Intent video = opened();
        assertEquals("com.brivetor.lxyy.act.VideoActivity", video.getComponent().getClassName());
        assertEquals("m003", video.getStringExtra("value"));
        appWeb.openElementVo("plist", "p02", 1, 1, "epg", "epg_mv", "e1", 1);
        assertEquals("p02", opened().getStringExtra("value"));
        // the joined bridge opens with its source as well
        webView.openElementVo("wall", "zt01", "epg");
        assertEquals("zt01", opened().getStringExtra("value"));
        appWeb.openPay("m001", "epg_mv", "", "e1", 1, "lxyy");
        // the member centre's order page for the resource
        String order = opened().getStringExtra("KEY_4_URL");
        assertTrue(order, order.contains("&resCode=m001") && order.contains("&project=lxyy"));
        assertFalse(webView.isVip());

        // a page that takes BACK itself is told of it and stays
        webView.setInterceptBackKey(true);
        assertSame(epg, app.key(KeyEvent.KEYCODE_BACK));
        assertEquals("onBackPressed()", page.getLastEvaluatedJavascript());
        webView.finishActivity();
        assertSame(home, app.settle(1000));
    }

    @Test
    public void theWebHomeBridgeGivesDataOpensPagesAndPlaysMusic() throws Exception {
        home.baseCommon.skipWithType("act", StartApp.server.baseUrl() + "act/index.html?actId=hd01", 0);
        WebviewActivity page = (WebviewActivity) app.settle(1000);
        ShadowWebView web = shadowOf(page.webView);
        IndexJavaScriptDelegate bridge = (IndexJavaScriptDelegate) web.getJavascriptInterface("AndroidWebView");

        // the home page's data reaches the page
        bridge.getIndexData();
        assertTrue(app.until(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("onSecondPageDataSuccess({"), 3000));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"pageId\":\"nmg3.6_music\""));

        // a tile of it opens; the next call waits until the page is back in front
        bridge.homeClick(0, 1);
        assertEquals("m001", opened().getStringExtra("value"));
        bridge.openPage(0);
        assertNull(opened());
        bridge.setResume(true);
        bridge.openWebView(1);
        Intent wallpaper = opened();
        assertEquals("file:///android_asset/webapp/singer_6.html", wallpaper.getStringExtra(WebviewActivity.EXTRA_URL));
        assertTrue(wallpaper.getBooleanExtra(WebviewActivity.EXTRA_LEXIANG, false));
        // the page ships with the app
        page.getAssets().open("webapp/singer_6.html").close();
        bridge.setResume(true);
        bridge.playRes("m002");
        assertEquals("m002", opened().getStringExtra("value"));
        bridge.showMore();
        assertEquals(SpecialSubjectActivity.class.getName(), opened().getComponent().getClassName());

        // background music from the server plays, pauses and stops
        bridge.playMp3(StartApp.server.fileUrl() + "media/s001.wav");
        app.settle(1000);
        assertTrue(bridge.startMedia());
        assertTrue(bridge.pauseMedia());
        bridge.close("活动结束");
        assertEquals("活动结束", ShadowToast.getTextOfLatestToast());
        assertSame(home, app.settle(1000));
    }
}
