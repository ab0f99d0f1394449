package com.brivetor.audio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import app.radio.view.RadioPlayerTest;

import com.brivetor.audio.service.media.MediaPlayerService;
import com.brivetor.audio.view.lrc.LrcView;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.lxyy.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * The audio screens that nothing in the app starts, each opened from its intent with the extras its code reads,
 * over the home, against the content server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class AudioScreensTest {

    final StartApp app = new StartApp();
    Activity home;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() throws Exception {
        // the players are one per process: each test starts with new ones, as a new process would
        for (Class<?> c : new Class<?>[]{ServicePlayerManager.class, MediaPlayerService.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        home = app.launch();
        app.closeNotices(home);
    }

    Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(home, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        home.startActivity(intent);
        app.settle(1000);
        assertEquals(screen, app.top().getClass());
        return app.top();
    }

    MediaPlayerService media() {
        return MediaPlayerService.getInstance(home);
    }

    @Test
    public void audioActivityPlaysTheRadioAndClosesOnASecondBack() {
        open(AudioActivity.class, "type", "search", "value", "");
        assertTrue(app.until(() -> ServicePlayerManager.getInstance().isPlaying(), 8000));
        app.key(KeyEvent.KEYCODE_BACK);
        assertEquals(AudioActivity.class, app.top().getClass());
        app.key(KeyEvent.KEYCODE_BACK);
        assertTrue(app.top() instanceof HomeActivity_lxyy);
    }

    @Test
    public void kydtShowsItsPageAndPlaysItsList() {
        open(KydtActivity.class, "value", "nmg_music_dt");
        // the radio page's video value names its list, p04
        assertTrue(app.until(() -> media().getState() == 4, 8000));
        assertEquals("p04", media().getListValue());
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // the tile below the member button is the song s011: the radio player plays it
        assertTrue(app.top() instanceof RadioActivity);
        assertTrue(app.until(() -> ServicePlayerManager.getInstance().isPlaying(), 8000));
        assertEquals("s011", ServicePlayerManager.getInstance().getPlayResVo().getCode());
    }

    @Test
    public void screenAudioListsTheSongsAndShowsTheLyricsOfTheOneItPlays() throws Exception {
        Activity screen = open(ScreenAudioActivity.class, "type", "plist", "value", "p03");
        assertTrue(app.until(() -> media().getState() == 4, 8000));
        assertNotNull(StartApp.find("静静的湖--苏雨晴"));
        assertNotNull(StartApp.find("麦田的风--周默"));
        assertTrue(app.until(() -> media().getCurrentPosition() > 11000, 20000));
        Field lrc = ScreenAudioActivity.class.getDeclaredField("lrcView");
        lrc.setAccessible(true);
        assertEquals("湖面没有一丝风", RadioPlayerTest.lyric((LrcView) lrc.get(screen)));
    }

    @Test
    public void screenAudioPlaysTheRowClickedOnTheSecondPage() {
        open(ScreenAudioActivity.class, "type", "plist", "value", "p07");
        assertTrue(app.until(() -> media().getState() == 4, 8000));
        // p07 has 24 songs, 9 a page; the first UP may only bring the panels back, the second is then on the list
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.until(() -> StartApp.find("2/3") != null, 3000));
        assertNotNull(StartApp.find("月光小镇--陈嘉言"));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // the third row of page 2 is the list's twelfth song, m012, not its third (m003)
        assertTrue(app.until(() -> !"m001".equals(media().getPlayInfo().getCode()) && media().getState() == 4, 8000));
        assertEquals("m012", media().getPlayInfo().getCode());
    }

    @Test
    public void menuDetailsListsTheMenuAndPlayAllOpensTheRadio() {
        open(AudioMenuDetailsActivity.class, "value", "p03");
        assertNotNull(StartApp.find("静静的湖"));
        assertNotNull(StartApp.find("North Lanterns"));
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.top() instanceof RadioActivity);
        assertTrue(app.until(() -> ServicePlayerManager.getInstance().isPlaying(), 8000));
        assertEquals("p03", ServicePlayerManager.getInstance().source.getDataValue());
    }

    @Test
    public void testButtonActivityOpensAndBackLeavesIt() {
        open(TestButtonActivity.class);
        app.key(KeyEvent.KEYCODE_BACK);
        assertTrue(app.top() instanceof HomeActivity_lxyy);
    }
}
