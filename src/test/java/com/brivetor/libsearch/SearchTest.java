package com.brivetor.libsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivetor.library_player.keys.ExtraKeys;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.libsearch.act.SearchActivity;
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
 * The search screen opened from the home's 搜索: both keyboards, the results the content server's
 * stand-in finds for the first letters typed (stubs/server/data/catalogue.json), opening a result,
 * the empty state, the history and the recommendations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SearchTest {

    static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;
    static final int UP = KeyEvent.KEYCODE_DPAD_UP;
    static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    static final int BACK = KeyEvent.KEYCODE_BACK;

    final StartApp app = new StartApp();
    Activity home;
    Activity search;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() {
        home = app.launch();
        app.closeNotices(home);
        open();
    }

    /** OK on the home's 搜索, then waits for the hot artists. */
    void open() {
        home.findViewById(R.id.iv_search).requestFocus();
        search = app.key(OK);
        assertTrue(search instanceof SearchActivity);
        assertTrue(app.until(() -> find("白芷") != null, 3000));
    }

    /** On the nine-key keyboard: OK on the key opens its letter popup, the arrow picks a letter. */
    void nineKey(int keyId, int arrow) {
        search.findViewById(keyId).requestFocus();
        app.key(OK);
        app.key(arrow);
    }

    /** The shown TextView of the search screen with this text, or null. */
    View find(String text) {
        return find(search.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The chip (history entry or artist) that shows the text. */
    View chip(String text) {
        return (View) find(text).getParent();
    }

    View focused() {
        return search.getWindow().getDecorView().findFocus();
    }

    String typed() {
        return ((TextView) search.findViewById(R.id.text_view_search_text)).getText().toString();
    }

    /** Whether each text is on the screen of the search window now. */
    boolean shows(String... texts) {
        return StartApp.onScreen(search.getWindow().getDecorView()).containsAll(Arrays.asList(texts));
    }

    void assertShows(String... texts) {
        List<String> screen = StartApp.onScreen(search.getWindow().getDecorView());
        assertTrue(screen + " lacks " + Arrays.toString(texts), screen.containsAll(Arrays.asList(texts)));
    }

    void assertOpened(String type, String value) {
        Intent intent = app.top().getIntent();
        assertEquals("VideoActivity", app.top().getClass().getSimpleName());
        assertEquals(type, intent.getStringExtra(ExtraKeys.TYPE_KEY));
        assertEquals(value, intent.getStringExtra(ExtraKeys.VALUE_KEY));
    }

    @Test
    public void nineKeyLettersShowTheMatchingArtistsAndSongs() {
        nineKey(R.id.image_view_key_5, RIGHT);
        assertEquals("L", typed());
        // "l" starts 林晓川's initials and the songs' initials, and is in North Lanterns' name
        assertTrue(app.until(() -> shows("奔跑的少年", "老街的黄昏"), 3000));
        assertEquals(Arrays.asList("林晓川", "North Lanterns"), artists());
        nineKey(R.id.image_view_key_9, UP);
        assertEquals("LX", typed());
        assertTrue(app.until(() -> artists().equals(Arrays.asList("林晓川")), 3000));
        assertShows("晨光里的你", "追光的人");
        assertNull(find("奔跑的少年"));
    }

    /** The artists found, as they are on the screen. */
    List<String> artists() {
        return StartApp.onScreen(search.findViewById(R.id.recycler_view_artist));
    }

    @Test
    public void theFullKeyboardTypesAndIsKeptForTheNextOpening() {
        ViewPager pager = search.findViewById(R.id.vp_keyboard);
        assertEquals("the nine-key keyboard is the default", 1, pager.getCurrentItem());
        search.findViewById(R.id.image_view_key_8).requestFocus();
        app.key(DOWN);
        assertEquals(R.id.bt_full_keyboard, focused().getId());
        assertEquals("the focus on 全键盘 switches", 0, pager.getCurrentItem());
        app.key(UP);
        assertEquals(R.id.sc_keyboard_26, focused().getId());
        // A is selected; L is on the second row, sixth key
        app.key(DOWN);
        for (int i = 0; i < 5; i++) {
            app.key(RIGHT);
        }
        app.key(OK);
        assertEquals("L", typed());
        assertTrue(app.until(() -> shows("林晓川", "North Lanterns"), 3000));

        app.key(BACK);
        app.key(BACK);
        assertEquals(home, app.top());
        open();
        assertEquals(0, ((ViewPager) search.findViewById(R.id.vp_keyboard)).getCurrentItem());
        assertEquals(R.id.sc_keyboard_26, focused().getId());
    }

    @Test
    public void deleteClearAndBackEditTheTextAndTheSameLettersFindAgain() {
        nineKey(R.id.image_view_key_5, RIGHT);
        nineKey(R.id.image_view_key_9, UP);
        search.findViewById(R.id.bt_del_26).requestFocus();
        app.key(OK);
        assertEquals("L", typed());
        assertTrue(app.until(() -> shows("North Lanterns", "奔跑的少年"), 3000));

        search.findViewById(R.id.bt_clear_26).requestFocus();
        app.key(OK);
        assertEquals("", typed());
        assertShows("热门搜索", "大家都在看");

        // the same letter again is a new search from its first page
        nineKey(R.id.image_view_key_5, RIGHT);
        assertTrue(app.until(() -> shows("North Lanterns", "奔跑的少年"), 3000));

        // BACK on the keyboard clears the text first, then leaves
        app.key(BACK);
        assertEquals("", typed());
        assertEquals(search, app.top());
        assertShows("热门搜索");
        app.key(BACK);
        assertEquals(home, app.top());
    }

    @Test
    public void okOnASongPlaysItInTheMvPlayer() {
        nineKey(R.id.image_view_key_5, RIGHT);
        assertTrue(app.until(() -> shows("歌曲", "晨光里的你"), 3000));
        app.key(RIGHT);
        app.key(RIGHT);
        assertEquals(R.id.rfl_item_root, focused().getId());
        app.key(OK);
        assertOpened(ResTypeKeys.RES_TYPE, "m001");
    }

    @Test
    public void okOnAnArtistOpensTheArtist() {
        nineKey(R.id.image_view_key_5, RIGHT);
        assertTrue(app.until(() -> shows("歌曲", "晨光里的你"), 3000));
        app.key(RIGHT);
        app.key(RIGHT);
        // the artists hide while the first row of songs has the focus; UP brings them back
        assertFalse(search.findViewById(R.id.recycler_view_artist).isShown());
        app.key(UP);
        assertEquals("North Lanterns", ((TextView) focused().findViewById(R.id.text_view_song)).getText().toString());
        app.key(OK);
        assertOpened(ResTypeKeys.ART_TYPE, "a07");
    }

    @Test
    public void lettersMatchingNothingShowTheEmptyStateWithTheRecommendations() {
        nineKey(R.id.image_view_key_8, RIGHT);
        assertEquals("V", typed());
        assertTrue(app.until(() -> shows("暂无搜索结果"), 3000));
        assertShows("大家都在看", "晨光里的你");
        assertNull(find("热门搜索"));
    }

    @Test
    public void theKeywordStaysInTheHistoryAndALongPressDeletesOneEntry() {
        nineKey(R.id.image_view_key_5, RIGHT);
        nineKey(R.id.image_view_key_9, UP);
        app.key(BACK);
        app.key(BACK);
        open();
        assertShows("搜索历史", "L", "LX");

        // OK on an entry searches it again and adds no second copy
        chip("LX").requestFocus();
        app.key(OK);
        assertEquals("LX", typed());
        assertTrue(app.until(() -> shows("追光的人"), 3000));
        search.findViewById(R.id.bt_clear_26).requestFocus();
        app.key(OK);
        List<String> history = StartApp.visibleText(search.findViewById(R.id.recycler_view_his));
        assertEquals(Arrays.asList("L", "LX"), history);

        chip("L").requestFocus();
        app.hold(OK);
        assertEquals(Arrays.asList("LX"), StartApp.visibleText(search.findViewById(R.id.recycler_view_his)));
        app.key(BACK);
        open();
        assertEquals(Arrays.asList("LX"), StartApp.visibleText(search.findViewById(R.id.recycler_view_his)));
    }

    @Test
    public void withNothingTypedTheHotArtistsAndEverybodyWatchingShowAndOpen() {
        // ten artists by heat, six songs by plays
        assertEquals(Arrays.asList("林晓川", "苏雨晴", "许若溪", "陈嘉言", "海风乐队", "小星星合唱团", "Mika Sora",
                "North Lanterns", "周默", "白芷"),
                StartApp.visibleText(search.findViewById(R.id.recycler_view_tv_right_center)));
        assertShows("大家都在看", "晨光里的你", "一起唱吧", "远方的信", "追光的人", "城市灯火", "回家的路");
        assertFalse(search.findViewById(R.id.ll_search_his).isShown());

        chip("苏雨晴").requestFocus();
        app.key(OK);
        assertOpened(ResTypeKeys.ART_TYPE, "a02");
    }
}
