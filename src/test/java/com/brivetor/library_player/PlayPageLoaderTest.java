package com.brivetor.library_player;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayPageLoaderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void handWrittenStringIdResolves() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("数据获取失败", app.getString(R.string.finish_after_fail_data));
    }
}
