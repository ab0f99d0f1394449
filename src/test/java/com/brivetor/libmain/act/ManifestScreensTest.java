package com.brivetor.libmain.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brivetor.common.activity.LoadResActivity;
import com.brivetor.common.base.TitleBaseActivity;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.autumn.AutumnActivity;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy_2;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy_3;
import com.brivetor.libmain.test.UpanActivity;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The screens in the manifest that nothing in the app starts open from their intents, with the extras their code
 * reads, and show their content from the content server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ManifestScreensTest {

    final StartApp app = new StartApp();
    Activity home;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /** Starts the screen from its intent and returns it once it shows all the texts. */
    Activity open(Intent intent, String... texts) {
        home.startActivity(intent);
        Activity screen = app.settle(1500);
        assertEquals(intent.getComponent().getClassName(), screen.getClass().getName());
        List<String> expected = Arrays.asList(texts);
        assertTrue(screen.getClass().getSimpleName() + " lacks " + expected,
                app.until(() -> StartApp.visibleText(screen.getWindow().getDecorView()).containsAll(expected), 3000));
        return screen;
    }

    void close(Activity screen) {
        screen.finish();
        app.settle(500);
    }

    Intent intent(Class<? extends Activity> type) {
        return new Intent(home, type);
    }

    @Test
    public void eachOpensFromItsIntentAndShowsItsContent() {
        home = app.launch();
        app.closeNotices(home);
        // the older fragment homes: their first tab, from the lxyy_ott3.4 and azlexiang3.0_qbjcrk pages
        close(open(intent(HomeActivity_lxyy_2.class), "精彩推荐", "岁月留声", "城市灯火", "清晨唱游", "流行"));
        close(open(intent(HomeActivity_lxyy_3.class), "精彩推荐", "岁月留声", "城市灯火", "清晨唱游", "流行"));
        // the grid home: rows of the home page (pageHome)
        close(open(intent(HomeActivity_3.class), "晨光里的你", "苏雨晴"));
        // the page of the "value" extra
        close(open(intent(AutumnActivity.class).putExtra("value", "nmg_music_lx"), "返回", "夏夜晚风-海风乐队"));
        // the fragment of the KEY_FRAGMENT extra (what it lists depends on what earlier tests of the run played)
        Activity frag = open(intent(FragActivity.class).putExtra("KEY_FRAGMENT", "fragment_history"));
        // the history, or in its place the recommendation when the history is empty
        String shown = ((FragActivity) frag).getSupportFragmentManager().findFragmentById(R.id.fragment).getClass().getSimpleName();
        assertTrue(shown, shown.equals("HistoryFragmentNew") || shown.equals("DefaultRecommendFragment"));
        close(frag);
        // a container with no fragment, the title-bar base with no layout, the dex-loading page
        close(open(intent(TestFragmentActivity.class)));
        close(open(intent(TitleBaseActivity.class)));
        close(open(intent(LoadResActivity.class), "正在加载…"));
        close(open(intent(UpanActivity.class), "扫描存储设备"));
        Activity web = open(intent(TestWebViewActivity.class));
        WebView page = web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://api.example/API_UBP_TEST/product/sso/order?"));
        close(web);
        // the tile home, from the home page; closing it closes the app, as its code says
        Activity first = open(intent(HomeActivity_1.class), "晨光里的你", "远方的信", "清晨唱游");
        close(first);
        assertTrue(ActivityStackManager.getInstance().getActivityStack().isEmpty());
    }
}
