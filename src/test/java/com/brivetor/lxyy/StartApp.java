package com.brivetor.lxyy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the app the way a TV box would: the content server's stand-in on a loopback port, then the
 * LAUNCHER activity under Robolectric, then the activities the app starts. The remote's keys come from -Dkeys
 * (comma-separated: UP, DOWN, LEFT, RIGHT, OK, BACK, MENU); after each step it prints the screen's visible text and
 * writes target/screens/step-N.png. Run: mvn -B test -Dtest=StartApp -Dkeys=DOWN,OK,BACK
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartApp {

    public static ContentServer server;
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the content server's stand-in; runs before the application is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ContentServer();
            server.start(Integer.getInteger("port", 0));
            System.setProperty("server.url", server.baseUrl());
        }
    }

    /** The activity the launcher would open, started from its LAUNCHER intent. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        start(intent);
        return settle(4000);
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!started.isEmpty()) {
                started.get(started.size() - 1).pause();
            }
            started.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper for a while, starting each activity the app asks for; returns the top activity. */
    public Activity settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && top() != null) {
                next = shadowOf(top()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return top();
            }
        }
        return top();
    }

    /** The newest activity that is still open. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    public Activity press(int keyCode) {
        Activity a = top();
        if (a != null) {
            try {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            } catch (SecurityException exit) {
                System.out.println("[host] " + exit.getMessage());
            }
        }
        return settle(1500);
    }

    /** The text of every shown TextView of a window, top to bottom. */
    public static List<String> visibleText(View window) {
        List<String> out = new ArrayList<>();
        collect(window, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Every window on the screen, bottom to top: the activity, then any dialog or popup over it. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                    out.add(v);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    void show(int step, String what) throws Exception {
        Activity a = top();
        System.out.println("== step " + step + " (" + what + "): " + (a == null ? "no activity" : a.getClass().getName()));
        List<View> windows = windows();
        for (View window : windows) {
            for (String line : visibleText(window)) {
                System.out.println("   " + line);
            }
        }
        if (a != null) {
            View decor = a.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                // a window smaller than the screen (a dialog) is shown in its middle
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream png = new FileOutputStream(new File(dir, "step-" + step + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    static int keyCode(String name) {
        switch (name.trim().toUpperCase()) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "OK": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            default: throw new IllegalArgumentException("unknown key " + name);
        }
    }

    @Test
    public void run() throws Exception {
        launch();
        show(0, "start");
        String keys = System.getProperty("keys", "");
        int step = 1;
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) {
                continue;
            }
            press(keyCode(key));
            show(step++, key.trim());
        }
    }
}
