package com.brivetor.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.CrashHandler;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.Predicate;

/**
 * The click, visit, play and error logs of a run reach the content server (log/unite/log), which keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LogReporterTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /** The logs of a type the server has kept so far; the server lives through every test of the run. */
    static int count(String type) {
        return StartApp.server.logs(type).size();
    }

    /** Whether a log of the type, kept after the first {@code from}, has a matching message. */
    static boolean logged(String type, int from, Predicate<String> msg) {
        List<String> logs = StartApp.server.logs(type);
        return logs.subList(from, logs.size()).stream().anyMatch(msg);
    }

    @Test
    public void aRunsClickVisitAndPlayLogsReachTheServer() {
        int visits = count("visit");
        int clicks = count("click");
        int plays = count("unite");
        Activity home = app.launch();
        app.closeNotices(home);
        // the splash's visit; the home itself is not reported
        assertTrue(logged("visit", visits, m -> m.contains("\"page\":\"SplashActivity\"")));
        // the first tile of the start page: its click, then the player's visit
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        Activity player = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("VideoActivity", player.getClass().getSimpleName());
        assertTrue(logged("click", clicks, m -> m.contains("\"buttonName\":\"adlxyy01001\"") && m.contains("\"value\":\"m001\"")));
        assertTrue(logged("visit", visits, m -> m.contains("\"page\":\"VideoActivity\"")));
        // leaving the player (BACK, BACK brings its exit dialog) sends its play log
        assertEquals(plays, count("unite"));
        app.key(KeyEvent.KEYCODE_BACK);
        app.key(KeyEvent.KEYCODE_BACK);
        StartApp.find("退出播放").performClick();
        app.settle(1000);
        assertTrue(player.isFinishing());
        assertTrue(app.until(() -> count("unite") > plays, 3000));
    }

    @Test
    public void aCrashIsReportedAsAnErrorLogAndClosesTheApp() {
        int errors = count("error");
        Activity home = app.launch();
        try {
            CrashHandler.getInstance(home).uncaughtException(Thread.currentThread(), new IllegalStateException("broken tile"));
        } catch (SecurityException exit) {
            // the host keeps its JVM when the app exits
        }
        assertTrue(app.until(() -> logged("error", errors, m -> m.contains("throwableMessage=broken tile")
                && m.contains("java.lang.IllegalStateException")), 3000));
        assertTrue(home.isFinishing());
        assertTrue(ActivityStackManager.getInstance().getActivityStack().isEmpty());
    }
}
