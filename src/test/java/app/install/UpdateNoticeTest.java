package app.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;

import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The update notice that the first start shows: 立即升级 downloads the package the server names and hands it to the
 * installer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class UpdateNoticeTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void upgradeNowDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        Activity home = app.launch();
        assertEquals("V1.1.0", ((android.widget.TextView) StartApp.window().findViewById(
                com.brivetor.lxyy.R.id.text_view_version)).getText().toString());
        // 立即升级 has the focus
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.until(() -> AppUpdateManager.getInstance().downloaded, 3000));
        File apk = new File(new File(home.getFilesDir(), Environment.DIRECTORY_DOWNLOADS), "app-1.1.0.apk");
        try (InputStream served = new URL(StartApp.server.fileUrl() + "apk/app-1.1.0.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
