package com.brivetor.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brivetor.process.constant.ConstantCode;
import com.brivetor.lxyy.StartApp;
import com.brivetor.process.constant.Okhttps_host;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * Pages come from the content server's stand-in through the app's own request code (PageProcess,
 * HttpHelper, the okhttputils replacement, ResponseCallback and Gson), at the hosts that the app's
 * ServerAddresses set from its server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PageProcessTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    static class Result<T> {
        T bean;
        Exception error;
        boolean done;
    }

    private static <T> ResponseCallback<T> callback(Class<T> type, final Result<T> result) {
        return new ResponseCallback<T>(type) {
            @Override
            public void onSuccess(T obj) {
                result.bean = obj;
                result.done = true;
            }

            @Override
            public void onError(Exception e) {
                result.error = e;
                result.done = true;
            }
        };
    }

    private static void await(Result<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
    }

    @Test
    public void pageComesBackFromTheDataFile() throws Exception {
        Result<PageResponse> result = new Result<>();
        new PageProcess(RuntimeEnvironment.getApplication()).get("nmg3.6_music", callback(PageResponse.class, result), false);
        await(result);

        assertNotNull(result.bean);
        assertEquals(ConstantCode.code_success, result.bean.getCode());
        List<ElementVo> layrecs = result.bean.getPage().getLayrecs();
        assertEquals("晨光里的你", layrecs.get(0).getImgDesA());
        assertEquals("m001", layrecs.get(0).getEleValue());
        assertEquals("欢迎来到音乐首页，新歌每周一更新。", result.bean.getPage().getNotice());
    }

    @Test
    public void unknownPathReachesTheErrorCallback() throws Exception {
        Result<PageResponse> result = new Result<>();
        HttpHelper.postJson(Okhttps_host.Host_rop + "no/such/path", null, callback(PageResponse.class, result));
        await(result);

        assertTrue(result.bean == null);
        assertNotNull(result.error);
    }
}
