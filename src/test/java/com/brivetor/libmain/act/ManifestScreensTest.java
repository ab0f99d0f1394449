package com.brivetor.libmain.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.brivetor.common.activity.LoadResActivity;
import com.brivetor.common.base.TitleBaseActivity;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.autumn.AutumnActivity;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy_2;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy_3;
import com.brivetor.libmain.test.UpanActivity;
import com.brivetor.libsearch.act.PointSearchActivity;
import com.brivetor.libsearch.act.PointSearchActivity2;
import com.brivetor.libvideomenu.act.VideoMenuDetailsActivity;
import com.brivetor.libvideomenu.act.favorite.view.YourFavoriteVideoActivity;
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

    void keys(int code, int times) {
        for (int i = 0; i < times; i++) {
            app.key(code);
        }
    }

    /** Waits for the video player to announce the song, then closes it and the screen that opened it. */
    void playsThenClose(Activity screen, String announce) {
        assertTrue(app.until(() -> StartApp.visibleText(StartApp.window()).contains("即将播放：" + announce), 3000));
        close(app.top());
        close(screen);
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
        // a container with no fragment, the title-bar base with no layout
        close(open(intent(TestFragmentActivity.class)));
        close(open(intent(TitleBaseActivity.class)));
        // the dex-loading page without its MESSENGER extra: the install fails and its process exits, here the app's
        home.startActivity(intent(LoadResActivity.class));
        Activity before = home;
        assertTrue(app.until(() -> before.isFinishing() || before.isDestroyed(), 5000));
        home = app.launch();
        app.closeNotices(home);
        close(open(intent(UpanActivity.class), "扫描存储设备"));
        Activity web = open(intent(TestWebViewActivity.class));
        WebView page = web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://api.example/API_UBP_TEST/product/sso/order?"));
        close(web);
        // the older ranking screen: the ranks of the page of its "value" extra; OK on a rank, a tag, does nothing
        Activity ranks = open(intent(RankingListActivity.class).putExtra("value", "nmg_music_phb"), "新歌榜", "经典榜");
        assertEquals(ranks, app.key(KeyEvent.KEYCODE_DPAD_CENTER));
        close(ranks);
        // the older list details: the songs of the list of its "value" extra; OK on a song plays it
        Activity list = open(intent(VideoMenuDetailsActivity.class).putExtra("value", "p01"), "晨光里的你", "彩色的风", "1 / 1");
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        playsThenClose(list, "晨光里的你--林晓川");
        // a focus test: focusing the second button hides the first
        Activity buttons = open(intent(YourFavoriteVideoActivity.class), "按钮1", "按钮2", "按钮3");
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, buttons.findViewById(R.id.bt_1).getVisibility());
        close(buttons);
        // the older song searches: singers and songs for "a"; from the keyboard's right edge to the first song, OK plays it
        Activity search = open(intent(PointSearchActivity.class), "热搜结果(视频)", "Mika Sora", "1.星河漫步");
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 6);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        playsThenClose(search, "星河漫步--Mika Sora");
        // in point mode a song's last button puts it on the desk
        PointSearchActivity2 point = (PointSearchActivity2) open(intent(PointSearchActivity2.class).putExtra("typeIsPoint", true), "1.星河漫步");
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 8);
        assertEquals(R.id.iv_point_song, point.getWindow().getDecorView().findFocus().getId());
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> point.getResVo(0).getSort() == 1, 3000));
        close(point);
        // the tile home, from the home page; closing it closes the app, as its code says
        Activity first = open(intent(HomeActivity_1.class), "晨光里的你", "远方的信", "清晨唱游");
        close(first);
        assertTrue(ActivityStackManager.getInstance().getActivityStack().isEmpty());
    }
}
