/*
 * Hides one view after a delay, either by making it invisible or by removing it from its parent,
 * using a Handler bound to the constructing thread's looper. When enabled, scheduleHide posts
 * hideRunnable after `delay` milliseconds. hide() does the hiding at once, clears the scheduled
 * flag and drops any pending post.
 */
package tv.prisazo.cn.libfocuslayout.leanback;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public final class DelayedViewHider {
    private static final long DEFAULT_DELAY = 1000;
    ViewGroup parent;
    View view;
    boolean hideByVisibility;
    boolean scheduled;
    private long delay = DEFAULT_DELAY;
    private Handler handler = new Handler();
    boolean enabled = true;
    private Runnable hideRunnable = new HideRunnable(this);

    /**
     * Sets the parent from which the view is removed when hiding.
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void enable() {
        enabled = true;
    }

    public long getDelay() {
        return delay;
    }

    public void hide() {
        scheduled = false;
        if (hideByVisibility) {
            view.setVisibility(View.INVISIBLE);
        } else if (view != null) {
            parent.removeView(view);
            view = null;
        }
        // Removing callbacks here means an immediate hide also cancels any delayed hide still
        // queued, so it will not run a second time.
        handler.removeCallbacks(hideRunnable);
    }

    public void scheduleHide() {
        if (enabled) {
            scheduled = true;
            handler.postDelayed(hideRunnable, delay);
        }
    }

    public void setView(View view) {
        // The view must already be attached to a parent. It is made invisible at once, and from
        // then on hide() only toggles its visibility.
        if (view.getParent() == null) {
            throw new IllegalArgumentException("Must have a parent");
        }
        this.view = view;
        this.view.setVisibility(View.INVISIBLE);
        hideByVisibility = true;
    }

    public void setDelay(long millis) {
        delay = millis;
    }

    public void disable() {
        enabled = false;
    }
}
