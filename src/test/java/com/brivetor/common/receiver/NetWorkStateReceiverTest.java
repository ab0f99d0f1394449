package com.brivetor.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.act.NoNetworkActivity;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

/**
 * The receiver that the home registers opens the no-network page when the connection drops; the page goes back home
 * when the connection returns, and on BACK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class NetWorkStateReceiverTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /** The device's connection goes up or down, and the system broadcasts the change. */
    Activity network(boolean up) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return app.settle(1500);
    }

    @Test
    public void aDropOpensTheNoNetworkPageAndItsReturnOrBackGoesHome() {
        Activity home = app.launch();
        app.closeNotices(home);
        Activity page = network(false);
        assertEquals(NoNetworkActivity.class, page.getClass());
        assertTrue(StartApp.visibleText(page.getWindow().getDecorView()).contains("网络连接异常，请检查网络"));
        // a second broadcast of the same state opens nothing more
        assertSame(page, network(false));
        // the connection returns: the page closes itself and the home is the only screen left
        assertSame(home, network(true));
        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList(home), ActivityStackManager.getInstance().getActivityStack());

        page = network(false);
        assertEquals(NoNetworkActivity.class, page.getClass());
        assertSame(home, app.key(KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
