package com.brivetor.lib_member.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lib_member.bean.MemberInfo;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Login through the login web page (the host's LOGIN stands in for the page) and the header that shows it; the pay
 * page of 开通会员; the trial an unpaid member still gets; the login init that keeps a member only while the server
 * knows its token.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class MemberLoginTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @After
    public void logout() {
        UserConfig.cleanMemberInfo();
    }

    /** Boots to the home, closes the start notices, and logs in through the header's 登录 and the login page. */
    public static Activity signIn(StartApp app) {
        Activity home = app.launch();
        app.closeNotices(home);
        home.findViewById(R.id.iv_service).requestFocus();
        app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        Activity page = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(WebviewActivity.class, page.getClass());
        app.login();
        assertTrue(app.until(() -> app.top() == home && UserConfig.isMember(), 3000));
        return home;
    }

    @Test
    public void loginOnTheLoginPageMakesTheHeaderShowTheMember() {
        Activity home = signIn(app);
        app.pass(2);
        assertEquals("13900000001", MemberManager.getMemberInfo().memberId);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_personcenter).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_service).getVisibility());
        assertFalse("a member is unpaid until the server reports an order", UserConfig.isVip());
    }

    @Test
    public void openVipOpensThePayPageWhichNeverAnswersPaid() {
        Activity home = app.launch();
        app.closeNotices(home);
        home.findViewById(R.id.tv_2vip).requestFocus();
        Activity pay = app.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(WebviewActivity.class, pay.getClass());
        assertEquals(MBaseActivity.PAGE_TYPE_PAY, pay.getIntent().getIntExtra(MBaseActivity.PAGE_TYPE_KEY, 0));
        assertTrue(pay.getIntent().getStringExtra(MBaseActivity.URL_KEY).contains("entryType=5"));
        // LOGIN answers only the login page
        app.login();
        assertEquals(pay, app.top());
        app.key(KeyEvent.KEYCODE_BACK);
        assertEquals(home, app.top());
        assertFalse(UserConfig.isMember());
        assertFalse(UserConfig.isVip());
    }

    @Test
    public void anUnpaidMemberStillGetsTheTrialOfAVipMv() {
        Activity home = signIn(app);
        // as the home's 本周精选 tile 青春手账 (VIP only) starts the player
        new PageJumper(home).openVideoWithPage(ConstantCommon.type_new_song, ConstantCommon.type_new_song, 0, 8);
        app.settle(2000);
        assertNotNull(StartApp.find("试看中，开通会员观看完整内容"));
        app.pass(32);
        assertNotNull("the trial ends at 30 s", StartApp.find("该内容为会员专享，开通会员即可观看"));
    }

    @Test
    public void loginInitDropsAMemberWhoseTokenTheServerDoesNotKnow() {
        MemberInfo stale = new MemberInfo();
        stale.memberId = "13900000001";
        stale.userToken = "not-issued";
        // the start's login init sends the saved member; the preferences are this test's own
        MemberManager.saveMemberInfo(stale);
        Activity home = app.launch();
        app.pass(2);
        assertFalse(UserConfig.isMember());
        assertEquals(View.GONE, home.findViewById(R.id.ll_personcenter).getVisibility());
    }
}
