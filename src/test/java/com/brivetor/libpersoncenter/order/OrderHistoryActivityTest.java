package com.brivetor.libpersoncenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.lib_member.act.MemberLoginTest;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.StartApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The order history (no screen of the app starts it; its intent does): a guest is asked to log in, a member sees
 * the orders the server lists for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class OrderHistoryActivityTest {

    final StartApp app = new StartApp();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @After
    public void logout() {
        StartApp.server.setPaid("13900000001", false);
        UserConfig.cleanMemberInfo();
    }

    Activity open() {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                OrderHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity orders = app.settle(1000);
        assertEquals(OrderHistoryActivity.class, orders.getClass());
        return orders;
    }

    static String tip(Activity orders) {
        return ((TextView) orders.findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void aGuestIsAskedToLogInAMemberSeesItsOrdersNewestFirst() {
        Activity home = app.launch();
        app.closeNotices(home);
        assertEquals("请先登录，查看订购记录", tip(open()));
        app.key(KeyEvent.KEYCODE_BACK);

        MemberLoginTest.signIn(app);
        StartApp.server.setPaid("13900000001", true);
        Activity orders = open();
        // newest first
        RecyclerView list = orders.findViewById(R.id.recycleview);
        List<String> row = StartApp.visibleText(list.getLayoutManager().findViewByPosition(0));
        assertEquals("1. ", row.get(0));
        assertTrue(row.toString(), row.contains("连续包月"));
        assertTrue(row.contains("￥15.00"));
        assertTrue(row.contains("13900000001"));
    }
}
