package app.radio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.util.SpUtil;

import com.brivetor.audio.act.RadioActivity;
import com.brivetor.audio.view.lrc.LrcLine;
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
import java.util.List;

/**
 * The radio: the HIFI电台 tab's bar and the radio player it opens, run from the start by the remote's keys against
 * the content server's stand-in. Its random list for the bar ("search", no value) starts with 旧唱片 (s005), then
 * Quiet Streets (s009).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class RadioPlayerTest {

    final StartApp app = new StartApp();
    HomeActivity_lxyy home;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() throws Exception {
        // the player is one per process: each test starts with a new one, as a new process would
        Field instance = ServicePlayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        home = (HomeActivity_lxyy) app.launch();
        app.closeNotices(home);
    }

    static ServicePlayerManager player() {
        return ServicePlayerManager.getInstance();
    }

    void keys(int... codes) {
        for (int code : codes) {
            app.key(code);
        }
    }

    /** Goes to the HIFI电台 tab, its radio tile focused, and lets the bar start playing. */
    RadioBarFragment hifi() {
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("the bar plays", app.until(() -> player().isPlaying(), 10000));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadioBarFragment) {
                return (RadioBarFragment) f;
            }
        }
        throw new AssertionError("no radio bar");
    }

    void playUntil(long millis) {
        assertTrue(app.until(() -> player().getCurrentPosition() >= millis, millis + 10000));
    }

    /** The lyric line the view highlights. */
    @SuppressWarnings("unchecked")
    public static String lyric(LrcView view) throws Exception {
        Field lines = LrcView.class.getDeclaredField("lines");
        Field index = LrcView.class.getDeclaredField("currentIndex");
        lines.setAccessible(true);
        index.setAccessible(true);
        List<LrcLine> all = (List<LrcLine>) lines.get(view);
        return all.isEmpty() ? null : all.get(index.getInt(view)).getText();
    }

    String code() {
        return player().getPlayResVo().getCode();
    }

    /** From the bar's cover, as the user opens the player on the song the bar plays. */
    RadioFragment openFromCover() {
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity top = app.top();
        assertTrue(top instanceof RadioActivity);
        return (RadioFragment) ((RadioActivity) top).getSupportFragmentManager().findFragmentByTag(RadioFragment.TAG3);
    }

    @Test
    public void hifiTabPlaysTheBarWithItsLyricsNextSongAndVipButton() throws Exception {
        RadioBarFragment bar = hifi();
        assertEquals("s005", code());
        assertNotNull(StartApp.find("旧唱片"));
        assertNotNull(StartApp.find("歌手：白芷"));
        assertNotNull("next song", StartApp.find("Quiet Streets"));
        assertNotNull(StartApp.find("开通会员畅听全部歌曲"));
        assertEquals("旧唱片 - 白芷", lyric(bar.lrcView));
        playUntil(11000);
        assertEquals("阁楼里找到一张旧唱片", lyric(bar.lrcView));
    }

    @Test
    public void hifiTabIsEnabledWhileSomethingPlaysOnAnotherTab() {
        android.view.View tab = StartApp.find("HIFI电台");
        assertFalse("nothing plays yet", tab.isEnabled());
        hifi();
        home.viewPager.setCurrentItem(1);
        app.settle(2500);
        assertTrue(tab.isEnabled());
        player().pausePlayback();
        home.viewPager.setCurrentItem(3);
        app.settle(2500);
        assertFalse(tab.isEnabled());
    }

    @Test
    public void theSavedListAndPositionResumeInTheBar() {
        SpUtil.put(home, "playType", "plist");
        SpUtil.put(home, "playValue", "p04");
        SpUtil.put(home, "playPosition", 2);
        RadioBarFragment bar = hifi();
        assertEquals("p04", bar.getPlayController().getDataValue());
        assertEquals(2, bar.getPlayController().getRelativeIndex());
        String third = bar.getPlayController().getPageCache().get(1).getDataList().get(2).getCode();
        assertEquals(third, code());
    }

    @Test
    public void theCoverOpensThePlayerOnTheSameSongWithItsLyrics() throws Exception {
        hifi();
        playUntil(4000);
        RadioFragment radio = openFromCover();
        assertTrue("plays on there", app.until(() -> player().isPlaying(), 5000));
        assertEquals("s005", code());
        assertTrue("from where the bar was", app.until(() -> player().getCurrentPosition() >= 4000, 2000));
        playUntil(11000);
        assertEquals("阁楼里找到一张旧唱片", lyric(radio.lrcView));
    }

    @Test
    public void nextPlaysTheFollowingSongOfTheList() throws Exception {
        hifi();
        RadioFragment radio = openFromCover();
        assertTrue(app.until(() -> player().isPlaying(), 5000));
        // from the VIP button, the first focus: collect, next
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> player().isPlaying() && "s009".equals(code()), 5000));
        app.settle(1000);
        assertEquals("Quiet Streets - North Lanterns", lyric(radio.lrcView));
        assertEquals(1, player().getSavedPosition(app.top()));
    }

    @Test
    public void modeTurnsToSingleWhereNextPlaysTheSameSongAgain() {
        hifi();
        openFromCover();
        assertTrue(app.until(() -> player().isPlaying(), 5000));
        // from the VIP button: collect, next, play/pause, previous, mode
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        // the random radio list has no random mode: order, then single
        assertNotNull(StartApp.find("单曲循环"));
        playUntil(6000);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> player().isPlaying() && player().getCurrentPosition() < 3000, 5000));
        assertEquals("s005", code());
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(StartApp.find("顺序播放"));
    }

    @Test
    public void seekBarMovesThePlayTime() {
        hifi();
        openFromCover();
        assertTrue(app.until(() -> player().isPlaying(), 5000));
        long before = player().getCurrentPosition();
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        app.settle(1000);
        assertTrue(player().getCurrentPosition() > before + 15000);
    }

    @Test
    public void collectAsksTheUnpaidUserToLogInAndVipOpensAnUnpaidOrder() {
        hifi();
        openFromCover();
        assertTrue(app.until(() -> player().isPlaying(), 5000));
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("the member prompt", StartApp.find("立即登录"));
        assertFalse(player().isPlaying());
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("WebviewActivity", app.top().getClass().getSimpleName());
        app.key(KeyEvent.KEYCODE_BACK);
        assertTrue(app.top() instanceof RadioActivity);
        assertNotNull("still unpaid", StartApp.find("开通会员畅听全部歌曲"));
    }

    @Test
    public void backOffersBackgroundPlayAndTheBarKeepsPlaying() {
        hifi();
        openFromCover();
        assertTrue(app.until(() -> player().isPlaying(), 5000));
        app.key(KeyEvent.KEYCODE_BACK);
        assertNotNull(StartApp.find("确定退出音乐电台吗？"));
        assertNotNull(StartApp.find("直接退出"));
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.top() instanceof HomeActivity_lxyy);
        long at = player().getCurrentPosition();
        app.settle(3000);
        assertTrue(player().isPlaying() && player().getCurrentPosition() > at);
        assertEquals("s005", code());
        assertNotNull(StartApp.find("旧唱片"));
    }
}
