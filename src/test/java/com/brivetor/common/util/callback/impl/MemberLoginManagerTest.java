package com.brivetor.common.util.callback.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.callback.LoginInitListener;
import com.brivetor.lib_member.bean.LoginInitResponse;
import com.brivetor.lxyy.StartApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login init decides whether the user is a paying member: unpaid unless the server reports an order.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginManagerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @After
    public void unpaid() {
        StartApp.server.setPaid(UserConfig.getUserId(), false);
    }

    private static LoginInitResponse loginInit() throws InterruptedException {
        final LoginInitResponse[] answer = new LoginInitResponse[1];
        final boolean[] done = new boolean[1];
        new MemberLoginManager().setLoginInitListener(new LoginInitListener() {
            @Override
            public void onLoginInit(LoginInitResponse response, String msg) {
                answer[0] = response;
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no login init answer", done[0]);
        return answer[0];
    }

    @Test
    public void userIsUnpaidUntilTheServerReportsAnOrder() throws Exception {
        loginInit();
        assertFalse(UserConfig.getUserId().isEmpty());
        assertFalse(UserConfig.isVip());

        StartApp.server.setPaid(UserConfig.getUserId(), true);
        LoginInitResponse paid = loginInit();
        assertEquals(1, paid.orderStatus);
        assertTrue(UserConfig.isVip());
    }
}
