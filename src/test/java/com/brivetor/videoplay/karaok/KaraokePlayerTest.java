package com.brivetor.videoplay.karaok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.brivetor.common.base.PageJumper;
import com.brivetor.library_player.player.AndroidPlayer;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;
import com.brivetor.privinix.act.KtvActivity;
import com.brivetor.videoplay.karaok.event.SongAction;
import com.brivetor.videoplay.karaok.ui2.PickSongFragment;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.ResponseCallback;
import app.util.SpUtil;

/**
 * The karaoke player as a user drives it with the remote: it sings the song desk that the
 * content server keeps, and its panels change that desk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class KaraokePlayerTest {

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
        // the desk lives on the server: each test starts from an empty one
        new ResRequester().deleteRes("all", new ResponseCallback<MediaPlayerResponse>(MediaPlayerResponse.class) {
            @Override
            public void onSuccess(MediaPlayerResponse response) {
            }
        });
        app.settle(500);
    }

    /** Closes the screens, so no player of this test still listens on the app's event bus. */
    @After
    public void close() {
        for (Activity a = app.top(); a != null; a = app.top()) {
            a.finish();
            app.settle(200);
        }
    }

    KtvPlayFragment player() {
        Activity top = app.top();
        return top instanceof KtvActivity
                ? (KtvPlayFragment) ((KtvActivity) top).getSupportFragmentManager().findFragmentById(R.id.fragment) : null;
    }

    /** Opens the player on a song as the 乐唱K tab's cards do; returns it once it sings. */
    KtvPlayFragment sing(String code) {
        new PageJumper(home).openKtv(code, false);
        assertTrue(app.until(() -> player() != null && player().playerService.isPlaying(), 8000));
        return player();
    }

    /** The first key only takes the day's splash away. */
    void closeSplash(KtvPlayFragment f) {
        if (f.playUi.getSplashView().showing) {
            app.key(KeyEvent.KEYCODE_BACK);
        }
    }

    void add(KtvPlayFragment f, String code) {
        EventBus.getDefault().post(new SongAction(SongAction.ActionType.ADD, code));
        assertTrue(app.until(() -> desk(f).contains(code), 5000));
    }

    /** The song desk as the player last loaded it. */
    static List<String> desk(KtvPlayFragment f) {
        List<String> codes = new ArrayList<>();
        PageBean<ResVo> page = f.playListManager.getPageData(1);
        if (page != null) {
            for (ResVo vo : page.getDataList()) {
                codes.add(vo.getCode());
            }
        }
        return codes;
    }

    void keys(int... codes) {
        for (int code : codes) {
            app.key(code);
        }
    }

    ShadowMediaPlayer engine(KtvPlayFragment f) {
        return shadowOf(((AndroidPlayer) f.playerService.getPlayer()).getMediaPlayer());
    }

    @Test
    public void aSongOfTheKsingTabOpensThePlayerThatSingsIt() {
        // 精彩推荐, then left to 乐唱K; down past the shortcuts and the first row to 大家都在唱
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        app.settle(2000);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> player() != null && player().playerService.isPlaying(), 8000));
        KtvPlayFragment f = player();
        assertEquals("m005", f.currentRes.getCode());
        assertEquals(Arrays.asList("m005"), desk(f));
        assertNotNull(StartApp.find("一起唱吧"));
        assertNotNull(StartApp.find("正在播放"));
        assertTrue(f.playUi.getSplashView().showing);
    }

    @Test
    public void upSwitchesBetweenTheBackingAndTheOriginalVocal() {
        KtvPlayFragment f = sing("m005");
        closeSplash(f);
        // one audio track: the backing vocal is its left channel alone
        assertFalse(f.vocalController.isOriginalVocalOn());
        assertEquals(0f, engine(f).getRightVolume(), 0);
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(f.vocalController.isOriginalVocalOn());
        assertEquals(1f, engine(f).getRightVolume(), 0);
        assertTrue(f.playUi.isMarkShowing());
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(f.vocalController.isOriginalVocalOn());
        assertEquals(0f, engine(f).getRightVolume(), 0);
    }

    @Test
    public void rightSingsTheNextSongAndTheSungOneLeavesTheDesk() {
        KtvPlayFragment f = sing("m005");
        add(f, "m004");
        assertEquals(Arrays.asList("m005", "m004"), desk(f));
        closeSplash(f);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.until(() -> f.currentRes != null && "m004".equals(f.currentRes.getCode())
                && f.playerService.isPlaying(), 8000));
        assertEquals(Arrays.asList("m004"), desk(f));
    }

    @Test
    public void singAgainStartsTheSongOver() {
        KtvPlayFragment f = sing("m005");
        closeSplash(f);
        app.settle(6000);
        assertTrue(f.playerService.getCurrentPosition() > 5000);
        // the control bar's second button, 重唱
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(f.playerService.getCurrentPosition() < 2000);
        assertTrue(f.playerService.isPlaying());
    }

    @Test
    public void thePickSongPanelFiltersByFirstLettersAndAddsToTheDesk() {
        KtvPlayFragment f = sing("m005");
        closeSplash(f);
        // the control bar's fifth button, 点歌
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(f.getChildFragmentManager().findFragmentById(786) instanceof PickSongFragment);
        // C, then down three rows and left two keys to S
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> panel = StartApp.visibleText(f.getChildFragmentManager().findFragmentById(786).getView());
        assertTrue(panel.toString(), panel.contains("CS") && panel.contains("城市灯火") && !panel.contains("晨光里的你"));
        // down off the keyboard to the song, right to its pick icon
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> desk(f).equals(Arrays.asList("m005", "m004")), 3000));
        // left to the song's name: OK sings it at once, in place of the one being sung
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> "m004".equals(f.currentRes.getCode()) && f.playerService.isPlaying(), 5000));
        assertEquals(Arrays.asList("m004"), desk(f));
    }

    @Test
    public void thePickSongPanelOpenedAgainFiltersByTheLettersNowTyped() {
        KtvPlayFragment f = sing("m005");
        closeSplash(f);
        // 点歌 on the control bar, then C
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        // Back, 已点 left of it on the bar, Back, then 点歌 again: the panel starts with no letters
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(StartApp.visibleText(f.getChildFragmentManager().findFragmentById(786).getView()).contains("推荐的音乐"));
        // C alone filters the songs
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> panel = StartApp.visibleText(f.getChildFragmentManager().findFragmentById(786).getView());
        assertTrue(panel.toString(), panel.contains("与 C 相关的音乐") && panel.contains("城市灯火"));
    }

    @Test
    public void theOrderedPanelTopsAndDeletesDeskSongs() {
        KtvPlayFragment f = sing("m005");
        add(f, "m001");
        add(f, "m002");
        closeSplash(f);
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(f.getChildFragmentManager().findFragmentById(786) instanceof PlayListFragment);
        assertNotNull(StartApp.find("共3首"));
        // the third song's second column tops it: it comes right after the one being sung
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> desk(f).equals(Arrays.asList("m005", "m002", "m001")), 3000));
        // the focus follows it to the second row; two columns on deletes it
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> desk(f).equals(Arrays.asList("m005", "m001")), 3000));
        assertNotNull(StartApp.find("共2首"));
        assertEquals("m005", f.currentRes.getCode());
        // OK on the other song's first column sings it in place of the one being sung
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> "m001".equals(f.currentRes.getCode()) && f.playerService.isPlaying(), 5000));
        assertEquals(Arrays.asList("m001"), desk(f));
    }

    @Test
    public void theTwoVolumesAreSetOnTheirPanelAndKept() {
        KtvPlayFragment f = sing("m005");
        closeSplash(f);
        // the control bar's last button opens the volumes; down to the backing one, left lowers it
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(f.playUi.isVolumeShowing());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        // backing vocal: its level on the left channel
        assertEquals(0.8f, engine(f).getLeftVolume(), 0.001);
        assertEquals(0f, engine(f).getRightVolume(), 0);
        app.key(KeyEvent.KEYCODE_BACK);
        assertFalse(f.playUi.isVolumeShowing());
        assertEquals(80, SpUtil.getInt(home, "volumeB", -1));
        assertEquals(100, SpUtil.getInt(home, "volumeY", -1));
    }

    @Test
    public void anUnpaidSingerIsStoppedAfterThirtySecondsAndOfferedMembership() {
        KtvPlayFragment f = sing("m005");
        closeSplash(f);
        app.settle(25000);
        assertTrue(f.playerService.isPlaying());
        app.settle(6000);
        assertFalse(f.playerService.isPlaying());
        assertNotNull(StartApp.find("该内容为会员专享，开通会员即可观看"));
    }

    @Test
    public void pastSeventyPercentTheCornerNamesTheNextSong() {
        KtvPlayFragment f = sing("m005");
        add(f, "m004");
        closeSplash(f);
        assertEquals(View.GONE, f.playUi.getCornerHintTv().getVisibility());
        // 160 s of the song's 210
        f.seekTo(160000);
        app.settle(2000);
        assertEquals(View.VISIBLE, f.playUi.getCornerHintTv().getVisibility());
        assertEquals("下一首: 城市灯火", f.playUi.getCornerHintTv().getText().toString());
    }
}
