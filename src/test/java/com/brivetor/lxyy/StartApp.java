package com.brivetor.lxyy;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivetor.common.ui.application.ActivityStackManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that runs the app the way a TV box would, and no more: the content server's stand-in on a loopback port,
 * the LAUNCHER activity under Robolectric, the activities and services the app starts or binds, a remote whose key
 * goes to the topmost focusable window (the screen is not in touch mode; an arrow that no view takes moves the focus
 * as the framework's input stage does), surfaces for the SurfaceViews and TextureViews on screen, and a media engine
 * (Robolectric's MediaPlayer) that plays each clip the stand-in serves for its catalogue duration, a VideoView's too;
 * a WebView's load of a page the stand-in serves, or of an asset the app ships, finishes (no page script runs).
 * Keys come from -Dkeys, comma-separated: UP, DOWN, LEFT, RIGHT, OK, BACK, MENU, HOLD (OK held for a second, a long
 * press), WAIT:N (N seconds of the app's time pass), LOGIN (on the login web page, the page's answer for the
 * stand-in's member) and START (the launcher starts the app again, as after it exited). After each step it prints the top activity, the focused view and the visible text of the top
 * activity's window and of any dialog or popup over it, and writes target/screens/step-N.png.
 * Run: mvn -B test -Dtest=StartApp -Dkeys=DOWN,OK,WAIT:10,BACK
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartApp {

    public static ContentServer server;
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    final Map<Object, View> surfaces = new WeakHashMap<>();
    final Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();
    final Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    final Map<WebView, String> pages = new WeakHashMap<>();
    /** Per VideoView: its path, its player, and the position last sought (-1 once it has ended). */
    final Map<VideoView, Object[]> videos = new WeakHashMap<>();

    /** Starts the content server's stand-in; runs before the application is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ContentServer();
            server.start(Integer.getInteger("port", 0));
            System.setProperty("server.url", server.baseUrl());
        }
        // a bindService call creates and binds the app's own service, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** The host of the last test that booted the app. */
    static StartApp last;

    /** Boots the app from the intent the launcher would send; returns the activity on top once it settles. */
    public Activity launch() {
        // a new boot is a new process: the homes of an earlier test end, and their trial timers with them, so that
        // those timers do not race the next boots for the app's preferences provider
        if (last != null && last != this) {
            for (ActivityController<? extends Activity> c : last.started) {
                if (c.get() instanceof com.brivetor.lxyy.act.HomeActivityLXYYApp && !c.get().isDestroyed()) {
                    // its window went with the earlier test
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(c.get());
                }
            }
        }
        last = this;
        // the app's activity stack is static: it still holds the activities of an earlier test or boot
        ActivityStackManager.getInstance().getActivityStack().clear();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // a TV box has no touchscreen: views that block focus on touchscreens (an AppBarLayout) take it here
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN, false);
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::media);
        // the box lets the app install packages, as its settings allow for an app that asks (REQUEST_INSTALL_PACKAGES)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // frames come at their interval of the app's time; a frame does not push the clock on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        start(intent);
        return settle(4000);
    }

    /** What the media engine finds at a URL: a clip the stand-in serves plays for its catalogue duration. */
    static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            long duration = server.mediaDuration(String.valueOf(field.get(source)));
            if (duration > 0) {
                return new ShadowMediaPlayer.MediaInfo((int) duration, 300);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // nothing is served there: the engine reports an I/O error once it tries to prepare
        ShadowMediaPlayer.MediaInfo missing = new ShadowMediaPlayer.MediaInfo(0, -1);
        missing.scheduleErrorAtOffset(0, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_IO);
        return missing;
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // the one in front now, a finishing one too: it pauses before the new one resumes, as on a device
            ActivityController<? extends Activity> below = null;
            for (ActivityController<? extends Activity> c : started) {
                if (!c.get().isDestroyed() && !paused.contains(c) && !stopped.contains(c)) {
                    below = c;
                }
            }
            if (below != null) {
                below.pause();
                paused.add(below);
            }
            started.add(controller);
            // as on a device, the new screen's surfaces come before any reply to what it asked for
            server.hold(true);
            try {
                controller.setup();
                surfaces();
            } finally {
                server.hold(false);
            }
            if (below != null && !covers(controller.get())) {
                below.stop();
                paused.remove(below);
                stopped.add(below);
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Whether an activity hides the one beneath it (it is neither floating nor translucent). */
    static boolean covers(Activity a) {
        android.content.res.TypedArray t = a.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = t.getBoolean(0, false);
        t.recycle();
        return !translucent && !a.getWindow().isFloating();
    }

    ActivityController<? extends Activity> controller(Activity a) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }

    /** A finished activity is taken down, and the one beneath it comes back to the front, as on a device. */
    void lifecycle() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                boolean wasStopped = stopped.remove(c);
                try {
                    if (!wasStopped) {
                        if (!paused.remove(c)) {
                            c.pause();
                        }
                        c.stop();
                    }
                    c.destroy();
                } catch (RuntimeException e) {
                    System.out.println("[host] closing " + c.get().getClass().getSimpleName() + ": " + e);
                }
                ActivityController<? extends Activity> top = controller(top());
                if (top != null && stopped.remove(top)) {
                    top.restart().resume().topActivityResumed(true);
                } else if (top != null && paused.remove(top)) {
                    top.resume().topActivityResumed(true);
                }
            }
        }
    }

    /**
     * Runs the app for the given time of its own clock, in ticks of 50 ms, with a frame drawn every 100 ms; the clock
     * waits while a call of the app is in flight or the content server's stand-in is answering, and a few real ms after
     * each tick let its replies in.
     * Returns the top activity.
     */
    public Activity settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step(50);
            if (t % 100 == 0) {
                frame();
            }
            try {
                Thread.sleep(8);
                for (int i = 0; i < 200 && (server.busy() || calling()); i++) {
                    Thread.sleep(5);
                }
            } catch (InterruptedException e) {
                return top();
            }
        }
        return top();
    }

    /** Whether a call the app's HTTP client has sent is queued, being answered, or its reply read and handed on. */
    static boolean calling() {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
    }

    /** Lets the given seconds of the app's time pass, as WAIT:N does. */
    public Activity pass(int seconds) {
        return settle(seconds * 1000L);
    }

    /** One tick of the device: the main looper runs for the given app time, then what the app asked for starts. */
    void step(long millis) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        } catch (SecurityException exit) {
            System.out.println("[host] " + exit.getMessage());
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && top() != null) {
            next = shadowOf(top()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            start(next);
        } else if (next != null) {
            // an intent for the system (the package installer, a settings page): no screen of the app's opens
            System.out.println("[host] to the system: " + next);
        }
        startServices();
        surfaces();
        lifecycle();
    }

    Canvas frameCanvas;

    /** Draws the windows as a device's frame does: a draw runs the views' computeScroll, so scrolls and pagers move on. */
    void frame() {
        if (frameCanvas == null) {
            frameCanvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        }
        for (View window : windows()) {
            if (window.getWidth() > 0) {
                try {
                    // a frame's drawing time, which view animations run by
                    Field info = View.class.getDeclaredField("mAttachInfo");
                    info.setAccessible(true);
                    Object attach = info.get(window);
                    Field time = attach.getClass().getDeclaredField("mDrawingTime");
                    time.setAccessible(true);
                    time.setLong(attach, SystemClock.uptimeMillis());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                window.draw(frameCanvas);
            }
        }
    }

    /** The app's own services that it starts are created and started; stopped ones are destroyed. */
    @SuppressWarnings("unchecked")
    void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            try {
                ServiceController<? extends Service> controller = services.get(name);
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, controller);
                }
                controller.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                System.out.println("[host] no service " + name);
            }
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = intent.getComponent() == null ? null
                    : services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
    }

    /** Gives each SurfaceView and TextureView on screen its surface, and takes it back when the view goes. */
    void surfaces() {
        for (View window : windows()) {
            findSurfaces(window);
        }
        for (VideoView v : new ArrayList<>(videos.keySet())) {
            if (!v.isAttachedToWindow() || !v.isShown()) {
                ((MediaPlayer) videos.remove(v)[1]).release();
            }
        }
        for (Map.Entry<Object, View> e : new ArrayList<>(surfaces.entrySet())) {
            View v = e.getValue();
            if (!v.isAttachedToWindow() || !v.isShown()) {
                surfaces.remove(e.getKey());
                if (v instanceof SurfaceView) {
                    SurfaceHolder holder = ((SurfaceView) v).getHolder();
                    ((SurfaceHolder.Callback) e.getKey()).surfaceDestroyed(holder);
                } else if (((TextureView) v).getSurfaceTextureListener() != null) {
                    ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureDestroyed((SurfaceTexture) e.getKey());
                }
            }
        }
    }

    void findSurfaces(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof WebView) {
            page((WebView) v);
        } else if (v instanceof VideoView) {
            video((VideoView) v);
        }
        if (v instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) v).getHolder();
            for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                if (!surfaces.containsKey(cb)) {
                    surfaces.put(cb, v);
                    cb.surfaceCreated(holder);
                    cb.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        } else if (v instanceof TextureView) {
            TextureView tv = (TextureView) v;
            if (tv.getSurfaceTextureListener() != null && !surfaces.containsValue(tv)) {
                SurfaceTexture texture = new SurfaceTexture(0);
                surfaces.put(texture, tv);
                tv.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, tv.getWidth(), tv.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A load of a page that the stand-in serves, or of an asset the app ships, finishes as on a device. */
    void page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null || url.equals(pages.put(web, url)) || shadowOf(web).getWebViewClient() == null) {
            return;
        }
        String asset = "file:///android_asset/";
        try {
            if (url.startsWith(asset)) {
                web.getContext().getAssets().open(url.substring(asset.length())).close();
            } else if (!url.startsWith(server.baseUrl())
                    || ((java.net.HttpURLConnection) new java.net.URL(url.split("\\?")[0]).openConnection()).getResponseCode() != 200) {
                return;
            }
        } catch (java.io.IOException e) {
            return;
        }
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** The media engine behind a VideoView: its path prepares, its start, pause and seek reach the player, the end completes. */
    void video(VideoView view) {
        ShadowVideoView shadow = shadowOf(view);
        String path = shadow.getVideoPath();
        Object[] video = videos.get(view);
        if (path != null && (video == null || !path.equals(video[0]))) {
            if (video != null) {
                ((MediaPlayer) video[1]).release();
            }
            MediaPlayer player = new MediaPlayer();
            Object[] now = video = new Object[]{path, player, 0};
            videos.put(view, video);
            player.setOnPreparedListener(mp -> {
                shadow.setDuration(mp.getDuration());
                if (shadow.getOnPreparedListener() != null) {
                    shadow.getOnPreparedListener().onPrepared(mp);
                }
            });
            player.setOnCompletionListener(mp -> {
                now[2] = -1;
                if (shadow.getOnCompletionListener() != null) {
                    shadow.getOnCompletionListener().onCompletion(mp);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                now[2] = -1;
                return shadow.getOnErrorListener() != null && shadow.getOnErrorListener().onError(mp, what, extra);
            });
            try {
                player.setDataSource(path);
                player.prepareAsync();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (video == null || (int) video[2] < 0) {
            return;
        }
        MediaPlayer player = (MediaPlayer) video[1];
        ShadowMediaPlayer.State state = shadowOf(player).getState();
        if (state != ShadowMediaPlayer.State.PREPARED && state != ShadowMediaPlayer.State.STARTED
                && state != ShadowMediaPlayer.State.PAUSED) {
            return;
        }
        if (view.getCurrentPosition() != (int) video[2]) {
            video[2] = view.getCurrentPosition();
            player.seekTo(view.getCurrentPosition());
        }
        boolean play = shadow.getCurrentVideoState() == ShadowVideoView.START || shadow.getCurrentVideoState() == ShadowVideoView.RESUME;
        if (play && state != ShadowMediaPlayer.State.STARTED) {
            player.start();
        } else if (!play && state == ShadowMediaPlayer.State.STARTED) {
            player.pause();
        }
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

    /** Gives one press of a remote key to the focused window and lets the app settle; returns the top activity. */
    public Activity key(int code) {
        long now = SystemClock.uptimeMillis();
        try {
            View root = window();
            if (root != null && !root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))) {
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
            root = window();
            if (root != null) {
                root.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
            }
        } catch (SecurityException exit) {
            // the host keeps the JVM when the app asks to exit
            System.out.println("[host] " + exit.getMessage());
        }
        return settle(1000);
    }

    /** Holds a remote key down for a second of the app's time (a long press), then releases it; returns the top activity. */
    public Activity hold(int code) {
        long now = SystemClock.uptimeMillis();
        View root = window();
        if (root != null) {
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
            settle(1000);
            root.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        }
        return settle(1000);
    }

    /** Lets the app run until the condition holds, at most the given time of its clock; returns the condition. */
    public boolean until(BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            settle(100);
        }
        return condition.getAsBoolean();
    }

    /** Closes what opens over the home after a boot: the update notice, the daily login prompt, the guide's 4 steps. */
    public void closeNotices(Activity home) {
        key(KeyEvent.KEYCODE_BACK);
        for (int i = 0; i < 8 && window() != home.getWindow().getDecorView(); i++) {
            key(KeyEvent.KEYCODE_BACK);
        }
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

    /** The text of every shown TextView of a window, top to bottom. */
    public static List<String> visibleText(View window) {
        List<String> out = new ArrayList<>();
        collect(window, out);
        return out;
    }

    /** The text of a window's TextViews that are on the screen now, top to bottom. */
    public static List<String> onScreen(View window) {
        List<String> out = new ArrayList<>();
        for (TextView v : textViews(window, new ArrayList<>())) {
            if (v.getText().length() > 0 && shown(v, window)) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    /**
     * Whether a view is on the screen: inside the window, and not faded out or moved off by a view animation that has
     * ended and keeps its last frame (as the frames drawn show it).
     */
    static boolean shown(View v, View window) {
        android.graphics.Rect rect = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(rect)) {
            return false;
        }
        float[] moved = {0, 0};
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            android.view.animation.Animation a = p.getAnimation();
            if (a != null && a.hasEnded() && a.getFillAfter()) {
                android.view.animation.Transformation t = new android.view.animation.Transformation();
                a.getTransformation(a.getStartTime() + a.computeDurationHint() + 1, t);
                if (t.getAlpha() == 0) {
                    return false;
                }
                t.getMatrix().mapPoints(moved);
            }
        }
        rect.offset((int) moved[0], (int) moved[1]);
        View root = window.getRootView();
        return rect.intersect(0, 0, root.getWidth(), root.getHeight());
    }

    public static List<TextView> textViews(View v, List<TextView> out) {
        if (v.getAlpha() == 0) {
            return out;
        }
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            out.add((TextView) v);
        } else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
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

    /** The windows on the screen that belong to no closed activity, bottom to top. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE && owner(v) != null) {
                    out.add(v);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The context of a window (its activity where it has one), or null when that activity is closed. */
    static Context owner(View window) throws ReflectiveOperationException {
        Context c = window.getContext();
        try {
            Field field = window.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            c = ((Window) field.get(window)).getContext();
        } catch (NoSuchFieldException popup) {
            // a popup's root is no decor view: its context is the one it was made with
        }
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()) ? null : c;
    }

    /** The windows of the top activity and those over it, bottom to top. */
    public List<View> screen() {
        Activity top = top();
        List<View> all = windows();
        int from = top == null ? 0 : Math.max(0, all.indexOf(top.getWindow().getDecorView()));
        List<View> out = new ArrayList<>();
        for (View w : all.subList(from, all.size())) {
            try {
                Context c = owner(w);
                if (!(c instanceof Activity) || c == top || w != ((Activity) c).getWindow().getDecorView()) {
                    out.add(w);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return out;
    }

    /** The topmost window that takes keys. */
    public static View window() {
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
    public static View find(String text) {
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

    /** What a window is: the dialog that owns it, or a popup. */
    static String kind(View window) {
        try {
            Field field = window.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            Object callback = ((Window) field.get(window)).getCallback();
            return callback == null ? "window" : callback.getClass().getSimpleName();
        } catch (ReflectiveOperationException popup) {
            return "popup";
        }
    }

    /** The focused view as "class #id «text»". */
    static String describe(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        List<String> text = visibleText(v);
        return v.getClass().getSimpleName() + id + (text.isEmpty() ? "" : " «" + String.join(" | ", text) + "»");
    }

    void show(int step, String what) throws Exception {
        Activity a = top();
        System.out.println("== step " + step + " (" + what + "): " + (a == null ? "no activity" : a.getClass().getName()));
        View focusWindow = window();
        System.out.println("   focus: " + describe(focusWindow == null ? null : focusWindow.findFocus()));
        List<View> windows = screen();
        for (View window : windows) {
            if (a == null || window != a.getWindow().getDecorView()) {
                System.out.println("   -- over it: " + kind(window));
            }
            for (String line : onScreen(window)) {
                System.out.println("   " + line);
            }
        }
        if (a != null) {
            View decor = a.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                canvas.save();
                ViewGroup.LayoutParams lp = window.getLayoutParams();
                if (window != decor && lp instanceof WindowManager.LayoutParams
                        && (((WindowManager.LayoutParams) lp).gravity & Gravity.CENTER) != Gravity.CENTER
                        && ((WindowManager.LayoutParams) lp).gravity != 0) {
                    // a popup at the place it was shown
                    canvas.translate(((WindowManager.LayoutParams) lp).x, ((WindowManager.LayoutParams) lp).y);
                } else {
                    // a window smaller than the screen (a dialog) is shown in its middle
                    canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                }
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

    /**
     * LOGIN: stands in for the login web page, which the host's WebView does not run. On a login page (page type 1 of
     * lib_member's web screen) the content server's stand-in signs its member in, and the page's answer, its returnUrl
     * with code, memberId and userToken, goes to the page's WebViewClient as the page would load it.
     */
    public Activity login() {
        Activity a = top();
        android.webkit.WebView web = a == null ? null : webView(a.getWindow().getDecorView());
        if (web == null || a.getIntent().getIntExtra(com.brivetor.lib_member.act.MBaseActivity.PAGE_TYPE_KEY, 0)
                != com.brivetor.lib_member.act.MBaseActivity.PAGE_TYPE_NORMAL) {
            System.out.println("[host] LOGIN: no login page on top");
            return settle(1000);
        }
        // the page's address is PayConfig.loginUrl, empty in this build, with the query the app gives it
        String page = shadowOf(web).getLastLoadedUrl();
        String returnUrl = page.replaceAll(".*[?&]returnUrl=([^&]*).*", "$1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.signIn(returnUrl));
        return settle(1000);
    }

    static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Gives one step of -Dkeys: a key, HOLD, LOGIN, START (the launcher starts the app again), or WAIT:N. */
    public void give(String step) {
        String s = step.trim().toUpperCase();
        if (s.startsWith("WAIT:")) {
            pass(Integer.parseInt(s.substring(5)));
        } else if (s.equals("HOLD")) {
            hold(KeyEvent.KEYCODE_DPAD_CENTER);
        } else if (s.equals("LOGIN")) {
            login();
        } else if (s.equals("START")) {
            launch();
        } else {
            key(keyCode(s));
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
            give(key);
            show(step++, key.trim());
        }
    }
}
