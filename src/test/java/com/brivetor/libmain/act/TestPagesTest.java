package com.brivetor.libmain.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.brivetor.libmain.test.ListActvity;
import com.brivetor.libmain.test.MediaActvity;
import com.brivetor.libmain.test.TestCommonActivity;
import com.brivetor.libmain.test.TestMainActivity;
import com.brivetor.libmain.test.VideoViewActvity;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The hidden test pages: the key sequence that BaseActivity checks opens TestEnterActivity on page gdyd_hdce, and the
 * test menu (libmain.test.TestMainActivity) opens its test screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class TestPagesTest {

    final StartApp app = new StartApp();
    Activity home;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() {
        home = app.launch();
        app.closeNotices(home);
    }

    static List<String> text(Activity a) {
        return StartApp.visibleText(a.getWindow().getDecorView());
    }

    @Test
    public void theKeySequenceOnHomeOpensTheTestPage() {
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT};
        for (int key : keys) {
            assertSame(home, app.key(key));
        }
        Activity page = app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(TestEnterActivity.class, page.getClass());
        // the grid of gdyd_hdce's elements, under the two order buttons
        assertTrue(app.until(() -> text(page).containsAll(Arrays.asList("订购", "按项目订购", "0 :搜索", "9 :专题")), 3000));
        assertSame(home, app.key(KeyEvent.KEYCODE_BACK));
    }

    /** A click on the shown activity's button; returns the activity on top after it. */
    Activity click(Activity on, int id) {
        on.findViewById(id).performClick();
        return app.settle(1500);
    }

    Activity back() {
        return app.key(KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void theTestMenuOpensItsTestScreens() {
        home.startActivity(new Intent(home, TestMainActivity.class));
        Activity menu = app.settle(1500);
        assertEquals(TestMainActivity.class, menu.getClass());

        // TestCommon's switches, each with its state
        Activity common = click(menu, R.id.button1);
        assertEquals(TestCommonActivity.class, common.getClass());
        assertTrue(text(common).containsAll(Arrays.asList("IsOpenScreenSaver", "已开启", "IsFree", "已关闭")));
        assertSame(menu, back());

        // the video list; a code's button plays its URL
        Activity list = click(menu, R.id.test_video_view);
        assertEquals(ListActvity.class, list.getClass());
        Activity video = click(list, R.id.button1);
        assertEquals(VideoViewActvity.class, video.getClass());
        assertTrue(video.getIntent().getStringExtra("url").startsWith("http://media.example/"));
        assertSame(list, back());
        assertSame(menu, back());

        assertEquals(MediaActvity.class, click(menu, R.id.bt_goMedia).getClass());
        assertSame(menu, back());

        // the endless card row, numbered
        Activity cards = click(menu, R.id.CardActivity);
        assertEquals(CardActivity.class, cards.getClass());
        assertTrue(text(cards).containsAll(Arrays.asList("0", "1", "2")));
    }
}
