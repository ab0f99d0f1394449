/*
 * Builds a Window that belongs to no Activity, so a view can be placed in a window added directly
 * through WindowManager. On API 22 and below it calls the static makeNewWindow factory of the
 * internal policy manager. On later releases it invokes the PhoneWindow constructor that takes a
 * Context.
 */
package dr.com.iptv.lib_menu_bar;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

// Creates a bare Window through hidden platform classes via reflection
public class PhoneWindowFactory {
    private static final String POLICY_MANAGER_CLASS = "com.android.internal.policy.PolicyManager";
    private static final String PHONE_WINDOW_CLASS = "com.android.internal.policy.PhoneWindow";

    private PhoneWindowFactory() {
    }

    public static Window create(Context context) {
        if (Build.VERSION.SDK_INT <= 22) {
            return createByPolicyManager(context);
        }
        return createByConstructor(context);
    }

    private static Window createByPolicyManager(Context context) {
        try {
            Class<?> policyManager = Class.forName(POLICY_MANAGER_CLASS);

            Method makeNewWindow = policyManager.getMethod("makeNewWindow", new Class[]{Context.class});
            // The receiver is null because makeNewWindow is a static method.
            Window window = (Window)makeNewWindow.invoke(null, new Object[]{context});

            return window;
        } catch (ClassNotFoundException e1) {
            throw new RuntimeException(POLICY_MANAGER_CLASS + " could not be loaded", e1);
        } catch (Exception e2) {
            throw new RuntimeException(POLICY_MANAGER_CLASS + ".makeNewWindow could not be invoked", e2);
        }
    }

    private static Window createByConstructor(Context context) {
        try {
            Class<?> phoneWindowClass = Class.forName(PHONE_WINDOW_CLASS);

            Constructor<?> constructor = phoneWindowClass.getConstructor(new Class[]{Context.class});
            return (Window)constructor.newInstance(new Object[]{context});
        } catch (ClassNotFoundException e1) {
            throw new RuntimeException(PHONE_WINDOW_CLASS + " could not be loaded", e1);
        } catch (Exception e2) {
            throw new RuntimeException(PHONE_WINDOW_CLASS + " class could not be instantiated", e2);
        }
    }
}
