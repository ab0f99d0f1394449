package com.brivetor.libmain.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.base.PageJumper;
import com.brivetor.lxyy.StartApp;
import com.brivetor.videoplay.smallvideo.SmallVideoFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The list screens that home's elements open: each shows the stand-in's items for its input and
 * OK on an item plays it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ListScreensTest {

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

    static SmallVideoFragment smallPlayer(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof SmallVideoFragment) return (SmallVideoFragment) f;
            SmallVideoFragment inner = smallPlayer(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void wholeWonderfulPlaysAnItemAndClosesBackToHome() {
        StartApp.find("全部精彩").requestFocus();
        Activity wonderful = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("WholeWonderfulActivity", wonderful.getClass().getSimpleName());
        assertTrue(app.until(() -> StartApp.find("晨光里的你") != null, 3000));
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        Activity player = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("VideoActivity", player.getClass().getSimpleName());
        player.finish();
        app.settle(600);
        // leaving it recycles its views while a category row holds the focus
        assertSame(home, app.key(KeyEvent.KEYCODE_BACK));
        assertTrue(wonderful.isDestroyed());
    }

    @Test
    public void aRankingListPlaysTheChosenSongInItsSmallPlayer() {
        // the 精彩推荐 rank tiles open the ranking page on their own list (PopularAdapter)
        new PageJumper(home).openRanking("nmg_music_phb", 2);
        app.settle(2000);
        Activity ranking = app.top();
        assertEquals("RankingListActivity", ranking.getClass().getSimpleName());
        assertNotNull("K歌榜's first song", StartApp.find("一起唱吧"));
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(ranking, app.key(KeyEvent.KEYCODE_DPAD_CENTER));
        app.settle(2000);
        SmallVideoFragment player = smallPlayer(((FragmentActivity) ranking).getSupportFragmentManager().getFragments());
        assertEquals("m002", player.currentCode());
        // the video, down to full screen, left to collect: LEFT's key-up leaves the focus there
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(com.brivetor.lxyy.R.id.iv_collect, StartApp.window().findFocus().getId());
    }

    @Test
    public void aWallElementShowsTheSubjectsAndOkPlaysOne() {
        new PageJumper(home).skipWithType("wall", "", 1);
        app.settle(2000);
        assertEquals("SpecialSubjectActivity", app.top().getClass().getSimpleName());
        // of musiczt_nmg's eight subjects, those whose value is five characters or fewer are left out
        androidx.recyclerview.widget.RecyclerView list = app.top().findViewById(com.brivetor.lxyy.R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).requestFocus();
        Activity player = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("VideoActivity", player.getClass().getSimpleName());
        assertEquals("t_classic", player.getIntent().getStringExtra("value"));
    }

    @Test
    public void thePlaylistSquareOpensAPlaylistWhoseSongPlaysInItsSmallPlayer() {
        new PageJumper(home).openVideoMenu("nmg_music_gdgc");
        app.settle(2000);
        assertEquals("VideoMenuActivity", app.top().getClass().getSimpleName());
        // 推荐's list is the page nmg_music_gdgc_tj that the square's first page record names
        assertNotNull(StartApp.find("经典回响"));
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        Activity playlist = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("PlayListActivity", playlist.getClass().getSimpleName());
        assertEquals("p01", playlist.getIntent().getStringExtra("value"));
        app.settle(1000);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(playlist, app.key(KeyEvent.KEYCODE_DPAD_CENTER));
        app.settle(2000);
        SmallVideoFragment player = smallPlayer(((FragmentActivity) playlist).getSupportFragmentManager().getFragments());
        assertEquals("m003", player.currentCode());
    }

    @Test
    public void anMvListShowsBothPagesOfALongListAndOkOpensTheList() {
        // MV大全 (p07, home's last page record) holds 24 MVs, which list/detail sends 20 a page;
        // the list asks for the next page once its last row is within its load-ahead reach
        MvListActivity.launchForHome(home, "p07", 0, false);
        app.settle(2000);
        for (int i = 0; i < 6; i++) {
            app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        View item = StartApp.window().findFocus();
        assertEquals(24, ((RecyclerView) item.getParent()).getAdapter().getItemCount());
        assertEquals("数星星", StartApp.visibleText(item).get(0));
        // a list's item opens the list's own screen (a tag's would play the tag)
        Activity playlist = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("PlayListActivity", playlist.getClass().getSimpleName());
        assertEquals("p07", playlist.getIntent().getStringExtra("value"));
    }
}
