package com.brivetor.libmain.lxyyhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.ConfigurableDialogFragment;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home's header buttons, the exit popup, and the rules the home rests on: what a guest sees,
 * the like setting kept by the server, the use guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeHeaderTest {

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

    @Test
    public void searchButtonOpensTheSearchScreen() {
        home.findViewById(R.id.iv_search).requestFocus();
        Activity search = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("SearchActivity", search.getClass().getSimpleName());
    }

    @Test
    public void aGuestIsOfferedMembershipAndLoginButNoPersonCentre() {
        TextView vip = home.findViewById(R.id.tv_2vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertEquals("开通会员", vip.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_service).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_personcenter).getVisibility());
    }

    @Test
    public void theChosenStartPageIsSavedAndReadBackOnTheNextStart() {
        home.findViewById(R.id.tv_like_setting).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        StartApp.find("岁月留声").performClick();
        StartApp.find("保存").performClick();
        assertTrue("the dialog closes once page/setinf/save succeeds", app.until(() -> StartApp.find("保存") == null, 3000));

        // the next start reads it back with page/setinf/get; the home opens on the page it names
        app.launch();
        assertTrue(app.until(() -> ConstantCommon.setPageNo == 6, 3000));
        assertEquals("岁月留声", ConstantCommon.home_pageId);
    }

    @Test
    public void backAsksBeforeLeaving() {
        app.key(KeyEvent.KEYCODE_BACK);
        // nmg_music_tc has six cards, so the hint to switch them shows
        assertTrue(app.until(() -> StartApp.find("按左右键切换") != null, 3000));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull("继续观看 closes the popup", StartApp.find("继续观看"));
        assertFalse(home.isFinishing());

        app.key(KeyEvent.KEYCODE_BACK);
        assertTrue(app.until(() -> StartApp.find("确定退出") != null, 3000));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("确定退出 leaves the app", home.isFinishing());
    }

    @Test
    public void theExitPopupOutlivesARecreationOfItsScreen() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConfigurableDialogFragment.newInstance().setLayoutId(R.layout.home_dialog_back_viewpager_recommend)
                .show(screen.get().getSupportFragmentManager());
        app.settle(1000);
        // as after a configuration change: the framework makes the screen and its dialog again
        Bundle state = new Bundle();
        screen.saveInstanceState(state).pause().stop().destroy();
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        app.settle(1000);
        DialogFragment popup = (DialogFragment) again.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(popup.getView().findViewById(R.id.bvp_viewpager));
    }

    @Test
    public void theUseGuideShowsWhenFocusReachesTheSecondRowOfTiles() {
        home.findViewById(R.id.gfl_0).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.gfl_3, home.getWindow().getDecorView().findFocus().getId());
        // the guide is posted half a second after the focus arrives
        assertTrue(app.until(() -> StartApp.window() != home.getWindow().getDecorView(), 3000));
        View guide = StartApp.window();
        assertTrue(guide.findViewById(R.id.iv_root) instanceof ImageView);
    }
}
