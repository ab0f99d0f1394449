package com.brivetor.libpersoncenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.lib_member.act.MemberLoginTest;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;
import com.brivetor.prisazo.lib_aboutus.activity.AboutPrisazoActivity;
import com.brivetor.prisazo.lib_aboutus.activity.AboutSoftwareActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The personal centre of a logged-in member (the header's 个人中心) and the screens its buttons open: help, feedback,
 * app info, about; logout; the reminder of a VIP near its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PersonalCenterTest {

    static final String MEMBER = "13900000001";
    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @After
    public void logout() {
        StartApp.server.setPaid(MEMBER, false);
        UserConfig.cleanMemberInfo();
    }

    /** Logs in, then opens the centre from the header. */
    Activity openCentre() {
        Activity home = MemberLoginTest.signIn(app);
        home.findViewById(R.id.ll_personcenter).requestFocus();
        Activity centre = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PersonalCenter_ott.class, centre.getClass());
        app.pass(1);
        return centre;
    }

    /** OK on a view of the screen; returns the screen on top then. */
    Activity press(Activity screen, int id) {
        screen.findViewById(id).requestFocus();
        return app.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void theCentreShowsTheMemberAndTheDailyPrice() {
        Activity centre = openCentre();
        List<String> text = StartApp.visibleText(centre.getWindow().getDecorView());
        assertTrue(text.contains("当前账号：" + MEMBER));
        assertTrue(text.contains("听歌的人"));
        // the cheaper product per day: 118 yuan for 365 days
        assertTrue(text.contains("每天只需0.32元"));
        assertEquals("an unpaid member is offered membership", "开通会员",
                ((TextView) centre.findViewById(R.id.tv_vip)).getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.tv_deadline).getVisibility());
        // the guess-you-like part lists what the server recommends
        assertTrue(((RecyclerView) centre.findViewById(R.id.gy_list)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void helpShowsItsThreeTabs() {
        HelpCenterActivity help = (HelpCenterActivity) press(openCentre(), R.id.ll_tiv2);
        assertTrue(page(help).startsWith("常见问题"));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(page(help).startsWith("操作说明"));
        app.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // the device connection tab
        assertTrue(page(help).startsWith("有麦克风"));
    }

    static String page(HelpCenterActivity help) {
        return String.join("\n", StartApp.visibleText(help.findViewById(R.id.help_fragment)));
    }

    @Test
    public void feedbackSubmitsTheChosenProblem() {
        Activity centre = openCentre();
        Activity feedback = press(centre, R.id.ll_tiv3);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        // the focus is on the first problem not yet submitted
        String problem = StartApp.visibleText(feedback.getWindow().getDecorView().findFocus()).get(0);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // the server keeps it: the list opened again shows the submitted problem last, and the focus on another
        app.key(KeyEvent.KEYCODE_BACK);
        feedback = press(centre, R.id.ll_tiv3);
        List<String> list = StartApp.visibleText(feedback.getWindow().getDecorView());
        assertEquals(problem, list.get(list.size() - 1));
        assertNotEquals(problem, StartApp.visibleText(feedback.getWindow().getDecorView().findFocus()).get(0));
    }

    @Test
    public void appInfoShowsTheVersionAndFindsTheUpdate() {
        Activity info = press(openCentre(), R.id.ll_tiv4);
        assertEquals(AppInfoActivity.class, info.getClass());
        assertEquals("1.0.0", ((TextView) info.findViewById(R.id.tv_version)).getText().toString());
        app.pass(1);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("发现新版本", ((TextView) info.findViewById(R.id.tv_update)).getText().toString());
        assertNotNull("the update notice", StartApp.find("立即升级"));
        app.key(KeyEvent.KEYCODE_BACK);
        Activity software = press(info, R.id.ll_2);
        assertEquals(AboutSoftwareActivity.class, software.getClass());
        assertEquals("1.0.0", ((TextView) software.findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void aboutSwitchesItsTwoPagesWithTheArrows() {
        AboutPrisazoActivity about = (AboutPrisazoActivity) press(openCentre(), R.id.ll_tiv0);
        assertEquals(View.VISIBLE, about.findViewById(R.id.ib_right).getVisibility());
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, about.findViewById(R.id.ib_right).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.ib_left).getVisibility());
        app.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, about.findViewById(R.id.ib_right).getVisibility());
    }

    @Test
    public void logoutAfterConfirmReturnsToTheGuestHeader() {
        Activity centre = openCentre();
        press(centre, R.id.ll_tiv5);
        assertNotNull(StartApp.find("确定要退出登录吗？"));
        Activity home = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        app.pass(1);
        assertTrue(centre.isFinishing());
        assertFalse(UserConfig.isMember());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_service).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_personcenter).getVisibility());
    }

    @Test
    public void aVipNearItsEndIsRemindedOnceADay() {
        StartApp.server.setPaid(MEMBER, 5);
        Activity centre = openCentre();
        assertTrue(UserConfig.isVipAndMember());
        assertEquals("续费会员", ((TextView) centre.findViewById(R.id.tv_vip)).getText().toString());
        View days = StartApp.window().findViewById(R.id.tv_remain_days);
        assertEquals("5", ((TextView) days).getText().toString());
        app.key(KeyEvent.KEYCODE_BACK);
        // the second visit of the day does not remind again
        Activity home = app.key(KeyEvent.KEYCODE_BACK);
        press(home, R.id.ll_personcenter);
        app.pass(1);
        assertNull(StartApp.window().findViewById(R.id.tv_remain_days));
    }
}
