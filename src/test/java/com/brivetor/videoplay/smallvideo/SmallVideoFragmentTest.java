package com.brivetor.videoplay.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivetor.common.base.PageJumper;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.PlayListActivity;
import com.brivetor.lxyy.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The small preview player where the app embeds it: the 随心享 tab of home and the play list screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SmallVideoFragmentTest {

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

    SmallVideoFragment player() {
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SmallVideoFragment) {
                return (SmallVideoFragment) f;
            }
        }
        return null;
    }

    static String playing(SmallVideoFragment f) {
        return f.playerService.isPlaying() ? f.currentCode() : null;
    }

    @Test
    public void newSingTabPreviewPlaysAChosenSongShowsThePayImageAfterItsTrialAndResumesIt() {
        home.viewPager.setCurrentItem(0);
        app.pass(5);
        SmallVideoFragment f = player();
        assertNotNull(f);
        // the newest song of res/get/lately
        assertEquals("m011", playing(f));

        // OK on the next song of the list plays it here
        View tile = StartApp.find("彩色的风");
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        app.pass(31);
        assertEquals("m015", f.currentCode());
        assertFalse(f.playerService.isPlaying());
        assertTrue(f.controller.hasImageView());

        // leaving the tab and coming back plays the same list again
        home.viewPager.setCurrentItem(3);
        app.pass(2);
        home.viewPager.setCurrentItem(0);
        app.pass(3);
        f = player();
        assertEquals("m015", playing(f));
        assertFalse(f.controller.hasImageView());
    }

    @Test
    public void newSingTabShownBeforeItsSongListComesPlaysTheNewestSongWhenTheListComes() {
        // the replies wait until the tab's start, 300 ms after it shows, has found no song
        StartApp.server.hold(true);
        home.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.server.hold(false);
        app.pass(5);
        assertEquals("m011", playing(player()));
    }

    @Test
    public void playListScreenPreviewPlaysItsList() {
        new PageJumper(home).openPlaylist("p01");
        app.pass(3);
        assertTrue(app.top() instanceof PlayListActivity);
        assertEquals("m001", playing(player()));
    }
}
