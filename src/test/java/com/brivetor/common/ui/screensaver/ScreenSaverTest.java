package com.brivetor.common.ui.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Ten minutes without a key on the home start the screensaver (ScreenSaverManager's local broadcast,
 * ScreenSaverBroadcastReceiver); it shows the azlx_pb page's images, and any key closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ScreenSaverTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
        // a fresh process: both singletons would still hold an earlier test's application and receiver
        for (Field f : new Field[]{ScreenSaverManager.class.getDeclaredField("instance"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The app's clock jumps on by this much with no key pressed; then the host starts what the app asked for. */
    Activity idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return app.settle(1500);
    }

    @Test
    public void tenIdleMinutesOnHomeShowTheSaverAndAKeyClosesIt() {
        Activity home = app.launch();
        app.closeNotices(home);
        // a key on the home starts the count again (the key and its second of app time)
        app.key(KeyEvent.KEYCODE_DPAD_UP);
        assertSame(home, idle(Duration.ofSeconds(597)));
        Activity saver = idle(Duration.ofSeconds(3));
        assertEquals(ScreenSaverActivity.class, saver.getClass());
        ScreenSaverActivity screen = (ScreenSaverActivity) saver;
        assertTrue(app.until(() -> screen.backgroundView.getDrawable() != null, 3000));
        assertEquals(Arrays.asList("saver/1.png", "saver/2.png", "saver/3.png", "saver/4.png"), screen.imageUrls);
        assertSame(home, app.key(KeyEvent.KEYCODE_DPAD_DOWN));
    }
}
