package com.brivetor.libmain.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivetor.audio.act.RadioActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lib_member.act.MemberLoginTest;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;
import com.brivetor.libvideomenu.act.favorite.view.YourFavoriteActivity;
import com.brivetor.lxyy.act.VideoActivity;
import com.brivetor.process.UserPlayProcess;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.media.presenter.MediaListPresenter;

/**
 * The play history and the favourites (UserListActivity) of a member against the content server's stand-in: what was
 * played or collected in the player shows, OK plays it, the delete dialog removes one or all, an empty list shows the
 * recommendation; a guest sees the login hint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class UserListsTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @After
    public void logout() {
        UserConfig.cleanMemberInfo();
    }

    void keys(int... codes) {
        for (int code : codes) {
            app.key(code);
        }
    }

    /** Leaves the MV player through its exit dialog (BACK, then 退出播放 under the recommendations). */
    void exitPlayer() {
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(2);
    }

    /** The history and the favourites are the device's, kept by the server: a test starts with none. */
    void emptyLists() {
        MediaListPresenter lists = new MediaListPresenter(null, 0, null);
        lists.deletePlayHistory(1, null, null);
        lists.deleteStoreRes(null, null);
        app.settle(500);
    }

    static final String EMPTY = "暂无内容，为您推荐以下热门歌曲";

    @Test
    public void aPlayedMvShowsInTheHistoryAndClearingEmptiesIt() {
        Activity home = MemberLoginTest.signIn(app);
        emptyLists();
        home.findViewById(R.id.iv_history).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(1);
        assertEquals(HistoryActivity.class, app.top().getClass());
        assertNotNull("an empty history shows the recommendation", StartApp.find(EMPTY));

        // OK on the first recommended song plays it; the player reports the play
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(8);
        assertEquals(VideoActivity.class, app.top().getClass());
        assertEquals("m001", app.top().getIntent().getStringExtra("value"));
        exitPlayer();
        assertEquals(HistoryActivity.class, app.top().getClass());
        assertNull(StartApp.find(EMPTY));
        assertNotNull(StartApp.find("今天"));
        assertNotNull(StartApp.find("晨光里的你"));

        // MENU on the item opens the delete dialog; its right button clears the whole history
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU);
        assertNotNull(StartApp.find("确定删除全部记录吗？"));
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(1);
        assertNotNull(StartApp.find(EMPTY));
        assertNull(StartApp.find("今天"));

        // the history is the device's: with none, a guest gets the login hint
        UserConfig.cleanMemberInfo();
        app.key(KeyEvent.KEYCODE_BACK);
        new PageJumper(home).openHistory();
        app.pass(1);
        assertNotNull(StartApp.find("登录会员后即可查看您的收藏与播放记录"));
    }

    @Test
    public void okOnTheFirstItemUnderTheOlderHeaderPlaysThatItem() {
        Activity home = MemberLoginTest.signIn(app);
        emptyLists();
        // played 20 and 10 days ago, 3 days ago and today: 今天 m001, 一周内 m002, 更早 m003 and m004
        for (String code : new String[]{"m004", "m003", "m002", "m001"}) {
            new UserPlayProcess().addUserPlayLog(code, 1, DeviceIdUtils.getUserId(), 0, 240, null, null, null, null, null, null);
            app.settle(500);
        }
        StartApp.server.playedDaysAgo("m004", 20);
        StartApp.server.playedDaysAgo("m003", 10);
        StartApp.server.playedDaysAgo("m002", 3);
        new PageJumper(home).openHistory();
        app.pass(1);
        assertNotNull(StartApp.find("一周内"));
        assertNotNull(StartApp.find("更早"));

        // DOWN to 晨光里的你, 远方的信, then 夏夜晚风, the first item under 更早; OK plays the history from it
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(StartApp.visibleText(StartApp.window().findFocus()).contains("夏夜晚风"));
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> StartApp.visibleText(StartApp.window()).contains("即将播放：夏夜晚风--海风乐队"), 3000));
        assertEquals(VideoActivity.class, app.top().getClass());
    }

    @Test
    public void anMvCollectedInThePlayerShowsInTheFavouritesAndDeleteRemovesIt() {
        Activity home = MemberLoginTest.signIn(app);
        emptyLists();
        new PageJumper(home).openCollectOrPlaybill(false);
        app.pass(2);
        assertEquals(CollectActivity.class, app.top().getClass());
        assertNotNull("an empty list shows the recommendation", StartApp.find(EMPTY));

        // OK on the first recommended song plays it; 设置 (UP from the play list) then 收藏
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(6);
        assertEquals(VideoActivity.class, app.top().getClass());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(StartApp.find("取消收藏"));
        app.key(KeyEvent.KEYCODE_BACK);
        exitPlayer();
        assertEquals(CollectActivity.class, app.top().getClass());
        assertNull(StartApp.find(EMPTY));
        assertNotNull(StartApp.find("晨光里的你"));

        // MENU on the item, then the left button deletes that item alone
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(1);
        assertNotNull(StartApp.find(EMPTY));
    }

    @Test
    public void aGuestSeesTheLoginHintInTheFavourites() {
        Activity home = app.launch();
        app.closeNotices(home);
        // whatever the device collected while a member was logged in
        new PageJumper(home).openCollectOrPlaybill(false);
        app.pass(1);
        assertEquals(CollectActivity.class, app.top().getClass());
        assertNotNull(StartApp.find("登录会员后即可查看您的收藏与播放记录"));
        assertNull(StartApp.find(EMPTY));
    }

    @Test
    public void guessYouLikeShowsRecommendedAndHotTilesAndOkPlaysOne() {
        Activity home = app.launch();
        app.closeNotices(home);
        emptyLists();
        // as the element guess opens it
        new PageJumper(home).openFavorite();
        app.pass(2);
        assertEquals(YourFavoriteActivity.class, app.top().getClass());
        assertNotNull(StartApp.find("猜你喜欢"));
        Activity guess = app.top();
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) guess.findViewById(R.id.rcv_favorite)).getAdapter().getItemCount());
        assertEquals(8, ((androidx.recyclerview.widget.RecyclerView) guess.findViewById(R.id.rcv_hot)).getAdapter().getItemCount());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(2);
        assertEquals(VideoActivity.class, app.top().getClass());
        assertNotNull(StartApp.find("即将播放：晨光里的你--林晓川"));
    }

    @Test
    public void theLikeSettingIsSavedAndTheNextStartOpensThatPage() {
        Activity home = app.launch();
        app.closeNotices(home);
        home.findViewById(R.id.tv_like_setting).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("精选推荐", ((TextView) StartApp.window().findViewById(R.id.tv_default_setting)).getText().toString());
        // the fifth other page, then 保存
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("乐唱K", ((TextView) StartApp.window().findFocus()).getText().toString());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(StartApp.find("保存"));

        // the app exits (BACK, 确定退出) and starts again: the home opens on the saved page, though page/setinf/get
        // answers after page/init, as on a slow link
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        StartApp.server.hold("page/setinf/get");
        home = app.launch();
        StartApp.server.hold(null);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        home.findViewById(R.id.tv_like_setting).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("乐唱K", ((TextView) StartApp.window().findViewById(R.id.tv_default_setting)).getText().toString());
        // back to the first page for the tests after this one (the device's store outlives a test)
        StartApp.find("精选推荐").requestFocus();
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(StartApp.find("保存"));
    }

    @Test
    public void aSongPlayedAndCollectedInTheRadioShowsInTheAudioTabsAndOkPlaysIt() throws Exception {
        // the player is one per process: a new one, as a new process would have
        java.lang.reflect.Field instance = ServicePlayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity home = MemberLoginTest.signIn(app);
        // as the HIFI电台 tile opens the radio player; LEFT of 开通会员 is 收藏
        new PageJumper(home).openAudioDefault("", "", 0);
        assertTrue(app.until(() -> ServicePlayerManager.getInstance().isPlaying(), 5000));
        String code = ServicePlayerManager.getInstance().getPlayResVo().getCode();
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        // BACK, 直接退出
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);

        // the history's audio tab (RIGHT on the tabs) lists the song; OK plays that list in the radio player
        new PageJumper(home).openHistory();
        app.pass(1);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotNull(StartApp.find("旧唱片"));
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(RadioActivity.class, app.top().getClass());
        assertEquals("history", app.top().getIntent().getStringExtra("type"));
        assertTrue(app.until(() -> ServicePlayerManager.getInstance().isPlaying(), 5000));
        assertEquals(code, ServicePlayerManager.getInstance().getPlayResVo().getCode());
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);

        // the favourites' audio tab lists it; MENU, 删除 removes it
        new PageJumper(home).openCollectOrPlaybill(false);
        app.pass(1);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(CollectActivity.class, app.top().getClass());
        assertNotNull(StartApp.find("旧唱片"));
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(1);
        assertNotNull(StartApp.find(EMPTY));
    }

    @Test
    public void theRecommendListOfTheTestMenuShowsTheRecommendedSongsAndOkPlaysOne() {
        Activity home = app.launch();
        app.closeNotices(home);
        home.startActivity(new android.content.Intent(home, com.brivetor.libmain.test.TestMainActivity.class));
        app.settle(1500).findViewById(R.id.bt_Recommend).performClick();
        app.settle(3000);
        assertNotNull(StartApp.find("晨光里的你"));
        // DOWN from 播放全部 to the first song, OK
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(2);
        assertEquals(VideoActivity.class, app.top().getClass());
        assertEquals(0, app.top().getIntent().getIntExtra("position", -1));
        assertEquals("_recommend", app.top().getIntent().getStringExtra("value"));
    }
}
