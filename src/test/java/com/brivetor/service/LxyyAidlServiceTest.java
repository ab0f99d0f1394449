package com.brivetor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.brivetor.common.play.config.PlayConfig;
import com.brivetor.libmain.IPlayerCallback;
import com.brivetor.libmain.IPlayerService;
import com.brivetor.lxyy.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * Another app binds the exported player service (as in the README), sets the value, reads it back and registers
 * its callback. Its calls go through the binder's transactions, as they do across processes.
 */
@RunWith(RobolectricTestRunner.class)
public class LxyyAidlServiceTest {

    @BeforeClass
    public static void host() throws Exception {
        // the host binds the app's own services for real
        StartApp.startServer();
    }

    /** The caller's view of the binder: no local object, only transactions. */
    static IBinder remote(IBinder binder) {
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class},
                (proxy, method, args) -> "queryLocalInterface".equals(method.getName()) ? null : method.invoke(binder, args));
    }

    @Test
    public void anotherAppSetsTheValueReadsItBackAndRegistersItsCallback() throws Exception {
        Context caller = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName("com.brivetor.lxyy", "com.brivetor.service.LxyyAidlService"));
        assertTrue(caller.getPackageManager().getServiceInfo(intent.getComponent(), 0).exported);

        IPlayerService[] service = new IPlayerService[1];
        assertTrue(caller.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = IPlayerService.Stub.asInterface(remote(binder));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(service[0].getValue());
        service[0].setValue("song m001");
        assertEquals("song m001", service[0].getValue());
        // readers inside the app see it too
        assertEquals("song m001", PlayConfig.value);
        IPlayerCallback callback = new IPlayerCallback.Stub() {
        };
        service[0].register(callback);
        service[0].unregister(callback);
    }
}
