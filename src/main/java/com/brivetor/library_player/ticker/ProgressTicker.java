package com.brivetor.library_player.ticker;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback ticker of the small video: every 500 ms on the main thread it calls onTick of each
 * added callback while started.
 */
public class ProgressTicker implements Runnable {

    /** Tick period in ms. */
    public static final long TICK_INTERVAL = 500L;

    private static ProgressTicker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Callback> callbacks = new ArrayList<>();

    private boolean running;

    public static synchronized ProgressTicker getInstance() {
        if (instance == null) {
            instance = new ProgressTicker();
        }
        return instance;
    }

    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void start() {
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, TICK_INTERVAL);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        // A copy, so a callback may remove itself while ticking.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onTick();
        }
        if (running) {
            handler.postDelayed(this, TICK_INTERVAL);
        }
    }

    public interface Callback {
        void onTick();
    }
}
