package com.brivetor.libmain.lxyyhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each home tab shows the elements its page code gets from the content server
 * (stubs/server/data/catalogue.json); OK on a tile opens the tile's element.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeTabsTest {

    final StartApp app = new StartApp();
    HomeActivity_lxyy home;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() {
        home = (HomeActivity_lxyy) app.launch();
    }

    /** Switches the pager to the page, as the HIFI and pager events do; returns the page's text. */
    List<String> tab(int index) {
        home.viewPager.setCurrentItem(index);
        app.settle(1500);
        return page();
    }

    List<String> page() {
        return StartApp.visibleText(((BaseFragment) home.fragments.get(home.viewPager.getCurrentItem())).rootView);
    }

    int focused() {
        View focus = home.getWindow().getDecorView().findFocus();
        return focus == null ? View.NO_ID : focus.getId();
    }

    static void assertShows(List<String> text, String... expected) {
        assertTrue(text + " lacks " + Arrays.toString(expected), text.containsAll(Arrays.asList(expected)));
    }

    @Test
    public void newSingEnjoyShowsItsCategoriesAndTheNewestSongs() {
        // two fixed categories, then nmg_music_lxqbjc's pagerecs; the list starts with res/get/lately
        assertShows(tab(0), "首发新歌", "精彩推荐", "流行", "MV精选", "青春手账", "许若溪");
    }

    @Test
    public void ksingIsReachedAlongTheTabStripAndShowsItsHotSongs() {
        app.closeNotices(home);
        // Left from 精彩推荐 passes the HIFI tab, which is disabled while nothing plays
        ((ViewGroup) home.tabLayout.getChildAt(0)).getChildAt(3).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        app.settle(800);
        assertEquals(1, home.viewPager.getCurrentItem());
        // nmg_music_kg dynrecs[0..3] ("name-artist"; the fourth opens the singer directory) and the karaoke songs of search/reslist
        List<String> text = page();
        assertShows(text, "热门歌手 | 最炙手可热歌星", "大家都在唱 | 首首好歌唱不停", "晨光里的你", "林晓川", "一起唱吧", "许若溪");
        assertEquals(2, Collections.frequency(text, "城市灯火"));
    }

    @Test
    public void ksingShortcutsOpenSongSearchSongListsAndFavourites() {
        app.closeNotices(home);
        tab(1);
        int[] shortcuts = {R.id.gfl_choose_song, R.id.gfl_my_song_list, R.id.gfl_my_collect};
        String[] screens = {"SearchPointActivity", "PlaybillActivity", "CollectActivity"};
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertTrue(started.getComponent().getClassName().endsWith("." + screens[i]));
        }
    }

    @Test
    public void hifiTilePlaysItsSongInTheRadioBar() {
        app.closeNotices(home);
        tab(2);
        // the page takes the focus to its radio tile; right of it is nmg_music_dt layrecs[3], res s003
        assertTrue(app.until(() -> focused() == R.id.glf_fm, 3000));
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.glf_container21, focused());
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        app.until(() -> page().contains("麦田的风"), 3000);
        assertShows(page(), "麦田的风", "歌手：周默");
    }

    @Test
    public void recommendShowsHeadTilesRankingsAndNewSongs() {
        // the start page: nmg3.6_music pagerecs, nmg_music_phb ranking names, the new songs
        assertShows(page(), "猜你喜欢", "排行榜 | 全家精彩热门排行", "热歌榜", "经典榜", "青春手账");
    }

    @Test
    public void popularShowsCategoriesTilesAndTheTagList() {
        // nmg_music_lx layrecs ("name-artist"), nmg_music_lxqbjc categories, extrecs[0]'s title and its tag list
        assertShows(tab(4), "奔跑的少年", "North Lanterns", "流行", "儿歌", "新歌速递", "青春手账");
    }

    @Test
    public void childShowsTilesAndTheChildSongs() {
        // nmg_music_eg layrecs ("name-subtitle"), extrecs[0]'s title and its tag list
        List<String> text = tab(5);
        assertShows(text, "童年时光", "孩子们的歌", "儿歌精选", "数星星", "小星星合唱团");
        // the first tile shows its name alone (layrecs[0] "小小的梦想-小星星合唱团"), as does the tag list
        assertEquals(2, Collections.frequency(text, "小小的梦想"));
    }

    @Test
    public void classicShowsTilesAndTheOldSongs() {
        // nmg_music_sy layrecs ("name-subtitle"), extrecs[0]'s title and its tag list
        assertShows(tab(6), "经典回响", "老歌新听", "经典老歌", "回家的路", "周默");
    }

    @Test
    public void okOnATileOpensItsElement() {
        app.closeNotices(home);
        tab(6);
        // the page focuses its first tile; two rows down is a tile of nmg_music_sy dynrecs (tag t_folk)
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        Activity wonderful = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("WholeWonderfulActivity", wonderful.getClass().getSimpleName());
        assertEquals("t_folk", wonderful.getIntent().getStringExtra("type"));
        // the tag's songs
        assertTrue(app.until(() -> StartApp.visibleText(wonderful.getWindow().getDecorView()).contains("山间小路"), 3000));
    }
}
