package com.brivetor.lxyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.act.HomeActivityLXYYApp;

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
}
