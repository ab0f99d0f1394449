package com.brivetor.common.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The app-wide receivers: the home-key watcher (ACTION_CLOSE_SYSTEM_DIALOGS), AppCommon's receiver of the pay, login,
 * logout and exit broadcasts, and the lifecycle handler's exit when no screen comes back after a pause.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class AppReceiversTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    static long sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).count();
    }

    static long loginInits() {
        return StartApp.server.requests().stream().filter(r -> r.endsWith("/ubp/user/login/init")).count();
    }

    /** A broadcast of the app's own pay and login flows, which hold its signature permission. */
    Activity broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent, PayConfig.BROADCAST_PERMISSION);
        return app.settle(1500);
    }

    @Test
    public void theHomeKeyAndTheAppBroadcastsDoWhatTheirReceiversSay() {
        Application context = RuntimeEnvironment.getApplication();
        Activity home = app.launch();
        app.closeNotices(home);

        // the home key asks the other processes back home; this main process stays where it is
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        app.settle(1000);
        assertEquals(0, sent(AppCommon.BACK_HOME_ACTION));
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertSame(home, app.settle(1000));
        assertEquals(1, sent(AppCommon.BACK_HOME_ACTION));

        // a failed login and a logout drop the member
        UserConfig.setMemberId("m42", "token42");
        assertTrue(UserConfig.isMember());
        broadcast(new Intent("loginAction").putExtra("data", false));
        assertFalse(UserConfig.isMember());
        UserConfig.setMemberId("m42", "token42");
        broadcast(new Intent(AppCommon.LOGOUT_ACTION));
        assertFalse(UserConfig.isMember());

        // a pay result asks the server again, and the server's answer decides: still unpaid
        long inits = loginInits();
        broadcast(new Intent("payAction").putExtra("data", true));
        assertEquals(inits + 1, loginInits());
        assertFalse(UserConfig.isVip());

        // the exit broadcast closes every screen
        broadcast(new Intent(AppCommon.EXIT_PROCESS_ACTION));
        assertTrue(home.isFinishing());
        assertTrue(ActivityStackManager.getInstance().getActivityStack().isEmpty());
    }

    @Test
    public void noScreenBackFiveSecondsAfterAPauseExitsTheApp() {
        Activity home = app.launch();
        app.closeNotices(home);
        // the system pauses the home (the user went to the launcher) and nothing of the app comes back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        app.settle(4500);
        assertFalse(home.isFinishing());
        app.settle(1000);
        assertTrue(home.isFinishing());
        assertEquals(Collections.emptyList(), ActivityStackManager.getInstance().getActivityStack());
    }
}
