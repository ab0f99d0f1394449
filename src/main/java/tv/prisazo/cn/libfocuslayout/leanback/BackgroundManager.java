package tv.prisazo.cn.libfocuslayout.leanback;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a drawable as the background of an activity's window. There is one manager per activity;
 * it is dropped when the activity is destroyed.
 */
public final class BackgroundManager implements Application.ActivityLifecycleCallbacks {

    private static final Map<Activity, BackgroundManager> instances = new HashMap<>();

    private final Activity activity;
    private Window window;
    private Drawable drawable;
    private boolean autoReleaseOnStop;

    private BackgroundManager(Activity activity) {
        this.activity = activity;
    }

    public static BackgroundManager getInstance(Activity activity) {
        BackgroundManager manager = instances.get(activity);
        if (manager == null) {
            manager = new BackgroundManager(activity);
            instances.put(activity, manager);
            activity.getApplication().registerActivityLifecycleCallbacks(manager);
        }
        return manager;
    }

    /**
     * From now on the drawable is shown as the window's background.
     */
    public void attach(Window window) {
        this.window = window;
        refreshDrawable();
    }

    public boolean isAttached() {
        return window != null;
    }

    /**
     * When true, release runs each time the activity stops.
     */
    public void setAutoReleaseOnStop(boolean autoReleaseOnStop) {
        this.autoReleaseOnStop = autoReleaseOnStop;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        refreshDrawable();
    }

    public void setBitmap(Bitmap bitmap) {
        setDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }

    /**
     * Shows the current drawable again; after release that is a transparent background.
     */
    public void refreshDrawable() {
        if (window != null) {
            window.setBackgroundDrawable(drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Drops the drawable to free its memory; the window stays attached.
     */
    public void release() {
        drawable = null;
        refreshDrawable();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity && autoReleaseOnStop) {
            release();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            instances.remove(activity);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            drawable = null;
            window = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
