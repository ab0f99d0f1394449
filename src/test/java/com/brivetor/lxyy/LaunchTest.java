package com.brivetor.lxyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.act.HomeActivityLXYYApp;

import tv.prisazo.cn.libfocuslayout.leanback.BackgroundManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The LAUNCHER intent opens the splash, which waits for the login init and leaves for the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LaunchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void launcherReachesHome() {
        Activity top = new StartApp().launch();
        assertTrue(AppCommon.userInfoLoaded);
        assertEquals(HomeActivityLXYYApp.class, top.getClass());
    }

    @Test
    public void aPageThatPausesWithoutStoppingKeepsItsBackground() {
        StartApp app = new StartApp();
        Activity home = app.launch();
        app.closeNotices(home);
        // the act card of the exit popup opens a web page; its background arrives as its load delivers it
        app.key(KeyEvent.KEYCODE_BACK);
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        BaseActivity page = (BaseActivity) app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        page.mBackgroundManager = BackgroundManager.getInstance(page);
        page.mBackgroundManager.attach(page.getWindow());
        page.mBackgroundManager.setDrawable(new ColorDrawable(Color.BLACK));
        Drawable background = page.getWindow().getDecorView().getBackground();
        // as when a dialog-styled screen opens over it and closes again
        app.controller(page).pause().resume();
        app.settle(1000);
        assertSame(background, page.getWindow().getDecorView().getBackground());
    }
}
