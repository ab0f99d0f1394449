package tv.prisazo.cn.artistinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.prisazo.cn.artistinfo.activity.ArtistInfoActivity;
import tv.prisazo.cn.artistinfo.activity.ArtistIntroActivity;
import tv.prisazo.cn.artistinfo.activity.ArtistPersonalActivity;
import tv.prisazo.cn.artistinfo.datasource.ArtistInfoDataSource;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListRequest;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.entity.SearchArtistInfo;
import tv.prisazo.cn.artistinfo.fragment.SimilarityArtFragment;
import tv.prisazo.cn.artistinfo.iview.ArtistInfoView;
import tv.prisazo.cn.artistinfo.presenter.ArtistInfoPresenter;
import tv.prisazo.cn.artistinfo.viewholder.ArtistInfoRemoteDataSource;

/**
 * The artist directory, an artist's page, the bio and similar artists, against the content server's stand-in
 * (catalogue: ten artists; type 1 male, 2 female, 3 band, 4 children; area 1 mainland ... 6 other).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ArtistsTest {

    static final List<String> ALL = Arrays.asList("林晓川", "苏雨晴", "许若溪", "陈嘉言", "海风乐队", "小星星合唱团",
            "Mika Sora", "North Lanterns", "周默", "白芷");

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    Activity boot() {
        Activity home = app.launch();
        app.closeNotices(home);
        return home;
    }

    ArtistPersonalActivity openArtist(String code) {
        ArtistPersonalActivity.start(boot(), code);
        app.settle(2000);
        return (ArtistPersonalActivity) app.top();
    }

    static List<String> names(View grid) {
        return StartApp.visibleText(grid);
    }

    boolean shows(Activity a, List<String> expected) {
        return app.until(() -> names(a.findViewById(R.id.recycler_view)).equals(expected), 3000);
    }

    static List<String> text(Activity a) {
        return StartApp.visibleText(a.getWindow().getDecorView());
    }

    static int focus(Activity a) {
        return a.getWindow().getDecorView().findFocus().getId();
    }

    /** A press and release that lets no time pass after it. */
    static void press(int code) {
        View window = StartApp.window();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void theKsingHotSingerEntryOpensTheDirectoryWhichLettersTypesAndAreasNarrow() {
        boot();
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // the 乐唱K tab's 热门歌手 row holds the page;singer element of nmg_music_kg
        View tile = StartApp.find("全部歌手");
        while (!tile.isFocusable()) {
            tile = (View) tile.getParent();
        }
        tile.requestFocus();
        Activity dir = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(dir instanceof ArtistInfoActivity);
        assertTrue(shows(dir, ALL));
        assertEquals(R.id.artist_letter_index_view, focus(dir));
        // left of 热门 is Z
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(shows(dir, Arrays.asList("周默")));
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shows(dir, ALL));
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shows(dir, Arrays.asList("林晓川", "陈嘉言", "周默")));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shows(dir, Arrays.asList("林晓川")));
        // into the grid: the head folds to the filter's summary
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(text(dir).contains("男歌手·大陆"));
        Activity page = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(page instanceof ArtistPersonalActivity);
        assertEquals("a01", page.getIntent().getStringExtra("value"));
    }

    @Test
    public void aFilteredDirectoryStartsFoldedAndBackGoesToTheTopBeforeItCloses() {
        Activity home = boot();
        // as the 华语男歌手 tile (ChildAdapter) starts it
        home.startActivity(new Intent(home, ArtistInfoActivity.class).putExtra("artist_type", 1).putExtra("artist_from", 1));
        app.settle(1000);
        ArtistInfoActivity dir = (ArtistInfoActivity) app.top();
        assertTrue(shows(dir, Arrays.asList("林晓川")));
        assertTrue(text(dir).contains("男歌手·大陆"));
        // three rows of artists; the third row is past the first screen
        List<ArtistVo> many = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            ArtistVo vo = new ArtistVo();
            vo.setName("artist " + i);
            many.add(vo);
        }
        dir.onGetDataSuccess(many);
        app.settle(500);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_BACK);
        assertSame(dir, app.top());
        assertEquals(R.id.artist_from_index_view, focus(dir));
        app.key(KeyEvent.KEYCODE_BACK);
        assertSame(home, app.top());
    }

    @Test
    public void directoryPagesFollowTheServersPagesUntilTheLast() {
        boot();
        // the screen's own data source, asking for pages of four
        ArtistInfoRemoteDataSource remote = new ArtistInfoRemoteDataSource();
        ArtistInfoDataSource fours = new ArtistInfoDataSource() {
            @Override
            public void getPhotoWallData(ArtistInfoListRequest request, Callback cb) {
                request.setPageSize(4);
                remote.getPhotoWallData(request, cb);
            }

            @Override
            public void cancelRequest() {
                remote.cancelRequest();
            }
        };
        List<String> shown = new ArrayList<>();
        List<Integer> pages = new ArrayList<>();
        ArtistInfoPresenter presenter = new ArtistInfoPresenter(fours, new ArtistInfoView() {
            @Override
            public void onGetDataSuccess(List<ArtistVo> data) {
                shown.clear();
                add(data);
            }

            @Override
            public void onAddDataSuccess(List<ArtistVo> data) {
                add(data);
            }

            void add(List<ArtistVo> data) {
                pages.add(data.size());
                for (ArtistVo vo : data) {
                    shown.add(vo.getName());
                }
            }

            @Override
            public void onFailed(String e) {
                throw new AssertionError(e);
            }
        });
        presenter.startSearch(new SearchArtistInfo());
        assertTrue(app.until(() -> pages.size() == 1, 3000));
        assertTrue(presenter.hasMore());
        presenter.getMoreData();
        assertTrue(app.until(() -> pages.size() == 2, 3000));
        presenter.getMoreData();
        assertTrue(app.until(() -> pages.size() == 3, 3000));
        assertFalse(presenter.hasMore());
        assertEquals(Arrays.asList(4, 4, 2), pages);
        assertEquals(ALL, shown);
        // a new search starts again from the first page
        presenter.startSearch(new SearchArtistInfo());
        assertTrue(app.until(() -> pages.size() == 4, 3000));
        assertEquals(ALL.subList(0, 4), shown);
    }

    @Test
    public void theArtistsPageShowsItsHeadAndWorksAndAWorkPlaysInTheMvPlayer() {
        ArtistPersonalActivity page = openArtist("a06");
        List<String> text = text(page);
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Mika Sora", "日本", "歌手", "星河漫步、Sakura Letter",
                "TA的作品", "相似歌手", "星河漫步", "彩色的风", "Sakura Letter")));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        Activity player = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("VideoActivity", player.getClass().getSimpleName());
        assertEquals(ResTypeKeys.ART_TYPE, player.getIntent().getStringExtra("type"));
        assertEquals("a06", player.getIntent().getStringExtra("value"));
        assertEquals(1, player.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void aSimilarArtistOpensItsOwnPage() {
        ArtistPersonalActivity page = openArtist("a06");
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // the stand-in's artists of the same type or area, hottest first
        View grid = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            grid = f instanceof SimilarityArtFragment ? f.requireView().findViewById(R.id.recycler_view) : grid;
        }
        View similar = grid;
        assertTrue(app.until(() -> names(similar).equals(Arrays.asList("苏雨晴", "许若溪", "白芷")), 3000));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        Activity next = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        app.settle(1500);
        assertTrue(next instanceof ArtistPersonalActivity && next != page);
        assertEquals("a02", next.getIntent().getStringExtra("value"));
        assertTrue(text(next).containsAll(Arrays.asList("苏雨晴", "Su Yuqing", "远方的信")));
    }

    @Test
    public void theDetailButtonShowsTheBio() {
        ArtistPersonalActivity page = openArtist("a01");
        assertEquals(R.id.tv_artist_personal_detail, focus(page));
        Activity intro = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        app.settle(1000);
        assertTrue(intro instanceof ArtistIntroActivity);
        assertTrue(text(intro).containsAll(Arrays.asList("林晓川", "外文名：Lin Xiaochuan", "别名：川川", "生日：1990-03-12",
                "星座：双鱼座", "毕业院校：东海音乐学院", "经济公司：晨光唱片", "简介：虚构歌手，用于测试。擅长温暖的流行抒情。")));
    }

    @Test
    public void aSixthArtistPageInARowClosesTheOldestAndADoubleBackClosesThemAll() throws Exception {
        Activity home = boot();
        for (String code : new String[]{"a01", "a02", "a03", "a04", "a05", "a06"}) {
            ArtistPersonalActivity.start(app.top(), code);
            app.settle(1500);
        }
        List<String> open = new ArrayList<>();
        for (Activity a : ActivityStackManager.getInstance().getActivityStack()) {
            if (a instanceof ArtistPersonalActivity && !a.isFinishing()) {
                open.add(a.getIntent().getStringExtra("value"));
            }
        }
        assertEquals(Arrays.asList("a02", "a03", "a04", "a05", "a06"), open);
        // two presses in one half second of the wall clock, which both the key throttle (120 ms) and the
        // collecting timer (from the first press) run on
        press(KeyEvent.KEYCODE_BACK);
        Thread.sleep(150);
        press(KeyEvent.KEYCODE_BACK);
        Thread.sleep(600);
        app.settle(1000);
        assertSame(home, app.top());
    }
}
