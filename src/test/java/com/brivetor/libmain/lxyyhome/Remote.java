package com.brivetor.libmain.lxyyhome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.lxyy.StartApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The remote of a TV box for the home tests: the screen is not in touch mode, a key goes to the
 * topmost focusable window, and an arrow key that no view takes moves the focus the way the
 * framework's input stage does (Robolectric skips that stage).
 */
final class Remote {

    final StartApp app = new StartApp();

    /** Boots the app from its launcher intent to the home screen. */
    HomeActivity_lxyy boot() {
        // the app's activity stack is static: it still holds the activities of an earlier test or boot
        ActivityStackManager.getInstance().getActivityStack().clear();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return (HomeActivity_lxyy) app.launch();
    }

    /** Closes what opens over the home after a boot: the update notice, then the use guide and the daily login prompt. */
    void closeDialogs(HomeActivity_lxyy home) {
        key(KeyEvent.KEYCODE_BACK);
        app.settle(600);
        for (int i = 0; i < 4 && window() != home.getWindow().getDecorView(); i++) {
            key(KeyEvent.KEYCODE_BACK);
        }
    }

    /** Gives one key press to the focused window and lets the app settle; returns the top activity. */
    Activity key(int code) {
        long now = SystemClock.uptimeMillis();
        try {
            View root = window();
            if (!root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))) {
                int direction = direction(code);
                View focused = root.findFocus();
                if (direction != 0 && focused == null) {
                    root.restoreDefaultFocus();
                } else if (direction != 0) {
                    View next = focused.focusSearch(direction);
                    if (next != null) {
                        next.requestFocus(direction);
                    }
                }
            }
            // the release goes where the focus is now: a dialog that the press closed is gone
            window().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
            return app.settle(400);
        } catch (SecurityException exit) {
            // the host keeps the JVM when the app asks to exit
            return app.top();
        }
    }

    /** Lets the app run until the condition holds, at most the given time; returns the condition. */
    boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            app.settle(100);
        }
        return condition.getAsBoolean();
    }

    static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** The windows of activities that are still open, bottom to top. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Method all = StartApp.class.getDeclaredMethod("windows");
            all.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View w : (List<View>) all.invoke(null)) {
                if (open(w)) {
                    out.add(w);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean open(View window) throws ReflectiveOperationException {
        Field field = window.getClass().getDeclaredField("mWindow");
        field.setAccessible(true);
        Context c = ((Window) field.get(window)).getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || !(((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }

    /** The topmost window that takes keys. */
    static View window() {
        View top = null;
        for (View w : windows()) {
            if (!(w.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = w;
            }
        }
        return top;
    }

    /** The shown TextView with this text in any open window, or null. */
    static View find(String text) {
        View found = null;
        for (View w : windows()) {
            View v = find(w, text);
            if (v != null) {
                found = v;
            }
        }
        return found;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
