package com.brivetor.privinix.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.PlayLogReporter;
import com.brivetor.common.ui.view.dialog.LoginDialog;
import com.brivetor.libksong.act.AlreadyPointSongActivity;
import com.brivetor.libksong.act.KuroKHouseActivity;
import com.brivetor.libpersoncenter.activity.FeedBackActivity;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;
import com.brivetor.process.MediaPlayerProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.vo.ResVo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.media.presenter.MediaListPresenter;
import app.net.HttpHelper;
import app.net.ResponseCallback;

/**
 * The karaoke screens around the player: the song desk, the sing home, the song lists of a
 * playlist, the favourites and the play history, the song search, and the older desk and house
 * screens, against the content server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SingScreensTest {

    final StartApp app = new StartApp();
    BaseActivity home;

    static final ResponseCallback<MediaPlayerResponse> IGNORED = new ResponseCallback<MediaPlayerResponse>(MediaPlayerResponse.class) {
        @Override
        public void onSuccess(MediaPlayerResponse response) {
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void boot() {
        home = (BaseActivity) app.launch();
        app.closeNotices(home);
        // the desk, the play history and the favourites live on the server: each test starts from empty ones
        new MediaPlayerProcess(home).optResList("all", 1, "del", UserConfig.getUserId(), IGNORED, false);
        MediaListPresenter lists = new MediaListPresenter(null, 0, null);
        lists.deletePlayHistory(1, null, null);
        lists.deleteStoreRes(null, null);
        app.settle(500);
    }

    @After
    public void close() {
        for (Activity a = app.top(); a != null; a = app.top()) {
            a.finish();
            app.settle(200);
        }
    }

    /** Puts songs on the desk with the request the song search sends. */
    void addToDesk(String... codes) {
        for (String code : codes) {
            MediaAddResRequest request = new MediaAddResRequest();
            request.setUserId(UserConfig.getUserId());
            request.setResCode(code);
            request.project = ConstantValue.project;
            HttpHelper.postJson(ConstantArg.getInstant().add_res(""), request, IGNORED);
            app.settle(200);
        }
    }

    <T extends Activity> T opened(Class<T> type) {
        assertTrue(app.until(() -> type.isInstance(app.top()), 3000));
        return type.cast(app.top());
    }

    List<String> screen() {
        return StartApp.visibleText(app.top().getWindow().getDecorView());
    }

    boolean shows(String... texts) {
        return screen().containsAll(java.util.Arrays.asList(texts));
    }

    void click(int id) {
        app.top().findViewById(id).performClick();
        app.settle(1000);
    }

    /** A row of a list once it is laid out. */
    View row(RecyclerView rows, int index) {
        assertTrue(app.until(() -> rows.getChildCount() > index, 3000));
        return rows.getChildAt(index);
    }

    Intent next() {
        Intent started = shadowOf(app.top()).peekNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void theDeskPagesItsSongs() {
        addToDesk("m001", "m002", "m003", "m004", "m005", "m006", "m007", "m008", "m009", "m010");
        home.baseCommon.openChoosePoint();
        ChoosePointSongActivity desk = opened(ChoosePointSongActivity.class);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 8, 3000));
        assertTrue(shows("晨光里的你", "8"));
        click(R.id.tv_right);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 2, 3000));
        assertTrue(shows("9", "10"));
        assertEquals("m010", ((ResVo) desk.songAdapter.getItems().get(1)).getCode());
        click(R.id.tv_left);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 8, 3000));
        assertTrue(shows("1", "晨光里的你"));
    }

    @Test
    public void theDeskClearsAllItsSongs() {
        addToDesk("m001", "m002");
        home.baseCommon.openChoosePoint();
        ChoosePointSongActivity desk = opened(ChoosePointSongActivity.class);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 2, 3000));
        click(R.id.song_clear);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 0, 3000));
    }

    @Test
    public void theDeskRowsTopAndDeleteAndItsHistoryButtonOpensThePlayHistory() {
        addToDesk("m001", "m002", "m004");
        home.baseCommon.openChoosePoint();
        ChoosePointSongActivity desk = opened(ChoosePointSongActivity.class);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 3, 3000));
        RecyclerView rows = desk.findViewById(R.id.rv_choose_song);
        row(rows, 2).findViewById(R.id.ib_top2ksong).performClick();
        assertTrue(app.until(() -> "m004".equals(((ResVo) desk.songAdapter.getItems().get(1)).getCode()), 3000));
        row(rows, 0).findViewById(R.id.ib_delete).performClick();
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 2, 3000));
        assertEquals("m004", ((ResVo) desk.songAdapter.getItems().get(0)).getCode());
        click(R.id.song_history);
        PlaybillActivity history = opened(PlaybillActivity.class);
        assertEquals(PlaybillActivity.TYPE_HISTORY, history.getIntent().getIntExtra(PlaybillActivity.EXTRA_TYPE, -1));
        // the title reads "历史播放" once a history from earlier plays has loaded
        assertTrue(app.until(() -> shows("播放历史") || shows("历史播放"), 3000));
    }

    @Test
    public void okOnADeskRowSingsThatSong() {
        addToDesk("m001", "m002");
        home.baseCommon.openChoosePoint();
        ChoosePointSongActivity desk = opened(ChoosePointSongActivity.class);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 2, 3000));
        // OK on the second row's name
        row(desk.findViewById(R.id.rv_choose_song), 1).findViewById(R.id.ll_left).performClick();
        KtvActivity ktv = opened(KtvActivity.class);
        assertEquals("m002", ktv.getIntent().getStringExtra("value"));
        assertTrue(app.until(() -> StartApp.find("远方的信") != null && StartApp.find("正在播放") != null, 5000));
    }

    @Test
    public void theSingHomeTilesOpenTheirScreens() {
        home.baseCommon.openSingHome(null);
        SingHomeActivity sing = opened(SingHomeActivity.class);
        assertTrue(app.until(() -> sing.pageResponse != null, 3000));
        View[] views = {sing.gflChooseSong, sing.gflMySongList, sing.gflMyCollect, sing.ivService,
                sing.gfl1Bottom, sing.gfl2, sing.gfl3};
        Class<?>[] screens = {SearchPointActivity.class, ChoosePointSongActivity.class, PlaybillActivity.class,
                FeedBackActivity.class, PlaybillActivity.class, PlaybillActivity.class, KtvActivity.class};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            Intent started = next();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            shadowOf(sing).getNextStartedActivity();
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    @Test
    public void aPlaylistTileListsItsSongsAddsToTheDeskAndAsksTheUnpaidUserToJoinToCollect() {
        // 乐唱K, whose first tile is the playlist K歌必点
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        app.settle(2000);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        PlaybillActivity list = opened(PlaybillActivity.class);
        assertTrue(app.until(() -> shows("K歌必点", "远方的信", "数星星", "1/1"), 3000));
        // right to the first song, right again to its desk button
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView rows = list.findViewById(R.id.dvg_list);
        ResVo first = ((app.privinix.adapter.PlaybillAdapter<ResVo>) rows.getAdapter()).getItems().get(0);
        assertEquals("m002", first.getCode());
        assertEquals(1, first.getChoose());
        // the collect button is for members
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        assertEquals(0, first.getFlag());
    }

    @Test
    public void anEmptyCollectionShowsRecommendations() {
        home.baseCommon.openCollectOrPlaybill(true);
        PlaybillActivity favourites = opened(PlaybillActivity.class);
        assertTrue(app.until(() -> favourites.getSupportFragmentManager().findFragmentByTag("RecommendFragment") != null, 3000));
        assertTrue(shows("我的收藏", "共    0    首"));
        assertEquals(View.GONE, favourites.findViewById(R.id.dvg_list).getVisibility());
    }

    @Test
    public void thePlayHistoryDeletesOneAndAll() {
        PlayLogReporter reporter = new PlayLogReporter();
        for (String code : new String[]{"m001", "m002", "m004"}) {
            PlayLogReporter.PlayInfo2 play = new PlayLogReporter.PlayInfo2();
            play.resCode = code;
            play.resType = 1;
            play.allTime = 200000;
            reporter.reportPlayStart(play);
            app.settle(200);
        }
        home.baseCommon.openPlaybill();
        PlaybillActivity history = opened(PlaybillActivity.class);
        assertTrue(app.until(() -> shows("历史播放", "共    3    首", "1/1"), 3000));
        RecyclerView rows = history.findViewById(R.id.dvg_list);
        row(rows, 0).findViewById(R.id.ib_delete).performClick();
        assertTrue(app.until(() -> shows("共    2    首"), 3000));
        click(R.id.rfl_delete_all);
        assertTrue(app.until(() -> history.getSupportFragmentManager().findFragmentByTag("RecommendFragment") != null, 3000));
        assertTrue(shows("共    0    首"));
    }

    @Test
    public void theSongSearchFindsSongsByLettersAndAddsThemToTheDesk() {
        home.baseCommon.openSearchPoint(1);
        opened(SearchPointActivity.class);
        app.settle(1000);
        // the nine keys, on JKL5: OK shows its letters over the keys, RIGHT types the right one
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(java.util.Arrays.asList("5", "K", "J", "L"), StartApp.visibleText(StartApp.window()));
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.until(() -> shows("L", "晨光里的你", "追光的人") && !screen().contains("城市灯火"), 3000));
        // ABC2 shows its own letters; BACK closes them without typing
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(java.util.Arrays.asList("2", "B", "A", "C"), StartApp.visibleText(StartApp.window()));
        app.key(KeyEvent.KEYCODE_BACK);
        // right past the keys and the artists to 已点歌曲, down to the song, right to its desk button
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER}) {
            app.key(key);
        }
        assertTrue(shows("L"));
        home.baseCommon.openChoosePoint();
        ChoosePointSongActivity desk = opened(ChoosePointSongActivity.class);
        assertTrue(app.until(() -> desk.songAdapter.getItemCount() == 1, 3000));
        assertEquals("m001", ((ResVo) desk.songAdapter.getItems().get(0)).getCode());
    }

    @Test
    public void theKaraokeHouseOpensTheSongSearchAndTheDesk() {
        home.startActivity(new Intent(home, KuroKHouseActivity.class).putExtra("value", "ad_xsyy_home_lck"));
        KuroKHouseActivity house = opened(KuroKHouseActivity.class);
        house.findViewById(R.id.item_1).performClick();
        assertEquals(SearchPointActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(house).getNextStartedActivity();
        house.findViewById(R.id.item_2).performClick();
        assertEquals(ChoosePointSongActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theOlderDeskScreenListsTheDeskAndDeletesFromIt() {
        addToDesk("m001", "m002");
        home.startActivity(new Intent(home, AlreadyPointSongActivity.class));
        opened(AlreadyPointSongActivity.class);
        assertTrue(app.until(() -> shows("总共 2 首歌曲", "1   晨光里的你", "2   远方的信"), 3000));
        app.top().findViewById(R.id.bt_collect_delete).performClick();
        assertTrue(app.until(() -> shows("总共 1 首歌曲", "1   远方的信"), 3000));
    }
}
