package com.brivetor.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.callback.impl.MemberLoginManager;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lib_member.bean.MemberInfo;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;
import com.brivetor.lxyy.act.VideoActivity;
import com.brivetor.privinix.act.KtvActivity;

import app.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The MV player (VideoActivity hosting VideoPlayFragment) against the content server's stand-in: what it plays, its
 * control panel, the sing popup, the exit dialog, the play history, and the trial and idle gates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class VideoPlayFragmentTest {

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

    @After
    public void unpaid() {
        StartApp.server.setPaid(UserConfig.getUserId(), false);
        UserConfig.setAuth(false);
        UserConfig.cleanMemberInfo();
        ConstantCommon.playOneTime = 7200;
    }

    /** Opens the player the way a tile does, and lets the guide tip go. */
    VideoPlayFragment open(String type, String value) {
        new PageJumper(home).openVideoPlayer(type, value, 0);
        app.pass(7);
        return player();
    }

    VideoPlayFragment player() {
        Activity top = app.top();
        if (top instanceof VideoActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoPlayFragment) {
                    return (VideoPlayFragment) f;
                }
            }
        }
        return null;
    }

    static String playing(VideoPlayFragment f) {
        return f.playerService.isPlaying() ? f.currentRes.getCode() : null;
    }

    List<String> screen() {
        return StartApp.onScreen(StartApp.window());
    }

    void keys(int... codes) {
        for (int code : codes) {
            app.key(code);
        }
    }

    @Test
    public void wonderfulTilePlaysItsMvAndTheTrialStopsAt30s() {
        // the first tile of the start tab (精彩推荐) is res m001
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(5);
        VideoPlayFragment f = player();
        assertNotNull(app.top().toString(), f);
        assertEquals("m001", playing(f));
        assertTrue(screen().contains("试看中，开通会员观看完整内容"));

        app.pass(27);
        assertFalse(f.playerService.isPlaying());
        int position = (int) f.playerService.getCurrentPositionInternal();
        assertTrue(String.valueOf(position), position >= 30000 && position < 32000);
        assertTrue(screen().contains("该内容为会员专享，开通会员即可观看"));
    }

    @Test
    public void paidMemberPlaysPastTheTrialAndTheNextItemFollows() {
        StartApp.server.setPaid(UserConfig.getUserId(), true);
        new MemberLoginManager().requestLoginInit(UserConfig.getMemberId());
        app.settle(1000);
        // the login page's answer: a signed-in member
        MemberInfo member = new MemberInfo();
        member.memberId = "member-1";
        MemberManager.saveMemberInfo(member);

        VideoPlayFragment f = open("tag", "t_hot");
        app.pass(30);
        assertEquals("m001", playing(f));
        assertTrue(f.playerService.getCurrentPositionInternal() > 35000);

        f.seekTo(f.getDuration() - 1000);
        app.pass(4);
        assertEquals(f.playListManager.getPageData(1).getDataList().get(1).getCode(), playing(f));
    }

    @Test
    public void menuPanelPlaysAListItemCyclesCirculationAndAsksMembershipToCollect() {
        VideoPlayFragment f = open("album", "al01");
        String second = f.playListManager.getPageData(1).getDataList().get(1).getCode();
        // MENU opens the panel on the seek bar; DOWN is the playlist row
        keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(3);
        assertEquals(second, playing(f));
        // the panel hides itself, and so does the guide tip of the new item
        app.pass(9);

        // UP from the playlist is the settings row: (sing this, for karaoke songs only) collect, circulation
        keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(screen().contains("点唱此歌"));
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen().toString(), screen().contains("立即登录"));
        app.key(KeyEvent.KEYCODE_BACK);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen().contains("随机播放"));
        assertEquals(2, f.playListManager.getPlayMode());
        assertEquals(2, SpUtil.getInt(home, "playCirculation", 1));
    }

    @Test
    public void singThisOffersTheSongDeskOrTheKaraokePlayer() {
        // a menu list keeps its items' karaoke mark
        VideoPlayFragment f = open("plist", "p01");
        keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(screen().contains("点唱此歌"));
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen().containsAll(List.of("晨光里的你", "加入点唱", "立即演唱")));

        int before = StartApp.server.requests().size();
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(StartApp.server.requests().subList(before, StartApp.server.requests().size()).contains("POST /rop/media/add/res"));

        Activity player = f.getActivity();
        f.getView().findViewById(R.id.image_view_sing_point).performClick();
        Intent ktv = shadowOf(player).getNextStartedActivity();
        assertEquals(KtvActivity.class.getName(), ktv.getComponent().getClassName());
        assertEquals("m001", ktv.getStringExtra("value"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void backOffersRecommendationsAndOkPlaysOne() {
        VideoPlayFragment f = open("res", "m001");
        app.key(KeyEvent.KEYCODE_BACK);
        assertFalse(f.playerService.isPlaying());
        List<String> dialog = screen();
        assertTrue(dialog.toString(), dialog.containsAll(List.of("为您推荐相似内容", "继续观看", "退出播放", "追光的人")));

        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(2);
        assertNotEquals("m001", playing(f));
        assertNotNull(playing(f));
    }

    @Test
    public void playIsReportedAndThePlayHistoryResumesFromIt() {
        int before = StartApp.server.requests().size();
        open("res", "m002");
        // the position goes to the server every 30 s of play; the trial then stops it and offers membership
        app.pass(25);
        // BACK closes that offer; BACK again, then 退出播放 under the recommendations
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.top() == home);
        List<String> sent = StartApp.server.requests().subList(before, StartApp.server.requests().size());
        assertTrue(sent.toString(), sent.containsAll(List.of("POST /rop/user/play/add/res", "POST /rop/user/play/process/update")));

        new PageJumper(home).openVideoPlayer("plist", "history", 0);
        app.pass(1);
        VideoPlayFragment f = player();
        assertEquals("m002", playing(f));
        assertTrue(f.playerService.getCurrentPositionInternal() > 25000);
        String hint = screen().get(screen().size() - 1);
        assertTrue(hint, hint.startsWith("即将播放：远方的信，从 00:") && hint.endsWith(" 开始续播"));
    }

    @Test
    public void idleStopsPlaybackUntilAKey() {
        ConstantCommon.playOneTime = 10;
        VideoPlayFragment f = open("res", "m001");
        View overlay = f.getView().findViewById(R.id.iv_vpn);
        assertTrue(overlay.isShown());
        assertFalse(f.playerService.isPlaying());

        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(overlay.isShown());
        assertEquals("m001", playing(f));
    }

    @Test
    public void aKeyWhilePlayingStartsTheIdleCountAgain() {
        // thirty ticks of the player's half-second clock; opening it plays for about fourteen
        ConstantCommon.playOneTime = 30;
        VideoPlayFragment f = open("res", "m001");
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.pass(10);
        assertFalse(f.getView().findViewById(R.id.iv_vpn).isShown());
        assertEquals("m001", playing(f));
    }
}
