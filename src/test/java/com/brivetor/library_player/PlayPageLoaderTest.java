package com.brivetor.library_player;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's page loader tells the viewer when its list can't be had, with the text that the hand-written
 * com.brivetor.library_player.R numbers resolve to.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPageLoaderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    public static class ResPlayer extends BasePlayerFragment {
        @Override
        protected String getPlaylistType() {
            return "res";
        }
    }

    @Test
    public void failedAndEmptyListsAreToldByTheirStrings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BasePlayerFragment player = new ResPlayer();
        activity.getSupportFragmentManager().beginTransaction().add(player, "player").commitNow();

        player.playListManager.onDataFailed(true, null, 0);
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());

        player.playListManager.onDataLoaded(true, null, 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
