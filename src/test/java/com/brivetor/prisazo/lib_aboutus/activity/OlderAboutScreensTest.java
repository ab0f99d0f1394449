package com.brivetor.prisazo.lib_aboutus.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brivetor.libmain.act.PersonalCenter;
import com.brivetor.libpersoncenter.activity.AppInfoActivity;
import com.brivetor.libpersoncenter.activity.FeedBackActivity;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older personal centre and about screens, which only the other home versions start: each opened by its intent
 * leads where its buttons say.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class OlderAboutScreensTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    Activity open(Class<? extends Activity> screen) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity top = app.settle(1000);
        assertEquals(screen, top.getClass());
        return top;
    }

    Activity press(Activity screen, int id) {
        screen.findViewById(id).requestFocus();
        return app.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void theOlderScreensLeadWhereTheirButtonsSay() {
        app.closeNotices(app.launch());
        // the older feedback page leads to the older about screen, which checks for the update
        Activity about = press(open(com.brivetor.prisazo.lib_aboutus.activity.FeedBackActivity.class), R.id.ib_to_about);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        app.pass(1);
        assertEquals("发现新版本", ((TextView) about.findViewById(R.id.tv_update)).getText().toString());
        assertEquals(AboutSoftwareActivity.class, press(about, R.id.ll_2).getClass());
        app.key(KeyEvent.KEYCODE_BACK);
        assertEquals(AboutPrisazoActivity.class, press(about, R.id.ll_3).getClass());

        // the older personal centre opens the feedback list and the app info
        Activity centre = open(PersonalCenter.class);
        assertEquals(FeedBackActivity.class, press(centre, R.id.pc_iv_feedback).getClass());
        app.key(KeyEvent.KEYCODE_BACK);
        assertEquals(AppInfoActivity.class, press(centre, R.id.pc_iv_aboutus).getClass());
        open(com.brivetor.libpersoncenter.activity.UserFeedBackActivity.class);
    }
}
